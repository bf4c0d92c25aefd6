/*
 * Read-only holder of the status code, user id and token. It has no setters and does no checking
 * of its own.
 */
package com.belvinor.request.bean;

/**
 * 融云登录的返回内容: code 200 为成功
 */
public class TokenBean {
	private int code;
	private String userId;
	private String token;

	public int getCode() {
		return code;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
