/*
 * Response type extending BaseResponse whose only added field is a HttpUrlBean kept as data, with
 * its getter and setter.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;
import com.belvinor.request.bean.HttpUrlBean;

public class AgainstRespone extends BaseResponse {
	private HttpUrlBean data;

	public HttpUrlBean getData() {
		return data;
	}

	public void setData(HttpUrlBean data) {
		this.data = data;
	}
}
