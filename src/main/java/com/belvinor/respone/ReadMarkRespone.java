/*
 * Extends BaseResponse with a ReadMarkBean in data, carrying the text, voice and image marks that
 * bean groups.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;
import com.belvinor.request.bean.ReadMarkBean;

public class ReadMarkRespone extends BaseResponse {
	
	private ReadMarkBean data;

	public ReadMarkBean getData() {
		return data;
	}

	public void setData(ReadMarkBean data) {
		this.data = data;
	}

}
