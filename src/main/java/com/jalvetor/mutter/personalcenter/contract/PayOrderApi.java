/*
 * Contract for pay orders. Create and cancel return a PayOrderPerBean through the observer, while
 * query takes a string id and uses a raw observer.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;

public interface PayOrderApi {
    void createOrder(int type, int pos, String goodId, int state, ApiObserver<PayOrderPerBean> observer);
    void queryOrder(String id, ApiObserver observer);
    void cancelOrder(int orderId, int errorCode, int state, ApiObserver<PayOrderPerBean> observer);
}
