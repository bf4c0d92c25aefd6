/*
 * Links a horizontal strip of TabViews to a ViewPager. setViewPager registers this view as the
 * pager's page listener and builds one equally weighted TabView per adapter page, using the page
 * titles as labels. A tab click and a page change both go through setCurrentItem, which moves the
 * pager and marks only the matching tab as selected. Scroll callbacks are forwarded to the
 * listener given by setOnPageChangeListener, because a listener set on the pager itself afterwards
 * would replace this one.
 */
package com.belvinor.weight.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app_sdk.tool.DensityUtil;

/**
 * 标题栏式的页面指示器: 第 0 个子控件是放 TabView 的 LinearLayout, 每页一个, 点击切换到该页
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	private LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mSelectedTabIndex;

	private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			setCurrentItem(((TabView) view).getIndex());
		}
	};

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// fillViewport lets the weighted tabs stretch across the full width whenever they fit.
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		mSelectedTabIndex = item;
		// Moving the pager can fire onPageSelected, which calls back into this method with the
		// same index, and that second pass only repeats the selection states.
		mViewPager.setCurrentItem(item);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			mTabLayout.getChildAt(i).setSelected(i == item);
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		// Requires that setViewPager was given a pager that already has its adapter, since both
		// are dereferenced here.
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			TabView tabView = new TabView(getContext(), i);
			tabView.setText(adapter.getPageTitle(i));
			tabView.setOnClickListener(mTabClickListener);
			// A width of 0 with weight 1 splits the row equally, so three tabs each take a third.
			mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		if (mSelectedTabIndex >= count) {
			// Clamps the selection after pages are removed. With zero pages the index becomes -1,
			// and no tab is marked selected.
			mSelectedTabIndex = count - 1;
		}
		setCurrentItem(mSelectedTabIndex);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the strip in step with a swipe before telling the outer listener.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	public class TabView extends TextView {
		/**
		 * The page position this tab selects when it is clicked.
		 */
		private int index;

		public TabView(Context context, int index) {
			super(context);
			this.index = index;
			setGravity(Gravity.CENTER);
			// Sets 12 dp of padding on every side, converted to pixels for the device density.
			int padding = DensityUtil.dip2px(context, 12);
			setPadding(padding, padding, padding, padding);
		}

		public int getIndex() {
			return index;
		}
	}
}
