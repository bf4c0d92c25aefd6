/*
 * Combines a service string array, an OrderInfoBean and a list of AddressBean entries, and its
 * getters return the stored references.
 */
package com.belvinor.request.bean;

import android.util.Log;

import java.util.ArrayList;

public class UserInfoBean {

	private String[] service;
	private OrderInfoBean order;
	private ArrayList<AddressBean> path;

	public String[] getService() {
		// Logs each entry at error level before returning, and a null service array makes this
		// loop throw NullPointerException.
		for (String s : service) {
			Log.e("sss", "getService:"+s);
		}
		return service;
	}

	public void setService(String[] service) {
		this.service = service;
	}

	public OrderInfoBean getOrder() {
		return order;
	}

	public void setOrder(OrderInfoBean order) {
		this.order = order;
	}

	public ArrayList<AddressBean> getPath() {
		return path;
	}

	public void setPath(ArrayList<AddressBean> path) {
		this.path = path;
	}

}
