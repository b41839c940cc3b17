/*
 * Model that forwards goods loading, item sending and package loading to ShopApi static methods
 * and keeps no state; every result comes back through the ApiObserver passed in.
 */
package com.jalvetor.mutter.purchase.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ShopApi;
import com.jalvetor.mutter.presenter.BaseModel;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

import java.util.HashMap;
import java.util.List;

public class GoodsRemoteSource implements BaseModel {

    /**
     * 加载礼物列表
     */
    public void loadGoods(int tabType, int currentPage, ApiObserver<List<GoodsNumInfoPerBean>> callback) {
        ShopApi.loadGoods(tabType, currentPage, callback);
    }

    /**
     * 发送礼物
     */
    public void sendItem(int ktype, int target, ApiObserver<Object> callback) {
        ShopApi.sendItem(ktype, target, callback);
    }

    /**
     * 加载礼包列表
     */
    public void loadPackages(String sn, int mode, boolean judge, ApiObserver<HashMap<Integer, List<PackageInfoPurBean>>> callback) {
        // Packages arrive as a map from integer keys to lists, in contrast to the flat list that
        // loadGoods returns.
        ShopApi.loadPackages(sn, mode, judge, callback);
    }
}
