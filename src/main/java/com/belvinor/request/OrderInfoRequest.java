/*
 * Describes one call to "order/waitOrder" for BaseRequest: order_id, set through its setter, is
 * the only form parameter, no multipart parts are given, and the reply is typed as
 * OrderInfoRespone.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.OrderInfoRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 等待抢单接口
 */
public class OrderInfoRequest extends BaseRequest<OrderInfoRespone>{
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
        // baseParams is replaced rather than appended to, so calling setParams more than once
        // still yields a single order_id pair.
        baseParams = new ArrayList<NameValuePair>();
        baseParams.add(new BasicNameValuePair("order_id", order_id));
        return baseParams;
    }

    @Override
    public Class<OrderInfoRespone> getResponseClass() {
        return OrderInfoRespone.class;
    }

    @Override
    public String getApiMethodName() {
        return "order/waitOrder";
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
	
}
