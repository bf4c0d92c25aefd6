/*
 * Request for "/driver/grabOrder" that declares GrabOrderRespone as its response type and sends
 * driver_id and order_id as form fields, in that order. setParams rebuilds the inherited
 * baseParams list from the current values each time it is called. setPart returns null, so no
 * multipart body is built.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.GrabOrderRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GrabOrderRequest extends BaseRequest<GrabOrderRespone> {

	private String driver_id;// 司机id
	private String order_id;// 订单id

	@Override
	public Class<GrabOrderRespone> getResponseClass() {
		return GrabOrderRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "/driver/grabOrder";
	}

	@Override
	protected List<NameValuePair> setParams() {
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("driver_id", driver_id));
		baseParams.add(new BasicNameValuePair("order_id", order_id));
		return baseParams;
	}

	@Override
	public Part[] setPart() {
		return null;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getDriver_id() {
		return driver_id;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

}
