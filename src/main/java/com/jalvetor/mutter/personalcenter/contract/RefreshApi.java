/*
 * Contract with a single refresh call that takes no arguments and no callback.
 */
package com.jalvetor.mutter.personalcenter.contract;

/**
 * 刷新API接口
 * 定义刷新数据的方法
 */
public interface RefreshApi {
    void refresh();
}
