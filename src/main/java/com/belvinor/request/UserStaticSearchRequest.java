/*
 * Describes the call to "sdk/passAuth" for BaseRequest: uid, from its setter, and type are sent as
 * form parameters. The reply is typed as UserStaticSearchRespone, and no multipart parts are
 * given.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.UserStaticSearchRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户身份验证
 */
public class UserStaticSearchRequest extends BaseRequest<UserStaticSearchRespone>{
    /**
     * 唯一标示
     */
    private String uid;
    /**
     * uid的类型
     */
    private String type = "driver_id";
    @Override
    public Part[] setPart() {
        return null;
    }

    @Override
    protected List<NameValuePair> setParams() {
        baseParams = new ArrayList<NameValuePair>();
        baseParams.add(new BasicNameValuePair("uid", uid));
        // type has no setter and starts as "driver_id", so uid is always sent labelled as that
        // type.
        baseParams.add(new BasicNameValuePair("type",type));
        return baseParams;
    }

    @Override
    public Class<UserStaticSearchRespone> getResponseClass() {
        return UserStaticSearchRespone.class;
    }

    @Override
    public String getApiMethodName() {
        return "sdk/passAuth";
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
	
}
