/*
 * Callback that receives the ExchangeGiftInfo of an exchange once it has succeeded.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;

public interface ExchangeGiftCallback {
    void onExchangeSuccess(ExchangeGiftInfo exchangeGiftInfo);
}
