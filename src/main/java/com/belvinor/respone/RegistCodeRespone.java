/*
 * Holds the code as an int rather than a string, and data is 0 until it is set.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;

/**
 * 验证码的返回: data 是验证码
 */
public class RegistCodeRespone extends BaseResponse {
	private int data;

	public int getData() {
		return data;
	}
}
