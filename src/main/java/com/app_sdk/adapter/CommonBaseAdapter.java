/*
 * Backs a list widget with a List and one row layout: getView gets a new or recycled row through
 * CommonBaseViewHolder, then hands the holder, the item and its position to the subclass's convert
 * to fill the row.
 */
package com.app_sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器: 子类只实现 convert 填充一行
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> data;
	protected int layoutId;

	public CommonBaseAdapter(Context context, List<T> data, int layoutId) {
		this.context = context;
		this.data = data;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is never asked for a row.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonBaseViewHolder holder = CommonBaseViewHolder.get(context, convertView, parent, layoutId);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(CommonBaseViewHolder helper, T item, int position);
}
