/*
 * Feedback form: reuses the review layout with its rating bar hidden, checks that text was entered
 * and posts it with the driver id; a reply with code 1 closes the host activity.
 */
package com.belvinor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.belvinor.R;
import com.belvinor.base.BaseFragment;
import com.belvinor.manager.TitleManager;
import com.belvinor.request.FeedbackRequest;
import com.belvinor.respone.FeedbackRespone;

/**
 * 意见反馈
 */
public class UserFeedbackFragment extends BaseFragment implements View.OnClickListener {
	private TitleManager manager;
	private EditText et_Feedback;

	public static final Fragment newInstance() {
		Fragment fragment = new UserFeedbackFragment();
		// Starts with an empty, non-null arguments bundle.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, null, false);
		manager = new TitleManager(baseActivity);
		manager.init(view.findViewById(R.id.ilTitle));
		manager.changeTitle("意见反馈");
		manager.setLeftImage(R.drawable.nav_return_white, TitleManager.FINISH_VIEW_ACTION);
		// The shared layout includes a rating bar that feedback does not use.
		view.findViewById(R.id.ratingBar).setVisibility(View.GONE);
		et_Feedback = (EditText) view.findViewById(R.id.et_Feedback);
		view.findViewById(R.id.login_commit).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String content = et_Feedback.getText().toString();
		// Empty input is refused with a toast and no request is made.
		if (TextUtils.isEmpty(content)) {
			baseActivity.toast.shortToast("请输入反馈内容");
			return;
		}
		// The loading dialog belongs to the host activity.
		baseActivity.showDialog();
		FeedbackRequest request = new FeedbackRequest();
		request.setDriver_id(baseActivity.application.getUserId_2());
		request.setContent(content);
		HttpUtil.doPost(baseActivity, request.getTextParams(), new HttpHandler<FeedbackRespone>(baseActivity,
				httpHander, request));
	}

	@Override
	public void httpOk(BaseResponse response) {
		baseActivity.toast.shortToast(response.getMsg());
		// Any other code leaves the form open after the message is shown.
		if (response.getCode() == 1) {
			baseActivity.finish();
		}
	}
}
