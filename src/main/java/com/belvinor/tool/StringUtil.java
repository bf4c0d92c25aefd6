/*
 * Validates mobile numbers and car plates with precompiled patterns, and treats null as invalid.
 */
package com.belvinor.tool;

import java.util.regex.Pattern;

public class StringUtil {
	private static final Pattern MOBILE = Pattern.compile("^1[34578]\\d{9}$");
	private static final Pattern CAR_NO = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5}$");

	/** 手机号: 11 位, 13/14/15/17/18 开头 **/
	public static boolean isMobileNum(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/** 车牌号: 省份简称 + 字母 + 5 位字母或数字, 例: 京A12345 **/
	public static boolean isCarNo(String carNo) {
		// The plate is upper-cased before matching, so 京a12345 also passes.
		return carNo != null && CAR_NO.matcher(carNo.toUpperCase()).matches();
	}
}
