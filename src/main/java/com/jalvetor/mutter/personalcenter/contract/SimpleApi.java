/*
 * Contract for a request by app name or for everything, each using a raw observer.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * 简单请求API接口
 */
public interface SimpleApi {
    void requestWithName(String appName, ApiObserver observer);
    void requestAll(ApiObserver observer);
}
