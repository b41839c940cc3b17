/*
 * Contract for setting a boolean flag on an item given by a string id.
 */
package com.jalvetor.mutter.personalcenter.contract;

/**
 * 标志设置API接口
 * 定义设置标志的方法
 */
public interface FlagApi {
    void setFlag(String itemId, boolean stateFlag);
}
