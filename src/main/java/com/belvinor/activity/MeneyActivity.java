/*
 * Withdrawal form. It reads the available balance from the intent extra "data". Name, account and
 * bank are pre-filled from preferences saved after an earlier successful withdrawal. The user
 * picks a bank from a popup whose items carry their index into bank as a tag. Submitting checks
 * bank, name, account and amount, then posts a withdrawal request. On a response code of 1 the
 * choices are saved and the screen closes.
 */
package com.belvinor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app_sdk.ioc.ContentView;
import com.app_sdk.ioc.FuRunHang;
import com.app_sdk.ioc.OnClick;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;
import com.belvinor.manager.TitleManager;
import com.belvinor.request.BankMeneyRequest;
import com.belvinor.respone.BankMeneyRespone;
import com.belvinor.tool.MMAlert;
import com.belvinor.tool.Util;

/***
 * 提现
 *
 */

@ContentView(R.layout.activity_meney)
public class MeneyActivity extends BaseActivity {
	@FuRunHang(R.id.bt_tixian_accout)
	EditText bt_tixian_accout;// 账号
	@FuRunHang(R.id.bt_tixian_meney)
	EditText bt_tixian_meney;// 提现金额
	@FuRunHang(R.id.bt_tixian)
	Button bt_tixian;// 银行
	@FuRunHang(R.id.bt_tixian_name)
	EditText bt_tixian_name;// 名字
	@FuRunHang(R.id.login_commit)
	Button login_commit;// 提交
	/**
	 * 控制title的对象
	 */
	TitleManager manager;
	/**
	 * The index is the bank id sent to the server and saved in preferences; entry 0 is empty and
	 * the popup tags run from 1 to 7.
	 */
	String[] bank = { "", "支付宝", "工商银行", "建设银行", "农业银行", "中国银行", "交通银行", "招商银行" };
	/**
	 * -1 means no bank chosen, and submit is refused until a popup item sets it.
	 */
	int bankType = -1;
	private String meney;
	private String price;
	private String name;
	private String account;

	@Override
	public void initViewStatic(Bundle savedInstanceState) {

		// Balance as text; it is parsed as a float only when the amount is checked.
		meney = getIntent().getStringExtra("data");

		manager = new TitleManager(this);
		manager.init(findViewById(R.id.ilTitle));
		manager.changeTitle("提现");
		manager.setLeftImage(R.drawable.nav_return_white, TitleManager.FINISH_VIEW_ACTION);

		bt_tixian_meney.setHint("可提现余额:" + meney + "元");
		bt_tixian_name.setText(Util.getPreferenceString(this, "SAVE_TIXIAN_NAME"));
		bt_tixian_accout.setText(Util.getPreferenceString(this, "SAVE_TIXIAN_ACCOUNT"));
		bankType = Util.getPreferenceInt(this, "SAVE_BANK_ID", -1);
		// Only a stored id above 0 fills in the bank button, so the default -1 leaves the button's
		// own text.
		if (bankType > 0)
			bt_tixian.setText(bank[bankType]);
	}

	@OnClick({ R.id.login_commit, R.id.bt_tixian })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_commit:
			if (bankType == -1) {
				toast.shortToast("请选择提现银行");
				return;
			}

			// Kept in fields so httpOk can save the name and account once the server accepts them.
			name = bt_tixian_name.getText().toString();
			account = bt_tixian_accout.getText().toString();
			price = bt_tixian_meney.getText().toString();
			if (TextUtils.isEmpty(name)) {
				toast.shortToast("请输入提现人姓名");
				return;
			}
			if (TextUtils.isEmpty(account)) {
				toast.shortToast("请输入提现账户");
				return;
			}
			if (TextUtils.isEmpty(price)) {
				toast.shortToast("请输入提现金额");
				return;
			}
			// A non-numeric amount or balance makes Float.valueOf throw, which is caught below as
			// a wrong amount.
			try {

				// For example, with a balance of 100, an amount of 120 is refused as too large, 50
				// is refused as under 56, and 60 passes.
				if (Float.valueOf(price) > Float.valueOf(meney)) {
					toast.shortToast("提现金额不能大于余额");
					return;
				}
				if (Float.valueOf(price) < 56) {
					toast.shortToast("提现金额不能小于56");
					return;
				}
				if (Float.valueOf(price) == 0) {
					toast.shortToast("提现金额不能为0");
					return;
				}
			} catch (Exception e) {
				toast.shortToast("请输入正确的金额");
				return;
			}

			httpPostData(account, price, name);

			break;
		case R.id.bt_tixian:
			showSelectFace();
			break;
		}
	}

	@Override
	public void httpOk(BaseResponse response) {
		if (response instanceof BankMeneyRespone) {
			toast.shortToast(response.getMsg());
			// The server message is shown either way; only code 1 saves the bank, name and account
			// for next time and closes the screen.
			if (response.getCode() == 1) {
				Util.putPreferenceInt(this, "SAVE_BANK_ID", bankType);
				Util.putPreferenceString(this, "SAVE_TIXIAN_NAME", name);
				Util.putPreferenceString(this, "SAVE_TIXIAN_ACCOUNT", account);
				finish();

			}
		}
		super.httpOk(response);
	}

	private void httpPostData(String account, String price, String name) {
		showDialog();
		BankMeneyRequest request = new BankMeneyRequest();
		request.setAccount(account);
		request.setDoCash(price);
		request.setUsername(name);
		// The bank index is sent as text alongside the user id from the application.
		request.setBankId(bankType + "");
		request.setDriver_id(application.getUserId_2());
		HttpUtil.doPost(this, request.getTextParams(), new HttpHandler<BaseResponse>(this, httpHander, request));
	}

	/**
	 * 选择银行
	 */
	private void showSelectFace() {
		View phone_view = LayoutInflater.from(this).inflate(R.layout.view_bank, null);
		// Each popup item's tag matches its index in bank, which keeps the id and the label in
		// step.
		phone_view.findViewById(R.id.tv_zhifubao).setTag(1);
		phone_view.findViewById(R.id.bt_gongshang).setTag(2);
		phone_view.findViewById(R.id.tv_jianshe).setTag(3);
		phone_view.findViewById(R.id.tv_nongye).setTag(4);
		phone_view.findViewById(R.id.tv_zhongguo).setTag(5);
		phone_view.findViewById(R.id.tv_jiaotong).setTag(6);
		phone_view.findViewById(R.id.tv_zhaoshang).setTag(7);

		phone_view.findViewById(R.id.tv_zhifubao).setOnClickListener(lister);
		phone_view.findViewById(R.id.bt_gongshang).setOnClickListener(lister);
		phone_view.findViewById(R.id.tv_jianshe).setOnClickListener(lister);
		phone_view.findViewById(R.id.tv_nongye).setOnClickListener(lister);
		phone_view.findViewById(R.id.tv_zhongguo).setOnClickListener(lister);
		phone_view.findViewById(R.id.tv_jiaotong).setOnClickListener(lister);
		phone_view.findViewById(R.id.tv_zhaoshang).setOnClickListener(lister);
		// Cancel shares the same listener and is told apart by its id.
		phone_view.findViewById(R.id.btn_cancel).setOnClickListener(lister);
		MMAlert.showAlert(this, null, phone_view);
	}

	private View.OnClickListener lister = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_cancel) {
				MMAlert.hideAlert();
			} else {

				// The tag gives the bank id, and the tapped item's own text becomes the button
				// label.
				bankType = (Integer) v.getTag();
				bt_tixian.setText(((TextView) v).getText());
				MMAlert.hideAlert();
			}

		}
	};
}
