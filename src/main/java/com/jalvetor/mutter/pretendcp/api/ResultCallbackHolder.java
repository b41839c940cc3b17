/*
 * Lets callers install the ApiObserver that later results are delivered to.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface ResultCallbackHolder {
    void setCallback(ApiObserver callback);
}
