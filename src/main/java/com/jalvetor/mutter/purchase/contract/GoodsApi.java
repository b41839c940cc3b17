/*
 * Declares the goods and package calls that a model must provide; each method returns nothing and
 * delivers its result or error through the ApiObserver passed last.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.HashMap;
import java.util.List;

public interface GoodsApi {
    /**
     * 用于加载礼物回调
     */
    void loadGoodsPage(String goodsType, int status, String bizId, ApiObserver<List<GoodsNumInfoPerBean>> callback);

    void loadGoodsByTab(int index, int type, ApiObserver<List<GoodsNumInfoPerBean>> callback);

    void loadShopInfo(int kw, int bizId, int page, ApiObserver<ShopInfoPurBean> callback);

    void loadFilteredGoods(int kw, int type, int bizId, String key, ApiObserver<List<GoodsNumInfoPerBean>> callback);

    /**
     * 用于加载包回调
     */
    void loadPackageTabs(int currentPage, ApiObserver<HashMap> callback);

    /**
     * The observer is typed to Object, so callers get no typed payload from a send.
     */
    void sendGoods(int total, int number, int bizId, ApiObserver<Object> callback);
}
