/*
 * Upload request for "driver/driverUp" that sends everything as multipart. setParams returns null,
 * while setPart builds UTF-8 string parts for driver_id, car_id and driver_number. It then adds
 * one file part per entry of the SparseArray given to setFileS, naming each part from
 * UserInfoActivity.imageFile at that entry's key.
 */
package com.belvinor.request;

import android.util.Log;
import android.util.SparseArray;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.activity.UserInfoActivity;
import com.belvinor.respone.DriverInfoRespone;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.http.NameValuePair;

public class DriverInfoRequest extends BaseRequest<DriverInfoRespone> {
	private String driver_id;// 用户ID
	private String car_id;
	private String driver_number;// 认证电话
	private SparseArray<File> sparseFileS;

	@Override
	public Class<DriverInfoRespone> getResponseClass() {
		return DriverInfoRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "driver/driverUp";
	}

	// 参数全部通过 setPart 以 multipart 方式提交
	@Override
	protected List<NameValuePair> setParams() {
		return null;
	}

	@Override
	public Part[] setPart() {
		ArrayList<Part> baseParams = new ArrayList<Part>();
		baseParams.add(new StringPart("driver_id", driver_id, "utf-8"));
		baseParams.add(new StringPart("car_id", car_id, "utf-8"));
		baseParams.add(new StringPart("driver_number", driver_number, "utf-8"));
		// With a null array only the three string parts are sent.
		if (sparseFileS != null) {
			int count = sparseFileS.size();
			for (int i = 0; i < count; i++) {
				try {
					// Keys, not positions, index imageFile: entries at keys 0 and 2 give parts
					// named imageFile[0] and imageFile[2]. A key outside imageFile, or a file
					// FilePart cannot open, throws into the catch.
					int key = sparseFileS.keyAt(i);
					File file = sparseFileS.get(key);
					Log.e("ss", "UserInfoActivity.imageFile[key]"
							+ UserInfoActivity.imageFile[key]);
					baseParams.add(new FilePart(UserInfoActivity.imageFile[key],
							file));
				} catch (Exception e) {
					// A file that fails is left out; the others are still sent.
					continue;
				}
			}

		}
		// The array holds the three string parts plus each file part that was built.
		return baseParams.toArray(new Part[baseParams.size()]);
	}

	public SparseArray<File> getFileS() {
		return sparseFileS;
	}

	public void setFileS(SparseArray<File> fileS) {
		this.sparseFileS = fileS;
	}

	public String getDriver_id() {
		return driver_id;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getDriver_number() {
		return driver_number;
	}

	public void setDriver_number(String driver_number) {
		this.driver_number = driver_number;
	}

}
