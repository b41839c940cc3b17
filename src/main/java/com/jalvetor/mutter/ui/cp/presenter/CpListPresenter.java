/*
 * Routes PasswordView events to RoomApi's two login calls, one by code and one by phone, and
 * reports back to the SearchView instances through eachView. On success the same string that was
 * sent is handed back to the view. On failure the exception code is passed, and each call uses its
 * own pair of view methods.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.i.api.impl.RoomApi;
import com.jalvetor.mutter.mvp.view.LoginCallback;
import com.jalvetor.mutter.mvp.view.PasswordView;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;

public class CpListPresenter extends BasePresenter<SearchView> implements PasswordView {

    private LoginCallback model;

    public CpListPresenter(SearchView view) {
        super(view);
        model = new RoomApi();
    }

    @Override
    public void onPasswordSet(String password) {
        // The value named password is what is sent as the login code.
        model.loginByCode(password, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onSearchDone(password));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onPageChanged(exception.getCode()));
            }
        });
    }

    @Override
    public void onPasswordError(String phone) {
        model.loginByPhone(phone, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onKeywordChanged(phone));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onResultCount(exception.getCode()));
            }
        });
    }
}
