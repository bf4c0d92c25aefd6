/*
 * Describes the call to "/datamanage/data/update" for BaseRequest. A bean set through setBean is
 * turned into JSON and sent as the data parameter next to fixed key and tableid values. The reply
 * is typed as YunTuUpdateRespone, and no multipart parts are given.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.google.gson.Gson;
import com.belvinor.request.bean.GaoDeBean;
import com.belvinor.respone.YunTuUpdateRespone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 云图更新
 */
public class YunTuUpdateRequest extends BaseRequest<YunTuUpdateRespone>{

    private GaoDeBean bean;
    @Override
    public Part[] setPart() {
        return null;
    }

    @Override
    protected List<NameValuePair> setParams() {
        baseParams = new ArrayList<NameValuePair>();
        baseParams.add(new BasicNameValuePair("key","YOUR_AMAP_API_KEY"));
        baseParams.add(new BasicNameValuePair("tableid","YOUR_AMAP_TABLE_ID"));
        // Gson serializes the bean at the moment setParams runs, so later changes to the bean are
        // sent only if setParams is called again; a null bean becomes the text "null".
        baseParams.add(new BasicNameValuePair("data",new Gson().toJson(bean)));
        return baseParams;
    }

    @Override
    public Class<YunTuUpdateRespone> getResponseClass() {
        return YunTuUpdateRespone.class;
    }

    @Override
    public String getApiMethodName() {
        return "/datamanage/data/update";
    }

    public GaoDeBean getBean() {
        return bean;
    }

    public void setBean(GaoDeBean bean) {
        this.bean = bean;
    }
	
}
