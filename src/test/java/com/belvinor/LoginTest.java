/*
 * Drives the driver login flow in Robolectric: code requests and their countdown, local phone and
 * code checks, network failure, registration of a new phone, login-gated tabs, a disabled account
 * and the chat token. Each test works the screens through the AppTestBase helpers, then checks the
 * preferences the app writes through Util and the JSON returned by state(), which holds the
 * server-side drivers, codes and so on. Toasts read at once with getTextOfLatestToast come from
 * checks that run before any request; waitForToast is used where the message only arrives after a
 * server reply.
 */
package com.belvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.belvinor.activity.LoginActivity;
import com.belvinor.activity.MainActivity;
import com.belvinor.activity.PerfectInformationActivity;
import com.belvinor.tool.Util;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	/**
	 * Application context, used to read and write the same preferences the app stores its session
	 * in.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void codeRequestCountsDownAndKnownDriverLogsIn() {
		LoginActivity login = (LoginActivity) startApp();
		Button codeButton = login.findViewById(R.id.register_djs_bt);
		// requestCode returns the code the server issued, which is typed in later; the button is
		// disabled while the countdown runs.
		String code = requestCode(login, DRIVER_PHONE);
		waitForToast(login.getString(R.string.regit_send));
		assertFalse(codeButton.isEnabled());
		// Advancing the clock a full 60000 ms re-enables the button, so the countdown ends within
		// one minute.
		idleFor(60000);
		assertTrue(codeButton.isEnabled());

		type(login, R.id.login_code, code);
		click(login, R.id.login_commit);
		next(login, MainActivity.class);
		// After login the seeded driver's profile is copied into preferences: uid 1, verified
		// status 1, car id 3, and the avatar path prefixed with serverUrl.
		assertEquals("1", Util.getPreferenceString(app, "SAVE_UID"));
		assertEquals(1, Util.getPreferenceInt(app, "SAVE_USER_STATIC", -1));
		assertEquals(3, Util.getPreferenceInt(app, "SAVE_CAR_ID", -1));
		assertEquals("101", Util.getPreferenceString(app, "SAVE_JID_ID"));
		assertEquals("京A12345", Util.getPreferenceString(app, "SAVE_CAR_NO"));
		assertEquals("张师傅", Util.getPreferenceString(app, "SAVE_NICK_NAME"));
		assertEquals(DRIVER_PHONE, Util.getPreferenceString(app, "SAVE_PHONE"));
		assertEquals(serverUrl + "files/avatar1.png", Util.getPreferenceString(app, "SAVE_NICK_PIC"));
	}

	@Test
	public void phoneAndCodeChecksSendNothing() {
		LoginActivity login = (LoginActivity) startApp();
		// With an empty phone field the hint toast appears, and a five-digit number is rejected as
		// malformed.
		click(login, R.id.register_djs_bt);
		assertEquals(login.getString(R.string.regist_userphone_hint), ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_username, "12345");
		click(login, R.id.register_djs_bt);
		assertEquals(login.getString(R.string.regist_ok_phone), ShadowToast.getTextOfLatestToast());
		// An empty codes object proves neither rejected click reached the server.
		assertEquals(0, state().getAsJsonObject("codes").size());

		requestCode(login, DRIVER_PHONE);
		// Committing with an empty code field is stopped by the local code check.
		click(login, R.id.login_commit);
		assertEquals(login.getString(R.string.regist_auth_code_hint), ShadowToast.getTextOfLatestToast());
		// The phone now differs from the one the code was requested for, which is caught locally
		// with its own toast.
		type(login, R.id.login_username, "13800000002");
		type(login, R.id.login_code, "1234");
		click(login, R.id.login_commit);
		assertEquals(login.getString(R.string.regist_not_phone_code), ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_username, DRIVER_PHONE);
		type(login, R.id.login_code, "0000");
		click(login, R.id.login_commit);
		// A wrong code is only rejected by the server, so the toast arrives asynchronously; no
		// activity starts and SAVE_UID stays empty.
		waitForToast("验证码错误");
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", Util.getPreferenceString(app, "SAVE_UID"));
	}

	@Test
	public void unreachableServerShowsTheNetworkError() {
		LoginActivity login = (LoginActivity) startApp();
		// Port 1 on the loopback address refuses connections. The property changes after the
		// activity starts, so the failing address applies to the code request.
		System.setProperty("shosho.server", "http://127.0.0.1:1/");
		type(login, R.id.login_username, DRIVER_PHONE);
		click(login, R.id.register_djs_bt);
		waitForToast("网络请求失败");
		// After the failed request the button is enabled again, so no countdown is left running.
		assertTrue(login.findViewById(R.id.register_djs_bt).isEnabled());
	}

	@Test
	public void newPhoneRegistersAsUnverifiedDriver() {
		LoginActivity login = (LoginActivity) startApp();
		// This phone is not among the seeded drivers, so a valid code leads to the
		// profile-completion screen instead of MainActivity.
		String code = requestCode(login, "13700000009");
		type(login, R.id.login_code, code);
		click(login, R.id.login_commit);
		PerfectInformationActivity info = next(login, PerfectInformationActivity.class);
		// The phone and code travel to the next screen as intent extras for the registration
		// request.
		assertEquals("13700000009", info.getIntent().getStringExtra("phone"));
		assertEquals(code, info.getIntent().getStringExtra("code"));

		// An empty name and then the too-short plate "京A1" are both rejected locally; the drivers
		// array still holding 3 entries shows nothing was sent.
		click(info, R.id.login_commit);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(info, R.id.login_username, "陈师傅");
		type(info, R.id.car_no, "京A1");
		click(info, R.id.login_commit);
		assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
		assertEquals(3, state().getAsJsonArray("drivers").size());

		// The car-type dialog sets the button label from the chosen option, here the middle truck.
		click(info, R.id.login_car_type);
		settle();
		TextView truck = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bt_middle_Truck);
		truck.performClick();
		assertEquals("中型货车", ((Button) info.findViewById(R.id.login_car_type)).getText().toString());
		type(info, R.id.car_no, "京A54321");
		click(info, R.id.login_commit);
		next(info, MainActivity.class);

		// The new driver is appended at index 3. car_id "4" comes from the middle truck choice,
		// and check 0 becomes SAVE_USER_STATIC 0, so the driver starts unverified.
		JsonObject created = state().getAsJsonArray("drivers").get(3).getAsJsonObject();
		assertEquals("陈师傅", created.get("driver_realname").getAsString());
		assertEquals("4", created.get("car_id").getAsString());
		assertEquals(0, created.get("check").getAsInt());
		assertEquals(created.get("uid").getAsString(), Util.getPreferenceString(app, "SAVE_UID"));
		assertEquals(0, Util.getPreferenceInt(app, "SAVE_USER_STATIC", -1));
		assertEquals(4, Util.getPreferenceInt(app, "SAVE_CAR_ID", -1));
	}

	@Test
	public void tabsTwoAndThreeNeedLoginAndBackReturnsHome() {
		// An empty SAVE_UID counts as logged out.
		Util.putPreferenceString(app, "SAVE_UID", "");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// While logged out, the second tab opens LoginActivity with the push_up_in animation
		// instead of switching, so the orders fragment is never added.
		click(main, R.id.ll_main_fenlei);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.anim.push_up_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		click(main, R.id.ll_main_friends);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("订单") == null);

		MainActivity loggedIn = loginAs(DRIVER_PHONE);
		click(loggedIn, R.id.ll_main_fenlei);
		settle();
		assertTrue(loggedIn.getSupportFragmentManager().findFragmentByTag("订单").isVisible());
		// The first back press on the orders tab returns to the home tab rather than leaving.
		loggedIn.onBackPressed();
		settle();
		assertTrue(loggedIn.getSupportFragmentManager().findFragmentByTag("首页").isVisible());
		assertFalse(loggedIn.getSupportFragmentManager().findFragmentByTag("订单").isVisible());

		// On the home tab one back press starts nothing and a second one launches the home screen,
		// so leaving takes two presses.
		loggedIn.onBackPressed();
		assertNull(shadowOf(loggedIn).getNextStartedActivity());
		loggedIn.onBackPressed();
		assertTrue(shadowOf(loggedIn).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void disabledDriverIsLoggedOutOnResume() {
		// Driver 13800000003 is seeded as disabled. On resume the app shows the error, clears
		// SAVE_UID, opens LoginActivity and finishes MainActivity.
		MainActivity main = loginAs("13800000003");
		waitForToast("账号不存在或已被停用");
		next(main, LoginActivity.class);
		assertEquals("", Util.getPreferenceString(app, "SAVE_UID"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void imTokenIsStoredAndConnected() {
		loginAs(DRIVER_PHONE);
		// The token is stored asynchronously, so the test polls until it is non-empty. Its
		// "token-1-" prefix carries uid 1, and the RongIM log line shows the client connected with
		// the stored token.
		waitFor(() -> !Util.getPreferenceString(app, "SAVE_RONGYUN_TOKEN").isEmpty());
		String token = Util.getPreferenceString(app, "SAVE_RONGYUN_TOKEN");
		assertTrue(token.startsWith("token-1-"));
		assertEquals("1", Util.getPreferenceString(app, "SAVE_RONGYUN_USER_ID"));
		assertTrue(ShadowLog.getLogsForTag("RongIM").stream().anyMatch(log -> log.msg.equals("connect " + token)));
	}
}
