/*
 * Holds driver account fields as strings plus an int check value, each with a getter and setter.
 * Only car_id is converted on read, so getCar_id returns a non-negative int.
 */
package com.belvinor.request.bean;

public class UserBean {
	private String uid;
	private String driver_mobile;
	private String driver_realname;
	private String driver_number;
	private String driver_img;
	private int check;
	private String car_id;
	private String gid;
	
	
	
	
	public String getDriver_img() {
		return driver_img;
	}
	public void setDriver_img(String driver_img) {
		this.driver_img = driver_img;
	}
	public String getDriver_mobile() {
		return driver_mobile;
	}
	public void setDriver_mobile(String driver_mobile) {
		this.driver_mobile = driver_mobile;
	}
	public String getDriver_realname() {
		return driver_realname;
	}
	public void setDriver_realname(String driver_realname) {
		this.driver_realname = driver_realname;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public int getCheck() {
		return check;
	}
	public void setCheck(int check) {
		this.check = check;
	}
	
	/**
	 * Parsing falls back to 0 on null or non-numeric text, and the check below clamps negatives:
	 * "7" gives 7, "-2" gives 0, and "x" gives 0.
	 */
	public int getCar_id() {
		int no = 0;
		try {
			no =  Integer.valueOf(car_id);
		} catch (Exception e) {
		}
		if (no<0) {
			no = 0;
		}
		return no;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public String getDriver_number() {
		return driver_number;
	}
	public void setDriver_number(String driver_number) {
		this.driver_number = driver_number;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}

	
	
}
