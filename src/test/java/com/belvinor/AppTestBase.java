package com.belvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.belvinor.activity.LoginActivity;
import com.belvinor.activity.MainActivity;
import com.belvinor.activity.SplashActivity;
import com.belvinor.fragment.OrderFragment;
import com.belvinor.fragment.TabFragment1;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** Starts the server from stubs/ for each test and drives the app's screens as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String DRIVER_PHONE = "13800000001";
	protected StubServer server;
	protected String serverUrl;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(new File("stubs/seed.json"));
		serverUrl = "http://127.0.0.1:" + server.start(0) + "/";
		System.setProperty("shosho.server", serverUrl);
		System.setProperty("shosho.yuntu", serverUrl.substring(0, serverUrl.length() - 1));
		OrderFragment.orderNum = 0;
		TabFragment1.geoLat = 0;
		TabFragment1.geoLng = 0;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.belvinor/" + R.raw.order),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected JsonObject state() {
		return server.getState();
	}

	/** Runs the main looper until the condition holds, letting background requests finish. */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not reached");
	}

	/** Lets background work that is not awaited finish, then runs what it posted. */
	protected void settle() {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	protected void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the activity to start another one and brings that one up. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent[0]).setup().get();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	/** The launcher activity, after its 2 s pause, hands on to the next screen. */
	protected Activity startApp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idleFor(2000);
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertNotNull(intent);
		try {
			return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Asks for a code on the login screen and returns the code the server sent to that phone. */
	protected String requestCode(LoginActivity login, String phone) {
		type(login, R.id.login_username, phone);
		click(login, R.id.register_djs_bt);
		waitFor(() -> state().getAsJsonObject("codes").has(phone) && !login.findViewById(R.id.register_djs_bt).isEnabled());
		return state().getAsJsonObject("codes").get(phone).getAsString();
	}

	/** From the app's start, logs in through the login screen and returns the main screen. */
	protected MainActivity loginAs(String phone) {
		LoginActivity login = (LoginActivity) startApp();
		type(login, R.id.login_code, requestCode(login, phone));
		click(login, R.id.login_commit);
		return next(login, MainActivity.class);
	}
}
