/*
 * Builds the parameters for a withdrawal call to the "driver/cashOut" endpoint. Callers fill five
 * string fields through the setters, and setParams copies each one into a name/value pair named
 * after its field. The reply is typed as BankMeneyRespone through getResponseClass.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.BankMeneyRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提现: 金额、账户、姓名和银行
 */
public class BankMeneyRequest extends BaseRequest<BankMeneyRespone> {
	private String driver_id;
	private String doCash;
	private String account;
	private String username;
	private String bankId;

	@Override
	public Class<BankMeneyRespone> getResponseClass() {
		return BankMeneyRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "driver/cashOut";
	}

	@Override
	protected List<NameValuePair> setParams() {
		// A fresh list is made on every call, so calling this twice never sends duplicate pairs. A
		// field whose setter was not called goes in with a null value.
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("driver_id", driver_id));
		baseParams.add(new BasicNameValuePair("doCash", doCash));
		baseParams.add(new BasicNameValuePair("account", account));
		baseParams.add(new BasicNameValuePair("username", username));
		baseParams.add(new BasicNameValuePair("bankId", bankId));
		return baseParams;
	}

	@Override
	public Part[] setPart() {
		// Returns null because this request carries no multipart file parts.
		return null;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

	public void setDoCash(String doCash) {
		this.doCash = doCash;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
}
