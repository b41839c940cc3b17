package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.TalkGroupCallback;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;

import java.util.List;

/**
 * Talk topics of a room (TalkTopicPresenter): the topic list ("voice_talk_list"), joining one
 * ("voice_talk_apply") and leaving it ("voice_talk_select"). While the user is in a topic the own
 * mic is paused; setTalkGroupMute does that on this device and answers at once.
 */
public class TalkGroupModel implements TalkGroupCallback {

    @Override
    public void setTalkGroupMute(int roomId, int type, boolean mute, ApiObserver observer) {
        if (mute) {
            RoomController.getInstance().pauseSelfMic();
        } else {
            RoomController.getInstance().unmuteSelfMic();
        }
        observer.onSuccess(null);
    }

    @Override
    public void joinTalkGroup(int roomId, int type, int topicId, ApiObserver observer) {
        RoomApiRequests.applyVoiceTalk(roomId, type, topicId, UserInfo.BuildSelf(), observer);
    }

    @Override
    public void leaveTalkGroup(int roomId, int type, int topicId, ApiObserver observer) {
        RoomApiRequests.selectTalk(roomId, topicId, type, UserInfo.BuildSelf(), observer);
    }

    @Override
    public void getTalkGroups(int roomId, int type, ApiObserver<List<TalkGroupInfoBean>> observer) {
        RoomApiRequests.getVoiceTalkList(roomId, type, observer);
    }
}
