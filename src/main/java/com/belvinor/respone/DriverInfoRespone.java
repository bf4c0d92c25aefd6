/*
 * Subclass of BaseResponse with no fields or methods of its own.
 */
package com.belvinor.respone;

import com.app_sdk.model.respone.BaseResponse;

public class DriverInfoRespone extends BaseResponse {
}
