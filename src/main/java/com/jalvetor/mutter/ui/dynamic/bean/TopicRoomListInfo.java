/*
 * Pairs one topic's details with its list of audio rooms.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

import java.util.List;

public class TopicRoomListInfo {
    /** 话题详情 */
    public TopicDetailInfo topicDetail;
    /** 房间列表 */
    public List<RoomsInfo.AudioRoomInfo> roomList;
}
