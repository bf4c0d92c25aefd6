/*
 * Checks the "订单" (orders) tab: its four pages by status, the tab indicator, and the detail,
 * review and remark screens opened from its rows. openMyOrders logs in, opens the tab and waits
 * for each page's footer count, and it sets the main and orders fields that the other helpers use.
 * Rows are built by calling the adapter directly, and results are compared with the seeded orders
 * and comments in state().
 */
package com.belvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app_sdk.tool.TimeUtil;
import com.belvinor.activity.MainActivity;
import com.belvinor.activity.OrderDescriptActivity;
import com.belvinor.activity.RecorderActivity;
import com.belvinor.activity.ReviewActivity;
import com.belvinor.fragment.OrderFragment;
import com.belvinor.fragment.TabFragment2;
import com.belvinor.weight.CustomViewPager;
import com.belvinor.weight.indicator.TabPageIndicator;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class MyOrdersTest extends AppTestBase {
	/**
	 * Text colour of the selected tab; GREY, rgb 51,51,51, marks the others.
	 */
	private static final int GREEN = Color.parseColor("#5CAC53");
	private static final int GREY = Color.rgb(51, 51, 51);

	private MainActivity main;
	private TabFragment2 orders;

	/** Logs in, opens the second tab and waits until every page has loaded. */
	private List<Fragment> openMyOrders() {
		main = loginAs(DRIVER_PHONE);
		click(main, R.id.ll_main_fenlei);
		settle();
		orders = (TabFragment2) main.getSupportFragmentManager().findFragmentByTag("订单");
		// fragmentList is private and is read by reflection through field().
		List<Fragment> pages = field(orders, "fragmentList");
		// Expected footer counts for all, to-pay, to-sign and signed: 4, 1, 1, 2. Each wait also
		// needs the page view to exist, since pages load their views lazily.
		int[] counts = { 4, 1, 1, 2 };
		for (int i = 0; i < 4; i++) {
			Fragment page = pages.get(i);
			String expected = "订单数量:" + counts[i];
			waitFor(() -> page.getView() != null
					&& expected.equals(((TextView) page.getView().findViewById(R.id.tv_botton)).getText().toString()));
		}
		return pages;
	}

	private static ListView list(Fragment page) {
		return page.getView().findViewById(R.id.lv_listview);
	}

	/**
	 * Builds a fresh row through the adapter with no convertView, so it does not depend on what
	 * the ListView has laid out.
	 */
	private static View row(Fragment page, int position) {
		ListView list = list(page);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void pagesListTheDriversOrdersByStatusAndTabsSelectPages() {
		List<Fragment> pages = openMyOrders();
		LinearLayout tabs = (LinearLayout) ((TabPageIndicator) orders.getView().findViewById(R.id.indicator)).getChildAt(0);
		String[] titles = { "全部", "待付款", "待签收", "已签收" };
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		}
		// The static OrderFragment.orderNum is 1 after loading; the hall's grab check reads it, as
		// OrderHallTest shows.
		assertEquals(1, OrderFragment.orderNum);

		for (int i = 0; i < 4; i++) {
			// No row on the all page offers the appraisal button.
			assertEquals(View.GONE, row(pages.get(0), i).findViewById(R.id.bt_goto_Appraisal).getVisibility());
		}
		View signing = row(pages.get(2), 0);
		// Index 5 of the seeded orders is the to-sign order. Its time is formatted with
		// TimeUtil.getData from at_time.
		JsonObject seeded = state().getAsJsonArray("orders").get(5).getAsJsonObject();
		assertEquals("发车时间:" + TimeUtil.getData(seeded.get("at_time").getAsLong()),
				((TextView) signing.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("待签收", ((TextView) signing.findViewById(R.id.tv_state)).getText().toString());
		assertEquals("国贸", ((TextView) signing.findViewById(R.id.tv_start_address)).getText().toString());
		assertEquals("望京", ((TextView) signing.findViewById(R.id.tv_end_address)).getText().toString());
		assertEquals("130", ((TextView) signing.findViewById(R.id.tv_price)).getText().toString());

		CustomViewPager pager = orders.getView().findViewById(R.id.viewpager);
		// Clicking tab 2 moves the pager, and setCurrentItem(3) recolours the tabs, so the
		// indicator and the pager follow each other both ways.
		assertEquals(GREEN, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 2 ? GREEN : GREY, ((TextView) tabs.getChildAt(i)).getCurrentTextColor());
		}
		pager.setCurrentItem(3);
		assertEquals(GREEN, ((TextView) tabs.getChildAt(3)).getCurrentTextColor());
		assertEquals(GREY, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
	}

	@Test
	public void addressOpensDetailsWithoutGrabAndSignedOrderOffersReview() {
		List<Fragment> pages = openMyOrders();
		// Opening from the all page passes type 20 and hides both grab and review buttons; opening
		// from the signed page passes the order id and shows review.
		row(pages.get(0), 0).findViewById(R.id.tv_start_address).performClick();
		OrderDescriptActivity all = next(main, OrderDescriptActivity.class);
		assertEquals(20, all.getIntent().getIntExtra("type", 0));
		assertEquals(View.GONE, all.findViewById(R.id.bt_qiangorder).getVisibility());
		assertEquals(View.GONE, all.findViewById(R.id.bt_pingjia).getVisibility());

		row(pages.get(3), 0).findViewById(R.id.tv_end_address).performClick();
		OrderDescriptActivity signed = next(main, OrderDescriptActivity.class);
		assertEquals("2003", signed.getIntent().getStringExtra("id"));
		assertEquals(View.GONE, signed.findViewById(R.id.bt_qiangorder).getVisibility());
		assertEquals(View.VISIBLE, signed.findViewById(R.id.bt_pingjia).getVisibility());
	}

	/**
	 * Waits for the customer name so the detail request has finished before the test clicks.
	 */
	private OrderDescriptActivity signedOrder(int position) {
		List<Fragment> pages = openMyOrders();
		row(pages.get(3), position).findViewById(R.id.tv_start_address).performClick();
		OrderDescriptActivity details = next(main, OrderDescriptActivity.class);
		waitFor(() -> ((TextView) details.findViewById(R.id.tv_name)).length() > 0);
		return details;
	}

	@Test
	public void reviewOfSignedOrderReachesTheCustomer() {
		OrderDescriptActivity details = signedOrder(0);
		// Opening the review screen finishes the detail screen.
		click(details, R.id.bt_pingjia);
		ReviewActivity review = next(details, ReviewActivity.class);
		assertTrue(details.isFinishing());

		// Empty review text is rejected locally; after settle the comments array is still empty.
		click(review, R.id.login_commit);
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, state().getAsJsonArray("comments").size());

		((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
		type(review, R.id.et_Feedback, "货主很守时");
		click(review, R.id.login_commit);
		waitForToast("评价成功");
		assertTrue(review.isFinishing());
		// The comment links customer 502, order 2003 and driver 1, with level "4" from the rating.
		JsonObject comment = state().getAsJsonArray("comments").get(0).getAsJsonObject();
		assertEquals("502", comment.get("cust_id").getAsString());
		assertEquals("2003", comment.get("order_id").getAsString());
		assertEquals("1", comment.get("driver_id").getAsString());
		assertEquals("4", comment.get("level").getAsString());
		assertEquals("货主很守时", comment.get("detail").getAsString());
	}

	@Test
	public void remarksShowTextImagesAndPlayTheVoice() {
		OrderDescriptActivity details = signedOrder(0);
		click(details, R.id.beizhu);
		RecorderActivity remark = next(details, RecorderActivity.class);
		waitFor(() -> ((TextView) remark.findViewById(R.id.et_context)).length() > 0);
		assertEquals("小心轻放, 易碎品", ((TextView) remark.findViewById(R.id.et_context)).getText().toString());
		assertEquals(2, ((GridView) remark.findViewById(R.id.gv_phone)).getAdapter().getCount());
		assertEquals(View.VISIBLE, remark.findViewById(R.id.ll_audio).getVisibility());

		String voice = serverUrl + "files/voice1.wav";
		// ShadowMediaPlayer can only prepare a data source registered here, with a duration of
		// 1000 ms and no preparation delay. The following 100 ms of idle time lets playback start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
		click(remark, R.id.ll_audio);
		idleFor(100);
		android.media.MediaPlayer player = field(remark, "mediaPlayer");
		assertTrue(player.isPlaying());
		assertEquals(DataSource.toDataSource(voice), shadowOf(player).getDataSource());
	}

	@Test
	public void orderWithoutRemarksShowsAnEmptyScreen() {
		OrderDescriptActivity details = signedOrder(1);
		// The toast count before the click proves the empty remark screen raises no error toast.
		int toasts = ShadowToast.shownToastCount();
		click(details, R.id.beizhu);
		RecorderActivity remark = next(details, RecorderActivity.class);
		settle();
		assertEquals(0, ((TextView) remark.findViewById(R.id.et_context)).length());
		assertNull(((GridView) remark.findViewById(R.id.gv_phone)).getAdapter());
		assertEquals(View.GONE, remark.findViewById(R.id.ll_audio).getVisibility());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
