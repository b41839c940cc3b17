/*
 * Contract for loading shop tabs and then the items of one tab, both answered through ApiObserver
 * callbacks.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.HashMap;
import java.util.List;

public interface ShopTabApi {
    // 用于加载礼物标签的回调
    void loadShopTabs(int tabType, ApiObserver<HashMap> tabCallback);

    // 用于加载礼物列表的回调
    void loadShopItems(int tabId, ApiObserver<List<ShopInfoPurBean>> itemCallback);
}
