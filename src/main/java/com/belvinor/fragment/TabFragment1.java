/*
 * Shows open freight orders that the driver can open or grab, and refreshes them by polling the
 * server every 6 s while the fragment is in front and the driver has not paused order taking. Each
 * poll posts an order-list request (handler code 10) and, while the stored status is not 1, a
 * driver-info request (code 15). Replies come back through httpOk and httpError, which filter the
 * list by distance, sound an alert when it grows and schedule the next poll. AMap location fixes
 * feed a reverse-geocode task, and its callbacks push a moved position to the cloud table (code
 * 2). onStop and onResume start and stop OrderServer, with onStop and stoppedByDriver as the
 * shared switches.
 */
package com.belvinor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.app_sdk.adapter.CommonBaseAdapter;
import com.app_sdk.adapter.CommonBaseViewHolder;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.app_sdk.tool.TimeUtil;
import com.google.gson.Gson;
import com.belvinor.R;
import com.belvinor.activity.OrderDescriptActivity;
import com.belvinor.base.BaseFragment;
import com.belvinor.manager.TitleManager;
import com.belvinor.request.CatchsRequest;
import com.belvinor.request.DriverMsgRequest;
import com.belvinor.request.GrabOrderRequest;
import com.belvinor.request.YunTuUpdateRequest;
import com.belvinor.request.bean.CatchsBean;
import com.belvinor.request.bean.GaoDeResult;
import com.belvinor.request.bean.PositionEntity;
import com.belvinor.respone.CatchsResponse;
import com.belvinor.respone.DriverMsgRespone;
import com.belvinor.respone.GrabOrderRespone;
import com.belvinor.respone.YunTuUpdateRespone;
import com.belvinor.server.OnLocationGetListener;
import com.belvinor.server.OrderServer;
import com.belvinor.server.RegeocodeTask;
import com.belvinor.tool.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 第一个Tab
 * 
 */
public class TabFragment1 extends BaseFragment implements View.OnClickListener,AMapLocationListener, OnLocationGetListener {

	private  TitleManager manager;

	private ListView pull_listview;

	ArrayList<CatchsBean> data = new ArrayList<>();

	private  View view;

	private  CommonBaseAdapter adapter;

	private TextView tv_content;

	private String tabId = "43";
	
	/**
	 * True while polling must not run. It is set when the fragment stops or the driver pauses, and
	 * both the handler and the order-list reply check it before polling or rescheduling.
	 */
	private boolean onStop = false;
	
	// The driver's own stop, which outlasts leaving the screen and coming back.
	private boolean stoppedByDriver = false;
	
	/**
	 * Polling loop: each message fetches the order list unless onStop is set. Messages keep
	 * arriving from onResume, staticChange and every order-list reply or error; each one drops
	 * the others still waiting, so only one loop runs.
	 */
	private Handler hander = new Handler(){
		public void handleMessage(Message msg) {
			removeCallbacksAndMessages(null);
			if(!TabFragment1.this.onStop){
				httpGetData();
			}
		};
	};
	
	/**
	 * Lets only the first poll show the progress dialog, so later polls refresh the list without
	 * it.
	 */
	private boolean isFirst = true;
	
	private TextView tv_start;
	
	private ImageView iv_button;
	
	private  MediaPlayer  mMediaPlay;
	private HashMap<Integer, Integer> mapSRC;
	
	/**
	 * Size of the filtered list after the previous reply; a larger new size plays the alert sound.
	 */
	private int oldCount;
	
	/**
	 * Last successful fix, static so other classes can read it; stays 0.0 until the first fix with
	 * error code 0.
	 */
	public static double geoLat;

	public static double geoLng;
	
	private LocationManagerProxy mLocationManagerProxy;
	
	/**
	 * String forms of the last position sent to the cloud table. They start empty, and a double
	 * never prints as an empty string, so the first geocode result is always sent.
	 */
	private String lastGeoLng = "";
	
	private RegeocodeTask mRegeocodeTask;
	
	private String lastGeoLat = "";
	
	@Override
	public void onResume() {
		onStop = stoppedByDriver;
		// Asks the "lbs" provider for updates at most every 60 s or 100 m, delivered to
		// onLocationChanged(AMapLocation).
		mLocationManagerProxy.requestLocationData("lbs", 60*1000, 100, this);
		// Starts the order poll 6 s after returning to the foreground, unless the driver has
		// stopped taking orders. onStop hands the work to the background service, so it is
		// stopped here.
		hander.sendEmptyMessageDelayed(0, 6000);
		baseActivity.stopService(new Intent(OrderServer.ACTION).setPackage(baseActivity.getPackageName()));
		super.onResume();
	}
	
