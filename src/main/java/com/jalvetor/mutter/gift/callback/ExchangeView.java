/*
 * View contract, extending BaseView, that an exchange flow reports into: a failure carrying a
 * message resource id and error text, or the resulting ExchangeGiftInfo.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;

public interface ExchangeView extends BaseView {


    void onExchangeFailed(int msgTextId, String errorMsg);

    void onExchangeResult(ExchangeGiftInfo exchangeGiftInfo);
}
