/*
 * Runs the two ProfileLoader requests for a user action, one by id and one by name, and reports
 * each outcome to every attached RoomView. Success calls a no-argument view method, and failure
 * passes only the ApiException code.
 */
package com.jalvetor.mutter.presenter3;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.pretendcp.api.ProfileLoader;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.pretendcp.api.UserActionListener;
import com.jalvetor.mutter.api.impl.UserBlockApi;

public class FriendManagePresenter extends BasePresenter<RoomView> implements UserActionListener {

    private ProfileLoader api;

    public FriendManagePresenter(RoomView view) {
        super(view);
        api = new UserBlockApi();
    }

    @Override
    public void onUserAction(int userId) {
        // This is a raw ApiObserver, so the success data is typed Object and is ignored.
        api.loadProfileById(userId, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onPlayIntegralCleared());
            }

            @Override
            public void onError(ApiException ex) {
                // Only the numeric error code reaches the view; the exception's extra and data are
                // dropped.
                eachView(view -> view.onIntegralChanged(ex.getCode()));
            }
        });
    }

    @Override
    public void onUserName(String userName) {
        api.loadProfileByName(userName, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onNewUserGiftReceived());
            }

            @Override
            public void onError(ApiException ex) {
                // Same pattern as onUserAction: only the code is forwarded.
                eachView(view -> view.onReceiveGiftFailed(ex.getCode()));
            }
        });
    }
}
