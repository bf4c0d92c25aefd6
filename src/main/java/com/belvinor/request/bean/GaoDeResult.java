/*
 * Carries only the numeric status code, with no message or data field.
 */
package com.belvinor.request.bean;

/**
 * 地图云图更新的返回: status 1 为成功
 */
public class GaoDeResult {
	private int status;

	public int getStatus() {
		return status;
	}
}
