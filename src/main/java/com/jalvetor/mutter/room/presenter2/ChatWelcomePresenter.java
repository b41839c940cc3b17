/*
 * Listens on the event bus for room-entry messages and asks its views to show the entering user's
 * info. It does so only when the current user owns the room, the entrant is someone else, the
 * owner's userJoinFirstMessage setting is on, and the message's roomChangeFlag is not 1.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manage.api.message.room.RoomEnterMessage;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.RoomMarkerView;
import com.jalvetor.mutter.contract.UserView;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatWelcomePresenter extends BasePresenter<UserView> implements RoomMarkerView {

    /**
     * Registration happens in the constructor, so each instance should be paired with a later
     * unregister call to stop deliveries.
     */
    public ChatWelcomePresenter(UserView view) {
        super(view);
        EventBusUtils.register(this);
    }

    public void unregister() {
        EventBusUtils.unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterMessage event) {
        if (RoomController.getInstance().isRoomOwner() &&
            event.userId != UserSessionManager.getInstance().getUser().uid &&
            UserSessionManager.getInstance().getUser().configs.userJoinFirstMessage &&
            event.roomChangeFlag != 1) {
            eachView(view ->    view.showUser(event.userInfo));
        }
    }
}
