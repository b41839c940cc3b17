/*
 * Sends a key and value string pair through UserRemarkApi. On success it shows the key on every
 * attached StringView, and on failure it shows the error code.
 */
package com.jalvetor.mutter.presenter3;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.pretendcp.api.StringRequester;
import com.jalvetor.mutter.pretendcp.api.StringUpdater;
import com.jalvetor.mutter.pretendcp.api.StringView;
import com.jalvetor.mutter.api.impl.UserRemarkApi;

public class UserRemarkPresenter extends BasePresenter<StringView> implements StringUpdater {
    private StringRequester api;

    public UserRemarkPresenter(StringView view) {
        super(view);
        this.api = new UserRemarkApi();
    }

    @Override
    public void updateString(String key, String value) {
        // Arguments are matched by position, so key becomes customMessage and value becomes key in
        // the requester call.
        api.requestString(key, value, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The view receives the key argument, not the value or the response data.
                eachView(view -> view.showString(key));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(view -> view.showErrorCode(ex.getCode()));
            }
        });
    }
}
