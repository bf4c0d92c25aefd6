/*
 * Groups the order_remark text, the voicemark string and an imgmark list of strings, and is
 * delivered as the data of ReadMarkRespone.
 */
package com.belvinor.request.bean;

import java.util.ArrayList;

public class ReadMarkBean {
	private String order_remark;// 文字标注
	private String voicemark;// 语音标注
	ArrayList<String> imgmark;// 图片标注

	public String getOrder_remark() {
		return order_remark;
	}

	public void setOrder_remark(String order_remark) {
		this.order_remark = order_remark;
	}

	public String getVoicemark() {
		return voicemark;
	}

	public void setVoicemark(String voicemark) {
		this.voicemark = voicemark;
	}

	public ArrayList<String> getImgmark() {
		return imgmark;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getImgmark.
	 */
	public void setImgmark(ArrayList<String> imgmark) {
		this.imgmark = imgmark;
	}

}
