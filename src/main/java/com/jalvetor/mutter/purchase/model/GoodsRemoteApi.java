/*
 * Implements GoodsApi by handing each call straight to the matching static ShopApi method, with
 * the same arguments in the same order and the caller's observer. It keeps no state, so instances
 * are interchangeable, and results reach the caller only through that observer.
 */
package com.jalvetor.mutter.purchase.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ShopApi;
import com.jalvetor.mutter.purchase.contract.GoodsApi;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.HashMap;
import java.util.List;

/**
 * 商品模块Model实现：封装ShopApi
 */
public class GoodsRemoteApi implements GoodsApi {

    /**
     * Parameter names here differ from those in GoodsApi; arguments are matched by position, so
     * the interface order decides what each value means.
     */
    @Override
    public void loadGoodsPage(String type,int page,String KuozhanKey,ApiObserver<List<GoodsNumInfoPerBean>> callback) {

        ShopApi.loadGoodsPage(type,page,KuozhanKey,callback);
    }

    @Override
    public void loadGoodsByTab(int tabIndex,int size, ApiObserver<List<GoodsNumInfoPerBean>> callback) {

        ShopApi.loadGoodsByTab(tabIndex, size,callback);
    }

    @Override
    public void loadShopInfo(int page,int type, int size, ApiObserver<ShopInfoPurBean> callback) {
        ShopApi.loadShopInfo(page,type,size,callback);

    }


    @Override
    public void loadFilteredGoods(int ctype, int ukci, int model, String sendId, ApiObserver<List<GoodsNumInfoPerBean>> callback) {

        ShopApi.loadFilteredGoods(ctype, ukci, model, sendId, callback);
    }

    @Override
    public void loadPackageTabs(int total, ApiObserver<HashMap> callback) {
        ShopApi.loadPackageTabs(total, callback);
    }

    @Override
    public void sendGoods(int location, int viewType, int id, ApiObserver<Object> callback) {
        ShopApi.sendGoods(location,viewType,id,callback);
    }
}
