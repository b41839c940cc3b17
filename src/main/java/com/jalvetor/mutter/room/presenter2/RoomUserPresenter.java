/*
 * Runs mic and member actions for the current room through the model and reports each result to
 * ChorusEventListener views. Each MicOperateCallback method makes one model call and maps success
 * and failure to different listener methods. The leave-mic and kick paths also clear the mic in
 * RoomController, log through AudioRoomLogger and post OnMicInfoChangedEvent. Registering on the
 * event bus lets two handlers filter mic-index and room messages on the main thread.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manage.api.message.room.MicIndexMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomSimpleMessage;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.WebGameManager;
import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.contract.UserActionCallback;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.event.KickRoomUserEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.model.RoomUserModelImpl;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserPresenter extends BasePresenter<ChorusEventListener> implements MicOperateCallback {
    UserActionCallback model = new RoomUserModelImpl();

    public RoomUserPresenter() {
        EventBusUtils.register(this);
    }

    @Override
    public void onMicClosed() {
        // Room id and type are read from RoomController at call time, not stored in the presenter.
        model.kickFromMic(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(),
                new ApiObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        eachView(ChorusEventListener::onTalkWait);
                    }

                    @Override
                    public void onError(ApiException error) {
                        eachView(ChorusEventListener::onTalkStop);
                    }
                });
    }

    @Override
    public void onMicSeated(int micId, int micType, UserInfo userInfo, int vipGrade) {
        model.applyMic(micId, micType, userInfo, vipGrade, new ApiObserver() {

            @Override
            public void onSuccess(Object data) {
                eachView(ChorusEventListener::onTalkSix);
            }

            @Override
            public void onError(ApiException error) {
                // Only the error code reaches the views here; the message and extra value are
                // dropped.
                eachView(view -> view.onTalkTimeout(error.getCode()));
            }
        });
    }

    @Override
    public void onMicLeft(int micId, int micState, UserInfo userInfo) {
        model.lockMic(micId, micState, userInfo, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // Logs code 0 on success, while the error branch logs the real error code for the
                // same micId and uid.
                AudioRoomLogger.getInstance().kickFromMic(micId, userInfo.getUid(), 0);
                // The mic to clear is found from the user's uid through getMicIdOnUser, not from
                // the micId argument. If clearMicUser returns null, no mic event is posted, but
                // the views are still told.
                Mic mic = RoomController.getInstance().clearMicUser(RoomController.getInstance().getMicIdOnUser(userInfo.getUid()));
                if (mic != null) {
                    // State 3 becomes 2 only when both the cleared mic and the requested micState
                    // are 3. A mic in state 3 with micState 1 stays 3, and other states pass
                    // through unchanged.
                    if (mic.getMicState() == 3 && micState == 3) {
                        mic.setMicState(2);
                    }
                    EventBus.getDefault().post(new OnMicInfoChangedEvent(mic, 1));
                }
                eachView(ChorusEventListener::onTalkLocked);
            }

            @Override
            public void onError(ApiException error) {
                AudioRoomLogger.getInstance().kickFromMic(micId, userInfo.getUid(), error.getCode());
                eachView(ChorusEventListener::onTalkStart);
            }
        });
    }

    @Override
    public void onMicIndex(int index) {
        model.getUserDetail(index, new ApiObserver<UserDetailPerBean>() {
            @Override
            public void onSuccess(UserDetailPerBean bean) {
                // The detail bean is converted with UserInfo.Build before it reaches the views;
                // the index argument is the lookup key passed to getUserDetail.
                eachView(view -> view.onTalkUserEnter(UserInfo.Build(bean)));
            }

            @Override
            public void onError(ApiException error) {
                eachView(ChorusEventListener::onTalkFour);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicIndexMessage event) {
        // Acts only when the message is about the logged-in user, matched by uid against
        // UserSessionManager's current user.
        if (event.userInfo.getUid() == UserSessionManager.getInstance().getUser().uid) {
            eachView(view -> view.onTalkMicIndex(event.microphoneIndex));
        }
    }

    /**
     * 踢出房间
     */
    @Override
    public void onMicTimed(int micId, int micState, UserInfo userInfo, long userId) {
        model.sendMicGift(micId, micState, userInfo, userId, new ApiObserver() {

            @Override
            public void onSuccess(Object data) {
                AudioRoomLogger.getInstance().kickFromRoom(micId, userInfo.getUid(), 0);
                // Clears the mic the same way as onMicLeft, but here state 3 becomes 2 whatever
                // micState was passed.
                Mic mic = RoomController.getInstance().clearMicUser(RoomController.getInstance().getMicIdOnUser(userInfo.getUid()));
                if (mic != null) {
                    if (mic.getMicState() == 3) {
                        mic.setMicState(2);
                    }
                    EventBus.getDefault().post(new OnMicInfoChangedEvent(mic, 1));
                }
                // Posted whether or not a mic was found, and followed by removing the player from
                // WebGameManager by uid.
                EventBus.getDefault().post(new KickRoomUserEvent(userInfo));
                // 踢出房间的玩家
                WebGameManager.INSTANCE.kickPlayer(userInfo.getUid());
                eachView(ChorusEventListener::onTalkNone);
            }

            @Override
            public void onError(ApiException error) {
                AudioRoomLogger.getInstance().kickFromRoom(micId, userInfo.getUid(), error.getCode());
                // Error code 40082 gets its own toast text and any other code gets the generic
                // one. onTalkOpen follows in both cases.
                if (error.getCode() == 40082) {
                    ToastUtils.showShortRes(R.string.room_operate_error_noble);
                } else {
                    ToastUtils.showShortRes(R.string.room_operate_error);
                }
                eachView(ChorusEventListener::onTalkOpen);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSimpleMessage event) {
        // Only the room owner's views receive onTalkUserLeave; for anyone else the message is
        // ignored.
        if (RoomController.getInstance().isRoomOwner()) {
            eachView(view -> view.onTalkUserLeave(event.userInfo));
        }
    }

    public RoomUserPresenter(ChorusEventListener view) {
        // Chains to the no-argument constructor, so event-bus registration happens before the view
        // is added.
        this();
        addView(view);
    }
}