	/**
	 * Frees the alert player and clears the field, so filterData creates a new player if a later
	 * reply needs one.
	 */
	public void release() {
		if (mMediaPlay != null) {
			mMediaPlay.release();
			mMediaPlay = null;
		}
	}
	
	/**
	 * 结束闹钟播放
	 */
	public void pause() {
		if (mMediaPlay != null && mMediaPlay.isPlaying()) {
			mMediaPlay.pause();
		}
	}
	
	/**
	 * Sends one poll. Only the order-list reply (code 10) or its error schedules the next poll;
	 * the driver-info reply saves the check value in preferences under SAVE_USER_STATIC.
	 */
	private void httpGetData(){
		if(isFirst){
			baseActivity.showDialog();
			isFirst = false;
		}
		CatchsRequest request = new CatchsRequest();
		request.setDriver_id(baseActivity.application.getUserId_2());
		request.setCar_id(baseActivity.application.getCar_Id() + "");
		HttpUtil.doPost(baseActivity,
				request.getTextParams(),
				new HttpHandler<CatchsRequest>(baseActivity, httpHander, request, 10));
		if(baseActivity.application.getUserStatic() != 1){
			DriverMsgRequest driver_request = new DriverMsgRequest();
			driver_request.setDriver_id(baseActivity.application.getUserId_2());
			HttpUtil.doPost(baseActivity,
					driver_request.getTextParams(),
					new HttpHandler<DriverMsgRequest>(baseActivity, httpHander, driver_request, 15));
		}
	}

	public static Fragment newInstance() {
		TabFragment1 fragment = new TabFragment1();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		
		return fragment;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mRegeocodeTask = new RegeocodeTask(baseActivity, null);
		
		//注册监听
		mRegeocodeTask.setOnLocationGetListener(TabFragment1.this);
		
		mLocationManagerProxy= LocationManagerProxy.getInstance(baseActivity);
		
		// Network positioning only; GPS stays off.
		mLocationManagerProxy.setGpsEnable(false);
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		manager = new TitleManager(baseActivity);
		view = inflater.inflate(R.layout.frg_main, null, false);
		manager.init(view.findViewById(R.id.ilTitle));
		manager.changeTitle("昭昭货车");
		pull_listview = (ListView) view.findViewById(R.id.pull_listview);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_start = (TextView) view.findViewById(R.id.tv_start);
		iv_button = (ImageView) view.findViewById(R.id.iv_button);
		iv_button.setOnClickListener(this);
		
		// staticChange must run after initView, because its paused branch clears data and notifies
		// the adapter.
		initView();
		staticChange();
		return view;
	}

