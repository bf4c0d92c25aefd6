/*
 * Describes the login call to "user/login" for BaseRequest: userId, from its setter, and t are
 * sent as form parameters. The reply is typed as TokenRespone, and no multipart parts are given.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.TokenRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录获取token
 */
public class TokenRequest  extends BaseRequest<TokenRespone>{
    /**
     * 用户的ID
     */
    private String userId;
    /**
     * 填2
     */
    private String t = "2";

    @Override
    public Part[] setPart() {
        return null;
    }

    @Override
    protected List<NameValuePair> setParams() {
        baseParams = new ArrayList<NameValuePair>();
        baseParams.add(new BasicNameValuePair("userId", userId));
        // t has no setter and starts as "2", so every request built from this class sends t=2 next
        // to the userId.
        baseParams.add(new BasicNameValuePair("t", t));
        return baseParams;
    }

    @Override
    public Class<TokenRespone> getResponseClass() {
        return TokenRespone.class;
    }

    @Override
    public String getApiMethodName() {
        return "user/login";
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
	
}
