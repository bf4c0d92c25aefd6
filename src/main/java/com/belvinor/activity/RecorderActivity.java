/*
 * Shows an order's remark: on start it requests the remark for the intent's order id, and httpOk
 * fills the text, an image grid and, when a voice note exists, a play row. Tapping the row streams
 * the note with a MediaPlayer that is released before each new play and when the screen is
 * destroyed.
 */
package com.belvinor.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app_sdk.adapter.CommonBaseAdapter;
import com.app_sdk.adapter.CommonBaseViewHolder;
import com.app_sdk.ioc.ContentView;
import com.app_sdk.ioc.FuRunHang;
import com.app_sdk.ioc.OnClick;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;
import com.belvinor.manager.TitleManager;
import com.belvinor.request.ReadMarkRequest;
import com.belvinor.request.bean.ReadMarkBean;
import com.belvinor.respone.ReadMarkRespone;
import com.belvinor.weight.SourcePanel;

/**
 * 订单备注: 文字、图片和语音
 *
 */
@ContentView(R.layout.activity_remark)
public class RecorderActivity extends BaseActivity {
	private TitleManager manager;
	@FuRunHang(R.id.et_context)
	private TextView et_context;
	@FuRunHang(R.id.gv_phone)
	private SourcePanel gv_phone;
	@FuRunHang(R.id.ll_audio)
	private LinearLayout ll_audio;
	@FuRunHang(R.id.ib_source_length)
	private TextView ib_source_length;
	private String voicemark;
	private MediaPlayer mediaPlayer;

	@Override
	public void initViewStatic(Bundle savedInstanceState) {
		manager = new TitleManager(this);
		manager.init(findViewById(R.id.ilTitle));
		manager.changeTitle("订单备注");
		manager.setLeftImage(R.drawable.nav_return_white, TitleManager.FINISH_VIEW_ACTION);
		showDialog();
		ReadMarkRequest request = new ReadMarkRequest();
		request.setOrder_id(getIntent().getStringExtra("id"));
		HttpUtil.doPost(this, request.getTextParams(), new HttpHandler<ReadMarkRespone>(this, httpHander, request));
	}

	@Override
	public void httpOk(BaseResponse response) {
		super.httpOk(response);
		ReadMarkBean mark = ((ReadMarkRespone) response).getData();
		if (mark == null) {
			// Nothing to show; super.httpOk has already hidden the loading dialog.
			return;
		}
		et_context.setText(mark.getOrder_remark());
		if (mark.getImgmark() != null) {
			// Each cell loads its image URL through the shared image loader; a null list leaves
			// the grid without an adapter.
			gv_phone.setAdapter(new CommonBaseAdapter<String>(this, mark.getImgmark(), R.layout.adapter_phone_iitem) {
				@Override
				public void convert(CommonBaseViewHolder helper, String item, int position) {
					imageLoader.displayImage(item, (ImageView) helper.getView(R.id.image));
				}
			});
		}
		voicemark = mark.getVoicemark();
		// The play row is only made visible for a non-empty voice URL.
		if (voicemark != null && !voicemark.equals("")) {
			ll_audio.setVisibility(View.VISIBLE);
			ib_source_length.setText("语音备注, 点击播放");
		}
	}

	/** 播放语音备注 **/
	@OnClick(R.id.ll_audio)
	public void onClick(View view) {
		try {
			// Tapping again stops any playback in progress and starts over with a fresh player.
			release();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(voicemark);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			// Preparation runs in the background and playback starts in the prepared callback, so
			// the UI thread does not wait on the network.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			toast.shortToast("语音播放失败");
		}
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the player before the activity is torn down.
		release();
		super.onDestroy();
	}
}
