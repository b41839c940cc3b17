/*
 * Sends an exchange request through the exchange service and reports the result to the views
 * through eachView. When the call succeeds, the shared level progress is reloaded first, and then
 * the views get the request's own info back. When it fails, the views get the exception's code and
 * extra text.
 */
package com.jalvetor.mutter.gift.presenter;

import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeGiftQuery;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.impl.ExchangeQueryImpl;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;

public class ExchangeGiftPresenter extends BasePresenter<ExchangeView> implements ExchangeGiftCallback {
    /**
     * Each presenter builds and keeps its own service object; nothing is shared between instances.
     */
    private ExchangeGiftQuery service = new ExchangeQueryImpl();

    public ExchangeGiftPresenter() {

    }

    @Override
    public void onExchangeSuccess(ExchangeGiftInfo info) {
        service.exchangeGift(info, new ApiObserver<String>() {
            @Override
            public void onSuccess(String resultInfoBeanApi) {
                // The String reply is never read, so success only triggers the reload and echoes
                // the original request info.
                LevelProgressManager.INSTANCE.loadLevelProgress();
                eachView(view -> view.onExchangeResult(info));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onExchangeFailed(exception.getCode(), exception.getExtra()));
            }
        });
    }
}
