/*
 * Turns a NicknameListener change into a sendCode request on FriendSearchApi. It reports
 * onProfileSaved to the ProfileView instances on success, or onProfileLoaded with the exception's
 * code on failure.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.i.api.impl.FriendSearchApi;
import com.jalvetor.mutter.mvp.view.NicknameListener;
import com.jalvetor.mutter.mvp.view.PhoneCodeCallback;
import com.jalvetor.mutter.mvp.view.ProfileView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;

public class CpTextPresenter extends BasePresenter<ProfileView> implements NicknameListener {

    private PhoneCodeCallback model;

    public CpTextPresenter(ProfileView view) {
        super(view);
        model = new FriendSearchApi();
    }

    @Override
    public void onNicknameChanged(String code) {
        // The changed value, named code, is what gets sent, and the response data is ignored.
        model.sendCode(code, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onProfileSaved());
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onProfileLoaded(exception.getCode()));
            }
        });
    }
}
