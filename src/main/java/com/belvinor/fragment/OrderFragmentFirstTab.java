/*
 * Lists the driver's orders for one status type given to newInstance. It works like the other
 * order tab, but it passes no status in the detail bundle and checks login before the fetch rather
 * than inside it. onResume goes through setUserVisibleHint(true), so resuming and becoming visible
 * take one path: if the fragment is attached and logged in, page 1 is requested. The reply reaches
 * httpOk, which refreshes the shared data list, the count label and a newly built adapter.
 */
package com.belvinor.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class OrderFragmentFirstTab extends BaseFragment implements View.OnClickListener {

	/**
	 * Status filter read from the arguments in onCreate and sent as the request's s value.
	 */
	int type;

	public static final Fragment newInstance(int type) {
		Fragment fragment = new OrderFragmentFirstTab();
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

			// The tag set in convert is the row's OrderTabBean, so one listener serves every row.
			OrderTabBean bean = (OrderTabBean) arg0.getTag();

			Bundle bundle = new Bundle();

			// Opens the detail screen with a fixed type of 20, the order id and the driver id; no
			// status is passed.
			bundle.putInt("type", 20);
			bundle.putString("id", bean.getOrder_id());
			bundle.putString("driver_id ", baseActivity.application.getUserId_2());

			baseActivity.openActivity(OrderDescriptActivity.class, bundle);

		}
	};
	private ArrayList<OrderTabBean> data = new ArrayList<OrderTabBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// getArguments is null unless newInstance created the fragment, and this line would then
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

			adapter = new CommonBaseAdapter<OrderTabBean>(baseActivity, data, R.layout.view_order_item) {

				@Override
				public void convert(CommonBaseViewHolder helper, OrderTabBean item, int position) {

					// Recycled row views get the current item as their tag on every bind, so a
					// click opens the order now shown in that row.
					helper.getView(R.id.tv_start_address).setTag(item);
					helper.getView(R.id.tv_end_address).setTag(item);
					helper.getView(R.id.tv_start_address).setOnClickListener(onClick);
					helper.getView(R.id.tv_end_address).setOnClickListener(onClick);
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
	public void onResume() {

		// Forwarding to setUserVisibleHint makes a resume fetch in the same way as becoming
		// visible does.
		setUserVisibleHint(true);
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			if (baseActivity != null) {

				// When logged out it returns before any request, so the list keeps what it last
				// showed.
				if (!baseActivity.application.isLogin()) {
					return;
				}
				httpGetData();
			}
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	private void httpGetData() {

		OrderListReqpest request = new OrderListReqpest();
		request.setDriver_id(baseActivity.application.getUserId_2());
		request.setPage(1);
		request.setS(type);

		HttpUtil.doPost(baseActivity, request.getTextParams(), new HttpHandler<>(baseActivity, httpHander, request));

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

			// Null data leaves the old rows in place, and the label then shows their count; for
			// example, 3 rows give a count of 3.
			if (orderRespone.getData() != null) {

				data.clear();
				data.addAll(orderRespone.getData());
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
