/*
 * Request for the "/user/sLogin" API that declares AgainstRespone as its response type and sends
 * one form field, cust_id. setParams rebuilds the inherited baseParams list from the current
 * cust_id on each call. setPart returns null, so no multipart body is built.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.AgainstRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AgainstRequest extends BaseRequest<AgainstRespone> {
	
	private String cust_id;//用户id
	
	@Override
	public Class<AgainstRespone> getResponseClass() {
		return AgainstRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "/user/sLogin";
	}

	@Override
	protected List<NameValuePair> setParams() {
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("cust_id", cust_id));
		return baseParams;
	}

	@Override
	public Part[] setPart() {
		return null;
	}

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	

}
