/*
 * Describes the call to "/driver/readMark" for BaseRequest: the order_id set through its setter is
 * the only form parameter, no multipart parts are given, and the reply is typed as
 * ReadMarkRespone.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.ReadMarkRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单已读标记
 */
public class ReadMarkRequest extends BaseRequest<ReadMarkRespone>{
    /**
     * 订单id
     */
    private String order_id;

    @Override
    public Part[] setPart() {
        return null;
    }

    @Override
    protected List<NameValuePair> setParams() {
        baseParams = new ArrayList<NameValuePair>();
        // The pair takes order_id as it stands, and before setOrder_id is called that value is
        // null.
        baseParams.add(new BasicNameValuePair("order_id", order_id));
        return baseParams;
    }

    @Override
    public Class<ReadMarkRespone> getResponseClass() {
        return ReadMarkRespone.class;
    }

    @Override
    public String getApiMethodName() {
        return "/driver/readMark";
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
