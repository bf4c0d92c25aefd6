/*
 * Wraps one inflated row; the row view carries its holder in its tag, so a recycled row comes back
 * with the same holder, and child views found by id are cached per row.
 */
package com.app_sdk.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder: 缓存一行里找过的控件
 */
public class CommonBaseViewHolder {
	private SparseArray<View> views = new SparseArray<View>();
	private View convertView;

	private CommonBaseViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again when the row is recycled.
		convertView.setTag(this);
	}

	public static CommonBaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new CommonBaseViewHolder(context, parent, layoutId);
		}
		// Assumes the recycled view was made here; any other tag fails the cast.
		return (CommonBaseViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			// Later lookups of the same id skip the tree search.
			views.put(viewId, view);
		}
		return view;
	}

	public CommonBaseViewHolder setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public CommonBaseViewHolder setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}
}
