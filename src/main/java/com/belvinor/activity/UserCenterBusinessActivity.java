/*
 * Hosts one of several user-center screens inside a single activity. The caller puts an integer
 * "branchType" extra in the intent. initViewStatic reads it into a static field, and
 * initBranchData maps it to a fragment that takes over the branch_content_fragment container. The
 * constants below are the codes callers pass.
 */
package com.belvinor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app_sdk.ioc.ContentView;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;
import com.belvinor.fragment.AboutFragment;
import com.belvinor.fragment.IntegrationFragment;
import com.belvinor.fragment.UserBlanceFragment;
import com.belvinor.fragment.UserFeedbackFragment;
import com.belvinor.fragment.UserSettingFragment;

/** 个人中心页面 **/
@ContentView(R.layout.activity_branch)
public class UserCenterBusinessActivity extends BaseActivity {

	/** 帐户信息 **/
	public final static int USER_ACCOUNTS = 1;
	
	/** 积分商城 **/
	public final static int USER_INTEGRATION_SHOP = 2;
	
	/** 常用联系人 **/
	public final static  int USER_OFTEN_DRIVER = 3;
	
	/** 使用协议 **/
	public final static  int USER_AGREEMENT = 5;
	/** 邀请好友 **/
	public final static  int USER_SHARE = 6;
	/** 设置 **/
	public final static  int USER_SETTING = 7;
	
	/** 添加地址**/
	public final static  int USER_ADDRESS_ADD = 8;
	
	/** 添加司机**/
	public final static int USER_ADD_DRIVER = 9;
	/** 关于我们**/
	public final static int USER_ABOUT = 10;
	/** 意见反馈**/
	public final static int USER_FANKUI = 11;
	
	
	/**
	 * Static, so the code last read by any instance stays visible to other classes until another
	 * instance overwrites it.
	 */
	public static int branchType;
	
	private FragmentManager fragmentManager;	
	/** 分页的fragment **/
	private Fragment  fragment = null;
	
	@Override
	public void initViewStatic(Bundle savedInstanceState) {
		fragmentManager = getSupportFragmentManager();
		// A missing extra yields -1, which matches no case in initBranchData.
		branchType = getIntent().getIntExtra("branchType", -1);
		initBranchData();
	}
	
	/** 初始化要显示的fragment **/
	private void initBranchData(){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Example: an intent carrying 10 (USER_ABOUT) selects AboutFragment.newInstance();
		// USER_ACCOUNTS builds UserBlanceFragment directly with its constructor.
		switch (branchType) {
		case USER_ACCOUNTS:
			fragment = new UserBlanceFragment();
			break;
		case USER_INTEGRATION_SHOP:
			fragment = IntegrationFragment.newInstance();
			break;
		case USER_SETTING:
			fragment = UserSettingFragment.newInstance();
			break;
		case USER_ABOUT:
			fragment = AboutFragment.newInstance();
			break;
		case USER_FANKUI:
			fragment = UserFeedbackFragment.newInstance();
			break;
		default:
			break;
		}
		// replace removes any fragment already in the container before adding the chosen one, and
		// commit schedules the transaction rather than running it at once.
		transaction.replace(R.id.branch_content_fragment, fragment);
		transaction.commit();
	}

}
