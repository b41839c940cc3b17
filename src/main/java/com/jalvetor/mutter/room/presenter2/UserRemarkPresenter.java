/*
 * Sends four kinds of remark requests for a user through one model and maps each outcome to a view
 * callback. onUserZ and addRemarkRecord share one pair of callbacks: showUserLoading on success,
 * and showUserResult with the code, exception and user on failure. onUserX and removeRemarkRecord
 * share the other pair: showEmptyUser, and showUserCount with only the code.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserActionApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.model.RoomRemarkModel;

public class UserRemarkPresenter extends BasePresenter<RoomUserView> implements UserActionApi {

    RoomRemarkModel model;

    public UserRemarkPresenter(RoomUserView view) {
        super(view);
        model = new RoomRemarkModel();
    }

    @Override
    public void onUserZ(UserInfo user, String remark) {
        // The user and remark text go to the model unchanged, and the success result is ignored.
        model.saveRemark(user,
                remark,
                new ApiObserver<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        eachView(view -> view.showUserLoading());
                    }

                    @Override
                    public void onError(ApiException e) {
                        eachView(view -> view.showUserResult(e.getCode(), e, user));
                    }
                });
    }

    @Override
    public void onUserX(UserInfo user, String remark) {
        // Unlike onUserZ, failures here report only the error code with no user, so the view
        // cannot tell which user failed from this callback alone.
        model.setRemark(user,
                remark,
                new ApiObserver<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        eachView(view -> view.showUserCount(e.getCode()));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        eachView(view -> view.showEmptyUser());
                    }
                });
    }

    public void removeRemarkRecord(UserInfo user, String remark) {
        // Uses the same callbacks as onUserX, so a view cannot tell a removal result from a
        // setRemark result.
        model.removeRecord(user,
                remark,
                new ApiObserver<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        eachView(view -> view.showUserCount(e.getCode()));
                    }

                    @Override
                    public void onSuccess(Object t) {
                        eachView(view -> view.showEmptyUser());
                    }
                });
    }

    public void addRemarkRecord(UserInfo user, String remark) {

        // Uses the same callbacks as onUserZ; the user is captured so a failure can be shown
        // against it.
        model.addRecord(user,
                remark,
                new ApiObserver<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        eachView(view -> view.showUserLoading());
                    }

                    @Override
                    public void onError(ApiException e) {
                        eachView(view -> view.showUserResult(e.getCode(), e, user));
                    }
                });
    }
}
