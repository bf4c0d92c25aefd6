/*
 * Extends BaseResponse with one PollOrderBean held in data, read and replaced through its
 * accessors.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;
import com.belvinor.request.bean.PollOrderBean;

public class PollOrderRespone extends BaseResponse {
	private PollOrderBean data;

	public PollOrderBean getData() {
		return data;
	}

	public void setData(PollOrderBean data) {
		this.data = data;
	}

}
