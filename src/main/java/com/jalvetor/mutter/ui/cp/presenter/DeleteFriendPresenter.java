/*
 * Deletes a friend through FriendMessageApi and clears that friend's local traces only after the
 * server accepts the request. The success path removes the IM conversation keyed by the friend id
 * as a string and drops the friend's apply record. It then broadcasts DelFriendEvent over EventBus
 * and tells the views onMicOff with the id. A failure only passes the error code to onMicOn.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.i.api.impl.FriendMessageApi;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.manager.FriendApplyManager;
import com.jalvetor.mutter.mvp.view.GiftRequestCallback;
import com.jalvetor.mutter.mvp.view.GiftResultListener;
import com.jalvetor.mutter.mvp.view.MicView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.cp.event.DelFriendEvent;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除好友
 */
public class DeleteFriendPresenter extends BasePresenter<MicView> implements GiftResultListener {

    private GiftRequestCallback model;

    public DeleteFriendPresenter(MicView view) {
        super(view);
        model = new FriendMessageApi();
    }

    @Override
    public void onGiftResult(int friendId, String action) {
        model.onGiftRequest(friendId, action, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // Conversation deletion is asynchronous. The unread-count event is posted only if
                // it succeeds, a failure is silently dropped, and the steps below run without
                // waiting for it.
                ImManager.INSTANCE.deleteConversation(String.valueOf(friendId), new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        EventBus.getDefault().post(new UnReadMessageNumEvent());
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
                FriendApplyManager.getInstance().removeApplyRecord(friendId);
                EventBus.getDefault().post(new DelFriendEvent(friendId));
                eachView(view -> view.onMicOff(friendId));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onMicOn(exception.getCode()));
            }
        });
    }
}
