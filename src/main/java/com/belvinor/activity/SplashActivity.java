/*
 * Splash screen that starts the update check, then after a two-second delay opens the main screen
 * for a logged-in user or the login screen otherwise; onResume and onPause report to the analytics
 * agent.
 */
package com.belvinor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.app_sdk.ioc.ContentView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {
	
	@Override
	public void initViewStatic(Bundle savedInstanceState) {
		
	UmengUpdateAgent.update(this);//友盟检查版本更新
	// The message code 1 is not checked by the handler, so any message sent here triggers the same
	// redirect.
	hander.sendEmptyMessageDelayed(1,2000);
	}
	private Handler hander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(application.isLogin()){
				openActivity(MainActivity.class);
			}else {
				openActivity(LoginActivity.class);
			}
			// Finishing removes the splash from the back stack, so Back from the next screen does
			// not return here.
			finish();
		}
		
	};
 

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
