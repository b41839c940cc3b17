/*
 * Talk-group requests scoped by room id: mute or unmute a group, join or leave one from a mic, and
 * list the groups for a mic. Each reports through an ApiObserver, which is typed only for the list
 * request.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;

import java.util.List;

public interface TalkGroupCallback {

    void setTalkGroupMute(int roomId, int groupId, boolean mute, ApiObserver observer);

    void joinTalkGroup(int roomId, int groupId, int micId, ApiObserver observer);

    void leaveTalkGroup(int roomId, int groupId, int micId, ApiObserver observer);

    void getTalkGroups(int roomId, int micId, ApiObserver<List<TalkGroupInfoBean>> observer);
}
