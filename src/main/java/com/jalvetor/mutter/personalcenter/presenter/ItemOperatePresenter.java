/*
 * Sends a keyed request to PersonalDataModel in four shapes: a long, a string, an int type plus a
 * string, or an int type plus a long. All four share the same reactions, calling showListEmpty on
 * success and showListCount with the error code on failure. As a result, the view cannot tell
 * which request finished, and the success payload is ignored.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.ActionApi;
import com.jalvetor.mutter.personalcenter.contract.CommandApi;
import com.jalvetor.mutter.personalcenter.contract.ListActionView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.model.PersonalDataModel;

public class ItemOperatePresenter extends BasePresenter<ListActionView> implements
        CommandApi {
    private ActionApi model = new PersonalDataModel();
    public ItemOperatePresenter(ListActionView view) {
        super(view);
    }

    @Override
    public void sendLong(int key, long value) {
        // The key and value are forwarded unchanged: for example, sendLong(3, 1700L) calls
        // requestByLong(3, 1700L, observer).
        model.requestByLong(key, value, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                eachView(v -> v.showListCount(e.getCode()));
            }
            @Override
            public void onSuccess(Object o) {
                eachView(v -> v.showListEmpty());
            }
        });
    }

    @Override
    public void sendText(int key, String value) {
        model.requestByString(key, value, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                eachView(v -> v.showListCount(e.getCode()));
            }
            @Override
            public void onSuccess(Object o) {
                eachView(v -> v.showListEmpty());
            }
        });
    }

    @Override
    public void sendIntText(int key, int type, String value) {
        // The type sits between key and value in both int variants, and the argument order must
        // match requestByIntString and requestByIntLong exactly.
        model.requestByIntString(key, type, value, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                eachView(v -> v.showListCount(e.getCode()));
            }
            @Override
            public void onSuccess(Object o) {
                eachView(v -> v.showListEmpty());
            }
        });
    }

    @Override
    public void sendIntLong(int key, int type, long value) {
        // This uses the same handling as the other three senders, so a change to the success or
        // error reaction has to be repeated in all four observers to keep them consistent.
        model.requestByIntLong(key, type, value, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                eachView(v -> v.showListCount(e.getCode()));
            }
            @Override
            public void onSuccess(Object o) {
                eachView(v -> v.showListEmpty());
            }
        });
    }
}
