/*
 * Implements the pay-order contract as a thin pass-through: each method hands its arguments, in
 * order, to a single ServiceApi call, and the given observer receives the response, with no state
 * kept between calls.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.PayOrderApi;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;

public class PayOrderModel implements PayOrderApi {
    @Override
    public void createOrder(int channelId, int rechargeConfigId, String openId,int type,ApiObserver<PayOrderPerBean> apiObserver) {
        ServiceApi.createRecharge(channelId,rechargeConfigId,openId,type,apiObserver);
    }

    @Override
    public void queryOrder(String orderId,ApiObserver apiObserver) {
        // The query forwards the string order id to the finish-recharge request.
        ServiceApi.finishRecharge(orderId,apiObserver);
    }

    @Override
    public void cancelOrder(int orderId,int goodsConfigId,int price,ApiObserver<PayOrderPerBean> apiObserver) {
        ServiceApi.createCustomRecharge(orderId,goodsConfigId,price,apiObserver);
    }
}
