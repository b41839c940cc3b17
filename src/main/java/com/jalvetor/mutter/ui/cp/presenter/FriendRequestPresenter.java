/*
 * Loads pending friend requests through FriendRequestsApi when onClear fires. It stores the list
 * in the FriendApplyManager singleton and then tells the ChatView instances onChatOpened.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.i.api.impl.FriendRequestsApi;
import com.jalvetor.mutter.manager.FriendApplyManager;
import com.jalvetor.mutter.mvp.view.ChatView;
import com.jalvetor.mutter.mvp.view.ClearView;
import com.jalvetor.mutter.mvp.view.FriendRequestsCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;

public class FriendRequestPresenter extends BasePresenter<ChatView> implements ClearView {

    private FriendRequestsCallback model;

    public FriendRequestPresenter(ChatView view) {
        super(view);
        model = new FriendRequestsApi();
    }

    @Override
    public void onClear() {
        model.onFriendRequests(new ApiObserver<FriendRequests>() {
            @Override
            public void onSuccess(FriendRequests data) {
                // A null body is handled like a failure: the views get onChatUnread with the fixed
                // code -9, and the stored list stays unchanged.
                if (data == null) {
                    eachView(view -> view.onChatUnread(-9));
                    return;
                }
                // The list is stored before the views are notified, so a view reading
                // FriendApplyManager in onChatOpened sees the new data.
                FriendApplyManager.getInstance().setFriendList(data.getList());
                eachView(view -> view.onChatOpened());
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onChatUnread(exception.getCode()));
            }
        });
    }
}
