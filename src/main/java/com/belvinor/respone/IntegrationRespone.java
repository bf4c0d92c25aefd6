/*
 * Adds the points total, kept as a string, and a list of BmarkBean records to the shared response.
 * getData returns null when no list was set.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;
import com.belvinor.request.bean.BmarkBean;

import java.util.ArrayList;

/**
 * 积分的返回: 积分总额和积分记录
 */
public class IntegrationRespone extends BaseResponse {
	private String total;
	private ArrayList<BmarkBean> data;

	public String getTotal() {
		return total;
	}

	public ArrayList<BmarkBean> getData() {
		return data;
	}
}
