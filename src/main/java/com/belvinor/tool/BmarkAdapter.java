/*
 * Binds each BmarkBean to a row of adapter_integration_item, showing the remark, the formatted
 * time and the amount.
 */
package com.belvinor.tool;

import android.content.Context;

import com.app_sdk.adapter.CommonBaseAdapter;
import com.app_sdk.adapter.CommonBaseViewHolder;
import com.app_sdk.tool.TimeUtil;
import com.belvinor.R;
import com.belvinor.request.bean.BmarkBean;

import java.util.List;

/**
 * 余额和积分记录的列表: 说明、时间和数额
 */
public class BmarkAdapter extends CommonBaseAdapter<BmarkBean> {

	public BmarkAdapter(Context context, List<BmarkBean> data) {
		super(context, data, R.layout.adapter_integration_item);
	}

	@Override
	public void convert(CommonBaseViewHolder helper, BmarkBean item, int position) {
		helper.setText(R.id.tv_jifen_type, item.getRemark());
		// Long.valueOf throws NumberFormatException on a null or non-numeric add_at, so every
		// record shown must carry a numeric time for TimeUtil.getData to format.
		helper.setText(R.id.tv_jifen_source, TimeUtil.getData(Long.valueOf(item.getAdd_at())));
		helper.setText(R.id.tv_jifen_number, item.getMoney());
	}
}
