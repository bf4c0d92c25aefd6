/*
 * Request for "comment/doComment" that declares CommentRespone as its response type and sends six
 * form fields: driver_id, cust_id, level, detail, order_id and object. setParams rebuilds the
 * inherited baseParams list from the current field values on each call, so setters must run before
 * the request is sent. setPart returns null, so no multipart body is built.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.CommentRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentRequest extends BaseRequest<CommentRespone> {
	private String driver_id;// 用户ID
	private String cust_id;// 货主id
	private String level;// 评价级别
	private String detail;// 评价信息
	private String order_id;// 订单id
	/**
	 * Has no setter, so every request sends object=1; setParams turns it into the string "1" by
	 * concatenation.
	 */
	private int object = 1;

	@Override
	public Class<CommentRespone> getResponseClass() {
		return CommentRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "comment/doComment";
	}

	@Override
	protected List<NameValuePair> setParams() {
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("driver_id", driver_id));
		baseParams.add(new BasicNameValuePair("cust_id", cust_id));
		baseParams.add(new BasicNameValuePair("level", level));
		baseParams.add(new BasicNameValuePair("detail", detail));
		baseParams.add(new BasicNameValuePair("order_id", order_id));
		baseParams.add(new BasicNameValuePair("object", "" + object));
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

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

}
