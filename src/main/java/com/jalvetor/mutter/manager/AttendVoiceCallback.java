/*
 * Second step of joining a room: it takes the server's voice-attend response, updates shared
 * message and controller state, and picks the audio room id. It then either drops the join for a
 * feed room that has no feed, or passes everything to the streamer's joinRoom with an
 * AudioJoinListener that handles the engine's result. If the request fails, the failure goes
 * straight to the caller's RoomJoinCallback.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.manage.api.bean.AttendVoiceBean;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.ZegoMediaPlayerManager;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.PushKeys;

/**
 * Holds the JoinRoomCallback that started the join and the Room it loaded, so later steps can
 * reach both through this object.
 */
class AttendVoiceCallback extends ApiObserver<AttendVoiceBean> {
    final JoinRoomCallback joinCallback;
    final Room room;

    AttendVoiceCallback(JoinRoomCallback roomCallback, Room room) {
        this.joinCallback = roomCallback;
        this.room = room;
    }

    @Override
    public void onSuccess(AttendVoiceBean attendVoiceBean) {
        RoomMessageManager.getInstance().newUserWelcome = attendVoiceBean.isNewUserWelcome();
        joinCallback.controller.roomNameCache = attendVoiceBean.getPreviousScore();
        int roomId = joinCallback.roomId;
        // A room id type of 2 replaces the requested id with the ZeGo room id from the response;
        // any other value keeps joinCallback.roomId.
        if (attendVoiceBean.getRoomIdType() == 2) {
            roomId = attendVoiceBean.getZeGoRoomId();
        }

        // The join stops here for a feed room with no feed: engine state is reset and the streamer
        // leaves, and the caller's callback gets neither onRoomLoaded nor onJoinFailed.
        if (joinCallback.feedRoom && FeedRoomManager.INSTANCE.hasNoFeed()) {
            joinCallback.controller.roomEngine.resetState();
            joinCallback.controller.streamer.leaveRoom();
            return;
        }

        // Runs only once the join goes ahead; the early return above leaves the media player
        // untouched.
        ZegoMediaPlayerManager.INSTANCE.release();
        // The response's room type overwrites the controller room's type only when they differ; a
        // null controller room is left as is.
        if (joinCallback.controller.room != null && joinCallback.controller.room.getRoomType() != attendVoiceBean.getRoomType()) {
            joinCallback.controller.room.setRoomType(attendVoiceBean.getRoomType());
        }


        // Stays false when no app config is loaded.
        boolean autoBit = false;
        ConfigBean configBean = AppConfigManager.Companion.getInstanceLazy().getConfig();
        if (configBean != null) {
            autoBit = configBean.isRoomPublishAutoBit();
        }

        boolean answerEnable = PrefStore.INSTANCE.getBoolean(PushKeys.INSTANCE.openAnswerKey());
        // The uid is passed as a string, and the listener gets this object so it can reach
        // joinCallback and room later.
        joinCallback.controller.streamer.joinRoom(roomId, attendVoiceBean.getRoomType(), attendVoiceBean.getZegoAudioType(),
                attendVoiceBean.getZegoToken(), "" + UserSessionManager.getInstance().getUid(),
                joinCallback.feedRoom, autoBit, answerEnable, new AudioJoinListener(this));
    }

    @Override
    public void onError(ApiException e) {
        // Forwards code, data and extra without resetting engine state, unlike the audio-failure
        // path.
        if (joinCallback.callback != null) {
            joinCallback.callback.onJoinFailed(e.getCode(), e.getData(), e.getExtra());
        }
    }
}
