/*
 * Last step of sign-up: takes the phone and code from the intent, lets the driver enter a name and
 * plate and pick a vehicle type in a popup, then posts a registration. httpOk gets the reply
 * through BaseActivity's handler; on success it stores the returned user in preferences and
 * replaces this screen with the main one.
 */
package com.belvinor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app_sdk.ioc.ContentView;
import com.app_sdk.ioc.FuRunHang;
import com.app_sdk.ioc.OnClick;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;
import com.belvinor.manager.TitleManager;
import com.belvinor.request.RegistRequest;
import com.belvinor.request.bean.UserBean;
import com.belvinor.respone.LoginRespone;
import com.belvinor.tool.MMAlert;
import com.belvinor.tool.StringUtil;
import com.belvinor.tool.Util;

/**
 * 完善资料: 新司机填写姓名、车型和车牌号后注册
 *
 */
@ContentView(R.layout.activity_information)
public class PerfectInformationActivity extends BaseActivity {
	private TitleManager manager;
	@FuRunHang(R.id.login_username)
	private EditText login_username;
	@FuRunHang(R.id.login_car_type)
	private Button login_car_type;
	@FuRunHang(R.id.car_no)
	private EditText car_no;
	private String phone;
	private String code;
	/**
	 * Vehicle type, 1-based to match the picker tags and the labels read from
	 * OrderDescriptActivity.carS; starts at 1, the first type.
	 */
	private int carId = 1;
	private int[] carViews = { R.id.bt_small_car, R.id.bt_midll_car, R.id.bt_small_Truck, R.id.bt_middle_Truck,
			R.id.constructionvehicles };

	@Override
	public void initViewStatic(Bundle savedInstanceState) {
		// Both extras are only forwarded into the request; they are not checked here.
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
		manager = new TitleManager(this);
		manager.init(findViewById(R.id.ilTitle));
		manager.changeTitle("完善资料");
		login_car_type.setText(OrderDescriptActivity.carS[carId]);
	}

	@OnClick({ R.id.login_car_type, R.id.login_commit })
	public void onClick(View view) {
		// One method serves both annotated ids: the type button opens the picker, anything else is
		// the submit button.
		if (view.getId() == R.id.login_car_type) {
			showSelectCar();
			return;
		}
		String name = login_username.getText().toString();
		String no = car_no.getText().toString();
		if (TextUtils.isEmpty(name)) {
			toast.shortToast("请输入姓名");
		} else if (!StringUtil.isCarNo(no)) {
			toast.shortToast("请输入正确的车牌号");
		} else {
			showDialog();
			RegistRequest request = new RegistRequest();
			request.setMobile(phone);
			request.setCode(code);
			request.setDriver_realname(name);
			// Sent as a string, e.g. carId 3 becomes "3".
			request.setCar_id(carId + "");
			request.setDriver_number(no);
			HttpUtil.doPost(this, request.getTextParams(), new HttpHandler<LoginRespone>(this, httpHander, request));
		}
	}

	private void showSelectCar() {
		View car_view = LayoutInflater.from(this).inflate(R.layout.view_car_select, null);
		for (int i = 0; i < carViews.length; i++) {
			// Tag is the button's index plus one, so the third button (i = 2) selects type 3.
			car_view.findViewById(carViews[i]).setTag(i + 1);
			car_view.findViewById(carViews[i]).setOnClickListener(onClick_car_type);
		}
		car_view.findViewById(R.id.btn_cancel).setOnClickListener(onClick_car_type);
		MMAlert.showAlert(this, null, car_view);
	}

	private View.OnClickListener onClick_car_type = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancel closes the popup without changing the selection.
			if (v.getId() != R.id.btn_cancel) {
				carId = (Integer) v.getTag();
				login_car_type.setText(OrderDescriptActivity.carS[carId]);
			}
			MMAlert.hideAlert();
		}
	};

	@Override
	public void httpOk(BaseResponse response) {
		super.httpOk(response);
		UserBean user = ((LoginRespone) response).getData();
		// A reply without user data means registration was refused; the server's message is shown
		// and the screen stays.
		if (user == null) {
			toast.shortToast(response.getMsg());
			return;
		}
		// 与登录相同的会话数据
		Util.putPreferenceInt(this, "SAVE_USER_STATIC", user.getCheck());
		Util.putPreferenceString(this, "SAVE_JID_ID", user.getGid() + "");
		Util.putPreferenceInt(this, "SAVE_CAR_ID", user.getCar_id());
		Util.putPreferenceString(this, "SAVE_CAR_NO", user.getDriver_number());
		Util.putPreferenceString(this, "SAVE_NICK_NAME", user.getDriver_realname());
		Util.putPreferenceString(this, "SAVE_PHONE", user.getDriver_mobile());
		Util.putPreferenceString(this, "SAVE_NICK_PIC", user.getDriver_img());
		Util.putPreferenceString(this, "SAVE_UID", user.getUid());
		// Finishing removes this screen so Back from the main screen does not return to sign-up.
		openActivity(MainActivity.class);
		finish();
	}
}
