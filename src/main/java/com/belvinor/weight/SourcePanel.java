/*
 * Makes the grid report its full height so that it can sit inside a scrolling parent.
 */
package com.belvinor.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 图片网格: 放在页面里时展开全部行
 */
public class SourcePanel extends GridView {

	public SourcePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large size lets GridView measure the height of all its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
