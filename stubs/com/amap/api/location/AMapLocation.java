package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the map vendor's location fix: a platform Location with an error object (code 0).
 */
public class AMapLocation extends Location {
	private AMapLocException exception = new AMapLocException(0);

	public AMapLocation(Location location) {
		super(location);
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
