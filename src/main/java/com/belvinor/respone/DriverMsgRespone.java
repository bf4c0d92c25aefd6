/*
 * Extends BaseResponse with a single DriveBean held in data and exposed through a getter and
 * setter.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;
import com.belvinor.request.bean.DriveBean;

public class DriverMsgRespone extends BaseResponse {
	private DriveBean data;

	public DriveBean getData() {
		return data;
	}

	public void setData(DriveBean data) {
		this.data = data;
	}

}
