/*
 * Request for "/order/orderCel" that declares OrderCelRespone as its response type and sends one
 * form field, order_id. setParams rebuilds the inherited baseParams list from the current order_id
 * on each call. setPart returns null, so no multipart body is built.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.OrderCelRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderCelRequest extends BaseRequest<OrderCelRespone> {
	private String order_id;// 订单id
	@Override
	public Class<OrderCelRespone> getResponseClass() {
		return OrderCelRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "/order/orderCel";
	}

	@Override
	protected List<NameValuePair> setParams() {
		baseParams = new ArrayList<NameValuePair>();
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

}
