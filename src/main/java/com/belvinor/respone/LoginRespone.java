/*
 * RegistRequest names this as its response class, so registration replies carry the driver's
 * UserBean and the isnew flag in the same shape as login replies.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;
import com.belvinor.request.bean.UserBean;

/**
 * 登录/注册的返回: isnew 为 1 表示这个手机号还没有司机资料
 */
public class LoginRespone extends BaseResponse {
	private UserBean data;
	private int isnew;

	public UserBean getData() {
		return data;
	}

	public int getIsnew() {
		return isnew;
	}
}
