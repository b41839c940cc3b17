/*
 * Updates single user-info fields and loads account data through one AccountModel. Four public
 * methods each wrap their text in a one-property JSON object under a fixed key and send it through
 * postUserInfo. That method hides the dialog on success or shows the error code and extra text on
 * failure. showEmpty instead requests all data and opens the dialog on success.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.DialogView;
import com.jalvetor.mutter.personalcenter.contract.SimpleApi;
import com.jalvetor.mutter.personalcenter.contract.StringActionView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.model.AccountModel;
import com.jalvetor.mutter.utils.ToastUtils;
import com.google.gson.JsonObject;

public class UserInfoPresenter extends BasePresenter<DialogView> implements
        StringActionView {
    private SimpleApi model = new AccountModel();
    public UserInfoPresenter(DialogView view) {
        super(view);
    }
    /**
     * This is the shared sender for the field updates. The json string goes unchanged to
     * requestWithName, so callers must build the full body.
     */
    private void postUserInfo(String json){
        model.requestWithName(json, new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                eachView(v->v.hideDialog());
            }

            @Override
            public void onError(ApiException e) {
                eachView(v->v.showDialogText(e.getCode(),e.getExtra()));
            }
        });
    }

    @Override
    public void showHint(String text) {
        JsonObject jsonObject = new JsonObject();
        // Gson escapes the text when serializing: for text "abc", the body is {"4":"abc"}. The
        // other field setters differ only in their key.
        jsonObject.addProperty("4", text);
        postUserInfo(jsonObject.toString());
    }

    @Override
    public void showText(String text) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("101", text);
        postUserInfo(jsonObject.toString());
    }

    @Override
    public void showEmpty() {
        model.requestAll(new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                eachView(v->v.showDialog());
            }
            @Override
            public void onError(ApiException e) {
                // Unlike the field updates, a failure here skips the view and shows a short toast
                // with the extra text, so the dialog stays closed.
                ToastUtils.showShortText(e.getExtra());
            }
        });
    }

    @Override
    public void showError(String text) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("100", text);
        postUserInfo(jsonObject.toString());
    }

    @Override
    public void showTitle(String text) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("1", text);
        postUserInfo(jsonObject.toString());
    }
}
