/*
 * Implements the exchange query by passing the exchange id to GiftRemoteApi.finishExchangeGoods,
 * which reports to the caller's observer.
 */
package com.jalvetor.mutter.gift.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.GiftRemoteApi;
import com.jalvetor.mutter.gift.callback.ExchangeGiftQuery;
import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;

public class ExchangeQueryImpl implements ExchangeGiftQuery {

    @Override
    public void exchangeGift(ExchangeGiftInfo exchangeGiftInfo,
            ApiObserver<String> callback) {
        // Only exchangeId is read from the info; a null exchangeGiftInfo throws
        // NullPointerException here before any request is made.
        GiftRemoteApi.finishExchangeGoods(exchangeGiftInfo.exchangeId, callback);
    }
}
