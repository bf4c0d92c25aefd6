/*
 * Has only a getter, so url stays null unless it is filled from outside this class.
 */
package com.belvinor.request.bean;

/**
 * 一个网页地址
 */
public class HttpUrlBean {
	private String url;

	public String getUrl() {
		return url;
	}
}
