/*
 * Builds the order screen: a swipeable pager of four order lists with a tab indicator whose
 * selected tab text turns green. Tab i shows title[i] and passes ids[i] to its fragment; the first
 * tab uses OrderFragmentFirstTab and the rest OrderFragment. Both the pager and the indicator
 * report page changes here, and each change recolours every tab.
 */
package com.belvinor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvinor.R;
import com.belvinor.base.BaseFragment;
import com.belvinor.manager.TitleManager;
import com.belvinor.tool.MyViewPagerAdapter;
import com.belvinor.weight.CustomViewPager;
import com.belvinor.weight.indicator.TabPageIndicator;

import java.util.ArrayList;

public class TabFragment2 extends BaseFragment implements ViewPager.OnPageChangeListener {
	private TitleManager titleManager;

	private String[] title = { "全部", "待付款", "待签收", "已签收" };

	
	/**
	 * Id passed to each tab's fragment, paired with title by index; it must be at least as long as
	 * title, since the loop runs over title.
	 */
	private int[] ids = {0,1,2,4};
	
	TabPageIndicator indicator;
	CustomViewPager mViewPager;

	/**
	 * Created in onCreate, which must run before onCreateView fills it.
	 */
	private ArrayList<Fragment> fragmentList;
	private LinearLayout layout;

	public static TabFragment2 newInstance() {
		TabFragment2 fragment = new TabFragment2();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fragmentList = new ArrayList<Fragment>();
		titleManager = new TitleManager(baseActivity);
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(baseActivity,
				R.layout.frg_indicator_viewpage, null);
		indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		mViewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
		initView(view);
		return view;
	}

	private void initView(View view) {
		titleManager.init(view.findViewById(R.id.ilTitle));
		titleManager.changeTitle("我的订单");
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setPagingEnabled(true);
		indicator.setOnPageChangeListener(this);

		// The tab views are read from the indicator's first child; the null and count check below
		// covers an indicator with no tabs.
		layout = (LinearLayout) indicator.getChildAt(0);

		for (int i = 0; i < title.length; i++) {
			Fragment fragment = null;

			if (i == 0) {
				fragment = OrderFragmentFirstTab.newInstance(ids[i]);
			} else {
				fragment = OrderFragment.newInstance(ids[i]);
			}
			fragmentList.add(fragment);
		}

		mViewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(),
				title, fragmentList));
		// This limit of 10 exceeds the four pages, so every tab fragment stays alive once created.
		mViewPager.setOffscreenPageLimit(10);
		indicator.setViewPager(mViewPager);
		// Marks the first tab as selected on start.
		if (layout != null && layout.getChildCount() > 0) {
			((TabPageIndicator.TabView) layout.getChildAt(0)).setTextColor(Color
					.parseColor("#5CAC53"));
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		tabPageIndicatorColorChange(arg0);
	}

	/**
	 * Green for the tab at index, dark grey (51, 51, 51) for the others; layout must already be
	 * set, so this only works after initView.
	 */
	public void tabPageIndicatorColorChange(int index) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			TabPageIndicator.TabView tabView = (TabPageIndicator.TabView) layout.getChildAt(i);
			if (i == index) {
				tabView.setTextColor(Color.parseColor("#5CAC53"));
			} else {
				tabView.setTextColor(Color.rgb(51, 51, 51));
			}
		}
	}

}
