/*
 * Sends a withdraw request for an amount through PersonalCenterStatusModel and reports the outcome
 * to every attached ExchangeView. The amount is echoed on both success and failure, so the view
 * can tell which request finished.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.CallbackApi;
import com.jalvetor.mutter.personalcenter.contract.ExchangeView;
import com.jalvetor.mutter.personalcenter.contract.WithdrawView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.model.PersonalCenterStatusModel;

public class WithdrawPresenter  extends BasePresenter<ExchangeView> implements WithdrawView {
    private CallbackApi callbackApi;

    public WithdrawPresenter(ExchangeView view){
        super(view);
        callbackApi = new PersonalCenterStatusModel();
    }
    /**
     * The amount goes to requestWithCallback unchanged; no range check happens here, so zero or
     * negative values reach the model as given.
     */
    @Override
    public void withdraw(int amount) {
        callbackApi.requestWithCallback(amount, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(exchangeView -> exchangeView.showExchangeSuccess(amount));

            }

            @Override
            public void onError(ApiException e) {
                eachView(exchangeView ->exchangeView.showExchangeError(amount,e.getCode()));
            }
        });
    }
}
