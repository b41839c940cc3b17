package com.jalvetor.mutter.ui.room.event;

import java.util.List;

/**
 * System message 10000014: a notice shown in the rooms' join bar (markdown text, icons, the two users' avatars
 * and a router link); tagIdList limits it to rooms whose first tag is listed.
 */
public class UniversalRoomNotifyEvent {
    public int type;
    public int noticeType;
    public String text;
    public String icon;
    public String userAvatar;
    public String toUserAvatar;
    public String router;
    public List<Integer> tagIdList;
}
