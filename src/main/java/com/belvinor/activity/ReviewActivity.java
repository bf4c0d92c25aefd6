/*
 * Posts a rating and comment about the cargo owner for one order; order and customer ids come from
 * the intent, the driver id from the application.
 */
package com.belvinor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.app_sdk.ioc.ContentView;
import com.app_sdk.ioc.FuRunHang;
import com.app_sdk.ioc.OnClick;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;
import com.belvinor.manager.TitleManager;
import com.belvinor.request.CommentRequest;
import com.belvinor.respone.CommentRespone;

/**
 * 评价货主
 *
 */
@ContentView(R.layout.fragment_feedback)
public class ReviewActivity extends BaseActivity {
	private TitleManager manager;
	@FuRunHang(R.id.ratingBar)
	private RatingBar ratingBar;
	@FuRunHang(R.id.et_Feedback)
	private EditText et_Feedback;

	@Override
	public void initViewStatic(Bundle savedInstanceState) {
		manager = new TitleManager(this);
		manager.init(findViewById(R.id.ilTitle));
		manager.changeTitle("评价货主");
		manager.setLeftImage(R.drawable.nav_return_white, TitleManager.FINISH_VIEW_ACTION);
	}

	@OnClick(R.id.login_commit)
	public void onClick(View view) {
		String detail = et_Feedback.getText().toString();
		// An empty comment is refused before any request is sent.
		if (TextUtils.isEmpty(detail)) {
			toast.shortToast("请输入评价内容");
			return;
		}
		// super.httpOk or httpError hides this dialog again when the reply arrives.
		showDialog();
		CommentRequest request = new CommentRequest();
		request.setDriver_id(application.getUserId_2());
		request.setCust_id(getIntent().getStringExtra("cust_id"));
		request.setOrder_id(getIntent().getStringExtra("order_id"));
		// The rating is truncated to a whole number, so 3.5 stars is sent as "3".
		request.setLevel((int) ratingBar.getRating() + "");
		request.setDetail(detail);
		HttpUtil.doPost(this, request.getTextParams(), new HttpHandler<CommentRespone>(this, httpHander, request));
	}

	@Override
	public void httpOk(BaseResponse response) {
		super.httpOk(response);
		toast.shortToast(response.getMsg());
		// Only code 1 closes the screen; any other code shows the server's message and leaves the
		// form for another try.
		if (response.getCode() == 1) {
			finish();
		}
	}
}
