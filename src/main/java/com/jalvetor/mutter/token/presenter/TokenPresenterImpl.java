/*
 * Connects TokenView instances to token loading. The constructor passes the view to BasePresenter
 * and creates a TokenFetcherImpl. load asks that fetcher for a token, relaying success to
 * onTokenLoaded and failure to onTokenError on each view reached through eachView.
 */
package com.jalvetor.mutter.token.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.token.contract.TokenFetcher;
import com.jalvetor.mutter.token.contract.TokenPresenter;
import com.jalvetor.mutter.token.contract.TokenView;
import com.jalvetor.mutter.token.impl.TokenFetcherImpl;

public class TokenPresenterImpl extends BasePresenter<TokenView> implements TokenPresenter {

    /**
     * 在这个类主要是通过fetcher来获取token
     */
    private TokenFetcher fetcher;

    public TokenPresenterImpl(TokenView view) {
        super(view);
        fetcher = new TokenFetcherImpl();
    }

    @Override
    public void load() {

        // 获取token
        fetcher.fetchToken(new ApiObserver<String>() {
            @Override
            public void onSuccess(String token) {
                // 成功后通知所有 View
                eachView(view -> view.onTokenLoaded(token));
            }

            @Override
            public void onError(ApiException e) {
                // Views receive only the integer from e.getCode(), not the exception itself.
                eachView(view -> view.onTokenError(e.getCode()));
            }
        });
    }
}
