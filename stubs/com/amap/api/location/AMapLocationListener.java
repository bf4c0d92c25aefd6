package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the map vendor's location listener: a platform listener that also takes wrapped
 * fixes.
 */
public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
