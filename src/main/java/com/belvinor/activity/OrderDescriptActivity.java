/*
 * Shows one order's details to a driver and lets them grab it, call the customer or a stop,
 * navigate to a stop, open RecorderActivity or move to ReviewActivity. initViewStatic reads the
 * intent extras, sets up the title bar and buttons, then sends two requests whose replies come
 * back through httpOk. httpOk tells the replies apart by response class: order info fills price,
 * car, time, the address list and the service icons, and the poll reply fills the customer's name,
 * avatar and phone. The fields orderId, cusID and phone are shared with the click handlers, so a
 * tap made before the replies arrive sees their defaults.
 */
package com.belvinor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app_sdk.adapter.CommonBaseAdapter;
import com.app_sdk.adapter.CommonBaseViewHolder;
import com.app_sdk.ioc.ContentView;
import com.app_sdk.ioc.FuRunHang;
import com.app_sdk.ioc.OnClick;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.app_sdk.tool.DensityUtil;
import com.app_sdk.tool.TimeUtil;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;
import com.belvinor.fragment.OrderFragment;
import com.belvinor.manager.ShoShoApplication;
import com.belvinor.manager.TitleManager;
import com.belvinor.request.GrabOrderRequest;
import com.belvinor.request.OrderInfoRequest;
import com.belvinor.request.PollOrderRequest;
import com.belvinor.request.bean.AddressBean;
import com.belvinor.request.bean.OrderInfoBean;
import com.belvinor.request.bean.PollOrderBean;
import com.belvinor.respone.GrabOrderRespone;
import com.belvinor.respone.OrderInfoRespone;
import com.belvinor.respone.PollOrderRespone;
import com.belvinor.tool.WindowTool;
import com.belvinor.weight.CustomShapeImageView;

import java.util.ArrayList;

/**
 * 订单详情
 * 
 */
@ContentView(R.layout.activity_order_description)
public class OrderDescriptActivity extends BaseActivity {
	@FuRunHang(R.id.tv_price)
	private TextView tv_price;

	@FuRunHang(R.id.iv_car_type)
	private ImageView iv_car_type;

	@FuRunHang(R.id.tv_car_type)
	TextView tv_car_type;

	@FuRunHang(R.id.tv_usercar_data)
	private TextView tv_usercar_data;

	@FuRunHang(R.id.tv_time)
	private TextView tv_time;

	@FuRunHang(R.id.rl_phone)
	private LinearLayout rl_phone;

	@FuRunHang(R.id.lv_address)
	ListView lv_address;
	/**
	 * Built in initAddress once the order path arrives; it stays null until then.
	 */
	private CommonBaseAdapter addressAdapter;

	private String phone = "";
	@FuRunHang(R.id.tv_name)
	TextView tv_name;
	@FuRunHang(R.id.bt_qiangorder)
	private Button bt_qiangorder;

	@FuRunHang(R.id.iv_face)
	CustomShapeImageView iv_face;

	private TitleManager manager;
	
	/**
	 * Customer id from the poll reply; it stays null until that reply arrives and is passed on to
	 * ReviewActivity.
	 */
	String cusID;
	
	private String orderId;
	private String driver_id;

	/**
	 * Status from the "s" extra; only "4" makes the review button visible.
	 */
	private String status = "";
	
	int type;
	

	@FuRunHang(R.id.beizhu)
	private LinearLayout beizhu;
	/**
	 * Set from the same cust_id as cusID when the poll reply is handled.
	 */
	private String liaotianId;
	
	@FuRunHang(R.id.ll_server)
	LinearLayout ll_server;
	/**
	 * Service ids from the order info reply; each one indexes server_name and picks a drawable in
	 * setingServer.
	 */
	private String[] user_add_id;
    /**
     * Indexed directly by the numeric car id, so index 0 is empty and real ids start at 1; for
     * example id 3 gives "小货车".
     */
    public static String[] carS = {"","小面","中面","小货车","中型货车","工程车"};
	/**
	 * Indexed directly by the service id, so index 0 is empty; for example id 2 gives "搬运".
	 */
	public static String[] server_name = {"","跟车","搬运","拆装","回单"};
	
