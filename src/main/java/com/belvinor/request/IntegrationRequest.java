/*
 * Builds the points query "driver/getIntegral", whose only parameter is the driver_id from
 * setDriver_id. The reply is read as IntegrationRespone, which carries the total and the record
 * list.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.IntegrationRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 司机积分
 */
public class IntegrationRequest extends BaseRequest<IntegrationRespone> {
	private String driver_id;

	@Override
	public Class<IntegrationRespone> getResponseClass() {
		return IntegrationRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "driver/getIntegral";
	}

	@Override
	protected List<NameValuePair> setParams() {
		// A new list is made on each call, and a driver_id that was never set is sent as a null
		// value.
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("driver_id", driver_id));
		return baseParams;
	}

	@Override
	public Part[] setPart() {
		return null;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}
}
