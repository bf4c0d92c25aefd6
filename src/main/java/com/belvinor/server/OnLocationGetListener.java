/*
 * Callback contract for handing out a PositionEntity, with one method for each kind of result.
 */
package com.belvinor.server;

import com.belvinor.request.bean.PositionEntity;

public interface OnLocationGetListener {
    public void onLocationGet(PositionEntity entity);
    public void onRegecodeGet(PositionEntity entity);
}