	@FuRunHang(R.id.bt_pingjia)
	Button bt_pingjia;
	
	@Override
	public void initViewStatic(Bundle savedInstanceState) {
		manager = new TitleManager(this);
		status = getIntent().getStringExtra("s");
		// A missing extra becomes "" so the equalsIgnoreCase check below cannot throw.
		if (status == null) {
			status = "";
		}
		manager.init(findViewById(R.id.ilTitle));
		manager.setLeftImage(R.drawable.nav_return_white, TitleManager.FINISH_VIEW_ACTION);
		manager.changeTitle("订单详情");

		// Uses the onClick field listener, which dials the phone set by the poll reply; before it
		// arrives phone is "" and goPhone only shows a toast.
		rl_phone.setOnClickListener(onClick);
		
		if(status.equalsIgnoreCase("4")){
			bt_pingjia.setVisibility(View.VISIBLE);
		}
		bt_pingjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			     Bundle bundle = new Bundle();
			     bundle.putString("order_id", orderId);
			     bundle.putString("cust_id", cusID);
				 // cusID is null here if the poll reply has not been handled yet; this screen then
				 // closes.
				 openActivity(ReviewActivity.class, bundle);
				 finish();
			}
		});

		bt_qiangorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//判断是否有未完成的订单
				if(OrderFragment.orderNum >= 4){
				    toast.shortToast("您有未完成的订单,请先完成您的订单");
				}else if(application.getUserStatic()!=1){
					toast.shortToast("您的认证未通过请先认证");
				}else{
					showDialog();
					GrabOrderRequest request = new GrabOrderRequest();
					request.setDriver_id(application.getUserId_2());
					request.setOrder_id(orderId);
					// Tag 5 marks the grab call; its GrabOrderRespone is handled in httpOk.
					HttpUtil.doPost(OrderDescriptActivity.this,
							request.getTextParams(),
							new HttpHandler<GrabOrderRespone>(OrderDescriptActivity.this,
									httpHander, request, 5));
				}
			}
		});
		
		// The click listeners above read orderId only when tapped, so setting it after them still
		// gives them the value before any tap.
		orderId = getIntent().getStringExtra("id");
		driver_id = getIntent().getStringExtra("driver_id ");
		type = getIntent().getIntExtra("type", 0);
		// Type 20 hides the grab button; any other value, including the default 0, leaves it as
		// laid out.
		if(type==20){
			bt_qiangorder.setVisibility(View.GONE);
		}
		// Both requests share httpHander and tag 2, and the order their replies arrive in is not
		// fixed, so httpOk dispatches by class, not by tag.
		httpGetData();
		httpGetOrderInfo();
	}

	private void httpGetOrderInfo() {
		OrderInfoRequest orderRequest = new OrderInfoRequest();
		orderRequest.setOrder_id(orderId);
		HttpUtil.doPost(this, orderRequest.getTextParams(),new HttpHandler<OrderInfoRespone>(this,httpHander, orderRequest, 2));
		
	}

	/**
	 * 请求网络
	 */
	private void httpGetData() {
		PollOrderRequest request = new PollOrderRequest();
		request.setOrder_id(orderId);
		HttpUtil.doPost(this, request.getTextParams(),
				new HttpHandler<PollOrderRespone>(this, httpHander, request, 2));
	}

	@Override
	public void httpOk(BaseResponse baseRespone) {
		// There is no return after finish(); the checks below are separate instanceof tests, so
		// super.httpOk still runs for this reply.
		if(baseRespone instanceof GrabOrderRespone){
			toast.shortToast(baseRespone.getMsg());
			finish();
		}
		if (baseRespone instanceof OrderInfoRespone && ((OrderInfoRespone) baseRespone).getData() != null) {
			OrderInfoRespone orderInfoRespone = (OrderInfoRespone) baseRespone;
			if (orderInfoRespone.getData().getOrder() != null) {
				OrderInfoBean bean = orderInfoRespone.getData().getOrder();
				
				int carId ;
				// A null or non-numeric car_id throws and falls back to 1; for example "3" gives
				// drawable "car_2" and label carS[3].
				try {
					carId = Integer.valueOf(bean.getCar_id());
				} catch (Exception e) {
					carId = 1;
				}
			
				tv_price.setText("参考价:￥" + bean.getE_money()+" 出价:￥"+ bean.getC_money());
				//获取资源 路径
				int resId = getResources().getIdentifier("car_"+(carId-1), "drawable", getPackageName());
				iv_car_type.setImageResource(resId);
				
				// A negative id is shown as index 1.
				tv_car_type.setText(carS[carId<0?1:carId]);
				tv_usercar_data.setText(TimeUtil.getYesrAndMonth(bean.getAt_time()));
			
				tv_time.setText(TimeUtil
						.getTimeByHourAndMinutes(bean.getAt_time()));

			}
			// The path list feeds the address adapter; without it the list stays empty.
			if (orderInfoRespone.getData() != null && orderInfoRespone.getData().getPath() != null) {
				initAddress(orderInfoRespone.getData().getPath());
			}
			// A null service array makes setingServer do nothing, so ll_server keeps its layout
			// visibility.
			user_add_id = orderInfoRespone.getData().getService();
			setingServer();
		}
		if (baseRespone instanceof PollOrderRespone && ((PollOrderRespone) baseRespone).getData() != null) {
			PollOrderRespone orderRespone = (PollOrderRespone) baseRespone;
			PollOrderBean data = orderRespone.getData();
			liaotianId = data.getCust_id();
			cusID = data.getCust_id();
			phone = data.getCust_mobile();
			tv_name.setText(data.getCust_realname());
			imageLoader.displayImage(data.getCust_img(), iv_face);
		}
		super.httpOk(baseRespone);
	}

	/**
	 * For each service id it appends an icon tile and then a 1dp grey divider to ll_server.
	 */
	private void setingServer() {
		if(user_add_id!=null){
			ll_server.setVisibility(View.VISIBLE);
			ll_server.setSelected(true);
			{
				for (int i = 0; i < user_add_id.length; i++) {
					Log.e("ssss", user_add_id[i]+"ssssssssssssssssssssss");
				}
			}
			for (int i = 0; i < user_add_id.length; i++) {
				View car_server = View.inflate(this, R.layout.view_car_server,
						null);
				int id = Integer.valueOf(user_add_id[i]);
				// Screen width minus 24dp, split into five tiles; on a 1080px screen at density 3
				// that is (1080 - 72) / 5 = 201px.
				int width = (ShoShoApplication.ScreenWidth-DensityUtil.dip2px(this, 24))/5;
				
				// Drawable names are zero-based, so id 2 loads "sel_usercar_1" while its title
				// comes from server_name[2].
				int resId = getResources().getIdentifier("sel_usercar_"+(id-1), "drawable", getPackageName());
				ImageView iv_car = (ImageView) car_server.findViewById(R.id.iv_car);
				car_server.setSelected(true);
				iv_car.setImageResource(resId);
				car_server.setLayoutParams(new LinearLayout.LayoutParams(width, WindowTool
						.getDengBiHeight(120)));
				
				TextView tv_title = (TextView) car_server.findViewById(R.id.tv_title);
				tv_title.setText(server_name[id]);
				
				ll_server.addView(car_server);
				
				View line = new View(this);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 1), WindowTool
						.getDengBiHeight(120));
				line.setLayoutParams(lineParams);
				line.setBackgroundColor(getResources().getColor(R.color.lightgrey));
				ll_server.addView(line);
			}
		}
	}

	/**
	 * 设置地址适配器
	 */
	private void initAddress(ArrayList<AddressBean> arrayList) {
		// Each row shows exactly one marker, chosen by station: "0" is the start, "100" is the
		// end, and anything else is a waypoint; all three write the name into the same text view.
		addressAdapter = new CommonBaseAdapter<AddressBean>(this, arrayList,
				R.layout.item_address_line) {
			@Override
			public void convert(CommonBaseViewHolder helper, AddressBean item, int position) {
				
				// Resets all three markers before one is shown, so a row never displays two.
				hideIconView(helper);
				
				if(item.getStation().equalsIgnoreCase("0")){
					helper.getView(R.id.rl_start).setVisibility(View.VISIBLE);
					helper.setText(R.id.tv_start_address, item.getWayname());
				}else if(item.getStation().equalsIgnoreCase("100")){
					helper.getView(R.id.rl_end).setVisibility(View.VISIBLE);
					helper.setText(R.id.tv_start_address, item.getWayname());
				}else{
					helper.getView(R.id.rl_tujing).setVisibility(View.VISIBLE);
					helper.setText(R.id.tv_start_address, item.getWayname());
				}
				// The phone icon is hidden when the stop has no mobile number, whether it is null
				// or empty.
				if (item.getWaymobile() == null
						|| item.getWaymobile().equalsIgnoreCase("")) {
					helper.getView(R.id.iv_phone).setVisibility(View.GONE);
				} else {
					helper.getView(R.id.iv_phone).setVisibility(View.VISIBLE);
				}
				// The row's AddressBean rides on the icon's tag so the shared onClickListner knows
				// which stop was tapped.
				helper.getView(R.id.iv_phone).setTag(item);
				helper.getView(R.id.iv_phone).setOnClickListener(onClickListner);
				helper.getView(R.id.iv_location).setTag(item);
				helper.getView(R.id.iv_location).setOnClickListener(onClickListner);
			}

			private void hideIconView(CommonBaseViewHolder helper) {
				helper.getView(R.id.rl_start).setVisibility(View.GONE);
				helper.getView(R.id.rl_tujing).setVisibility(View.GONE);
				helper.getView(R.id.rl_end).setVisibility(View.GONE);
			}
		};
		lv_address.setAdapter(addressAdapter);
		// Runs after setAdapter with the same list, so the height matches the rows; 3 stops give 3
		// × 50dp.
		chageListViewHeight(arrayList);
	}


	@OnClick(R.id.beizhu)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_phone:
			goPhone(phone);
			break;
		case R.id.beizhu:
			Bundle bundle  = new Bundle();
			bundle.putString("id", orderId);
			openActivity(RecorderActivity.class,bundle);
			break;
			
		}
	}
	
	/**
	 * 打电话
	 * 
	 * @param phone
	 */
	private void goPhone(String phone) {
		// Null or empty numbers only show a toast. Otherwise ACTION_CALL dials at once, which on
		// Android needs the CALL_PHONE permission.
		if (phone == null || phone.equalsIgnoreCase("")) {
			toast.shortToast("无效的电话号码");
		} else {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
		}
	}
	
	/**
	 * listview 高度自定义
	 */
	private void chageListViewHeight(ArrayList<AddressBean> arrayList) {
		// Fixes the ListView height to 50dp per row and the width to the parent's width.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				arrayList.size()
						* DensityUtil.dip2px(this, 50));
		lv_address.setLayoutParams(layoutParams);
	}
	
	/**
	 * Listener for rl_phone; it reads the phone field at tap time, not when it was attached.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 goPhone(phone);
		}
	};
	
	View.OnClickListener onClickListner = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Any view other than the phone icon is treated as the location icon and must carry an
			// AddressBean tag.
			if(v.getId()==R.id.iv_phone){
				AddressBean beans = (AddressBean) v.getTag();
				goPhone(beans.getWaymobile());
			}else{
				AddressBean bean = (AddressBean) v.getTag();
				try {
					  // Builds a navigation URI from the stop's latitude and longitude for the map
					  // app whose package is set below; if no activity can handle it,
					  // startActivity throws and the catch shows a toast asking the user to
					  // install the app.
					  Intent intent = new Intent("android.intent.action.VIEW",
					  
					  android.net.Uri.parse("androidamap://navi?sourceApplication=appname&poiname=destination&lat="
					  +bean.getWaylat()
					  +"&lon="+bean.getWaylng()
					  +"&dev=1&style=2"));
					  intent.setPackage("com.autonavi.minimap");
					  startActivity(intent);
				} catch (Exception e) {
					toast.shortToast("请下载高德地图");
				}
			}
		}
	};
	

}
