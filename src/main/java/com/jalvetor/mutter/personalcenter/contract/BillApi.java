/*
 * Contract for loading bills with three int selectors, delivering a BillRespBean to the observer.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;

/**
 * 账单请求API接口
 * 定义获取账单列表的方法
 */
public interface BillApi {
    void loadBills(int storageType, int sortType, int appName, ApiObserver<BillRespBean> observer);

}
