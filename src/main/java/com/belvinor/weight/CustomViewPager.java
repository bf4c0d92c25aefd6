/*
 * A ViewPager whose swiping can be switched off with setPagingEnabled. Swiping starts enabled.
 */
package com.belvinor.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭滑动的 ViewPager
 */
public class CustomViewPager extends ViewPager {
	private boolean pagingEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When paging is disabled, both touch methods return false without calling super. The
		// pager then neither intercepts its children's touches nor scrolls, while setCurrentItem
		// still changes pages.
		return pagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}
}
