/*
 * Names the "/driver/userImgAdd" endpoint for BaseRequest but holds no fields. Each of setPart,
 * setParams and getResponseClass returns null, so the class supplies no parts, no parameters and
 * no response type.
 */
package com.belvinor.request;

import com.app_sdk.model.request.BaseRequest;
import com.belvinor.respone.UserFaceRespone;

import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;

/**
 * 上传用户图片接口
 */
public class UserFaceRequest  extends BaseRequest<UserFaceRespone>{

    @Override
    public Part[] setPart() {
        return null;
    }

    @Override
    protected List<NameValuePair> setParams() {
        return null;
    }

    @Override
    public Class<UserFaceRespone> getResponseClass() {
        return null;
    }

    @Override
    public String getApiMethodName() {
        return "/driver/userImgAdd";
    }

}
