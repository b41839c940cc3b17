/*
 * Contract for a request taking three ints, with no callback.
 */
package com.jalvetor.mutter.personalcenter.contract;

/**
 * 三整数请求API接口
 * 定义三个整数请求的方法
 */
public interface ThreeIntApi {
    void requestThreeInts(int currentPosition, int errorCode, int accountState);
}
