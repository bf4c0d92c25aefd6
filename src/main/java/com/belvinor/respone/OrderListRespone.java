/*
 * Extends BaseResponse with a data list of OrderTabBean entries; the setter keeps the given
 * ArrayList and the getter returns it.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;
import com.belvinor.request.bean.OrderTabBean;

import java.util.ArrayList;

public class OrderListRespone extends BaseResponse {
	private ArrayList<OrderTabBean> data;

	public ArrayList<OrderTabBean> getData() {
		return data;
	}

	public void setData(ArrayList<OrderTabBean> data) {
		this.data = data;
	}

}
