/*
 * Describes the call to "driver/getUserBlance" for BaseRequest: the driver_id set through its
 * setter is the only form parameter, no multipart parts are given, and the reply is typed as
 * UserBlanceRespone.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.UserBlanceRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取钱包余额
 */
public class UserBlanceRequest extends BaseRequest<UserBlanceRespone> {
    /**
     * 司机id
     */
    private String driver_id;
    @Override
    public Part[] setPart() {
        return null;
    }

    @Override
    protected List<NameValuePair> setParams() {
        // A fresh list on each call holds just the one pair; driver_id goes in as it stands, so it
        // is null until setDriver_id is called.
        baseParams = new ArrayList<NameValuePair>();
        baseParams.add(new BasicNameValuePair("driver_id", driver_id));
        return baseParams;
    }

    @Override
    public Class<UserBlanceRespone> getResponseClass() {
        return UserBlanceRespone.class;
    }

    @Override
    public String getApiMethodName() {
        return "driver/getUserBlance";
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }
	
}
