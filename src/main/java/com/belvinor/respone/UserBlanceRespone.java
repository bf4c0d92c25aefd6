/*
 * Extends BaseResponse with a data list of BmarkBean entries, kept and returned as the same
 * ArrayList reference.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;
import com.belvinor.request.bean.BmarkBean;

import java.util.ArrayList;

public class UserBlanceRespone extends BaseResponse {

	private ArrayList<BmarkBean> data;

	public ArrayList<BmarkBean> getData() {
		return data;
	}

	public void setData(ArrayList<BmarkBean> data) {
		this.data = data;
	}

}
