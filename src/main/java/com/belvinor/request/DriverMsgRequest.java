/*
 * Request for "driver/getDriverMsg" that declares DriverMsgRespone as its response type and sends
 * one form field, driver_id. setParams rebuilds the inherited baseParams list on each call, so
 * setDriver_id must run first. setPart returns null, so no multipart body is built.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.DriverMsgRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DriverMsgRequest extends BaseRequest<DriverMsgRespone> {
	private String driver_id;// 用户ID

	@Override
	public Class<DriverMsgRespone> getResponseClass() {
		return DriverMsgRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "driver/getDriverMsg";
	}

	@Override
	protected List<NameValuePair> setParams() {
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("driver_id", driver_id));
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
}
