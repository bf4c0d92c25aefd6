/*
 * The "mine" tab: builds title and profile views once in onCreateView, reloads avatar, name, phone
 * and verification label from the application on every resume, and opens profile editing, account
 * or settings on tap. Account and settings share UserCenterBusinessActivity, told apart by the
 * branchType extra.
 */
package com.belvinor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvinor.R;
import com.belvinor.activity.UserCenterBusinessActivity;
import com.belvinor.activity.UserInfoActivity;
import com.belvinor.base.BaseFragment;
import com.belvinor.manager.TitleManager;

/**
 * 第三个Tab: 我的
 * 
 */
public class TabFragment3 extends BaseFragment implements View.OnClickListener {
	private TitleManager manager;
	private ImageView user_avatar;
	private TextView tv_ziliao;
	private TextView tv_name_phone;
	private TextView tv_renz;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_tab_user, null, false);
		manager = new TitleManager(baseActivity);
		manager.init(view.findViewById(R.id.ilTitle));
		manager.changeTitle("我的");
		user_avatar = (ImageView) view.findViewById(R.id.user_avatar);
		tv_ziliao = (TextView) view.findViewById(R.id.tv_ziliao);
		tv_name_phone = (TextView) view.findViewById(R.id.tv_name_phone);
		tv_renz = (TextView) view.findViewById(R.id.tv_renz);
		view.findViewById(R.id.rl_info_edit).setOnClickListener(this);
		view.findViewById(R.id.user_Accounts).setOnClickListener(this);
		view.findViewById(R.id.usercenter_setting).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume so changes made on the opened screens show on return.
		String face = baseActivity.application.getUserFace();
		// With no avatar URL the image view keeps whatever it showed before.
		if (!TextUtils.isEmpty(face)) {
			baseActivity.imageLoader.displayImage(face, user_avatar);
		}
		tv_ziliao.setText(baseActivity.application.getUserName());
		tv_name_phone.setText(baseActivity.application.getPhone());
		// Only status 1 counts as verified; any other value reads as unverified.
		tv_renz.setText(baseActivity.application.getUserStatic() == 1 ? "已认证" : "未认证");
	}

	@Override
	public void onClick(View v) {
		// Built for every tap but only passed on by the two branches that need it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.rl_info_edit:
			// Profile editing is opened with no extras.
			baseActivity.openActivity(UserInfoActivity.class);
			break;
		case R.id.user_Accounts:
			bundle.putInt("branchType", UserCenterBusinessActivity.USER_ACCOUNTS);
			baseActivity.openActivity(UserCenterBusinessActivity.class, bundle);
			break;
		case R.id.usercenter_setting:
			bundle.putInt("branchType", UserCenterBusinessActivity.USER_SETTING);
			baseActivity.openActivity(UserCenterBusinessActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
