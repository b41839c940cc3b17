/*
 * Reads and writes a StaticStateResourceBean keyed by an int code; results go to the ApiObserver
 * arguments rather than being returned.
 */
package com.jalvetor.mutter.callback;

import com.jalvetor.mutter.common.bean.StaticStateResourceBean;
import com.jalvetor.mutter.net.callback.ApiObserver;

public interface StaticStateCallback {
    void updateStaticState(int code, StaticStateResourceBean staticStateResource, ApiObserver<Boolean> callback);
    void fetchStaticState(int code, ApiObserver<StaticStateResourceBean> callback);
}
