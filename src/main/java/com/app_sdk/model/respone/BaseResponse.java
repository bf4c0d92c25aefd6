/*
 * Gson skips the transient fields, so they are set only by HttpHandler after parsing; code has no
 * setter, so a response built for a failure keeps code 0.
 */
package com.app_sdk.model.respone;

/**
 * 返回基类: code、msg 来自 JSON; content 是原始内容, handerCode 是 HttpHandler 的标记
 */
public class BaseResponse {
	private int code;
	private String msg;
	private transient String content;
	private transient int handerCode;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getHanderCode() {
		return handerCode;
	}

	public void setHanderCode(int handerCode) {
		this.handerCode = handerCode;
	}
}
