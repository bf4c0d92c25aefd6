/*
 * Covers the "我的" (me) tab and the screens it opens: the driver summary, the profile editor with
 * document upload and car type, and the wallet with its withdrawal form. Each flow starts from a
 * logged-in MainActivity reached through meTab, which sets the main field that later helpers read
 * started intents from. Results are checked against the views, the preferences and the JSON from
 * state(), with files fetched back from the server to compare uploaded bytes.
 */
package com.belvinor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvinor.activity.MainActivity;
import com.belvinor.activity.MeneyActivity;
import com.belvinor.activity.UserCenterBusinessActivity;
import com.belvinor.activity.UserInfoActivity;
import com.belvinor.request.bean.Bean;
import com.belvinor.tool.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeTabTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by meTab; profile and wallet read the next started activity from it, so meTab must run
	 * first.
	 */
	private MainActivity main;

	/**
	 * Logs in, switches to the third tab and returns the root view of the fragment tagged "我的".
	 */
	private View meTab() {
		main = loginAs(DRIVER_PHONE);
		click(main, R.id.ll_main_friends);
		settle();
		return main.getSupportFragmentManager().findFragmentByTag("我的").getView();
	}

	/**
	 * Two overloads, because View and Activity each declare findViewById without a shared type.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void meTabShowsTheDriverAndOpensItsPages() {
		View me = meTab();
		assertEquals("张师傅", text(me, R.id.tv_ziliao));
		assertEquals(DRIVER_PHONE, text(me, R.id.tv_name_phone));
		assertEquals("已认证", text(me, R.id.tv_renz));
		ImageView avatar = me.findViewById(R.id.user_avatar);
		// The avatar loads asynchronously; the wait ends once a BitmapDrawable is set.
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

		// Calling onResume directly after changing the preference shows the fragment rereads the
		// verification status from preferences on each resume.
		Util.putPreferenceInt(app, "SAVE_USER_STATIC", 0);
		main.getSupportFragmentManager().findFragmentByTag("我的").onResume();
		assertEquals("未认证", text(me, R.id.tv_renz));

		// Two of the three entries open the same UserCenterBusinessActivity and differ only by the
		// branchType extra.
		me.findViewById(R.id.rl_info_edit).performClick();
		assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		me.findViewById(R.id.user_Accounts).performClick();
		assertEquals(UserCenterBusinessActivity.USER_ACCOUNTS, shadowOf(main).getNextStartedActivity().getIntExtra("branchType", -1));
		me.findViewById(R.id.usercenter_setting).performClick();
		assertEquals(UserCenterBusinessActivity.USER_SETTING, shadowOf(main).getNextStartedActivity().getIntExtra("branchType", -1));
	}

	/**
	 * Waiting for the first tile's image URL confirms the profile request has finished; earlier
	 * assertions would read empty tiles.
	 */
	private UserInfoActivity profile() {
		meTab().findViewById(R.id.rl_info_edit).performClick();
		UserInfoActivity info = next(main, UserInfoActivity.class);
		GridView grid = info.findViewById(R.id.gv_image);
		waitFor(() -> !((Bean) grid.getAdapter().getItem(0)).getImg().isEmpty());
		return info;
	}

	@Test
	public void profileUploadsAPickedDocumentAndTheCarType() throws Exception {
		UserInfoActivity info = profile();
		GridView grid = info.findViewById(R.id.gv_image);
		// Six document tiles: 0 and 5 are filled from the seeded docs, and 2 is empty, the slot
		// this test fills.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(serverUrl + "files/doc1.png", ((Bean) grid.getAdapter().getItem(0)).getImg());
		assertEquals(serverUrl + "files/doc2.png", ((Bean) grid.getAdapter().getItem(5)).getImg());
		assertEquals("", ((Bean) grid.getAdapter().getItem(2)).getImg());
		assertEquals("张师傅", text(info, R.id.login_username));
		assertEquals(DRIVER_PHONE, text(info, R.id.login_code));
		assertEquals("小货车", text(info, R.id.user_car));
		assertEquals("京A12345", text(info, R.id.car_no));

		click(info, R.id.user_car);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_middle_Truck).performClick();
		assertEquals("中型货车", text(info, R.id.user_car));

		// getView with a null convertView builds a fresh view for tile 2. Its image opens a dialog
		// whose pick button starts an ACTION_PICK for a result.
		View tile = grid.getAdapter().getView(2, null, grid);
		tile.findViewById(R.id.iv_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 40x30 PNG written to the files directory and returned as the result's data URI stands
		// in for the gallery choice.
		File picked = new File(app.getFilesDir(), "road.png");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertNotNull(((ImageView) tile.findViewById(R.id.iv_image)).getDrawable());
		// The commit button becomes visible once a document has changed.
		assertEquals(View.VISIBLE, info.findViewById(R.id.login_commit).getVisibility());

		click(info, R.id.login_commit);
		// On success the activity finishes, and car id 4 from the middle truck is stored locally
		// and on the server.
		waitForToast("更新成功");
		assertTrue(info.isFinishing());
		assertEquals(4, Util.getPreferenceInt(app, "SAVE_CAR_ID", -1));
		JsonObject driver = state().getAsJsonArray("drivers").get(0).getAsJsonObject();
		assertEquals("4", driver.get("car_id").getAsString());
		// The server records road_img. The bytes downloaded from it are compared with the copy
		// under lmupdata in external storage, not with the picked file.
		String road = driver.getAsJsonObject("docs").get("road_img").getAsString();
		File written = new File(android.os.Environment.getExternalStorageDirectory() + "/lmupdata/road.png");
		try (InputStream in = new URL(serverUrl + "files/" + road).openStream()) {
			assertArrayEquals(Files.readAllBytes(written.toPath()), in.readAllBytes());
		}

		// A freshly built activity shows the uploaded file at tile 2, so the change persists on
		// the server.
		UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		GridView grid2 = again.findViewById(R.id.gv_image);
		waitFor(() -> !((Bean) grid2.getAdapter().getItem(0)).getImg().isEmpty());
		assertEquals(serverUrl + "files/" + road, ((Bean) grid2.getAdapter().getItem(2)).getImg());
	}

	@Test
	public void carNumberChecksSendNothing() {
		UserInfoActivity info = profile();
		// An empty plate and "A12345" are each rejected; after settle, the unchanged driver_number
		// shows no update was sent.
		type(info, R.id.car_no, "");
		click(info, R.id.login_commit);
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
		type(info, R.id.car_no, "A12345");
		click(info, R.id.login_commit);
		assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(info.isFinishing());
		assertEquals("京A12345", state().getAsJsonArray("drivers").get(0).getAsJsonObject().get("driver_number").getAsString());
	}

	/**
	 * Opens the account entry and waits until the balance from the server, 300.00, is shown.
	 */
	private UserCenterBusinessActivity wallet() {
		meTab().findViewById(R.id.user_Accounts).performClick();
		UserCenterBusinessActivity wallet = next(main, UserCenterBusinessActivity.class);
		waitFor(() -> text(wallet, R.id.tv_price).equals("余额: 300.00元"));
		return wallet;
	}

	@Test
	public void withdrawalLowersTheBalanceAndIsRememberedNextTime() {
		UserCenterBusinessActivity wallet = wallet();
		ListView records = wallet.findViewById(R.id.lv);
		// Three seeded records; the first renders as type "运费" with amount 200.00.
		assertEquals(3, records.getAdapter().getCount());
		View first = records.getAdapter().getView(0, null, records);
		assertEquals("运费", text(first, R.id.tv_jifen_type));
		assertEquals("200.00", text(first, R.id.tv_jifen_number));

		// The title's right text opens MeneyActivity and passes the balance string as the "data"
		// extra.
		click(wallet, R.id.ii_title_right_txt);
		MeneyActivity meney = next(wallet, MeneyActivity.class);
		assertEquals("300.00", meney.getIntent().getStringExtra("data"));
		// The bank dialog writes the chosen bank into the bt_tixian label.
		click(meney, R.id.bt_tixian);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_jianshe).performClick();
		assertEquals("建设银行", text(meney, R.id.bt_tixian));
		type(meney, R.id.bt_tixian_name, "张三");
		type(meney, R.id.bt_tixian_accout, "6222000011112222");
		type(meney, R.id.bt_tixian_meney, "100");
		click(meney, R.id.login_commit);
		waitForToast("提现申请已提交");
		assertTrue(meney.isFinishing());
		// The withdrawal is stored as a fourth balance entry of "-100". Resuming the wallet
		// fragment reloads it, and 300 - 100 gives the 200.00 shown next.
		JsonArray balance = state().getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonArray("balance");
		assertEquals("-100", balance.get(3).getAsJsonObject().get("money").getAsString());

		wallet.getSupportFragmentManager().findFragmentById(R.id.branch_content_fragment).onResume();
		waitFor(() -> text(wallet, R.id.tv_price).equals("余额: 200.00元"));

		// A new MeneyActivity is pre-filled with the bank, name and account from the last
		// successful withdrawal.
		MeneyActivity next = Robolectric.buildActivity(MeneyActivity.class).setup().get();
		assertEquals("建设银行", text(next, R.id.bt_tixian));
		assertEquals("张三", text(next, R.id.bt_tixian_name));
		assertEquals("6222000011112222", text(next, R.id.bt_tixian_accout));
	}

	@Test
	public void withdrawalChecksAndServerRefusal() {
		// Sets SAVE_UID and the "data" balance extra directly instead of logging in.
		Util.putPreferenceString(app, "SAVE_UID", "1");
		MeneyActivity meney = Robolectric.buildActivity(MeneyActivity.class,
				new Intent(app, MeneyActivity.class).putExtra("data", "300.00")).setup().get();
		// Each row holds name, account, amount and the expected toast, in the order the checks
		// run: bank, name, account, amount present, above balance (300.01 > 300.00), below 56
		// (55.9), not a number.
		String[][] steps = { { null, null, null, "请选择提现银行" }, { "", "", "", "请输入提现人姓名" },
				{ "张三", "", "", "请输入提现账户" }, { "张三", "6222", "", "请输入提现金额" },
				{ "张三", "6222", "300.01", "提现金额不能大于余额" }, { "张三", "6222", "55.9", "提现金额不能小于56" },
				{ "张三", "6222", "abc", "请输入正确的金额" } };
		for (String[] step : steps) {
			// A null row leaves the fields untouched and only hits the bank check; afterwards a
			// bank is picked so later rows get past it.
			if (step[0] != null) {
				type(meney, R.id.bt_tixian_name, step[0]);
				type(meney, R.id.bt_tixian_accout, step[1]);
				type(meney, R.id.bt_tixian_meney, step[2]);
			}
			click(meney, R.id.login_commit);
			assertEquals(step[3], ShadowToast.getTextOfLatestToast());
			if (step[0] == null) {
				click(meney, R.id.bt_tixian);
				ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhifubao).performClick();
			}
		}
		// The balance still has 3 entries, so no rejected step reached the server.
		settle();
		JsonArray balance = state().getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonArray("balance");
		assertEquals(3, balance.size());

		// Zeroing a seeded entry lowers the server's balance. 200 passes the local check against
		// the 300.00 extra, but the server refuses; the activity stays open and SAVE_TIXIAN_NAME
		// stays empty.
		balance.get(0).getAsJsonObject().addProperty("money", "0");
		type(meney, R.id.bt_tixian_meney, "200");
		click(meney, R.id.login_commit);
		waitForToast("提现金额超过余额");
		assertFalse(meney.isFinishing());
		assertEquals(3, balance.size());
		assertEquals("", Util.getPreferenceString(app, "SAVE_TIXIAN_NAME"));
	}
}
