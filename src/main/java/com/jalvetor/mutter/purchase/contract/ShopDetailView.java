/*
 * View contract for a shop detail screen: display hooks for price, count, status, an item and
 * several goods lists, plus error, message and loading calls that carry an operation type.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.List;

/**
 * ShopViewUtils takes this type as the first argument of each of its helpers.
 */
public interface ShopDetailView extends BaseView {
    void showDetailError(int operType, String message);
    void showDetailPrice(int price);
    void showDetailCount(int count);
    void showDetailItem(ShopInfoPurBean item);
    void hideDetail();
    void showDetailMessage(int operType, String message);
    void showDetailStatus(int status);
    void showDetailGoods(List<GoodsNumInfoPerBean> items);
    void showDetailLoading(int operType);
    void showDetailGoodsPage(List<GoodsNumInfoPerBean> items);
    void showDetailShopList(List<ShopInfoPurBean> items);
    void showDetailGoodsExtra(List<GoodsNumInfoPerBean> items);
}
