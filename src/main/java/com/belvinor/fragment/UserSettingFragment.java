/*
 * Builds a settings screen: onCreateView inflates the layout, sets up the shared title bar through
 * TitleManager with a back icon that finishes the host activity, and registers this fragment as
 * the click listener for three rows and an exit button. onClick then branches on the clicked
 * view's id. It can clear the image caches after a confirm dialog, or open
 * UserCenterBusinessActivity with a branchType extra for the about or feedback row. The exit
 * button logs out through the application object and returns to LoginActivity.
 */
package com.belvinor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belvinor.R;
import com.belvinor.activity.LoginActivity;
import com.belvinor.activity.UserCenterBusinessActivity;
import com.belvinor.base.BaseFragment;
import com.belvinor.manager.TitleManager;
import com.belvinor.tool.WindowTool;

public class UserSettingFragment extends BaseFragment implements View.OnClickListener {
	private TitleManager manager;
	private Button sz_exit;
	/**
	 * Sets an empty argument Bundle; onCreateView reads no arguments.
	 */
	public static final Fragment newInstance() {
		Fragment fragment = new UserSettingFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
    RelativeLayout ll_cache_clean,ll_about,rl_Agree_Reflect;
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Created each time the view is built and bound to the host activity; FINISH_VIEW_ACTION
		// on the back icon makes a tap finish that activity.
		manager = new TitleManager(baseActivity);

		// Inflated without a parent, so the layout's root params are not resolved against
		// container.
		View view = inflater.inflate(R.layout.user_sz, null, false);
		manager.init(view.findViewById(R.id.ilTitle));
		manager.setLeftImage(R.drawable.nav_return_white, TitleManager.FINISH_VIEW_ACTION);
		manager.changeTitle("设置");
		
		ll_cache_clean = (RelativeLayout) view.findViewById(R.id.ll_cache_clean);
		ll_about = (RelativeLayout) view.findViewById(R.id.ll_about);
		rl_Agree_Reflect= (RelativeLayout) view.findViewById(R.id.rl_Agree_Reflect);
			
		sz_exit = (Button) view.findViewById(R.id.sz_exit);
		
		// All four views share this fragment as listener and onClick tells them apart by id, so a
		// new row needs both a listener here and a case there.
		sz_exit.setOnClickListener(this);
		ll_cache_clean.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		rl_Agree_Reflect.setOnClickListener(this);

		return view;
	}

	

	@Override
	public void onClick(View v) {
		// Only the two rows that open UserCenterBusinessActivity use it, and each creates its own
		// Bundle.
		Bundle pBundle = null;
		switch (v.getId()) {
		case R.id.ll_cache_clean:
			// Nothing is cleared until the user confirms: ok() wipes the image loader's memory and
			// disk caches and shows a toast, while dismiss() does nothing.
			WindowTool.showCustomMessage(baseActivity, "提示", "清除缓存",
					new WindowTool.DialogListener() {
						@Override
						public void ok() {
							baseActivity.imageLoader.clearMemoryCache();
							baseActivity.imageLoader.clearDiskCache();

							baseActivity.toast.shortToast("缓存清除成功");
						}

						@Override
						public void dismiss() {

						}
					});

			break;
		case R.id.ll_about:
			pBundle = new Bundle();
			// The branchType int tells UserCenterBusinessActivity which branch to take; this row
			// passes USER_ABOUT and the next passes USER_FANKUI.
			pBundle.putInt("branchType", UserCenterBusinessActivity.USER_ABOUT);
			baseActivity.openActivity(UserCenterBusinessActivity.class, pBundle);
			break;
		case R.id.rl_Agree_Reflect:
			pBundle = new Bundle();
			pBundle.putInt("branchType", UserCenterBusinessActivity.USER_FANKUI);
			baseActivity.openActivity(UserCenterBusinessActivity.class, pBundle);
			break;
		case R.id.sz_exit:
			// outLogin runs first, overwriting the stored login values and resetting the cached
			// id. The login screen is then opened and this activity finished, so back from the
			// login screen does not return to it.
			baseActivity.application.outLogin();
			baseActivity.openActivity(LoginActivity.class);
			baseActivity.finish();
			baseActivity.toast.shortToast("账号退出成功");
			break;
		}
	}
	
}
