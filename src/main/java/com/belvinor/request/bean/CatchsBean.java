/*
 * Carries one entry of the list in CatchsResponse: string identifiers, an add_at value, s_lng and
 * s_lat kept as text, two names, an int is_check value and open_money, all through plain
 * accessors. Only car_id is converted on read: it is stored as a string but returned as an int.
 */
package com.belvinor.request.bean;

public class CatchsBean {
	private String order_id;
	private String car_id;
	private String cust_id;
	private String add_at;
	private String s_lng;
	private String s_lat;
	private String receive_name;
	private String send_name;
	/**
	 * As a primitive int this reads as 0 until set and cannot hold null.
	 */
	private int is_check;
	private String open_money;

	/**
	 * Parses the stored text on each call and returns 1 when parsing fails: "12" gives 12, while
	 * null or "abc" makes valueOf throw and leaves 1. Negative text such as "-3" passes through as
	 * -3, unlike the clamp in UserBean.
	 */
	public int getCar_id() {
		int no = 1;
		try {
			no = Integer.valueOf(car_id);
		} catch (Exception e) {}
		return no;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getOpen_money() {
		return open_money;
	}

	public void setOpen_money(String open_money) {
		this.open_money = open_money;
	}

	public int getIs_check() {
		return is_check;
	}

	public void setIs_check(int is_check) {
		this.is_check = is_check;
	}

	public String getSend_name() {
		return send_name;
	}

	public void setSend_name(String send_name) {
		this.send_name = send_name;
	}

	public String getReceive_name() {
		return receive_name;
	}

	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
	}

	public String getS_lng() {
		return s_lng;
	}

	public void setS_lng(String s_lng) {
		this.s_lng = s_lng;
	}

	public String getS_lat() {
		return s_lat;
	}

	public void setS_lat(String s_lat) {
		this.s_lat = s_lat;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getAdd_at() {
		return add_at;
	}

	public void setAdd_at(String add_at) {
		this.add_at = add_at;
	}

}
