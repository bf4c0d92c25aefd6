/*
 * Hosts the three-tab main screen. Clicking a bottom-bar item goes to changeBottonStyle, which
 * recolours every item and calls onItemSelected for the clicked one. onItemSelected finds or
 * creates that tab's fragment by its title tag, hides the previous fragment and shows the new one.
 * The second and third tabs need a login and open the login screen otherwise. Each resume checks
 * the driver's status and, if no RongIM token is cached, fetches one; httpOk logs out on a failed
 * status and stores the token and connects. Back returns to the first tab, then needs two presses
 * within two seconds to go to the home screen.
 */
package com.belvinor.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app_sdk.ioc.ContentView;
import com.app_sdk.ioc.FuRunHang;
import com.app_sdk.ioc.OnClick;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.google.gson.Gson;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;
import com.belvinor.fragment.TabFragment1;
import com.belvinor.fragment.TabFragment2;
import com.belvinor.fragment.TabFragment3;
import com.belvinor.request.TokenRequest;
import com.belvinor.request.UserStaticSearchRequest;
import com.belvinor.request.bean.TokenBean;
import com.belvinor.respone.TokenRespone;
import com.belvinor.respone.UserStaticSearchRespone;
import com.belvinor.tool.Util;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 * 
 */
@ContentView(R.layout.act_main)
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends BaseActivity {
	/**
	 * Fragment shown by the previous switch; it is hidden on the next one.
	 */
	private Fragment lastFragment;
	/**
	 * Titles double as fragment tags, and index i links TITLES[i], SELECTIMAGE[i] and NOIMAGE[i],
	 * so all three arrays must follow the bottom bar's child order.
	 */
	private static String TITLES[] = new String[] { "首页", "订单", "我的" };
	private int tabIndex = 0;
	private static int[] SELECTIMAGE = new int[] { R.drawable.tap_fhsy_pre, R.drawable.tap_fl_pre,
			R.drawable.tap_tiw_pre };
	private static int[] NOIMAGE = new int[] { R.drawable.tap_fhsy, R.drawable.tap_fl, R.drawable.tap_tiw };

	@FuRunHang(R.id.ll_botton)
	private LinearLayout ll_botton;
	private Fragment currentFragment;

	@FuRunHang(R.id.ll_main)
	public LinearLayout ll_main;

	@FuRunHang(R.id.ll_main_friends)
	private LinearLayout ll_main_friends;
	@FuRunHang(R.id.ll_main_fenlei)
	private LinearLayout ll_main_fenlei;
	private TabFragment3 user_fragment;

	/**
	 * Static, so the pending-exit flag is shared by every instance; a timer clears it after two
	 * seconds.
	 */
	private static Boolean isExit = false;

	@Override
	public void onBackPressed() {
		if (tabIndex != 0) {
			// From another tab, back simulates a click on the first tab, which resets tabIndex to
			// 0 through changeBottonStyle.
			ll_main.performClick();
		} else {
			exitBy2Click(); // 调用双击退出函数
		}
	}

	/**
	 * 退出应用
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			toast.shortToast("再按一次退出程序");
			tExit = new Timer();
			// Runs on the timer's own thread. For example, a press at 0 ms sets the flag; a second
			// press before 2000 ms goes home, and a later press only asks again.
			tExit.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 2秒后取消退出状态

		} else {
			// The second press brings up the home screen rather than finishing this activity.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		}
	}

	private void onItemSelected(int tabId) {// 切换主页按钮
		tabIndex = tabId;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Looks up an existing fragment by its title tag first, so each tab's fragment is created
		// once and then reused.
		currentFragment = fragmentManager.findFragmentByTag(TITLES[tabId]);
		if (currentFragment == null) {
			currentFragment = getFragment(tabId);
			ft.add(R.id.container, currentFragment, TITLES[tabId]);
		}
		if (lastFragment != null) {
			ft.hide(lastFragment);
		}
		if (currentFragment.isDetached()) {
			ft.attach(currentFragment);
		}
		ft.show(currentFragment);
		currentFragment.setUserVisibleHint(true);
		lastFragment = currentFragment;
		ft.commit();
	}

	/**
	 * Indexes 0 to 2 give the tab's fragment; any other index returns null.
	 */
	private Fragment getFragment(int id) {
		Fragment fragment = null;
		switch (id) {
		case 0:
			fragment = TabFragment1.newInstance();
			break;
		case 1:
			fragment = new TabFragment2();
			break;
		case 2:
			fragment = new TabFragment3();
			// Kept so onActivityResult can forward results to this tab.
			user_fragment = (TabFragment3) fragment;
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public void initViewStatic(Bundle savedInstanceState) {

		// When recreated from saved state, the activity starts a fresh copy of itself and closes
		// instead of restoring its tabs.
		if (savedInstanceState != null) {
			openActivity(MainActivity.class);
			finish();
		} else {
			// 加载底部的标题
			initBottonTxt();
			onItemSelected(0);
		}

	}

	/***
	 * 初始化底部的标题
	 */
	private void initBottonTxt() {
		int cout = TITLES.length;

		for (int i = 0; i < cout; i++) {

			LinearLayout lineLayout = (LinearLayout) ll_botton.getChildAt(i);
			// Each bottom item must be a LinearLayout whose child 0 is the icon and child 1 the
			// title text.
			TextView tv = (TextView) lineLayout.getChildAt(1);
			tv.setText(TITLES[i]);
		}

	}

	@OnClick({ R.id.ll_main, R.id.ll_main_fenlei, R.id.ll_main_friends })
	public void clickBtnInvoked(View v) {

		// The second and third tabs open the login screen, sliding up, when nobody is logged in;
		// the tab does not change.
		if (v.getId() == R.id.ll_main_fenlei && !application.isLogin()) {
			openActivity(LoginActivity.class);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_normat);
		} else if (v.getId() == R.id.ll_main_friends && !application.isLogin()) {
			openActivity(LoginActivity.class);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_normat);
		} else {
			changeBottonStyle(v.getId());

		}
	}

	/***
	 * 改变底部的风格
	 * 
	 * @param id
	 */
	private void changeBottonStyle(int id) {

		// The child position i is used as the tab index, so the bottom items' order must match
		// TITLES.
		int count = ll_botton.getChildCount();
		for (int i = 0; i < count; i++) {
			LinearLayout lineLayout = (LinearLayout) ll_botton.getChildAt(i);
			ImageView iv = (ImageView) lineLayout.getChildAt(0);
			TextView tv = (TextView) lineLayout.getChildAt(1);
			if (lineLayout.getId() == id) {
				// The chosen item gets green text and its selected icon; all the others are reset
				// to grey.
				tv.setTextColor(Color.rgb(92, 172, 83));
				iv.setImageResource(SELECTIMAGE[i]);
				onItemSelected(i);
			} else {
				tv.setTextColor(Color.rgb(114, 114, 114));
				iv.setImageResource(NOIMAGE[i]);
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the third tab's fragment, once it has been made, before the activity's
		// own handling.
		if (user_fragment != null) {
			user_fragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Both checks run on every resume, before the superclass call.
		httpGetUserStatic();
		httpGetToken();
		super.onResume();
	}

	/****
	 * 获得司机状态
	 */
	private void httpGetUserStatic() {

		// Needs a non-empty user id; otherwise no status request is sent.
		if (application.getUserId_2() != null && !application.getUserId_2().equalsIgnoreCase("")) {

			UserStaticSearchRequest staticRequest = new UserStaticSearchRequest();
			staticRequest.setUid(application.getUserId_2());
			HttpUtil.doPost(this, staticRequest.getTextParams(), new HttpHandler<BaseResponse>(this, httpHander,
					staticRequest));
		}

	}

	/****
	 * 获得融云TOKEN
	 */
	private void httpGetToken() {

		// A token is fetched only when none is cached and a user id exists.
		if (application.getRongYunTOKEN() == null || application.getRongYunTOKEN().equalsIgnoreCase("")) {
			String userId = application.getUserId_2();
			if (userId != null && !userId.equalsIgnoreCase("")) {
				TokenRequest tokenRequest = new TokenRequest();
				tokenRequest.setUserId(application.getUserId_2());
				HttpUtil.doPost(MainActivity.this, tokenRequest.getTextParams(), new HttpHandler<BaseResponse>(
						MainActivity.this, httpHander, tokenRequest));
			}
		}

	}

	@Override
	public void httpOk(BaseResponse response) {
		if (response instanceof UserStaticSearchRespone) {
			// A status answer with code 0 shows the message, logs out and returns to the login
			// screen.
			if (response.getCode() == 0) {
				toast.shortToast(response.getMsg());
				application.outLogin();
				openActivity(LoginActivity.class);
				finish();
			}
		}

		if (response instanceof TokenRespone) {
			TokenRespone tokenResp = (TokenRespone) response;
			if (tokenResp == null) {
				return;
			}
			// The token response carries a JSON string in its content; a code of 200 in it means
			// success.
			TokenBean bean = new Gson().fromJson(tokenResp.getContent(), TokenBean.class);
			if (bean == null) {
				return;
			}
			if (bean.getCode() == 200) {
				// The token is saved first; the connect call then takes the token from the
				// application object, not from the parsed bean.
				Util.putPreferenceString(MainActivity.this, "SAVE_RONGYUN_USER_ID", bean.getUserId());
				Util.putPreferenceString(MainActivity.this, "SAVE_RONGYUN_TOKEN", bean.getToken());
				// connect 连接融云
                RongIM.connect(application.getRongYunTOKEN(), new RongIMClient.ConnectCallback() {

                    // All three connection callbacks are empty, so the result of connecting is not
                    // acted on.
                    @Override
                    public void onTokenIncorrect() {
                    }

                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
			}

		}
		// The response is always passed on to the base handler after this class's own handling.
		super.httpOk(response);
	}
}
