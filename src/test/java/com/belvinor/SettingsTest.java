/*
 * Robolectric tests for the user-centre screens and a few helpers. UserCenterBusinessActivity is
 * opened with a "branchType" extra that picks the fragment it hosts: settings, about, feedback or
 * points. Each test clicks views, then checks dialogs, toasts, started intents, preferences or the
 * server's JSON state read through state(). Tests that need a signed-in driver write "SAVE_UID"
 * first. The web-page screens, the two chat screens and LoadImageAsyncTask are also checked.
 */
package com.belvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvinor.activity.LoginActivity;
import com.belvinor.activity.MainActivity;
import com.belvinor.activity.MyCreditActivity;
import com.belvinor.activity.UserCenterBusinessActivity;
import com.belvinor.activity.WebViewActivity;
import com.belvinor.fragment.AboutFragment;
import com.belvinor.fragment.IntegrationFragment;
import com.belvinor.fragment.UserFeedbackFragment;
import com.belvinor.tool.LoadImageAsyncTask;
import com.belvinor.tool.Util;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

	/**
	 * setup() takes the activity through create, start and resume, so its fragment and views exist
	 * before a test clicks anything.
	 */
	private UserCenterBusinessActivity branch(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterBusinessActivity.class).putExtra("branchType", type);
		return Robolectric.buildActivity(UserCenterBusinessActivity.class, intent).setup().get();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if the view
	 * is absent, which fails the test at once.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void clearCacheAsksFirstAndClearsBothCaches() throws Exception {
		// Both caches are filled first so the test can show that cancelling keeps them and
		// confirming empties them.
		ImageLoader loader = ImageLoader.getInstance();
		loader.getMemoryCache().put("face", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		loader.getDiskCache().save("http://host/face.png", new ByteArrayInputStream(new byte[] { 1, 2, 3 }), null);
		UserCenterBusinessActivity settings = branch(UserCenterBusinessActivity.USER_SETTING);

		click(settings, R.id.ll_cache_clean);
		assertEquals("清除缓存", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		// Cancelling first proves that the click alone clears nothing; only the dialog's ok button
		// may do that.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertNotNull(loader.getMemoryCache().get("face"));
		assertTrue(loader.getDiskCache().get("http://host/face.png").exists());

		// The second click opens a new dialog, so getLatestDialog() now returns that one and not
		// the cancelled one.
		click(settings, R.id.ll_cache_clean);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertNull(loader.getMemoryCache().get("face"));
		assertFalse(loader.getDiskCache().get("http://host/face.png").exists());
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsRowsOpenAboutFeedbackAndLogOut() {
		MainActivity main = loginAs(DRIVER_PHONE);
		click(main, R.id.ll_main_friends);
		settle();
		// The fragment tagged "我的" must exist and have a view by this point, or this line throws
		// NullPointerException.
		main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.usercenter_setting).performClick();
		UserCenterBusinessActivity settings = next(main, UserCenterBusinessActivity.class);
		assertEquals("设置", text(settings, R.id.tv_title_content));

		click(settings, R.id.ll_about);
		// getNextStartedActivity() removes the intent it returns, so each assertion sees only the
		// intent started by the click just before it.
		assertEquals(10, shadowOf(settings).getNextStartedActivity().getIntExtra("branchType", -1));
		click(settings, R.id.rl_Agree_Reflect);
		assertEquals(11, shadowOf(settings).getNextStartedActivity().getIntExtra("branchType", -1));

		click(settings, R.id.sz_exit);
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertEquals("账号退出成功", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
		// Logging out leaves an empty uid in preferences rather than removing it.
		assertEquals("", Util.getPreferenceString(settings, "SAVE_UID"));
		// The main screen is still alive after the settings screen finishes; its ll_main_fenlei
		// tab must now lead to the login screen.
		click(main, R.id.ll_main_fenlei);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A fresh screen is used because the previous one is already finishing.
		UserCenterBusinessActivity again = branch(UserCenterBusinessActivity.USER_SETTING);
		click(again, R.id.ii_title_left);
		assertTrue(again.isFinishing());
	}

	@Test
	public void aboutShowsItsTitleAndText() {
		UserCenterBusinessActivity about = branch(UserCenterBusinessActivity.USER_ABOUT);
		assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.branch_content_fragment) instanceof AboutFragment);
		assertEquals("关于我们", text(about, R.id.tv_title_content));
		assertEquals(about.getString(R.string.about_info_label), text(about, R.id.tv_about_us_content));
	}

	@Test
	public void feedbackIsSentAndKept() {
		// This uid must come back as the driver_id of the stored feedback record, as checked at
		// the end of the test.
		Util.putPreferenceString(RuntimeEnvironment.getApplication(), "SAVE_UID", "1");
		UserCenterBusinessActivity feedback = branch(UserCenterBusinessActivity.USER_FANKUI);
		assertTrue(feedback.getSupportFragmentManager().findFragmentById(R.id.branch_content_fragment) instanceof UserFeedbackFragment);
		// Submitting with no text must stop in the app. The empty feedback array, read after
		// settle(), shows that no request reached the server.
		click(feedback, R.id.login_commit);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, state().getAsJsonArray("feedback").size());

		type(feedback, R.id.et_Feedback, "希望增加夜间模式");
		click(feedback, R.id.login_commit);
		// The reply arrives asynchronously, so the test waits for the toast. The expected text
		// matches the msg of the server's feedback reply.
		waitForToast("感谢您的反馈");
		assertTrue(feedback.isFinishing());
		assertEquals("希望增加夜间模式", state().getAsJsonArray("feedback").get(0).getAsJsonObject().get("content").getAsString());
		assertEquals("1", state().getAsJsonArray("feedback").get(0).getAsJsonObject().get("driver_id").getAsString());
	}

	@Test
	public void pointsShowTheTotalAndRecordsAndRefreshOnResume() {
		Util.putPreferenceString(RuntimeEnvironment.getApplication(), "SAVE_UID", "1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterBusinessActivity.class)
				.putExtra("branchType", UserCenterBusinessActivity.USER_INTEGRATION_SHOP);
		ActivityController<UserCenterBusinessActivity> controller = Robolectric.buildActivity(UserCenterBusinessActivity.class, intent).setup();
		IntegrationFragment fragment = (IntegrationFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.branch_content_fragment);
		// field() is given the name of the fragment's list field.
		ListView list = field(fragment, "lv");
		// The adapter is set only after the points reply arrives, so the test waits for it before
		// counting.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getHeaderViewsCount());
		// A ListView with a header wraps its adapter, and the count includes the header. Three
		// rows are one header plus two point records, which sum to 15.
		assertEquals(3, list.getAdapter().getCount());
		// Position 0 of the wrapped adapter is the header view itself. The same object is checked
		// again at the end, which shows the header text is updated in place.
		TextView header = (TextView) list.getAdapter().getView(0, null, list);
		assertEquals("积分总额： 15", header.getText().toString());
		assertEquals("完成订单", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_jifen_type)).getText().toString());

		JsonObject record = new JsonObject();
		record.addProperty("money", "20");
		record.addProperty("remark", "好评奖励");
		record.addProperty("add_at", "1464825600");
		// The record is appended straight to the first driver's points in the server state.
		// Nothing in the app has sent it.
		state().getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonArray("points").add(record);
		// A pause and resume must reload the list. 15 plus the new 20 gives a total of 35, and 2
		// records plus 1 gives 3 records plus the header, so 4 rows.
		controller.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 4);
		// Still one header, so the reload must not add a second header view.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals("积分总额： 35", header.getText().toString());
	}

	@Test
	public void webPageShowsTitleLoadsTheUrlAndCloses() {
		String url = serverUrl + "files/credit.html";
		// The raw array allows any class, but get() is assigned to WebViewActivity, so each entry
		// must be WebViewActivity or a subclass of it.
		for (Class<? extends WebViewActivity> page : new Class[] { WebViewActivity.class, MyCreditActivity.class }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("url", url).putExtra("title", "积分商城");
			WebViewActivity web = Robolectric.buildActivity(page, intent).setup().get();
			assertEquals("积分商城", text(web, R.id.tv_title_content));
			// The shadow WebView records the last URL passed to loadUrl.
			assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_html)).getLastLoadedUrl());
			click(web, R.id.ii_title_left);
			assertTrue(web.isFinishing());
		}
	}

	@Test
	public void chatScreensOpenTheirLayouts() {
		for (Class<? extends Activity> chat : new Class[] { ConversationActivity.class, ConversationListActivity.class }) {
			Activity activity = Robolectric.buildActivity(chat).setup().get();
			// Exactly one child under the content frame shows that the screen set its layout once.
			assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		}
	}

	@Test
	public void imageDownloadWritesTheFileOrHandsBackNull() throws Exception {
		// Single-slot arrays let the anonymous callback write results, since it can only capture
		// effectively final locals.
		File[] result = new File[1];
		boolean[] calls = new boolean[2];
		LoadImageAsyncTask.LoadImageAsynTaskCallBack callback = new LoadImageAsyncTask.LoadImageAsynTaskCallBack() {
			@Override
			public void beforeImageLoad() {
				calls[0] = true;
			}

			@Override
			public void onImageLoaded(File file, String fileName) {
				result[0] = file;
				calls[1] = true;
			}
		};
		new LoadImageAsyncTask(callback, "face.png", RuntimeEnvironment.getApplication()).execute(serverUrl + "files/avatar1.png");
		// Checked with no wait, so beforeImageLoad must have run before execute returned.
		assertTrue(calls[0]);
		waitFor(() -> calls[1]);
		assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png"), result[0]);
		// The same URL is fetched directly, so the saved file can be compared by length with what
		// the server sends.
		byte[] served = new java.net.URL(serverUrl + "files/avatar1.png").openStream().readAllBytes();
		assertEquals(served.length, Files.readAllBytes(result[0].toPath()).length);

		// result[0] is left holding the earlier file, so the null check below proves the failing
		// download overwrote it with null.
		calls[1] = false;
		// An empty URL must still end in onImageLoaded, with a null file, and leave no file on
		// disk.
		new LoadImageAsyncTask(callback, "none.png", RuntimeEnvironment.getApplication()).execute("");
		waitFor(() -> calls[1]);
		assertNull(result[0]);
		assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.png").exists());
	}
}
