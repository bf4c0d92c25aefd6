/*
 * Extends BaseResponse with a data list of CatchsBean entries, stored and returned as the same
 * ArrayList reference.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;
import com.belvinor.request.bean.CatchsBean;

import java.util.ArrayList;

public class CatchsResponse extends BaseResponse {
	private ArrayList<CatchsBean> data;

	public ArrayList<CatchsBean> getData() {
		return data;
	}

	public void setData(ArrayList<CatchsBean> data) {
		this.data = data;
	}
	
}
