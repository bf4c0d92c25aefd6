/*
 * Builds the feedback call to "driver/feedback", sending the driver_id and content set through the
 * setters as two name/value pairs, and reads the reply as FeedbackRespone.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.FeedbackRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈
 */
public class FeedbackRequest extends BaseRequest<FeedbackRespone> {
	private String driver_id;
	private String content;

	@Override
	public Class<FeedbackRespone> getResponseClass() {
		return FeedbackRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "driver/feedback";
	}

	@Override
	protected List<NameValuePair> setParams() {
		// The list is rebuilt on every call so earlier pairs never linger, and unset fields are
		// sent with null values.
		baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("driver_id", driver_id));
		baseParams.add(new BasicNameValuePair("content", content));
		return baseParams;
	}

	@Override
	public Part[] setPart() {
		return null;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
