/*
 * Lists the driver's orders for one status type, which is passed through newInstance. Page 1 is
 * fetched on every resume and whenever the tab becomes visible after attach, but only while
 * isLogin() is true. The reply lands in httpOk, which replaces the shared data list, shows the
 * count in the bottom label and rebinds a new adapter. Tapping a row's start or end address opens
 * the detail screen for that row's order.
 */
package com.belvinor.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app_sdk.adapter.CommonBaseAdapter;
import com.app_sdk.adapter.CommonBaseViewHolder;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.app_sdk.tool.TimeUtil;
import com.belvinor.R;
import com.belvinor.activity.OrderDescriptActivity;
import com.belvinor.base.BaseFragment;
import com.belvinor.request.OrderListReqpest;
import com.belvinor.request.bean.OrderTabBean;
import com.belvinor.respone.OrderListRespone;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Status filter from the arguments, sent as the request's s value.
	 */
	int type;
	/**
	 * Static, so one value is shared by every instance and outlives any single fragment. Only a
	 * type 1 reply writes it, so it stays 0 until then; for example, five type 1 orders set it to
	 * 5.
	 */
	public static int orderNum = 0;
	public static final Fragment newInstance(int type) {
		Fragment fragment = new OrderFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	private ListView lv;
	private CommonBaseAdapter adapter;
	private TextView tv_botton;
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Each address view carries its row's OrderTabBean as its tag, so this single listener
			// can tell which order was tapped.
			OrderTabBean bean = (OrderTabBean) arg0.getTag();
			Bundle bundle = new Bundle();

			bundle.putString("id", bean.getOrder_id());
			// The detail screen gets a fixed type of 20, plus the order id, its status and the
			// driver id.
			bundle.putInt("type", 20);
			bundle.putString("s", bean.getStatus());
			bundle.putString("driver_id ", baseActivity.application.getUserId_2());
			baseActivity.openActivity(OrderDescriptActivity.class, bundle);
		}
	};
	private ArrayList<OrderTabBean> data = new ArrayList<OrderTabBean>();

	@Override
	public void onResume() {
		httpGetData();
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// getArguments is null unless the fragment came from newInstance, and this line would then
		// throw.
		type = getArguments().getInt("type");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frg_order_item, null, false);

		tv_botton = (TextView) view.findViewById(R.id.tv_botton);
		lv = (ListView) view.findViewById(R.id.lv_listview);
		lv.setBackgroundColor(Color.parseColor("#F2F4F3"));
		lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
		lv.setDividerHeight(10);

		return view;
	}

	private void initView() {

		if (data != null) {

			// A new adapter over the same data list is built on every reply and replaces the
			// previous one.
			adapter = new CommonBaseAdapter<OrderTabBean>(baseActivity, data, R.layout.view_order_item) {

				@Override
				public void convert(CommonBaseViewHolder helper, OrderTabBean item, int position) {

					helper.getView(R.id.tv_start_address).setTag(item);
					helper.getView(R.id.tv_end_address).setTag(item);
					helper.getView(R.id.tv_start_address).setOnClickListener(onClick);
					helper.getView(R.id.tv_end_address).setOnClickListener(onClick);

					helper.getView(R.id.bt_goto_Appraisal).setVisibility(View.GONE);
					helper.setText(R.id.tv_time, "发车时间:" + TimeUtil.getData(Long.valueOf(item.getOrder_at())));
					helper.setText(R.id.tv_state, item.getSmsg());
					helper.setText(R.id.tv_start_address, item.getS_address());
					helper.setText(R.id.tv_end_address, item.getE_address());
					helper.setText(R.id.tv_price, item.getMoney());
				}
			};
			lv.setAdapter(adapter);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		if (isVisibleToUser) {
			// A pager can call setUserVisibleHint before onAttach, while baseActivity is still
			// null. In that case the fetch waits for onResume.
			if (baseActivity != null) {
				httpGetData();
			}
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	private void httpGetData() {
		if (baseActivity.application.isLogin()) {
			OrderListReqpest request = new OrderListReqpest();
			request.setS(type);
			request.setDriver_id(baseActivity.application.getUserId_2());
			request.setPage(1);

			HttpUtil.doPost(baseActivity, request.getTextParams(), new HttpHandler<>(baseActivity, httpHander, request));
		}
	}

	@Override
	public void httpError(int arg, BaseResponse baseRespone) {

		baseActivity.hideDialog();
		super.httpError(arg, baseRespone);
	}

	@Override
	public void httpOk(BaseResponse baseRespone) {

		if (baseRespone instanceof OrderListRespone) {

			OrderListRespone orderRespone = (OrderListRespone) baseRespone;

			// A reply without data keeps the previous rows, and the count below still reflects
			// them.
			if (orderRespone.getData() != null) {

				data.clear();
				data.addAll(orderRespone.getData());
			}
			if(type==1){
				orderNum = data.size();
				Log.e("ssssssssss", "orderNum"+orderNum);
			}
			tv_botton.setText("订单数量:" + data.size());
			initView();

		}

		super.httpOk(baseRespone);
	}

	@Override
	public void onClick(View arg0) {

	}

}
