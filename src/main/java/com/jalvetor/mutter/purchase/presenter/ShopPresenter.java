/*
 * Backs a shop detail screen through a single GoodsRemoteApi model. It loads one item, buys goods,
 * loads goods lists filtered by user, by type or by tab, and loads a package tab map. Every call
 * is asynchronous and reports to its own pair of ShopDetailView methods, one for success and one
 * for failure, and some failures carry the exception's extra data as well as the code.
 * showCountChange picks its tab out of a keyed map in the same way as PrizePresenter.onSelected.
 */
package com.jalvetor.mutter.purchase.presenter;

import android.text.TextUtils;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.purchase.contract.GiftCountView;
import com.jalvetor.mutter.purchase.contract.GoodsApi;
import com.jalvetor.mutter.purchase.contract.ShopDetailView;
import com.jalvetor.mutter.purchase.model.GoodsRemoteApi;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 商店详情页实现
 */
public class ShopPresenter extends BasePresenter<ShopDetailView> implements GiftCountView {

    private GoodsApi model = new GoodsRemoteApi();

    public ShopPresenter(ShopDetailView v) {
        super(v);
    }

    public void loadShopItem(int goodsId, int count, int item) {
        // goodsId, count and item are passed through unchanged; the single item goes to
        // showDetailItem.
        model.loadShopInfo(goodsId, count, item, new ApiObserver<ShopInfoPurBean>() {
            @Override
            public void onSuccess(ShopInfoPurBean shopInfoPurBean) {
                eachView(v -> v.showDetailItem(shopInfoPurBean));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showDetailCount(ex.getCode()));
            }
        });
    }

    public void buyItem(int times, int itemId, int goodsId) {
        // On success the view is only told to close the detail through hideDetail, and the
        // response object is not read. On failure the extra data travels with the code.
        model.sendGoods(times, itemId, goodsId, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showDetailError(ex.getCode(), ex.getExtra()));
            }

            @Override
            public void onSuccess(Object o) {
                eachView(v -> v.hideDetail());
            }
        });
    }

    /**
     * 获取商品数目详情
     */
    public void loadGoodsByUser(int item, int goodsId, int type, String target) {
        // All four filters go to the server as given; failures report only the code, through
        // showDetailStatus.
        model.loadFilteredGoods(item, goodsId, type, target, new ApiObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> list) {
                eachView(v -> v.showDetailGoods(list));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showDetailStatus(ex.getCode()));
            }
        });
    }

    public void loadGoodsByType(String shopId, int goodsId, String type) {
        // Same shape as loadGoodsByUser, but the list goes to showDetailGoodsExtra and errors
        // carry extra data.
        model.loadGoodsPage(shopId, goodsId, type, new ApiObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> shopResponses) {
                eachView(v -> v.showDetailGoodsExtra(shopResponses));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showDetailMessage(ex.getCode(), ex.getExtra()));
            }
        });
    }


    @Override
    public void showCountChange(int count) {
        model.loadPackageTabs(count, new ApiObserver<HashMap>() {
            @Override
            public void onSuccess(HashMap map) {
                // The tab entry is looked up by count as a string, so 2 looks up "2". A missing
                // entry or an empty serialization reports -9 through showDetailLoading. Otherwise
                // whatever fromJsonArray returns goes straight to showDetailShopList.
                Object target = map.get(String.valueOf(count));
                if (target == null) {
                    eachView(v -> v.showDetailLoading(-9));
                    return;
                }
                String json = JsonUtils.toJson(target);
                if (TextUtils.isEmpty(json)) {
                    eachView(v -> v.showDetailLoading(-9));
                    return;
                }
                List<ShopInfoPurBean> data = JsonUtils.fromJsonArray(json, ShopInfoPurBean.class);
                eachView(v -> v.showDetailShopList(data));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showDetailLoading(ex.getCode()));
            }
        });
    }

    @Override
    public void showCountRange(int count, int item) {
        // count and item select the tab page; the list goes to showDetailGoodsPage and errors go
        // to showDetailPrice.
        model.loadGoodsByTab(count, item, new ApiObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> list) {
                eachView(v -> v.showDetailGoodsPage(list));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showDetailPrice(ex.getCode()));
            }
        });
    }

}
