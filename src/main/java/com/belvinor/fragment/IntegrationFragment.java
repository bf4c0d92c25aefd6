/*
 * Shows the driver's points as a plain ListView, with a header line giving the total and rows
 * filled by BmarkAdapter. Each resume posts an IntegrationRequest for the current user id, and the
 * reply reaches httpOk, which replaces the row list and stores the total. The first reply creates
 * the header and the adapter. Later replies only update the header text and notify the adapter, so
 * data, tv and adapter are shared across replies.
 */
package com.belvinor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app_sdk.adapter.CommonBaseAdapter;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.app_sdk.tool.DensityUtil;
import com.belvinor.base.BaseFragment;
import com.belvinor.request.IntegrationRequest;
import com.belvinor.request.bean.BmarkBean;
import com.belvinor.respone.IntegrationRespone;
import com.belvinor.tool.BmarkAdapter;

import java.util.ArrayList;

public class IntegrationFragment extends BaseFragment {

	public static final Fragment newInstance() {

		Fragment fragment = new IntegrationFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	private ListView lv;
	private String scoreTotal;
	private CommonBaseAdapter adapter;
	private TextView tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		lv = new ListView(baseActivity);
		return lv;
	}

	private void initView() {
		tv = new TextView(baseActivity);
		tv.setBackgroundColor(Color.WHITE);
		tv.setPadding(DensityUtil.dip2px(baseActivity, 10), DensityUtil.dip2px(baseActivity, 10),
				DensityUtil.dip2px(baseActivity, 10), DensityUtil.dip2px(baseActivity, 10));
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(12);

		// The header text is the label plus scoreTotal, so initView must run after httpOk has
		// stored the total.
		tv.setText("积分总额： " + scoreTotal);
		lv.addHeaderView(tv);
	}

	@Override
	public void onResume() {
		// A fetch on every resume refreshes the total whenever this screen comes back to the
		// front.
		httpGetData();
		super.onResume();
	}

	private void httpGetData() {
		IntegrationRequest request = new IntegrationRequest();
		request.setDriver_id(baseActivity.application.getUserId_2());
		HttpUtil.doPost(baseActivity, request.getTextParams(), new HttpHandler<IntegrationRespone>(baseActivity,
				httpHander, request));
	}

	private ArrayList<BmarkBean> data = new ArrayList<BmarkBean>();

	@Override
	public void httpOk(BaseResponse baseRespone) {
		if (baseRespone instanceof IntegrationRespone) {
			IntegrationRespone respone = (IntegrationRespone) baseRespone;
			// The list is cleared even when the reply has no data, so a null list leaves an empty
			// view rather than old rows.
			data.clear();
			if (respone.getData() != null) {
				data.addAll(respone.getData());
			}
			scoreTotal = respone.getTotal();
			// The header is built once; later replies update its total.
			if (adapter == null) {
				// initView adds the header before setAdapter, since older ListView versions reject
				// addHeaderView once an adapter is set.
				initView();
				adapter = new BmarkAdapter(baseActivity, data);
				lv.setAdapter(adapter);
			} else {
				tv.setText("积分总额： " + scoreTotal);
				adapter.notifyDataSetChanged();
			}
		}
		super.httpOk(baseRespone);
	}

}
