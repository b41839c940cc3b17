/*
 * Public-field record describing one room entry message for display: who it is about, which room,
 * which layout type, and which images and text to show. There are no accessors or checks, so the
 * code that fills it and the code that reads it share the fields directly.
 */
package com.jalvetor.mutter.ui.room.bean;

import android.text.SpannableStringBuilder;

import com.jalvetor.mutter.ui.room.event.UniversalRoomNotifyEvent;

public class RoomJoinMessage {

    public String routerStr;

    public String userAvatar;
    // 1、单个头像
    // 2、右边带昵称
    // 3、包含右边带昵称 , 以及右边的人
    // 4、受邀用户大带图
    public int type;
    // 常用用户图
    public String icon;

    public int userId;

    // roomId
    public int roomId;


    public int openPlace;

    public int benefit;
    public boolean isNoble;


    public String toUserAvatar;

    // 新格式展示
    public String arrowStr1;
    public String arrowStr2;
    public String arrowStr3;

    // 直接用图片
    public String centerImg;
    /**
     * Several images come as a String and an int twin: centerImg/centerImgInt,
     * startImg/startImgInt and endImg/endImgInt. This class stores both and does not choose
     * between them.
     */
    public int centerImgInt;



    public long addTime;

    // markdown 样式
    public String markdownText;
    // 从title 到文字展示
    public SpannableStringBuilder text;

    // 头 border
    public String startImg;
    public int startImgInt;
    // 内容边框
    public String endImg;
    public int endImgInt;

    // 1 本房间
    // 2 切换房间
    // 3 房间外
    public int isRoom;
    // 对应消息摘要
    public UniversalRoomNotifyEvent universalRoomNotifyEvent;
    public String goodsIcon;

}
