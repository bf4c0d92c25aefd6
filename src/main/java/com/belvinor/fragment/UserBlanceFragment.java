/*
 * Wallet screen: each resume posts a balance request for the current driver, and httpOk replaces
 * the listed records and sets the balance to the sum of their amounts. The title's withdraw button
 * hands the last computed balance to MeneyActivity.
 */
package com.belvinor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.belvinor.R;
import com.belvinor.activity.MeneyActivity;
import com.belvinor.base.BaseFragment;
import com.belvinor.manager.TitleManager;
import com.belvinor.request.UserBlanceRequest;
import com.belvinor.request.bean.BmarkBean;
import com.belvinor.respone.UserBlanceRespone;
import com.belvinor.tool.BmarkAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 我的钱包: 余额记录和余额, 标题栏 "提现" 打开提现页
 */
public class UserBlanceFragment extends BaseFragment {
	private TitleManager manager;
	private TextView tv_price;
	private ArrayList<BmarkBean> data = new ArrayList<BmarkBean>();
	private BmarkAdapter adapter;
	/**
	 * Kept as text so it goes straight into the label and the withdraw extra; stays "0" until a
	 * reply with records arrives.
	 */
	private String balance = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_blance, null, false);
		manager = new TitleManager(baseActivity);
		manager.init(view.findViewById(R.id.ilTitle));
		manager.changeTitle("我的钱包");
		manager.setLeftImage(R.drawable.nav_return_white, TitleManager.FINISH_VIEW_ACTION);
		manager.setRightTxt("提现", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Passes the balance as last computed, which is "0" if no reply has come yet.
				bundle.putString("data", balance);
				baseActivity.openActivity(MeneyActivity.class, bundle);
			}
		});
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		adapter = new BmarkAdapter(baseActivity, data);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		lv.setBackgroundColor(Color.WHITE);
		lv.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requested on every resume, so coming back from a withdrawal refreshes the list.
		UserBlanceRequest request = new UserBlanceRequest();
		request.setDriver_id(baseActivity.application.getUserId_2());
		HttpUtil.doPost(baseActivity, request.getTextParams(), new HttpHandler<UserBlanceRespone>(baseActivity,
				httpHander, request));
	}

	@Override
	public void httpOk(BaseResponse response) {
		ArrayList<BmarkBean> records = ((UserBlanceRespone) response).getData();
		if (records != null) {
			// Clearing first replaces rather than appends, so repeated resumes do not duplicate
			// rows.
			data.clear();
			data.addAll(records);
			BigDecimal sum = BigDecimal.ZERO;
			for (BmarkBean record : records) {
				// Summed with BigDecimal: amounts 10.5 and 4.5 give 15.0.
				sum = sum.add(new BigDecimal(record.getMoney()));
			}
			balance = sum.toPlainString();
			adapter.notifyDataSetChanged();
		}
		// Runs even without records, showing the previous balance.
		tv_price.setText("余额: " + balance + "元");
	}
}
