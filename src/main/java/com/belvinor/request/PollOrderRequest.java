/*
 * Describes the call to "/driver/orderHeader" for BaseRequest: the order_id set through its setter
 * is the only form parameter, no multipart parts are given, and the reply is typed as
 * PollOrderRespone.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.PollOrderRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 轮询订单
 */
public class PollOrderRequest extends BaseRequest<PollOrderRespone>{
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
        // Rebuilding baseParams on each call means the list holds exactly one order_id pair
        // however often setParams runs.
        baseParams = new ArrayList<NameValuePair>();
        baseParams.add(new BasicNameValuePair("order_id", order_id));
        return baseParams;
    }

    @Override
    public Class<PollOrderRespone> getResponseClass() {
        return PollOrderRespone.class;
    }

    @Override
    public String getApiMethodName() {
        return "/driver/orderHeader";
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
	
}
