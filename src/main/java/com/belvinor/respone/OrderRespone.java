/*
 * A response type that adds no fields or methods to BaseResponse.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;

public class OrderRespone extends BaseResponse {
}
