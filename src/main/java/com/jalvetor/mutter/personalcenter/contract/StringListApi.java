/*
 * Contract for a request built from a list of strings, reporting through a raw observer.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

import java.util.List;

/**
 * 字符串列表请求API接口
 * 定义字符串列表请求的方法
 */
public interface StringListApi {
    void requestStringList(List<String> itemList, ApiObserver observer);
}
