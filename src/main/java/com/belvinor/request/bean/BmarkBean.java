/*
 * Read-only record with no constructor or setters. add_at stays a string, and BmarkAdapter parses
 * it as a long before formatting it.
 */
package com.belvinor.request.bean;

/**
 * 一条余额或积分记录: 数额、说明和时间(秒)
 */
public class BmarkBean {
	private String money;
	private String remark;
	private String add_at;

	public String getMoney() {
		return money;
	}

	public String getRemark() {
		return remark;
	}

	public String getAdd_at() {
		return add_at;
	}
}
