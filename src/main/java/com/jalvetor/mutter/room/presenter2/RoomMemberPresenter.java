/*
 * Keeps mic-user views in step with room membership events. The constructor subscribes to the
 * event bus, and each refresh, join or leave event received on the main thread becomes one view
 * call. getUsers reads the current list straight from the model.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.contract.MicView;
import com.jalvetor.mutter.module.room.contract.RoomMemberProvider;
import com.jalvetor.mutter.contract.UserListProvider;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.model.RoomMemberModelImpl;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMemberPresenter extends BasePresenter<MicView> implements RoomMemberProvider, com.jalvetor.mutter.contract.UserListProvider2 {
    /**
     * Backs getUsers, and so the full list that the refresh handler pushes to the views.
     */
    UserListProvider model = new RoomMemberModelImpl();

    public RoomMemberPresenter() {
        EventBusUtils.register(this);
    }

    private void pushUserList(MicView view) {
        view.showMicUsers(getUsers());
    }

    @Override
    public List<UserInfo> getUsers() {
        return model.getUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        // A refresh resends the whole list read from the model at that moment. Join and leave send
        // only the single user or user id carried by their event.
        eachView(this::pushUserList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        eachView(view -> view.showMicUser(event.userInfo));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        eachView(view -> view.showMicIndex(event.userId));
    }
}
