/*
 * Contract that loads a DynamicShareWorkCodeInfo for an int id and delivers it through an
 * observer.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicShareWorkCodeInfo;

public interface ShareWorkCodeApi {
    void loadShareWorkCode(int id, ApiObserver<DynamicShareWorkCodeInfo> callback);
}
