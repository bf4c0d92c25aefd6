/*
 * Clips drawing to the largest circle centered in the view, so the image shows as a disc.
 */
package com.belvinor.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class CustomShapeImageView extends ImageView {

	public CustomShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		// The radius is half the smaller side. For example, a 200x100 view gives a 50 px circle
		// centered at (100, 50).
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
