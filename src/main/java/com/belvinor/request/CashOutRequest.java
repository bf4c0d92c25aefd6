/*
 * Request for "driver/cashOut" that declares CashOutRespone as its response type and sends
 * driver_id and doCash as form fields, in that order. setParams rebuilds the inherited baseParams
 * list on each call. setPart returns null, so no multipart body is built.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.CashOutRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CashOutRequest extends BaseRequest<CashOutRespone>  {

	private String driver_id;// 用户ID
	/**
	 * The amount is kept as a string and sent unchanged, with no parsing or range check here.
	 */
	private String doCash;// 提现金额
	
	@Override
	public Class<CashOutRespone> getResponseClass() {
		return CashOutRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "driver/cashOut";
	}

	@Override
	protected List<NameValuePair> setParams() {
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("driver_id", driver_id));
		baseParams.add(new BasicNameValuePair("doCash", doCash));
		return baseParams;
	}

	@Override
	public Part[] setPart() {
		return null;
	}

	public String getDriver_id() {
		return driver_id;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

	public String getDoCash() {
		return doCash;
	}

	public void setDoCash(String doCash) {
		this.doCash = doCash;
	}
}
