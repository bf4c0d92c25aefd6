/*
 * Request for "driver/getCatchs" that declares CatchsResponse as its response type and sends
 * driver_id and car_id as form fields. setParams rebuilds the inherited baseParams list from the
 * current values on each call. setPart returns null, so no multipart body is built.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.CatchsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CatchsRequest extends BaseRequest<CatchsResponse> {
	private String driver_id;// 用户ID
	/**
	 * Sent as the car_id form field; a value left unset is passed as a null value.
	 */
	private String car_id;
	
	@Override
	public Class<CatchsResponse> getResponseClass() {
		return CatchsResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "driver/getCatchs";
	}

	@Override
	protected List<NameValuePair> setParams() {
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("driver_id", driver_id));
		baseParams.add(new BasicNameValuePair("car_id", car_id));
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

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
}
