/*
 * Fetches gift package info through ServiceApi and creates a recharge order to pay for a chosen
 * package.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.common.bean.GiftBagInfo;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;

public class GiftBagModel {
    public void loadGiftBags(ApiObserver<GiftBagInfo> o) {
        ServiceApi.fetchGiftPackageInfo(o);
    }

    /**
     * Takes the order type and trade number from info, which must not be null; the fourth argument
     * is always 0.
     */
    public void payGiftBag(GiftBagInfo info, int payType, ApiObserver<PayOrderPerBean> o) {
        ServiceApi.createRecharge(payType, info.getType(), info.getTrade_no(), 0, o);
    }
}
