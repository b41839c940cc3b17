package com.jalvetor.mutter.module.shop.contract;

import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.List;

/**
 * What the goods-sending presenter reports back to its screen (the send-goods dialog): the goods
 * info it loaded, and the outcome of a shop, package or plain goods send. The success callbacks
 * that carry a list hand over the account's goods counts after the send.
 */
public interface SendGoodsView {

    void onGoodsInfoLoaded(ShopInfoPurBean result);

    void onGoodsNumsLoaded(List<GoodsNumInfoPerBean> result);

    void onShopGoodsLoaded(List<ShopInfoPurBean> result);

    void onSendGoodsSuccess(List<GoodsNumInfoPerBean> result);

    void onSendGoodsFailed(int code, String msg);

    void onSendPackageGoodsSuccess(List<GoodsNumInfoPerBean> result);

    void onSendPackageGoodsFailed(int code, String msg);

    void onSendSuccess();

    void onSendFailed(int result);

    void onActionSucceeded(int result);

    void onActionFailed(int code);

    void onRequestFailed(int code);
}
