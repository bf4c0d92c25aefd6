/*
 * Builds the new-driver registration call "driver/regist" from five setter-filled fields, each
 * sent under its own field name. Its reply type is LoginRespone, the same as login, so the caller
 * reads the same driver data and isnew flag after either call.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.LoginRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新司机注册: 手机号和验证码, 姓名、车型和车牌号
 */
public class RegistRequest extends BaseRequest<LoginRespone> {
	private String mobile;
	private String code;
	private String driver_realname;
	private String car_id;
	private String driver_number;

	@Override
	public Class<LoginRespone> getResponseClass() {
		return LoginRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "driver/regist";
	}

	@Override
	protected List<NameValuePair> setParams() {
		// Pairs are added in a fixed order to a fresh list on each call. A setter that was not
		// called leaves a null value in its pair, and nothing here checks for that.
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("mobile", mobile));
		baseParams.add(new BasicNameValuePair("code", code));
		baseParams.add(new BasicNameValuePair("driver_realname", driver_realname));
		baseParams.add(new BasicNameValuePair("car_id", car_id));
		baseParams.add(new BasicNameValuePair("driver_number", driver_number));
		return baseParams;
	}

	@Override
	public Part[] setPart() {
		// Null, as registration uploads no file parts.
		return null;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDriver_realname(String driver_realname) {
		this.driver_realname = driver_realname;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public void setDriver_number(String driver_number) {
		this.driver_number = driver_number;
	}
}
