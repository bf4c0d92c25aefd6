/*
 * Polls the server for order entries for as long as the service runs. onCreate sends the first
 * request. Each reply comes back as a message on httpHander. An error reply, or a non-null
 * CatchsResponse, queues a message on hander 6 s later, and that message sends the next request.
 * Successful replies are filtered into data, and a sound plays when the kept count grows.
 * onDestroy sets destroyed and clears hander's queue, which ends the loop.
 */
package com.belvinor.server;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.belvinor.R;
import com.belvinor.fragment.TabFragment1;
import com.belvinor.manager.ShoShoApplication;
import com.belvinor.request.CatchsRequest;
import com.belvinor.request.bean.CatchsBean;
import com.belvinor.respone.CatchsResponse;

import java.util.ArrayList;

public class OrderServer extends Service {
	public static final String ACTION = "com.lql.service.ServiceDemo";
	private static final String TAG = "ServiceDemo";
	public OrderServer() {

	}

	/**
	 * Its only job is to turn a queued poll message into a new request.
	 */
	private Handler hander = new Handler() {

		public void handleMessage(Message msg) {
			httpGetData();
		}
	};
	public Handler httpHander = new Handler() {
		public void handleMessage(Message msg) {
			// A reply that arrives after onDestroy is ignored, so it neither touches the released
			// player nor queues another poll.
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			case HttpHandler.WHAT_ERROR:
				// A failed request queues the next poll too, so one error does not end polling.
				hander.sendEmptyMessageDelayed(0, 6000);
				break;
			default:
				httpOk((BaseResponse) msg.obj);
				break;
			}
		};

		private void httpOk(BaseResponse data) {
			if (data != null && data instanceof CatchsResponse) {
				CatchsResponse catchRespone = (CatchsResponse) data;
				filterData(catchRespone);

				// The next poll is queued 6 s later.
				hander.sendEmptyMessageDelayed(0, 6000);
			}
		}
	};
	private int oldCount;

	private void filterData(CatchsResponse respone) {
		// The list is cleared before the null check, so a reply without data leaves it empty while
		// oldCount keeps its earlier value.
		data.clear();
		if (respone == null || respone.getData() == null)
			return;
		ArrayList<CatchsBean> dataS = respone.getData();

		// The reference point is read from TabFragment1's static fields at the moment each reply
		// is filtered.
		LatLng startLat = new LatLng(TabFragment1.geoLat, TabFragment1.geoLng);
		for (CatchsBean catchsBean : dataS) {
			// checked orders are only kept within 10 km of the current position
			if (catchsBean.getIs_check() == 1) {
				float dist = AMapUtils.calculateLineDistance(
						startLat,
						new LatLng(Double.valueOf(catchsBean.getS_lat()), Double
								.valueOf(catchsBean.getS_lng())));
				// The distance in metres is turned into kilometres with one decimal. For example,
				// 12345 m becomes 123.45, rounds to 123, and gives 12.3 km, so that entry is
				// dropped.
				double dis = Math.round(dist / 100.0) / 10.0;
				Log.e("sssss", "dis" + dis);
				if (dis < 10) {
					data.add(catchsBean);
				}

			} else {
				data.add(catchsBean);
			}
		}
		// The sound plays only when more entries are kept than last time. Going from 2 to 3 plays
		// it, while 3 to 3 or 3 to 2 does not.
		if (oldCount < data.size()) {
			if (mMediaPlay == null) {
				mMediaPlay = MediaPlayer.create(getApplicationContext(),
						R.raw.order);
			}
			// If the sound is already playing it is not restarted.
			if (!mMediaPlay.isPlaying())
				mMediaPlay.start();

		}
		oldCount = data.size();
	}

	
	 private MediaPlayer mMediaPlay;	
	private boolean destroyed;
	ArrayList<CatchsBean> data = new ArrayList<CatchsBean>();

	@Override
	public IBinder onBind(Intent arg0) {

		// Returning null means clients cannot bind, so the service only runs when started.
		return null;
	}

	public void onCreate() {
		Log.e("sss", "服务器启动了");
		httpGetData();
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		// Pending polls go with the service, and a reply still on its way is dropped.
		destroyed = true;
		hander.removeCallbacksAndMessages(null);
		if (mMediaPlay != null) {
			mMediaPlay.release();
		}
		super.onDestroy();
	}

	public void onStart(Intent intent, int startId) {
		
		super.onStart(intent, startId);
	}


	/**
	 * 加载数据
	 */
	private void httpGetData() {
		CatchsRequest request = new CatchsRequest();
		request.setDriver_id(((ShoShoApplication) getApplication())
				.getUserId_2());
		request.setCar_id(((ShoShoApplication) getApplication()).getCar_Id()
				+ "");
		// The result is posted as a message to httpHander, whose handleMessage switches on
		// msg.what.
		HttpUtil.doPost(getApplicationContext(), request.getTextParams(), new HttpHandler(getApplicationContext(),
				httpHander, request, 10));
	}
}
