/*
 * Logs a driver in with a phone number and a verification code. The user first asks for a code,
 * which posts a code request and remembers the phone number in a field. Login then posts the phone
 * and code, and is refused if the number in the box differs from the one the code went to. Both
 * requests go through the shared HTTP helper with a handler tag (1 for code, 2 for login), and
 * httpOk switches on that tag. A login answer either sends a new user to fill in profile data, or
 * stores the user's details in preferences and opens the main screen; the back key is consumed
 * here.
 */
package com.belvinor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app_sdk.ioc.ContentView;
import com.app_sdk.ioc.FuRunHang;
import com.app_sdk.ioc.OnClick;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;
import com.belvinor.manager.TitleManager;
import com.belvinor.request.LoginRequest;
import com.belvinor.request.RegistCodeRequest;
import com.belvinor.respone.LoginRespone;
import com.belvinor.respone.RegistCodeRespone;
import com.belvinor.tool.CountTimer;
import com.belvinor.tool.StringUtil;
import com.belvinor.tool.Util;
import com.belvinor.weight.EditTextWithDel;

/**
 * 登录
 *
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	/** 控制title的对象 */
	private TitleManager manager;
	@FuRunHang(R.id.login_username)
	private EditTextWithDel login_username;
	@FuRunHang(R.id.login_code)
	private EditText login_code;
	@FuRunHang(R.id.login_commit)
	private Button login_commit;
	@FuRunHang(R.id.register_djs_bt)
	private Button register_djs_bt;// 获取验证码按钮
	/**
	 * Phone number the last code was requested for. It stays null until a code is requested, so a
	 * login attempted before that fails the match below.
	 */
	private String phone;
	/**
	 * Value from the code response's data, handed on as text to the profile form for new users; it
	 * is 0 until a code response arrives.
	 */
	private int code;

	@Override
	public void initViewStatic(Bundle savedInstanceState) {
		manager = new TitleManager(this);
		manager.init(findViewById(R.id.ilTitle));
		manager.changeTitle(getString(R.string.login_commit));
	}

	@OnClick({ R.id.login_commit, R.id.register_djs_bt })
	public void onClick(View view) {
		// Both buttons validate the phone first, so an empty or non-mobile number stops here with
		// a toast before either request is sent.
		String phone = login_username.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			toast.shortToast(R.string.regist_userphone_hint);
			return;
		}
		if (!StringUtil.isMobileNum(phone)) {
			toast.shortToast(R.string.regist_ok_phone);
			return;
		}
		switch (view.getId()) {
		case R.id.login_commit:
			String code = login_code.getText().toString();
			if (TextUtils.isEmpty(code)) {
				login_code.setFocusable(true);
				toast.shortToast(R.string.regist_auth_code_hint);
				return;
			}
			// Compares against the field, not this local. For example, a code requested for one
			// number and the box then edited to another gives a mismatch toast and no login.
			if (!phone.equalsIgnoreCase(this.phone)) {
				toast.shortToast(R.string.regist_not_phone_code);
				return;
			}
			httpLogin(phone, code);
			break;
		case R.id.register_djs_bt:
			httpGetCode(phone);
			break;
		default:
			break;
		}
	}

	private void httpLogin(String phone, String code) {
		showDialog();

		LoginRequest request = new LoginRequest(phone, code);
		// Tag 2 marks the reply as a login response for httpOk.
		HttpUtil.doPost(this, request.getTextParams(), new HttpHandler<BaseResponse>(this, httpHander, request, 2));

	}

	private void httpGetCode(String phone) {
		showDialog();
		// Recorded before the request is sent, so it is kept even if the request then fails.
		this.phone = phone;
		RegistCodeRequest request = new RegistCodeRequest(phone);
		// Tag 1 marks the reply as a code response for httpOk.
		HttpUtil.doPost(this, request.getTextParams(), new HttpHandler<BaseResponse>(this, httpHander, request, 1));

	}

	@Override
	public void httpOk(BaseResponse response) {
		hideDialog();
		// The tag given to the handler picks the branch: 1 starts the resend countdown on the code
		// button, and 2 handles the login result.
		switch (response.getHanderCode()) {
		case 1:
			RegistCodeRespone registRespone = (RegistCodeRespone) response;
			code = registRespone.getData();
			CountTimer timeCount = new CountTimer(register_djs_bt);
			timeCount.start();
			toast.shortToast(R.string.regit_send);
			break;
		case 2:
			LoginRespone loginRespone = (LoginRespone) response;
			// A login answer without data shows the server message and stays on this screen.
			if (loginRespone.getData() == null) {
				toast.shortToast(loginRespone.getMsg());
				return;
			}
			// An isnew value of 1 passes the stored phone and code to the profile form and closes
			// this screen.
			if (loginRespone.getIsnew() == 1) {
				Bundle bund = new Bundle();
				bund.putString("phone", phone);
				bund.putString("code", code + "");
				toast.shortToast("登陆成功,您还未注册资料请填写资料");
				openActivity(PerfectInformationActivity.class, bund);
				finish();
			} else {
				if (loginRespone.getData() == null) {
					toast.shortToast(loginRespone.getMsg());
					return;
				}

				// Caches the user's details under fixed preference keys for later screens; the gid
				// is stored as text.
				Util.putPreferenceInt(this, "SAVE_USER_STATIC", loginRespone.getData().getCheck());

				Util.putPreferenceString(this, "SAVE_JID_ID", loginRespone.getData().getGid() + "");
				Util.putPreferenceInt(this, "SAVE_CAR_ID", loginRespone.getData().getCar_id());
				Util.putPreferenceString(this, "SAVE_CAR_NO", loginRespone.getData().getDriver_number());
				Util.putPreferenceString(this, "SAVE_NICK_NAME", loginRespone.getData().getDriver_realname());
				Util.putPreferenceString(this, "SAVE_PHONE", loginRespone.getData().getDriver_mobile());
				Util.putPreferenceString(this, "SAVE_NICK_PIC", loginRespone.getData().getDriver_img());
				Util.putPreferenceString(this, "SAVE_UID", loginRespone.getData().getUid());
				openActivity(MainActivity.class);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void httpError(int code, BaseResponse response) {
		// Any failed request closes the progress dialog and shows the response's message.
		hideDialog();
		toast.shortToast(response.getMsg());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean is = false;
		// Back is consumed, so it does not leave the login screen; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			is = true;
		} else {
			is = super.onKeyDown(keyCode, event);
		}
		return is;
	}
}
