package io.rong.imlib;

/**
 * Stand-in for the IM cloud's client library, which no package registry serves: only the
 * connect callback and its error code.
 */
public class RongIMClient {

	public abstract static class ConnectCallback {
		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	public enum ErrorCode {
		UNKNOWN
	}
}
