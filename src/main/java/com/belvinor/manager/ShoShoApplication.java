/*
 * Application subclass whose onCreate records the static app context, starts the RongIM SDK,
 * caches the screen size in static fields and configures the shared image loader. The rest is a
 * thin layer over shared preferences via Util, with getters for login, user, car and location
 * values and writers for location, address and logout. Login state is derived lazily: isLogin()
 * reads the stored user id and caches it. outLogin() overwrites the stored values and clears that
 * cache, so the next check reads preferences again.
 */
package com.belvinor.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.app_sdk.image_config.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvinor.tool.Util;

import io.rong.imkit.RongIM;

public class ShoShoApplication extends Application {

	/**
	 * Filled in onCreate from the default display and 0 until then; being static, they can be read
	 * without a context.
	 */
	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;

	/**
	 * Set at the start of onCreate; getAppContext returns null before that.
	 */
	private static Context mContext;

	private String userId;

	public static Context getAppContext() {
		return mContext;
	}
	/**
	 * Only insureLogin writes it, so it keeps the last computed result between calls.
	 */
	private boolean isLogin = false;
	/**
	 * The process-wide ImageLoader singleton, which needs ImageLoaderConfig.initImageLoader in
	 * onCreate to configure it before use.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public void onCreate() {
		mContext = this;
		RongIM.init(this);
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		// Pixel sizes are read once at startup, so they reflect the orientation at that moment.
		ScreenWidth = wm.getDefaultDisplay().getWidth();

		ScreenHeight = wm.getDefaultDisplay().getHeight();

		ImageLoaderConfig.initImageLoader(getApplicationContext());		
		super.onCreate();
	}
	
	public String getRongYunUserId() {
		return Util.getPreferenceString(this, "SAVE_RONGYUN_USER_ID");
	}
	
	public String getRongYunTOKEN() {
		return Util.getPreferenceString(this, "SAVE_RONGYUN_TOKEN");
	}
	
	//user登录状态已获取
	public boolean isLogin(){
		insureLogin();
		return isLogin;		
	}
	/**
	 * Returns -1 when no value is stored.
	 */
	public int getUserStatic() {
		return Util.getPreferenceInt(this, "SAVE_USER_STATIC", -1);
	}
	
	public String getPhone(){
		return Util.getPreferenceString(this, "SAVE_PHONE");
	}
	
	public String getUserId_2() {//用户id
		return Util.getPreferenceString(this, "SAVE_UID");
	}
	public String getUserFace() {//用户头像
		return Util.getPreferenceString(this, "SAVE_NICK_PIC");
	}
	
	public String getUserName() {//用户姓名
		return Util.getPreferenceString(this, "SAVE_NICK_NAME");
	}
	/**
	 * Preferences are read only while userId is empty. If the first call reads a non-empty id,
	 * isLogin becomes true and later calls skip the read until outLogin resets userId.
	 */
	private void insureLogin() {
		if (TextUtils.isEmpty(userId)) {

			userId = Util.getPreferenceString(this, "SAVE_UID");

			isLogin = !TextUtils.isEmpty(userId);
		}
	}

	/**
	 * Car, location, address and RongIM values are left as they are. Setting userId to empty makes
	 * the next isLogin() reread SAVE_UID after it was overwritten with null.
	 */
	public void outLogin() {
		Util.putPreferenceString(this, "SAVE_UID", null);
		Util.putPreferenceString(this, "SAVE_PHONE", null);
		Util.putPreferenceString(this, "SAVE_NICK_PIC", null);
		Util.putPreferenceString(this, "SAVE_NICK_NAME", null);
		userId = "";
	}
	public int getCar_Id() {
		// Defaults to 1 when nothing is stored, unlike the -1 default of getUserStatic.
		return Util.getPreferenceInt(this, "SAVE_CAR_ID",1);
	}
	public String getCar_No(){
		return Util.getPreferenceString(this, "SAVE_CAR_NO");
	}
	
	/**
	 * Takes longitude first, then latitude, the same order as the array getLogLat returns.
	 */
	public void putLogLat(String lng,String lat){
		Util.putPreferenceString(this, "SAVE_LAT", lat);
		Util.putPreferenceString(this, "SAVE_LNG", lng);
	}
	
	/**
	 * Index 0 holds longitude and index 1 latitude.
	 */
	public String[] getLogLat(){
		String[] logLat = new String[2];
		String lng = Util.getPreferenceString(this, "SAVE_LNG");
		String lat = Util.getPreferenceString(this, "SAVE_LAT");
		logLat[0] = lng;
		logLat[1] = lat;
		return logLat;
		
	}
	
	public void saveAddress(String address){
		Util.putPreferenceString(this, "SAVE_ADDRESS", address);
	}
	public String getAddress(){
		return Util.getPreferenceString(this, "SAVE_ADDRESS");
	}

}
