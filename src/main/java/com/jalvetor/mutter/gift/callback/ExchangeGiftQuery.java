/*
 * Contract for starting a gift exchange described by an ExchangeGiftInfo, with the String result
 * delivered to the given ApiObserver.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;

public interface ExchangeGiftQuery {

    void exchangeGift(ExchangeGiftInfo exchangeGiftInfo,
            ApiObserver<String> callback);
}
