/*
 * Serves MatchListener events with two MatchingApi requests. Matching records go straight to the
 * MatchingView instances, and errors for them are ignored. The friend list instead replaces the
 * contents of the FriendManager singleton before the views hear onMatchCancel.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.i.api.impl.MatchingApi;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.mvp.view.FriendListCallback;
import com.jalvetor.mutter.mvp.view.MatchListener;
import com.jalvetor.mutter.mvp.view.MatchingView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;
import com.jalvetor.mutter.ui.home.bean.MatchingRecordInfo;

public class MatchingPresenter extends BasePresenter<MatchingView> implements MatchListener {

    private FriendListCallback model;

    public MatchingPresenter(MatchingView view) {
        super(view);
        model = new MatchingApi();
    }

    @Override
    public void onMatchStart() {
        model.onMatchingRecords(new ApiObserver<MatchingRecordInfo>() {
            @Override
            public void onSuccess(MatchingRecordInfo data) {
                eachView(view -> view.onMatchRecord(data));
            }

            // A failed record request reaches no view and shows nothing to the user.
            @Override
            public void onError(ApiException exception) {

            }
        });
    }

    @Override
    public void onMatchFound(long role, int currentBearScore) {
        model.loadFriends(role, currentBearScore, new ApiObserver<FriendListInfoBean>() {
            @Override
            public void onSuccess(FriendListInfoBean data) {
                // A null response goes to onMatchProgress with the fixed code -9. Request errors
                // use the same callback. FriendManager is left untouched.
                if (data == null) {
                    eachView(view -> view.onMatchProgress(-9));
                    return;
                }
                // The store is updated before the views are told, so a view reading FriendManager
                // in onMatchCancel sees the new list.
                FriendManager.getInstance().replaceFriends(data.getList());
                eachView(view -> view.onMatchCancel());
            }
            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onMatchProgress(exception.getCode()));
            }
        });
    }
}
