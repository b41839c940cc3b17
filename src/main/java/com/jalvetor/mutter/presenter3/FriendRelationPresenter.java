/*
 * Keeps a NameView's designation and remark for one user in sync. onSeatChanged records the user
 * id and loads the relationship from FriendManager's local data. EventBus events for title grants,
 * title cancellations and remark updates refresh the view only when they concern that same user.
 * The presenter registers with EventBus when it is constructed, so unregisterEvents must be called
 * when it is discarded; otherwise EventBus keeps a reference to it and keeps delivering events.
 */
package com.jalvetor.mutter.presenter3;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.pretendcp.api.FriendRelationLoader;
import com.jalvetor.mutter.pretendcp.api.NameView;
import com.jalvetor.mutter.pretendcp.api.SeatListener;
import com.jalvetor.mutter.api.impl.FriendRelationApi;
import com.jalvetor.mutter.manage.event.CancelUserTitleEvent;
import com.jalvetor.mutter.manage.event.GrantUserTitleEvent;
import com.jalvetor.mutter.manage.event.UpdateRemarksEvent;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendRelationPresenter extends BasePresenter<NameView> implements SeatListener {
    FriendRelationLoader api;
    /**
     * Holds the last id passed to onSeatChanged. It starts at 0, so events for user id 0 match
     * even before any seat change.
     */
    int userId;

    public FriendRelationPresenter(NameView view) {
        super(view);
        this.api = new FriendRelationApi();
        // ensure events are delivered to presenter
        EventBusUtils.register(this);
    }

    @Override
    public void onSeatChanged(int userId) {
        this.userId = userId;
        api.loadRelationship(userId, new ApiObserver<FriendRelationshipInfo>() {
            @Override
            public void onSuccess(FriendRelationshipInfo info) {
                // A null result, which FriendRelationApi passes straight from findFriend, leaves
                // the view unchanged.
                if (info != null) {
                    eachView(view -> view.showDesignation(info.getFromDesignation()));
                    eachView(view -> view.showRemark(info.getTags()));
                }
            }

            @Override
            public void onError(ApiException e) {
                // no-op
            }
        });
    }

    public void unregisterEvents() {
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GrantUserTitleEvent event) {
        if (userId == event.userId) {
            eachView(view -> view.showDesignation(event.title));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelUserTitleEvent event) {
        if (userId == event.userId) {
            // Cancelling clears the designation by showing an empty string.
            eachView(view -> view.showDesignation(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRemarksEvent event) {
        if (userId == event.userId) {
            eachView(view -> view.showRemark(event.remarks));
        }
    }
}
