/*
 * Turns a latitude/longitude into a PositionEntity using the platform Geocoder with the China
 * locale. Each call to search starts a new thread, asks for at most one address, and posts the
 * result to a main-thread handler. The listener current at that moment receives the result.
 */
package com.belvinor.server;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.belvinor.request.bean.PositionEntity;

import java.util.List;
import java.util.Locale;

/**
 * 逆地理编码: 后台把经纬度转成地址, 在主线程交给 onRegecodeGet
 */
public class RegeocodeTask {
	private Geocoder geocoder;
	private OnLocationGetListener listener;
	/**
	 * Bound to the main looper, so the listener runs on the UI thread whichever thread called
	 * search.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public RegeocodeTask(Context context, OnLocationGetListener listener) {
		this.geocoder = new Geocoder(context, Locale.CHINA);
		this.listener = listener;
	}

	public void setOnLocationGetListener(OnLocationGetListener listener) {
		this.listener = listener;
	}

	/** 找到地址时回调, 找不到则不回调 **/
	public void search(final double latitude, final double longitude) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Address> addresses;
				try {
					addresses = geocoder.getFromLocation(latitude, longitude, 1);
				} catch (Exception e) {
					// Any exception from the lookup ends the search without a callback.
					return;
				}
				if (addresses == null || addresses.isEmpty()) {
					return;
				}
				Address address = addresses.get(0);
				final PositionEntity entity = new PositionEntity(latitude, longitude, address.getAddressLine(0),
						address.getLocality());
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The listener is read when the posted task runs. A listener replaced or
						// cleared through setOnLocationGetListener in the meantime therefore
						// decides who, if anyone, is told.
						if (listener != null) {
							listener.onRegecodeGet(entity);
						}
					}
				});
			}
		}).start();
	}
}
