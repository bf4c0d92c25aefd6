/*
 * Holds six image strings (user_img, car_img, id_img, driver_img, road_img, biz_img) and an int
 * check value, and is returned as the data of DriverMsgRespone; every field has a plain getter and
 * setter with no validation.
 */
package com.belvinor.request.bean;

public class DriveBean {
	private String user_img;
	private String car_img;
	private String id_img;
	private String driver_img;
	private String road_img;
	private String biz_img;
	/**
	 * As a primitive int this reads as 0 until set and cannot hold null.
	 */
	private int check;
	
	
	
	
	public String getUser_img() {
		return user_img;
	}
	public int getCheck() {
		return check;
	}
	public void setCheck(int check) {
		this.check = check;
	}
	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
	public String getCar_img() {
		return car_img;
	}
	public void setCar_img(String car_img) {
		this.car_img = car_img;
	}
	public String getId_img() {
		return id_img;
	}
	public void setId_img(String id_img) {
		this.id_img = id_img;
	}
	public String getDriver_img() {
		return driver_img;
	}
	public void setDriver_img(String driver_img) {
		this.driver_img = driver_img;
	}
	public String getRoad_img() {
		return road_img;
	}
	public void setRoad_img(String road_img) {
		this.road_img = road_img;
	}
	public String getBiz_img() {
		return biz_img;
	}
	public void setBiz_img(String biz_img) {
		this.biz_img = biz_img;
	}
	
	
}
