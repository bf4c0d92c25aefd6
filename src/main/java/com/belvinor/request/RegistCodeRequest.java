/*
 * Describes the call to "/driver/getRegistCode" for BaseRequest, which sends only the mobile
 * number given at construction. The reply is typed as RegistCodeRespone, and no multipart parts
 * are given.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.RegistCodeRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册获取验证码
 */
public class RegistCodeRequest extends BaseRequest<RegistCodeRespone>{
    /**
     * 手机号
     */
    private String mobile;

    /**
     * mobile has no setter, so the number given here is the one sent for this object's whole life;
     * build a new request to use another number.
     */
    public RegistCodeRequest(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public Part[] setPart() {
        return null;
    }

    @Override
    protected List<NameValuePair> setParams() {
        baseParams = new ArrayList<NameValuePair>();
        baseParams.add(new BasicNameValuePair("mobile", mobile));
        return baseParams;
    }

    @Override
    public Class<RegistCodeRespone> getResponseClass() {
        return RegistCodeRespone.class;
    }

    @Override
    public String getApiMethodName() {
        return "/driver/getRegistCode";
    }
	
}
