package com.amap.api.location;

/**
 * Stand-in for the map vendor's location error object: error code 0 means the fix is good.
 */
public class AMapLocException {
	private int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
