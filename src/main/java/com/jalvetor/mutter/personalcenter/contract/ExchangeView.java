/*
 * View callbacks for an exchange outcome; both echo the requested amount, and errors also carry a
 * code.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface ExchangeView  extends BaseView{
    void showExchangeSuccess(int amount);
    void showExchangeError(int amount,int code);
}
