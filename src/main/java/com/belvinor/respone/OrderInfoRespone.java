/*
 * Wraps a single UserInfoBean as data on top of the shared response fields.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;
import com.belvinor.request.bean.UserInfoBean;

/**
 * 订单详情的返回: 订单、路线和服务
 */
public class OrderInfoRespone extends BaseResponse {
	private UserInfoBean data;

	public UserInfoBean getData() {
		return data;
	}
}
