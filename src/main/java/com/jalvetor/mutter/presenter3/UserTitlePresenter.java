/*
 * Forwards a user id and title to UserTitleApi, which hands them to FriendManager.updateRemarks,
 * then tells each attached PageView whether the update succeeded.
 */
package com.jalvetor.mutter.presenter3;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.pretendcp.api.KeyedRequester;
import com.jalvetor.mutter.pretendcp.api.PageView;
import com.jalvetor.mutter.pretendcp.api.TextUpdateListener;
import com.jalvetor.mutter.api.impl.UserTitleApi;

public class UserTitlePresenter extends BasePresenter<PageView> implements TextUpdateListener {
    KeyedRequester api;

    public UserTitlePresenter(PageView view) {
        super(view);
        this.api = new UserTitleApi();
    }

    @Override
    public void onTextUpdate(int userId, String title) {
        api.request(userId, title,
                new ApiObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The response data is ignored, and the view gets a bare notification.
                        eachView(view -> view.onRemarkUpdated());
                    }

                    @Override
                    public void onError(ApiException ex) {
                        // The ApiException is dropped, so the view learns of the failure but gets
                        // no code or message.
                        eachView(view -> view.onRemarkUpdateFailed());
                    }
                });
    }
}
