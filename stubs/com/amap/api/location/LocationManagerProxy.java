package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the map vendor's location client, whose served versions lack this API. It hands
 * on to Android's LocationManager (network provider, or GPS when enabled and asked for) and wraps
 * each platform fix in an AMapLocation for the listener.
 */
public class LocationManagerProxy {
	private LocationManager locationManager;
	private boolean gpsEnable = true;
	private Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	/** provider "lbs" is the network provider **/
	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		String platformProvider = gpsEnable && LocationManager.GPS_PROVIDER.equals(provider) ? LocationManager.GPS_PROVIDER
				: LocationManager.NETWORK_PROVIDER;
		LocationListener platformListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				listener.onStatusChanged(provider, status, extras);
			}

			@Override
			public void onProviderEnabled(String provider) {
				listener.onProviderEnabled(provider);
			}

			@Override
			public void onProviderDisabled(String provider) {
				listener.onProviderDisabled(provider);
			}
		};
		removeUpdates(listener);
		listeners.put(listener, platformListener);
		locationManager.requestLocationUpdates(platformProvider, minTime, minDistance, platformListener);
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener platformListener = listeners.remove(listener);
		if (platformListener != null) {
			locationManager.removeUpdates(platformListener);
		}
	}

	public void destroy() {
		for (LocationListener platformListener : listeners.values()) {
			locationManager.removeUpdates(platformListener);
		}
		listeners.clear();
	}
}
