/*
 * Contract for a request taking one string path and a raw observer.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * 字符串请求API接口
 * 定义字符串参数请求的方法
 */
public interface StringApi {
    void requestString(String filePath, ApiObserver observer);
}
