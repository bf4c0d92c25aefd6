/*
 * Tests the order hall on the first tab: which nearby orders are listed, polling every 6 seconds,
 * stopping and restarting order taking, grabbing, the order detail screen, location reporting, and
 * the hand-off of polling to OrderServer when the activity stops. The hall's last position lives
 * in static TabFragment1 fields that every test resets before it runs. Private state such as the
 * poll handler, the media player and the service's data list is read by reflection through
 * field(). Server data in state() is edited mid-test to play a customer posting or a rival driver
 * taking an order.
 */
package com.belvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app_sdk.tool.TimeUtil;
import com.belvinor.activity.MainActivity;
import com.belvinor.activity.OrderDescriptActivity;
import com.belvinor.activity.RecorderActivity;
import com.belvinor.fragment.OrderFragment;
import com.belvinor.fragment.TabFragment1;
import com.belvinor.manager.ShoShoApplication;
import com.belvinor.request.bean.CatchsBean;
import com.belvinor.server.OrderServer;
import com.belvinor.tool.Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class OrderHallTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void lastFixInBeijing() {
		TabFragment1.geoLat = 39.90;
		TabFragment1.geoLng = 116.40;
	}

	private ListView hall(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.pull_listview);
	}

	/**
	 * Linear search by order_id in the server state; returns null when no order matches.
	 */
	private JsonObject order(String id) {
		for (JsonElement order : state().getAsJsonArray("orders")) {
			if (order.getAsJsonObject().get("order_id").getAsString().equals(id)) {
				return order.getAsJsonObject();
			}
		}
		return null;
	}

	/** A copy of an open order under a new id, as if a customer had just posted it. */
	private void postOrder(String from, String id) {
		// deepCopy is needed because adding the same object would make the order_id change rename
		// the source order too.
		JsonObject copy = order(from).deepCopy();
		copy.addProperty("order_id", id);
		state().getAsJsonArray("orders").add(copy);
	}

	/** Poll messages waiting in the main queue for the handler; one loop keeps exactly one. */
	private static int pendingPolls(Handler poller) {
		int polls = 0;
		// Walks the main looper's queue through its private mMessages and next links, counting
		// messages aimed at the poller.
		for (Message message = field(Looper.getMainLooper().getQueue(), "mMessages"); message != null; message = field(message, "next")) {
			polls += message.getTarget() == poller ? 1 : 0;
		}
		return polls;
	}

	private View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void hallListsNearOrdersOfTheCarTypeAndPollsEverySixSeconds() {
		MainActivity main = loginAs(DRIVER_PHONE);
		ListView list = hall(main);
		// Two seeded orders are near Beijing and match the driver's car type.
		waitFor(() -> list.getAdapter().getCount() == 2);
		View first = row(list, 0);
		JsonObject seeded = order("1001");
		assertEquals("发车时间:" + TimeUtil.getData(seeded.get("add_at").getAsLong()),
				((TextView) first.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("北京站", ((TextView) first.findViewById(R.id.tv_start_address)).getText().toString());
		assertEquals("首都机场", ((TextView) first.findViewById(R.id.tv_end_address)).getText().toString());
		CharSequence carType = ((TextView) first.findViewById(R.id.tv_car_type)).getText();
		// The car-type cell is "小货车:" followed by the price; the red span starts at index 4, after
		// the three characters and the colon, so only "120" is red.
		assertEquals("小货车:120", carType.toString());
		ForegroundColorSpan red = ((Spanned) carType).getSpans(0, carType.length(), ForegroundColorSpan.class)[0];
		assertEquals(Color.RED, red.getForegroundColor());
		assertEquals(4, ((Spanned) carType).getSpanStart(red));
		assertEquals("1002", ((CatchsBean) row(list, 1).findViewById(R.id.ll_click).getTag()).getOrder_id());
		MediaPlayer player = field(main.getSupportFragmentManager().findFragmentByTag("首页"), "mMediaPlay");
		// New orders start the alert sound, and exactly one poll is queued, so polls do not pile
		// up.
		assertTrue(player.isPlaying());
		assertEquals(1, pendingPolls(field(main.getSupportFragmentManager().findFragmentByTag("首页"), "hander")));

		// The posted copy shows up after one 6000 ms period, taking the list to 3.
		postOrder("1001", "1005");
		idleFor(6000);
		waitFor(() -> list.getAdapter().getCount() == 3);

		// A poll that fails queues the next one, so the hall keeps listing new orders.
		Handler poller = field(main.getSupportFragmentManager().findFragmentByTag("首页"), "hander");
		System.setProperty("shosho.server", "http://127.0.0.1:1/");
		idleFor(6000);
		// Message 0 on the handler is the next poll; once it is queued again the server address is
		// restored and 1006 appears on the following poll.
		waitFor(() -> poller.hasMessages(0));
		System.setProperty("shosho.server", serverUrl);
		postOrder("1001", "1006");
		idleFor(6000);
		waitFor(() -> list.getAdapter().getCount() == 4);
	}

	@Test
	public void farCheckedOrderIsLeftOutUntilTheDriverIsNear() {
		// From a Shanghai position the second row is 1003 instead of 1002, so the list depends on
		// the driver's location.
		TabFragment1.geoLat = 31.20;
		TabFragment1.geoLng = 121.45;
		MainActivity main = loginAs(DRIVER_PHONE);
		ListView list = hall(main);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("1003", ((CatchsBean) row(list, 1).findViewById(R.id.ll_click).getTag()).getOrder_id());
	}

	@Test
	public void stopTakingOrdersClearsTheListAndStopsPolling() {
		MainActivity main = loginAs(DRIVER_PHONE);
		View hallView = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
		ListView list = hall(main);
		waitFor(() -> list.getAdapter().getCount() == 2);
		TextView label = hallView.findViewById(R.id.tv_start);
		assertEquals("停止接单", label.getText().toString());

		// Stopping clears the list at once, shows the tv_content notice and flips the label to
		// start.
		hallView.findViewById(R.id.iv_button).performClick();
		assertEquals("开始接单", label.getText().toString());
		assertEquals(View.VISIBLE, hallView.findViewById(R.id.tv_content).getVisibility());
		assertEquals(0, list.getAdapter().getCount());
		postOrder("1001", "1005");
		// Two full poll periods pass without rows, so polling is off while stopped.
		idleFor(12000);
		settle();
		assertEquals(0, list.getAdapter().getCount());
		TabFragment1 hallFragment = (TabFragment1) main.getSupportFragmentManager().findFragmentByTag("首页");
		// Unlike the activity stop in the last test, this fragment stop starts no service while
		// order taking is off, and onResume does not bring polling back.
		hallFragment.onStop();
		assertNull(shadowOf(app).getNextStartedService());
		hallFragment.onResume();
		idleFor(6000);
		settle();
		assertEquals(0, list.getAdapter().getCount());

		// Restarting reloads the list, including the order posted while stopped.
		hallView.findViewById(R.id.iv_button).performClick();
		assertEquals("停止接单", label.getText().toString());
		assertEquals(View.GONE, hallView.findViewById(R.id.tv_content).getVisibility());
		waitFor(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void grabTakesTheOrderAndTheServerRefusesATakenOne() {
		MainActivity main = loginAs(DRIVER_PHONE);
		ListView list = hall(main);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Marking 1002 as taken by driver 3 on the server makes its grab fail with the
		// taken-by-another-driver toast.
		order("1002").addProperty("driver_id", "3");
		row(list, 1).findViewById(R.id.bt_qiangdan).performClick();
		waitForToast("订单已被其他司机抢走");

		row(list, 0).findViewById(R.id.bt_qiangdan).performClick();
		// The grabbed row leaves the list before the server answers; the server then records
		// driver 1 and status 1.
		assertEquals(0, list.getAdapter().getCount());
		waitForToast("抢单成功");
		assertEquals("1", order("1001").get("driver_id").getAsString());
		assertEquals("1", order("1001").get("status").getAsString());
	}

	@Test
	public void grabGuardsSendNothing() {
		MainActivity main = loginAs(DRIVER_PHONE);
		ListView list = hall(main);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// orderNum 4 blocks the grab while 3 passes that check; then unverified status 0 blocks
		// it. After settle, driver_id is still "" and both rows remain.
		OrderFragment.orderNum = 4;
		row(list, 0).findViewById(R.id.bt_qiangdan).performClick();
		assertEquals("您有未完成的订单,请先完成您的订单", ShadowToast.getTextOfLatestToast());
		OrderFragment.orderNum = 3;
		Util.putPreferenceInt(app, "SAVE_USER_STATIC", 0);
		row(list, 0).findViewById(R.id.bt_qiangdan).performClick();
		assertEquals("您的认证未通过请先认证", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals("", order("1001").get("driver_id").getAsString());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void unverifiedDriverCanGrabOnceTheServerVerifiesHim() {
		// 13800000002 is the unverified driver at index 1.
		MainActivity main = loginAs("13800000002");
		ListView list = hall(main);
		waitFor(() -> list.getAdapter().getCount() == 2);
		row(list, 0).findViewById(R.id.bt_qiangdan).performClick();
		assertEquals("您的认证未通过请先认证", ShadowToast.getTextOfLatestToast());

		// Setting check to 1 on the server is picked up within one poll period and written to
		// SAVE_USER_STATIC, after which the same grab succeeds for driver 2.
		state().getAsJsonArray("drivers").get(1).getAsJsonObject().addProperty("check", 1);
		idleFor(6000);
		waitFor(() -> Util.getPreferenceInt(app, "SAVE_USER_STATIC", -1) == 1);
		row(list, 0).findViewById(R.id.bt_qiangdan).performClick();
		waitForToast("抢单成功");
		assertEquals("2", order("1001").get("driver_id").getAsString());
	}

	/**
	 * Waits for both the customer name and the stop list, as they may load separately.
	 */
	private OrderDescriptActivity openDetails(MainActivity main, int position) {
		ListView list = hall(main);
		waitFor(() -> list.getAdapter().getCount() == 2);
		row(list, position).findViewById(R.id.ll_click).performClick();
		OrderDescriptActivity details = next(main, OrderDescriptActivity.class);
		waitFor(() -> ((TextView) details.findViewById(R.id.tv_name)).length() > 0
				&& ((ListView) details.findViewById(R.id.lv_address)).getAdapter() != null);
		return details;
	}

	@Test
	public void detailsShowTheOrderRouteServicesAndCustomer() {
		OrderDescriptActivity details = openDetails(loginAs(DRIVER_PHONE), 0);
		JsonObject seeded = order("1001");
		// Reference and offered prices share one line; the small truck maps to car_2, and date and
		// time are both formatted from at_time.
		assertEquals("参考价:￥120 出价:￥140", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
		assertEquals("小货车", ((TextView) details.findViewById(R.id.tv_car_type)).getText().toString());
		assertEquals(R.drawable.car_2, shadowOf(((ImageView) details.findViewById(R.id.iv_car_type)).getDrawable()).getCreatedFromResId());
		assertEquals(TimeUtil.getYesrAndMonth(seeded.get("at_time").getAsLong()),
				((TextView) details.findViewById(R.id.tv_usercar_data)).getText().toString());
		assertEquals(TimeUtil.getTimeByHourAndMinutes(seeded.get("at_time").getAsLong()),
				((TextView) details.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("王先生", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.GONE, details.findViewById(R.id.bt_pingjia).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.bt_qiangorder).getVisibility());

		ListView stops = details.findViewById(R.id.lv_address);
		assertEquals(3, stops.getAdapter().getCount());
		int[] markers = { R.id.rl_start, R.id.rl_tujing, R.id.rl_end };
		// Each stop row shows exactly one marker: start, waypoint or end, by its position.
		for (int i = 0; i < 3; i++) {
			View stop = row(stops, i);
			for (int marker : markers) {
				assertEquals(marker == markers[i] ? View.VISIBLE : View.GONE, stop.findViewById(marker).getVisibility());
			}
		}
		assertEquals("北京站", ((TextView) row(stops, 0).findViewById(R.id.tv_start_address)).getText().toString());
		assertEquals("首都机场", ((TextView) row(stops, 2).findViewById(R.id.tv_start_address)).getText().toString());

		LinearLayout services = details.findViewById(R.id.ll_server);
		assertEquals(View.VISIBLE, services.getVisibility());
		assertEquals(4, services.getChildCount());
		assertEquals("跟车", ((TextView) services.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("搬运", ((TextView) services.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void detailActionsCallNavigateGrabAndOpenRemarks() {
		OrderDescriptActivity details = openDetails(loginAs(DRIVER_PHONE), 0);
		// The customer phone is dialled with ACTION_CALL, and stop 0's icon dials that stop's own
		// contact.
		click(details, R.id.rl_phone);
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());

		ListView stops = details.findViewById(R.id.lv_address);
		row(stops, 0).findViewById(R.id.iv_phone).performClick();
		assertEquals("tel:13900000011", shadowOf(details).getNextStartedActivity().getDataString());
		assertEquals(View.GONE, row(stops, 1).findViewById(R.id.iv_phone).getVisibility());
		// Passing row 1's view as convertView for position 0 shows the phone icon again, so the
		// adapter resets visibility on recycled rows.
		View reused = stops.getAdapter().getView(0, row(stops, 1), stops);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.iv_phone).getVisibility());
		// With activity checking on, an intent no installed app resolves makes the map button show
		// the download-map toast; checking is turned off again afterwards.
		shadowOf(app).checkActivities(true);
		row(stops, 2).findViewById(R.id.iv_location).performClick();
		assertEquals("请下载高德地图", ShadowToast.getTextOfLatestToast());
		shadowOf(app).checkActivities(false);

		click(details, R.id.beizhu);
		Intent remark = shadowOf(details).getNextStartedActivity();
		assertEquals(RecorderActivity.class.getName(), remark.getComponent().getClassName());
		assertEquals("1001", remark.getStringExtra("id"));

		// Grabbing from the detail screen finishes it and assigns driver 1.
		click(details, R.id.bt_qiangorder);
		waitForToast("抢单成功");
		assertTrue(details.isFinishing());
		assertEquals("1", order("1001").get("driver_id").getAsString());
	}

	@Test
	public void customerWithoutPhoneCannotBeCalled() {
		// Order 1003, listed from Shanghai, belongs to a customer without a phone, so the call
		// shows an invalid-number toast and starts nothing.
		TabFragment1.geoLat = 31.20;
		TabFragment1.geoLng = 121.45;
		OrderDescriptActivity details = openDetails(loginAs(DRIVER_PHONE), 1);
		assertEquals("赵女士", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
		click(details, R.id.rl_phone);
		assertEquals("无效的电话号码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void orderGoneFromTheServerOpensAnEmptyDetailsScreen() {
		MainActivity main = loginAs(DRIVER_PHONE);
		ListView list = hall(main);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The order is removed on the server after it was listed; the detail screen opens with no
		// name and no stop adapter.
		state().getAsJsonArray("orders").remove(order("1001"));
		row(list, 0).findViewById(R.id.ll_click).performClick();
		OrderDescriptActivity details = next(main, OrderDescriptActivity.class);
		settle();
		assertEquals(0, ((TextView) details.findViewById(R.id.tv_name)).length());
		assertNull(((ListView) details.findViewById(R.id.lv_address)).getAdapter());
	}

	@Test
	public void locationFixIsSavedGeocodedAndReportedOnce() {
		MainActivity main = loginAs(DRIVER_PHONE);
		TabFragment1 hall = (TabFragment1) main.getSupportFragmentManager().findFragmentByTag("首页");
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "北京市东城区");
		address.setLocality("北京市");
		// The geocoder inside the private reverse-geocoding task is stubbed to return one address.
		Geocoder geocoder = field(field(hall, "mRegeocodeTask"), "geocoder");
		shadowOf(geocoder).setFromLocation(Collections.singletonList(address));

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.95);
		fix.setLongitude(116.35);
		LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(locationManager).simulateLocation(fix);
		waitFor(() -> "北京市东城区".equals(Util.getPreferenceString(app, "SAVE_ADDRESS")));
		waitFor(() -> state().getAsJsonArray("positions").size() == 1);
		// getLogLat holds longitude first, then latitude. The reported position uses id 101 and
		// "lng,lat" in _location.
		assertEquals("116.35", ((ShoShoApplication) app).getLogLat()[0]);
		assertEquals("39.95", ((ShoShoApplication) app).getLogLat()[1]);
		assertEquals("北京市东城区", Util.getPreferenceString(app, "SAVE_ADDRESS"));
		JsonObject point = state().getAsJsonArray("positions").get(0).getAsJsonObject();
		assertEquals("101", point.get("_id").getAsString());
		assertEquals("116.35,39.95", point.get("_location").getAsString());

		// The same location again adds no second position, so an unchanged location is not
		// reported twice.
		shadowOf(locationManager).simulateLocation(fix);
		settle();
		assertEquals(1, state().getAsJsonArray("positions").size());
	}

	@Test
	public void leavingTheHallHandsPollingToTheService() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// Session preferences are set before setup so MainActivity starts logged in with car id 3.
		Util.putPreferenceString(app, "SAVE_UID", "1");
		Util.putPreferenceInt(app, "SAVE_CAR_ID", 3);
		controller.setup();
		// Stopping the activity starts OrderServer with its ACTION and the app's own package set
		// on the intent.
		controller.pause().stop();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(OrderServer.ACTION, start.getAction());
		assertEquals(app.getPackageName(), start.getPackage());

		ServiceController<OrderServer> serviceController = Robolectric.buildService(OrderServer.class, start);
		OrderServer service = serviceController.create().get();
		waitFor(() -> ((java.util.List<?>) field(service, "data")).size() == 2);
		MediaPlayer player = field(service, "mMediaPlay");
		assertTrue(player.isPlaying());
		// Pausing the player and posting an order shows the service replays the sound when the
		// list grows.
		player.pause();
		postOrder("1001", "1005");
		idleFor(6000);
		waitFor(() -> ((java.util.List<?>) field(service, "data")).size() == 3);
		assertTrue(player.isPlaying());

		// A poll that fails keeps the loop going; once the service is destroyed, polling ends.
		System.setProperty("shosho.server", "http://127.0.0.1:1/");
		idleFor(6000);
		waitFor(() -> ((Handler) field(service, "hander")).hasMessages(0));
		System.setProperty("shosho.server", serverUrl);
		postOrder("1001", "1006");
		idleFor(6000);
		waitFor(() -> ((java.util.List<?>) field(service, "data")).size() == 4);
		// After destroy no poll runs, so 1007 never reaches the service's list.
		serviceController.destroy();
		postOrder("1001", "1007");
		idleFor(6000);
		settle();
		assertEquals(4, ((java.util.List<?>) field(service, "data")).size());

		// Coming back to the activity stops OrderServer again.
		controller.restart().resume();
		assertEquals(OrderServer.ACTION, shadowOf(app).getNextStoppedService().getAction());
	}
}
