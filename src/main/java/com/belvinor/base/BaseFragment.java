package com.belvinor.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.http_handler.HttpHandler;

public class BaseFragment extends Fragment {

	public BaseActivity baseActivity;
	/**
	 * Handles HTTP results on the thread that created the fragment. It hides the activity's dialog
	 * first, then passes a failure (what -1) to httpError and any other what to httpOk.
	 */
	public Handler httpHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			baseActivity.hideDialog();
			switch (msg.what) {
			case HttpHandler.WHAT_ERROR:
				httpError(msg.what, (BaseResponse) msg.obj);
				break;
			default:
				httpOk((BaseResponse) msg.obj);
				break;
			}
		}

	};

	public void httpOk(BaseResponse baseRespone) {

	}

	public void httpError(int arg, BaseResponse baseRespone) {

	}

	@Override
	public void onAttach(Activity activity) {
		// This cast means the host must be a BaseActivity; any other activity throws
		// ClassCastException when attached.
		baseActivity = (BaseActivity) activity;
		super.onAttach(activity);
	}
}
