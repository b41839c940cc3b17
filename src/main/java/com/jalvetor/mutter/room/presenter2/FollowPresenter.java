/*
 * Shows a one-time prompt with a speaker's user details in a room the user neither owns nor
 * follows. It also runs a single request and reports its outcome to UserDetailView. The
 * constructor registers the presenter on the EventBus, so room messages arrive on the main thread
 * through the two onEvent methods. The promptEnabled flag links those two methods: a
 * RoomSimpleMessage2 that passes all filters consumes the flag, and the user's own
 * RoomEnterMessage re-arms it.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.contract.GiftListApi;
import com.jalvetor.mutter.contract.RoomKickApi;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.manage.api.message.room.RoomEnterMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomSimpleMessage2;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.model.FollowModelImpl;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowPresenter extends BasePresenter<UserDetailView> implements RoomKickApi {

    //是否允许弹出关注提示
    private boolean promptEnabled = true;

    /**
     * Created in the constructor; kick is the only method that uses it.
     */
    private GiftListApi followModel;
    private List<Room> rooms = new ArrayList<>();

    public FollowPresenter() {
        followModel = new FollowModelImpl();
        // Registering in the constructor means EventBus keeps delivering events to this presenter
        // until it is unregistered.
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSimpleMessage2 simpleMessage) {

        //若当前的房间是我的房间，过滤
        if (RoomController.getInstance().isRoomOwner()) {
            return;
        }

        //若我已经关注过对方，过滤
        if (RoomController.getInstance().getRoom().isFollow()) {
            return;
        }

        //自己的不显示
        if (simpleMessage.userInfo.getUid() == UserSessionManager.getInstance().getUser().uid) {
            return;
        }

        // Reading and then clearing the flag makes the prompt one-shot: the first message to get
        // past the filters shows details, and later ones find false until
        // onEvent(RoomEnterMessage) resets it.
        boolean temp = promptEnabled;
        promptEnabled = false;
        if (temp) {
            eachView(view -> view.showUserDetail(simpleMessage.userInfo));
        }

    }

    @Override
    public void kick(int id) {
        // The id goes to the model's loadGiftList; success shows the empty detail state and
        // failure passes only the error code.
        followModel.loadGiftList(id, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.showUserDetailEmpty());
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showUserDetailError(e.getCode()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterMessage msg) {
        // Only this user's own entry counts; entries by others leave the flag as it is.
        if (msg.userId == UserSessionManager.getInstance().getUser().uid) {
            //重置提示状态
            if (msg.roomChangeFlag != 1) {
                promptEnabled = true;
            }
        }
    }


}
