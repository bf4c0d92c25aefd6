/*
 * Describes one API call: subclasses supply the path, form fields, multipart parts and reply
 * class, and getTextParams and getPartParams just forward to setParams and setPart, so each call
 * returns whatever the subclass builds at that moment.
 */
package com.app_sdk.model.request;

import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;

/**
 * 请求基类: 子类给出接口路径、参数和返回类型
 */
public abstract class BaseRequest<T> {

	protected List<NameValuePair> baseParams;

	protected abstract List<NameValuePair> setParams();

	public abstract Part[] setPart();

	public abstract Class<T> getResponseClass();

	public abstract String getApiMethodName();

	/** 表单参数 **/
	public List<NameValuePair> getTextParams() {
		return setParams();
	}

	/** multipart 参数 **/
	public Part[] getPartParams() {
		return setPart();
	}
}
