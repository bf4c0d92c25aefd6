/*
 * Serializable holder of a latitude, longitude, address and city in public fields, filled either
 * one field at a time or all at once by the four-argument constructor.
 */
package com.belvinor.request.bean;

import java.io.Serializable;

public class PositionEntity implements Serializable {

	public double latitue;

	public double longitude;

	public String address;

	public String city;

	public PositionEntity() {
	}

	public PositionEntity(double latitude, double longtitude, String address, String city) {
		this.latitue = latitude;
		this.longitude = longtitude;
		this.address = address;
		this.city = city;
	}
}
