/*
 * Describes the call to "/driver/getOrderList" for BaseRequest: driver_id, page and s come from
 * setters, perpage stays at 100, and all four go out as form parameters. The reply is typed as
 * OrderListRespone, and no multipart parts are given.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.OrderListRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 司机历史订单列表
 */
public class OrderListReqpest extends BaseRequest<OrderListRespone>{
    /**
     * 司机id
     */
    private String driver_id;
    /**
     * 页码
     */
    private int page;
    /**
     * 每页大小
     */
    private int perpage = 100;
    /**
     * 订单筛选类型
     */
    private int s;

    @Override
    public Part[] setPart() {
        return null;
    }

    @Override
    protected List<NameValuePair> setParams() {
        // A fresh list on each call keeps repeated calls from stacking duplicate pairs; the pairs
        // go in the order driver_id, page, perpage, s.
        baseParams = new ArrayList<NameValuePair>();
        baseParams.add(new BasicNameValuePair("driver_id",driver_id));
        // The int fields become text by concatenation with an empty string, so page 2 is sent as
        // "2". An unset page or s is sent as "0", and perpage is always "100" because it has no
        // setter.
        baseParams.add(new BasicNameValuePair("page",page+""));
        baseParams.add(new BasicNameValuePair("perpage",perpage+""));
        baseParams.add(new BasicNameValuePair("s", s + ""));
        return baseParams;
    }

    @Override
    public Class<OrderListRespone> getResponseClass() {
        return OrderListRespone.class;
    }

    @Override
    public String getApiMethodName() {
        return "/driver/getOrderList";
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }
	
}
