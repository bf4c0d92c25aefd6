package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics vendor's update checker, which no package registry serves. It
 * reaches no update server and never offers an update.
 */
public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "no update");
	}
}
