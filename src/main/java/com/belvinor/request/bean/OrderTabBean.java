/*
 * Read-only order row in which every value, including money and the order_at time, is held as a
 * string. The seven getters return the fields unchanged, so any parsing or formatting is left to
 * the caller.
 */
package com.belvinor.request.bean;

/**
 * 我的订单里的一行
 */
public class OrderTabBean {
	private String order_id;
	private String status;
	private String smsg;
	private String order_at;
	private String s_address;
	private String e_address;
	private String money;

	public String getOrder_id() {
		return order_id;
	}

	public String getStatus() {
		return status;
	}

	public String getSmsg() {
		return smsg;
	}

	public String getOrder_at() {
		return order_at;
	}

	public String getS_address() {
		return s_address;
	}

	public String getE_address() {
		return e_address;
	}

	public String getMoney() {
		return money;
	}
}
