/*
 * Keeps a local list of per-user chat ban records for the current room and keeps it in step with
 * server calls and bus messages. Setting or clearing a ban goes through the model, and on success
 * the matching record is created if needed and its ban time written. Operate messages of type 2
 * update the same records and tell views whether the current user is now banned. onPosition
 * lookups use the cache first and fall back to the server, caching what comes back.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manage.api.message.room.OperateMessage;
import com.jalvetor.mutter.contract.EmojSendCallback;
import com.jalvetor.mutter.contract.MicUserCallback;
import com.jalvetor.mutter.contract.UserSfCallback;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.room.model.RoomUserModel;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserBanPresenter extends BasePresenter<EmojSendCallback> implements MicUserCallback {
    UserSfCallback model;
    /**
     * Records are held in insertion order and searched linearly by uid; only the earliest record
     * for a uid is ever read.
     */
    List<UserInfoSfBean> banList;

    public UserBanPresenter() {
        super();
        model = new RoomUserModel();
        banList = new ArrayList<>();
        EventBusUtils.register(this);
    }

    @Override
    public void onUserJoin(UserInfo user) {
        // On success the user's record is created if missing and its ban time set to zero, which
        // onPosition later reads as not banned.
        model.getSf(RoomController.getInstance().getRoomId(),
                    RoomController.getInstance().getRoomType(),
                    user,
                    new ApiObserver() {
                        @Override
                        public void onSuccess(Object result) {
                            UserInfoSfBean userInfoSfBean = findBanInfo(user.getUid());
                            if (userInfoSfBean == null) {
                                userInfoSfBean = new UserInfoSfBean();
                                userInfoSfBean.setUid(user.getUid());
                                banList.add(userInfoSfBean);
                            }
                            userInfoSfBean.setBanIMTimes(0);


                            eachView(view -> view.onRoomCount(user.getUid()));
                        }

                        @Override
                        public void onError(ApiException e) {
                            eachView(view -> view.onRoomState(user.getUid(), e.getCode()));
                        }
                    });
    }

    @Override
    public void onUserTarget(UserInfo user) {
        // The same constant sent to the server is stored as the ban time, so onPosition reports
        // this user as banned afterwards because the value is above zero.
        model.getSfTimed(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), user,
                1094004736L, new ApiObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        UserInfoSfBean userInfoSfBean = findBanInfo(user.getUid());
                        if (userInfoSfBean == null) {
                            userInfoSfBean = new UserInfoSfBean();
                            userInfoSfBean.setUid(user.getUid());
                            banList.add(userInfoSfBean);
                        }
                        userInfoSfBean.setBanIMTimes(1094004736L);

                        eachView(view -> view.onRoomIndex(user.getUid()));
                    }

                    @Override public void onError(ApiException e) {
                        eachView(view -> view.onRoomPair(user.getUid(), e.getCode()));
                    }
                });
    }

    /**
     * Returns the first record whose uid matches, or null when none does, including when the list
     * is empty.
     */
    private UserInfoSfBean findBanInfo(int uid) {
        UserInfoSfBean banInfo = null;
        for (UserInfoSfBean bannedUser : banList) {
            if (bannedUser.getUid() == uid) {
                banInfo = bannedUser;
                break;
            }
        }
        return banInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OperateMessage event) {
        // Only operate type 2 touches the ban list; other types are ignored.
        if (event.operateType == 2) {
            UserInfoSfBean banInfo = findBanInfo(event.getToUserInfo().getUid());
            if (banInfo == null) {
                banInfo = new UserInfoSfBean();
                banInfo.setUid(event.getToUserInfo().getUid());
                banList.add(banInfo);
            }
            // The record stores operateTime as given, and only a value above zero means banned, so
            // zero or a negative time both count as not banned here and in onPosition.
            banInfo.setBanIMTimes(event.operateTime);
            if (event.operateTime > 0) {
                // Views are told only when the target is the signed-in user: true for a positive
                // time, false otherwise.
                if (event.getToUserInfo().getUid() == UserSessionManager.getInstance().getUser().uid) {
                    eachView(view -> view.onRoomToggle(true));
                }
            } else {
                if (event.getToUserInfo().getUid() == UserSessionManager.getInstance().getUser().uid) {
                    eachView(view -> view.onRoomToggle(false));
                }
            }
        }
    }

    @Override
    public void onPosition(int position) {

        // The argument is used as the uid key for both the cache lookup and the server lookup.
        UserInfoSfBean userInfoSfBean = findBanInfo(position);
        if (userInfoSfBean != null) {
            eachView(view -> view.onRoomFlag(userInfoSfBean.getBanIMTimes() > 0));
        } else {
            model.getSfList(RoomController.getInstance().getRoomId(),
                            RoomController.getInstance().getRoomType(),
                            position,
                            new ApiObserver<UserInfoSfBean>() {
                                @Override
                                public void onSuccess(UserInfoSfBean result) {

                                    // The fetched record is appended to the cache, so a repeat
                                    // call for the same value is answered locally.
                                    banList.add(result);
                                    eachView(view -> view.onRoomFlag(result.getBanIMTimes() > 0));
                                }

                                @Override
                                public void onError(ApiException e) {
                                    // On failure the views get onRoomReady with no flag and
                                    // nothing is cached, so the next call queries the server
                                    // again.
                                    eachView(view -> view.onRoomReady());
                                }
                            });
        }
    }
}
