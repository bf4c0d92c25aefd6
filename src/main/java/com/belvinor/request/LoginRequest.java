/*
 * Request for "driver/checkLogin" that declares LoginRespone as its response type. The mobile
 * number and code are fixed at construction with no setters, and setParams sends them as the form
 * fields mobile and code. setPart returns null, so there is no multipart body.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.LoginRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginRequest extends BaseRequest<LoginRespone> {
	private String mobile;// 电话号码
	private String code;// 验证码

	public LoginRequest(String mobile, String code) {
		this.mobile = mobile;
		this.code = code;
	}

	@Override
	public Class<LoginRespone> getResponseClass() {
		return LoginRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "driver/checkLogin";
	}

	@Override
	protected List<NameValuePair> setParams() {
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("mobile", mobile));
		baseParams.add(new BasicNameValuePair("code", code));
		return baseParams;
	}

	@Override
	public Part[] setPart() {
		return null;
	}

}
