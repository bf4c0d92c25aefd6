/*
 * Plain holder of five string fields (station, waylng, waylat, wayname, waymobile), each read and
 * written through its own getter and setter with no checks or conversion; UserInfoBean keeps a
 * list of these as its path.
 */
package com.belvinor.request.bean;

public class AddressBean {
	/**
	 * Every value stays as the raw string it was given, so any numeric use of waylng or waylat
	 * needs parsing by the caller.
	 */
	private String station;
	private String waylng;
	private String waylat;
	private String wayname;
	private String waymobile;

	public String getWayname() {
		return wayname;
	}

	public String getWaymobile() {
		return waymobile;
	}

	public void setWaymobile(String waymobile) {
		this.waymobile = waymobile;
	}

	public void setWayname(String wayname) {
		this.wayname = wayname;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getWaylng() {
		return waylng;
	}

	public void setWaylng(String waylng) {
		this.waylng = waylng;
	}

	public String getWaylat() {
		return waylat;
	}

	public void setWaylat(String waylat) {
		this.waylat = waylat;
	}

}