	private void initView() {
		// The adapter is built once over the shared data list; later calls only refresh it.
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}else{
			adapter = new CommonBaseAdapter<CatchsBean>(baseActivity, data, R.layout.adapter_order_item) {
				
				@Override
				public void convert(CommonBaseViewHolder helper, CatchsBean item,
						int position) {
					// Each row's click targets carry their CatchsBean as the tag, which onClick
					// reads back.
					helper.getView(R.id.ll_click).setTag(item);
					helper.getView(R.id.ll_click).setOnClickListener(TabFragment1.this);
					helper.getView(R.id.bt_qiangdan).setTag(item);
					helper.getView(R.id.bt_qiangdan).setOnClickListener(TabFragment1.this);
					helper.setText(R.id.tv_time, "发车时间:" + TimeUtil.getData(Long.valueOf(item.getAdd_at())));
					helper.setText(R.id.tv_start_address, item.getSend_name());
					helper.setText(R.id.tv_end_address, item.getReceive_name());
					TextView tv_car_type = (TextView) helper.getView(R.id.tv_car_type);
					// getCar_id indexes the carS array, so it must be within its bounds; the text
					// contains the price so setPriceColor can find it.
					tv_car_type.setText(OrderDescriptActivity.carS[item.getCar_id()] + ":" + item.getOpen_money());
					setPriceColor(tv_car_type,item.getOpen_money());
				}
			};
			pull_listview.setAdapter(adapter);
		}
	}
	
	/**
	 * Colours the first occurrence of ks in the view's current text red, e.g. "X:120" with ks
	 * "120" spans 2 to 5. ks must occur in the text, since indexOf returning -1 would make setSpan
	 * throw.
	 */
	public void setPriceColor(TextView textView,String ks){
		
		String content = textView.getText().toString();

		SpannableStringBuilder style=new SpannableStringBuilder(content);

		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

		style.setSpan(redSpan, content.indexOf(ks), content.indexOf(ks)+ks.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		textView.setText(style); 
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_click://点击查看详情
			CatchsBean bean = (CatchsBean) arg0.getTag();
			Bundle bundle = new Bundle();
			bundle.putString("id", bean.getOrder_id());
			//driver_id
			bundle.putString("driver_id ", baseActivity.application.getUserId_2());
			baseActivity.openActivity(OrderDescriptActivity.class,bundle);
			break;
		case R.id.bt_qiangdan://点击抢单
			baseActivity.toast.shortToast("订单数量:" + OrderFragment.orderNum);
			// OrderFragment.orderNum is shared static state; with 4 or more open orders a grab is
			// refused.
			if(OrderFragment.orderNum >= 4){
				baseActivity.toast.shortToast("您有未完成的订单,请先完成您的订单");
			}else{
				if(baseActivity.application.getUserStatic() != 1){
					baseActivity.toast.shortToast("您的认证未通过请先认证");
				}else{
					CatchsBean item = (CatchsBean) arg0.getTag();
					// The order leaves the list before the request so it is not tapped again; the
					// next poll replaces the list with the server's, so it reappears if still
					// listed.
					data.remove(item);
					adapter.notifyDataSetChanged();
					baseActivity.showDialog();
					GrabOrderRequest request = new GrabOrderRequest();
					request.setDriver_id(baseActivity.application.getUserId_2());
					request.setOrder_id(item.getOrder_id());
					HttpUtil.doPost(baseActivity,
							request.getTextParams(),
							new HttpHandler<GrabOrderRequest>(baseActivity, httpHander, request, 5));
				}
			}
			break;
		case R.id.iv_button:
			// Toggles pause; stoppedByDriver keeps the choice so onResume restores it.
			onStop = onStop == true ? false : true;
			stoppedByDriver = onStop;
			staticChange();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 状态改变
	 */
	private void staticChange(){
		if(onStop){
			//停止抢单
			tv_content.setVisibility(View.VISIBLE);
			// Pausing empties the list; queued messages then stop at the handler's onStop check,
			// and order-list replies no longer reschedule.
			data.clear();
			adapter.notifyDataSetChanged();
			tv_start.setText("开始接单");
			iv_button.setBackgroundResource(R.drawable.sel_getorder);
		}else{
			onStop = false;
			tv_content.setVisibility(View.GONE);
			iv_button.setBackgroundResource(R.drawable.sel_outorder);
			tv_start.setText("停止接单");
			// Message 1 is handled at once and, like every poll message, drops any pending one
			// before polling.
			hander.sendEmptyMessage(1);
		}
	}

	@Override
	public void onLocationChanged(Location amapLocation) {
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		Log.e("sssssssss", "xxxxxxononLocationChanged");
		// Only a fix with error code 0 updates the static position, saves it as longitude then
		// latitude, and starts reverse geocoding, whose results come back through the
		// OnLocationGetListener callbacks.
		if(amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0){
			geoLat = amapLocation.getLatitude();
			geoLng = amapLocation.getLongitude();
			baseActivity.application.putLogLat(geoLng + "", geoLat + "");
			//定位成功回调信息，设置相关消息
			mRegeocodeTask.search(geoLat, geoLng);
		}
	}
	
	/**
	 * 更新高德
	 */
	private void updateGaoDe(PositionEntity entity){
		// Sends only when the position's string form differs from the last one sent, so repeated
		// fixes at the same point skip the request.
		if(!lastGeoLng.equalsIgnoreCase(geoLng + "") || !lastGeoLat.equalsIgnoreCase(geoLat + "")){
			// The address goes in as a quoted JSON string, percent-encoded, so spaces, '&' and quotes
			// keep the query and the JSON whole.
			String address = Uri.encode(new Gson().toJson(entity.address));
			// The shosho.yuntu system property can point the request at another host. The data
			// parameter is percent-encoded JSON of the form {"_id":"<saved
			// id>","_location":"lng,lat","_name":address,"_address":address}, e.g. _location
			// "116.4,39.9".
			String url = System.getProperty("shosho.yuntu", "http://yuntuapi.amap.com") + "/datamanage/data/update?key=YOUR_AMAP_KEY&" +
					"tableid=YOUR_TABLE_ID&" +
					"data=%7B%22_id%22:%22" + Util.getPreferenceString(baseActivity, "SAVE_JID_ID") + "%22,%22_location%22:%22" + geoLng + "," + geoLat + "%22,%22_name%22:" + address + ",%22_address%22:"+ address +"%7D";
			Log.e("s", "urlurl" + geoLng + "," + geoLat);
			// Recorded before the request completes, so a failed update is not retried until the
			// position changes.
			lastGeoLng = geoLng + "";
			lastGeoLat = geoLat + "";
			YunTuUpdateRequest request = new YunTuUpdateRequest();
			HttpUtil.doGet(baseActivity,
					new HttpHandler<YunTuUpdateRequest>(baseActivity, httpHander, request, 2), url);
		}
	}
	

	@Override
	public void httpOk(BaseResponse response) {
		if(response instanceof DriverMsgRespone){
			DriverMsgRespone re = (DriverMsgRespone) response;
			if(re.getData() != null){
				Util.putPreferenceInt(baseActivity, "SAVE_USER_STATIC", re.getData().getCheck());
			}
		}
		
		if(response instanceof GrabOrderRespone){
			baseActivity.toast.shortToast(response.getMsg());
		}
		
		if (response instanceof CatchsResponse) {
			CatchsResponse catchRespone = (CatchsResponse) response;
			filterData(catchRespone);
			// The next poll is scheduled only while not paused.
			if(!onStop){
				hander.sendEmptyMessageDelayed(0, 6000);
			}
		}
		
		if(response instanceof YunTuUpdateRespone){
			String content = response.getContent();
			Gson gson = new Gson();
			GaoDeResult result = gson.fromJson(content, GaoDeResult.class);
			if(result.getStatus() == 1){
				Log.e("位置刷新成功", "xxxx位置刷新成功");
			}
		}
		super.httpOk(response);
	}
	
	@Override
	public void httpError(int code, BaseResponse response) {
		// Only a failed order-list request (code 10) restarts the 6 s wait; failures of other
		// requests end there.
		if(response.getHanderCode() == 10){
			hander.sendEmptyMessageDelayed(0, 6000);
		}
		super.httpError(code, response);
	}
	
	/**
	 * 过滤数据
	 * @param respone
	 */
	private void filterData(CatchsResponse respone){
		// Clearing first means a reply with null data leaves the list empty.
		data.clear();
		if(respone==null || respone.getData() == null){
			return;
		}
		ArrayList<CatchsBean> dataS = respone.getData();
		LatLng startLat = new LatLng(geoLat, geoLng);
		for (CatchsBean catchsBean : dataS) {
			// Orders with is_check 1 are kept only within 10 km of the last fix; all others are
			// kept whatever the distance.
			if(catchsBean.getIs_check() == 1){
				float dist = AMapUtils.calculateLineDistance(startLat, new LatLng(Double.valueOf(catchsBean.getS_lat()), Double.valueOf(catchsBean.getS_lng())));
				// Metres to kilometres rounded to one decimal: 9949 m gives round(99.49)=99, so
				// 9.9 km is kept; 9950 m gives round(99.5)=100, so 10.0 km is dropped.
				double dis = Math.round(dist / 100.0) / 10.0;
				Log.e("sssss", "dis" +dis);
				if(dis < 10){
					data.add(catchsBean);
				}
			}else{
				data.add(catchsBean);
			}
		}
		// Plays the alert only when the filtered list grew since the last reply, reusing one
		// player: 3 to 5 orders plays, 5 to 5 stays silent.
		if(oldCount < data.size()){
			if(mMediaPlay==null){
				mMediaPlay = MediaPlayer.create(baseActivity, R.raw.order);
			}
			if(!mMediaPlay.isPlaying()){
				mMediaPlay.start();
			}
		}
		oldCount = data.size();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLocationGet(PositionEntity entity) {
		if(entity != null){
			updateGaoDe(entity);
		}
	}
	
	@Override
	public void onDestroy() {
		// Stops location updates, then stops and frees the alert player.
		mLocationManagerProxy.destroy();
		pause();
		release();
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// Unless the driver paused, OrderServer takes over. Setting onStop makes any queued
		// handler message skip its poll and keeps replies from rescheduling.
		if(!stoppedByDriver){
			baseActivity.startService(new Intent(OrderServer.ACTION).setPackage(baseActivity.getPackageName()));
		}
		onStop = true;
		super.onStop();
	}

	@Override
	public void onRegecodeGet(PositionEntity entity) {
		if(entity != null){
			updateGaoDe(entity);
			// Reverse-geocode results also save the address in the application.
			baseActivity.application.saveAddress(entity.address);
		}
	}

}
