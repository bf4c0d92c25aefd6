/*
 * Driver account screen that loads the driver's stored details and shows six document photos in a
 * grid. Tapping a tile records its position and opens a take-or-pick dialog. The chosen picture is
 * saved as a JPEG on external storage and kept in fileS under that position. Picking a vehicle
 * type, editing the plate or adding a photo reveals the submit button, which validates the plate
 * and posts the files, car type and plate. Both server replies reach httpOk: the fetch refills the
 * photo list, and a successful update saves the car type and closes the screen.
 */
package com.belvinor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app_sdk.adapter.CommonBaseAdapter;
import com.app_sdk.adapter.CommonBaseViewHolder;
import com.app_sdk.ioc.ContentView;
import com.app_sdk.ioc.FuRunHang;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.HttpUtil;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;
import com.belvinor.manager.ShoShoApplication;
import com.belvinor.manager.TitleManager;
import com.belvinor.request.DriverInfoRequest;
import com.belvinor.request.DriverMsgRequest;
import com.belvinor.request.bean.Bean;
import com.belvinor.respone.DriverInfoRespone;
import com.belvinor.respone.DriverMsgRespone;
import com.belvinor.tool.MMAlert;
import com.belvinor.tool.StringUtil;
import com.belvinor.tool.Util;
import com.belvinor.weight.SourcePanel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** 帐户信息 **/
@ContentView(R.layout.frg_userinfo)
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	private TitleManager manager;

	@FuRunHang(R.id.login_username)
	private EditText login_username;

	@FuRunHang(R.id.login_code)
	private EditText login_code;

	@FuRunHang(R.id.car_no)
	private EditText car_no;

	/** 提交按钮 **/
	@FuRunHang(R.id.login_commit)
	private Button login_commit;

	@FuRunHang(R.id.user_car)
	private Button user_car;

	CommonBaseAdapter adapter;
	@FuRunHang(R.id.gv_image)
	private SourcePanel gv_image;

	private ArrayList<Bean> phoneList = new ArrayList<>();

	/**
	 * Keyed by grid position (0 to 5), so a new photo for the same tile replaces the earlier file;
	 * a key maps to null when JPEG compression failed.
	 */
	private SparseArray<File> fileS = new SparseArray<File>();

	/**
	 * Indexed by adapter position, so the order must match the six entries added to phoneList:
	 * placeholder drawable at index i belongs to document i.
	 */
	private int[] imageS = {
			R.drawable.user_no,
			R.drawable.icon_drive,
			R.drawable.icon_travel,
			R.drawable.icon_service,
			R.drawable.icon_head, R.drawable.icon_car };

	public static String[] imageFile = { "id_img", "driver_img", "road_img",
			"biz_img", "user_img", "car_img" };
    
	
	/**
	 * Index 0 is empty so the vehicle codes 1 to 5 used by the selector tags index their labels
	 * directly, e.g. code 3 gives "小货车".
	 */
	public static String[] carS = {"","小面", "中面", "小货车", "中型货车", "工程车" };
	
	private Uri photoUri;
	
	/**
	 * Set together with temp_image when a tile is tapped, and read in onActivityResult to know
	 * which slot and view receive the picture.
	 */
	private int id;
	private ImageView temp_image;
	
	@Override
	public void initViewStatic(Bundle savedInstanceState) {
		manager = new TitleManager(this);
		// The request only starts here; its reply replaces the placeholder list below through
		// httpOk.
		httpGetData();
		phoneList.add(new Bean("身份证", ""));
		phoneList.add(new Bean("驾驶证", ""));
		phoneList.add(new Bean("行驶证", ""));
		phoneList.add(new Bean("营运证", ""));
		phoneList.add(new Bean("司机", ""));
		phoneList.add(new Bean("车辆 ", ""));
		
		user_car.setOnClickListener(this);
		login_commit.setOnClickListener(this);
		
		// Starts from the stored car id; the same value indexes carS on the next line, so it must
		// lie between 0 and 5.
		count = application.getCar_Id();
		user_car.setText(carS[application.getCar_Id()]);
		login_username.setText(application.getUserName());
		login_code.setText(application.getPhone());
		car_no.setText(application.getCar_No());
		car_no.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any change to the plate text, including the setText above, makes the submit
				// button visible.
				login_commit.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		manager.init(findViewById(R.id.ilTitle));
		manager.changeTitle("我的信息");
		manager.setLeftImage(R.drawable.nav_return_white, TitleManager.FINISH_VIEW_ACTION);

		adapter = new CommonBaseAdapter<Bean>(this, phoneList,
				R.layout.adapter_phone_item) {

			@SuppressLint("NewApi")
			@Override
			public void convert(CommonBaseViewHolder helper, Bean item,
					int position) {

				helper.setImageResource(R.id.iv_bg_img, imageS[position]);
				helper.setText(R.id.tv_name, item.getName());
				// The position stored as the tag is read back in onClick as the slot id for the
				// picked photo.
				helper.getView(R.id.iv_image).setTag(position);
				helper.getView(R.id.iv_image).setOnClickListener(UserInfoActivity.this);

				// Placeholders carry an empty image string, so only entries filled from the server
				// load a remote image.
				if (!item.getImg().equalsIgnoreCase("")) {
					application.imageLoader.displayImage(item.getImg(),
							(ImageView) helper.getView(R.id.iv_bg_img), new SimpleImageLoadingListener(){
							
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							
							  view.setBackground(new BitmapDrawable(loadedImage));
						}
					});
				}
			}

		};
		
		gv_image.setAdapter(adapter);

	}

	/** 事件实现方法 **/
	@Override
	public void onClick(View v) {
		// Three kinds of click reach here: submit, the vehicle-type button, and any photo tile,
		// which falls to the last branch.
		if (v.getId() == R.id.login_commit) {
			String no = car_no.getText().toString();
			if (TextUtils.isEmpty(no)) {
				toast.shortToast("请输入车牌号");
			} else if (!StringUtil.isCarNo(no)) {
				toast.shortToast("请输入正确的车牌号");
			} else {
				showDialog();
				DriverInfoRequest request = new DriverInfoRequest();
				
				request.setFileS(fileS);
				// A negative selection is sent as car type "1"; otherwise the current count, e.g.
				// 4 becomes "4".
				request.setCar_id((count<0)?"1":String.valueOf(count));
				request.setDriver_id(application.getUserId_2());
				request.setDriver_number(no);
				HttpUtil.doPostFile(this, request.getPartParams(),new HttpHandler<DriverInfoRespone>(this, httpHander,
						request));
			}
		} else if (v.getId() == R.id.user_car) {
			showSelectCar();
		} else {
			// Each tile's tag was set to its position in convert, so the cast yields 0 to 5.
			id =  (Integer) v.getTag();
		     temp_image =  (ImageView) v;
			showSelectFace();
		}

	}
	/**
	 * Overwritten in initViewStatic with the stored car id and again by each vehicle choice.
	 */
	int count = 1;
	private void showSelectCar() {
		View phone_view = LayoutInflater.from(this).inflate(
				R.layout.view_car_select, null);
		TextView bt_small_car = (TextView) phone_view
				.findViewById(R.id.bt_small_car);
		bt_small_car.setOnClickListener(onClick_car_type);
		// Tags are strings that onClick_car_type parses into count, so each button maps to codes 1
		// to 5 in this order.
		bt_small_car.setTag("1");
		TextView bt_midll_car = (TextView) phone_view
				.findViewById(R.id.bt_midll_car);
		bt_midll_car.setOnClickListener(onClick_car_type);
		bt_midll_car.setTag("2");
		TextView bt_small_Truck = (TextView) phone_view
				.findViewById(R.id.bt_small_Truck);
		bt_small_Truck.setOnClickListener(onClick_car_type);
		bt_small_Truck.setTag("3");
		TextView bt_middle_Truck = (TextView) phone_view
				.findViewById(R.id.bt_middle_Truck);
		bt_middle_Truck.setOnClickListener(onClick_car_type);
		bt_middle_Truck.setTag("4");
		TextView constructionvehicles = (TextView) phone_view
				.findViewById(R.id.constructionvehicles);
		constructionvehicles.setOnClickListener(onClick_car_type);
		constructionvehicles.setTag("5");
		TextView btn_cancel = (TextView) phone_view
				.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(onClick_car_type);

		MMAlert.showAlert(this, null, phone_view);
	}

	View.OnClickListener onClick_car_type = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_cancel) {
				MMAlert.hideAlert();
			} else {
				try {
		           // A tag that cannot be parsed leaves count at its previous value.
		           count =  Integer.valueOf(v.getTag().toString());
				} catch (Exception e) {
				}
				login_commit.setVisibility(View.VISIBLE);
				// The label comes from OrderDescriptActivity.carS, indexed by count with a
				// negative value mapped to 1.
				user_car.setText(OrderDescriptActivity.carS[(count<0)?1:count]);
				MMAlert.hideAlert();
			}
		}
	};
	private void httpGetData() {
		showDialog();
		DriverMsgRequest request = new DriverMsgRequest();
		request.setDriver_id(application.getUserId_2());
		HttpUtil.doPost(this, request.getTextParams(),
				new HttpHandler<DriverMsgRespone>(this, httpHander, request));
	}

	/** 选择头像 方法 **/
	private void showSelectFace() {

		View phone_view = LayoutInflater.from(this).inflate(
				R.layout.view_phone, null);
		phone_view.findViewById(R.id.btn_take_photo).setOnClickListener(onClick);
		phone_view.findViewById(R.id.btn_cancel).setOnClickListener(onClick);
		phone_view.findViewById(R.id.btn_pick_photo).setOnClickListener(onClick);
		MMAlert.showAlert(this, null, phone_view);
	}

	View.OnClickListener onClick = new View.OnClickListener(){

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_take_photo:
			// The returned Uri is kept because onActivityResult passes it to Util.doPhoto to
			// locate the camera picture.
			photoUri = Util.takePhoto(UserInfoActivity.this);
			MMAlert.hideAlert();
			break;
		case R.id.btn_pick_photo:
			Util.pickPhoto(UserInfoActivity.this);
			MMAlert.hideAlert();
			break;
		case R.id.btn_cancel:
			MMAlert.hideAlert();
			break;
		}
	}
		
	};
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picker results skip saving entirely and fall through to the
		// superclass.
		if (resultCode == RESULT_OK) {
			String picPath = Util.doPhoto(this, requestCode, data, photoUri);
			Bitmap bitmap = Util.getViewSmallBitmap(this, picPath,
					ShoShoApplication.ScreenWidth, ShoShoApplication.ScreenHeight);
			try {
				// Keeps only the file name after the last slash, e.g. "/a/b/x.jpg" becomes
				// "x.jpg", to reuse it inside the upload directory.
				picPath = picPath.substring(picPath.lastIndexOf("/")+1, picPath.length());
				File sdFile = new File(Environment.getExternalStorageDirectory() + "/lmupdata");
				// mkdir creates only the last directory level, which is enough because external
				// storage itself already exists.
				if(!sdFile.exists()) {
					sdFile.mkdir();
				}
				sdFile = new File(sdFile,picPath);
				FileOutputStream fos = new FileOutputStream(sdFile);
				// Quality 100 for JPEG; the result tells whether the bitmap was written.
				boolean isSuccess =  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				if(!isSuccess){
					// A failed compression stores null for this slot instead of a partly written
					// file.
					sdFile = null;
				}
				temp_image.setImageBitmap(bitmap);
				login_commit.setVisibility(View.VISIBLE);
				// Stored under the tapped tile's position, so the request built on submit carries
				// one file per slot that got a picture.
				fileS.put(id, sdFile);
			} catch (Exception e) {
				e.printStackTrace();
				toast.shortToast("图片保存失败");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void httpOk(BaseResponse response) {
		if (response instanceof DriverMsgRespone) {
			DriverMsgRespone driverRespone = (DriverMsgRespone) response;
			if (driverRespone != null) {
				// With no data the placeholders built in initViewStatic stay on screen.
				if (driverRespone.getData() == null) {
					return;
				}
				// Rebuilt in the same order as imageS so each server image lands on its matching
				// placeholder.
				phoneList.clear();
				phoneList.add(new Bean("身份证", driverRespone.getData().getId_img()));
				phoneList.add(new Bean("驾驶证", driverRespone.getData().getDriver_img()));
				phoneList.add(new Bean("行驶证", driverRespone.getData().getRoad_img()));
				phoneList.add(new Bean("营运证", driverRespone.getData().getBiz_img()));
				phoneList.add(new Bean("司机", driverRespone.getData().getUser_img()));
				phoneList.add(new Bean("车辆 ", driverRespone.getData().getCar_img()));
				adapter.notifyDataSetChanged();
			}
		}
		
		if(response instanceof DriverInfoRespone){
			toast.shortToast("更新成功");
			// The saved value follows the same rule as the request: a negative count is stored as
			// 1.
			Util.putPreferenceInt(UserInfoActivity.this, "SAVE_CAR_ID", (count<0)?1:count);
			finish();
		}
		super.httpOk(response);
	}

}
