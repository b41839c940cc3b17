/*
 * View contract for the goods screen: goods lists with a total and the current page, package
 * lists, coin balance, per-goods counts, gift times and a send limit.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

import java.util.List;

// View：商品视图接口
public interface ShopGoodsView extends BaseView {
    // 显示商品列表
    void showGoodsList(List<GoodsNumInfoPerBean> list, int total, int currentPage);
    // 显示礼包列表
    void showPackageList(List<PackageInfoPurBean> list);
    void showCoinBalance(int balance);
    /**
     * Carries the goods id with the count, so one call covers a single goods entry.
     */
    void showGoodsCount(int goodsId, int count);
    void showGiftTimes(int times);
    void showSendLimit(int limit);

}
