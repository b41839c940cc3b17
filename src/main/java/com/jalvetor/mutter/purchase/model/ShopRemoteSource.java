/*
 * Implements ShopTabApi by forwarding tab loading and tab-item loading to ShopApi unchanged,
 * holding no state.
 */
package com.jalvetor.mutter.purchase.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ShopApi;
import com.jalvetor.mutter.purchase.contract.ShopTabApi;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.HashMap;
import java.util.List;

public class ShopRemoteSource implements ShopTabApi {

    /**
     * 加载礼物标签
     */
    @Override
    public void loadShopTabs(int requestCode, ApiObserver<HashMap> typeKeyTypeValue) {

        // Tab data comes back as a raw HashMap, so its key and value types are not checked at
        // compile time.
        ShopApi.loadShopTabs(requestCode,typeKeyTypeValue);
    }

    /**
     * 加载Tab下的礼物列表
     */
    @Override
    public void loadShopItems(int total, ApiObserver<List<ShopInfoPurBean>> businessTypeItems) {

        ShopApi.loadShopItems(total, businessTypeItems);
    }
}
