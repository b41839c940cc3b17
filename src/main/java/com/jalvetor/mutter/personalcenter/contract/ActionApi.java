/*
 * Contract for action requests. Each takes a position, an item id of a different type, and an
 * ApiObserver<Object> for the result.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * 操作请求API接口
 * 定义操作类请求的方法
 */
public interface ActionApi {
    void requestByLong(int position, long itemId, ApiObserver<Object> observer);

    /**
     * Pairs an int item id with an additional long value.
     */
    void requestByIntLong(int position, int itemId, long nameValue, ApiObserver<Object> observer);

    void requestByIntString(int position, int itemId, String subKey, ApiObserver<Object> observer);

    void requestByString(int position, String itemId, ApiObserver<Object> observer);

}
