package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the IM cloud's client kit, which no package registry serves. It keeps no
 * connection: init remembers nothing, connect logs the token and answers through the callback
 * (an empty token is refused as incorrect, any other is accepted with the token as user id).
 */
public class RongIM {

	public static void init(Context context) {
		Log.i("RongIM", "init");
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		Log.i("RongIM", "connect " + token);
		if (TextUtils.isEmpty(token)) {
			callback.onTokenIncorrect();
		} else {
			callback.onSuccess(token);
		}
	}
}
