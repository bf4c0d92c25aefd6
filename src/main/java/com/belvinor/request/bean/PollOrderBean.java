/*
 * Read-only customer record for an order, holding the id, real name, mobile number and image. All
 * four are strings with getters and no setters, and nothing here validates them.
 */
package com.belvinor.request.bean;

/**
 * 订单的货主信息
 */
public class PollOrderBean {
	private String cust_id;
	private String cust_realname;
	private String cust_mobile;
	private String cust_img;

	public String getCust_id() {
		return cust_id;
	}

	public String getCust_realname() {
		return cust_realname;
	}

	public String getCust_mobile() {
		return cust_mobile;
	}

	public String getCust_img() {
		return cust_img;
	}
}
