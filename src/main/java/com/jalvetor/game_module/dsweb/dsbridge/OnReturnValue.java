/*
 * Callback that receives a single typed return value.
 */
package com.jalvetor.game_module.dsweb.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
