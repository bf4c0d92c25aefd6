/*
 * Holds car_id, c_money, e_money and at_time as strings and serves as the order part of
 * UserInfoBean.
 */
package com.belvinor.request.bean;

public class OrderInfoBean {
	private String car_id;
	private String c_money;
	private String e_money;
	private String at_time;
	public String getCar_id() {
		return car_id;
	}
	
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public String getC_money() {
		return c_money;
	}
	public void setC_money(String c_money) {
		this.c_money = c_money;
	}
	public String getE_money() {
		return e_money;
	}
	public void setE_money(String e_money) {
		this.e_money = e_money;
	}
	/**
	 * Parses at_time on every call, so null or non-numeric text makes valueOf throw
	 * NumberFormatException.
	 */
	public long getAt_time() {
		return Long.valueOf(at_time);
	}
	public void setAt_time(String at_time) {
		this.at_time = at_time;
	}
	
	
}
