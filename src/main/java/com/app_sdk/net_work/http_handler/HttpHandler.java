/*
 * onResult parses the reply with Gson into the request's response class, stamps it with the raw
 * text and the handerCode given at construction (0 by default) and posts it; onFailure posts a
 * bare BaseResponse with only msg and handerCode, so its code reads 0.
 */
package com.app_sdk.net_work.http_handler;

import android.content.Context;
import android.os.Handler;

import com.app_sdk.model.request.BaseRequest;
import com.app_sdk.model.respone.BaseResponse;
import com.google.gson.Gson;

/**
 * 网络回调: 把回复按请求的返回类型解析, 通过 Handler 发回主线程。
 * what 为 1 时 obj 是解析后的返回; what 为 -1 时是网络或解析失败, obj 带 msg 和 handerCode。
 */
public class HttpHandler<T> {
	public static final int WHAT_OK = 1;
	public static final int WHAT_ERROR = -1;

	private Handler handler;
	private BaseRequest request;
	private int handerCode;

	public HttpHandler(Context context, Handler handler, BaseRequest request) {
		this(context, handler, request, 0);
	}

	public HttpHandler(Context context, Handler handler, BaseRequest request, int handerCode) {
		this.handler = handler;
		this.request = request;
		this.handerCode = handerCode;
	}

	public BaseRequest getRequest() {
		return request;
	}

	/** 收到回复内容 **/
	public void onResult(String content) {
		BaseResponse response;
		try {
			// A null parse from empty content, or a reply class that does not extend BaseResponse,
			// both end up as the parse error below.
			response = (BaseResponse) new Gson().fromJson(content, request.getResponseClass());
		} catch (Exception e) {
			response = null;
		}
		if (response == null) {
			onFailure("数据解析错误");
			return;
		}
		response.setContent(content);
		response.setHanderCode(handerCode);
		handler.obtainMessage(WHAT_OK, response).sendToTarget();
	}

	/** 网络失败 **/
	public void onFailure(String msg) {
		BaseResponse response = new BaseResponse();
		response.setMsg(msg);
		response.setHanderCode(handerCode);
		handler.obtainMessage(WHAT_ERROR, response).sendToTarget();
	}
}
