/*
 * Backs a backpack screen: it loads a page of goods counts, loads and merges package lists, uses,
 * decomposes and dresses goods, and hands each result to the ShopGoodsView. loadGoodsNum,
 * loadPackages and useGoods go through the GoodsRemoteSource model, while decomposeGoods and
 * changeDressState call ShopApi statically. Every failure shows the same formatted
 * request_failed_s toast with the error code before telling the view.
 */
package com.jalvetor.mutter.purchase.presenter;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ShopApi;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.purchase.contract.ShopGoodsView;
import com.jalvetor.mutter.purchase.model.GoodsRemoteSource;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 背包实现
 */
public class PackagePresenter extends BasePresenter<ShopGoodsView> {


    GoodsRemoteSource model = new GoodsRemoteSource();

    public PackagePresenter(ShopGoodsView v) {
        super(v);
    }


    /**
     * pageSize is not part of the request; it is only forwarded with page to showGoodsList.
     */
    public void loadGoodsNum(int goodId, int page, int pageSize) {
        model.loadGoods(goodId, page, new ApiObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> goodsNumInfoPerBeans) {
                eachView(v -> v.showGoodsList(goodsNumInfoPerBeans, pageSize, page));
            }

            @Override
            public void onError(ApiException ex) {
                // The string resource is used as a format that takes the error code.
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), ex.getCode()));
                eachView(v -> v.showCoinBalance(ex.getCode()));
            }
        });
    }


    public void loadPackages(String rollType, int rollNum, boolean show) {
        model.loadPackages(rollType, rollNum, show, new ApiObserver<HashMap<Integer, List<PackageInfoPurBean>>>() {
            @Override
            public void onSuccess(HashMap<Integer, List<PackageInfoPurBean>> packgeHashMap) {
                // Flattens every non-null list in the map into one list; order follows HashMap key
                // iteration, which is unspecified, so the merged list is not grouped in key order.
                List<PackageInfoPurBean> packageInfoPurBeans = new ArrayList<>();
                for (Integer integer : packgeHashMap.keySet()) {
                    List<PackageInfoPurBean> list = packgeHashMap.get(integer);
                    if (list == null) continue;
                    for (PackageInfoPurBean p : list) {
                        // Beans are changed in place: statuses 0, 2 and 3 end up with comparatorid
                        // 1, 2 and 1.
                        if (p.getGoodsStatus() != 2) {
                            p.setComparatorid(1);// 状态不为 2 的统一标记为 1
                        } else {
                            p.setComparatorid(p.getGoodsStatus());
                        }
                    }
                    packageInfoPurBeans.addAll(list);
                }
                eachView(v -> v.showPackageList(packageInfoPurBeans));
            }

            @Override
            public void onError(ApiException ex) {
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), ex.getCode()));
                eachView(v -> v.showGiftTimes(ex.getCode()));
            }
        });
    }

    /**
     * num is not sent with the request; on success it is handed to showGoodsCount together with
     * goodsId.
     */
    public void useGoods(int roomId, int goodsId, int num) {
        model.sendItem(roomId, goodsId, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException ex) {
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), ex.getCode()));
                eachView(v -> v.showSendLimit(ex.getCode()));
            }

            @Override
            public void onSuccess(Object o) {
                eachView(v -> v.showGoodsCount(num, goodsId));
            }
        });
    }

    /**
     * Converts count blocks of the package item userGoodsId; the new balances come back in
     * showGoodsList with the goods type and the count.
     */
    public void decomposeGoods(int userGoodsId, int count, int goodsType) {
        // Goes through ShopApi directly rather than the model; showGoodsList receives goodsType
        // and count in the two positions that loadGoodsNum fills with pageSize and page.
        ShopApi.useGoods(userGoodsId, count, new ApiObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> list) {
                eachView(v -> v.showGoodsList(list, goodsType, count));
            }

            @Override
            public void onError(ApiException ex) {
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), ex.getCode()));
                eachView(v -> v.showCoinBalance(ex.getCode()));
            }
        });
    }

    /**
     * Status 1 puts the item on and 2 takes it off; on success the view gets the goods type and
     * the status.
     */
    public void changeDressState(int userGoodsId, int status, int goodsType) {
        ShopApi.setGoodsStatus(userGoodsId, status, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                // showGoodsCount gets goodsType and status here, where useGoods passes num and
                // goodsId.
                eachView(v -> v.showGoodsCount(goodsType, status));
            }

            @Override
            public void onError(ApiException ex) {
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), ex.getCode()));
                eachView(v -> v.showSendLimit(ex.getCode()));
            }
        });
    }
}
