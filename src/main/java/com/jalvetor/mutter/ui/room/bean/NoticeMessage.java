/*
 * Notice entry for display, with type, room, user, goods, text and route fields and a prepared
 * span, plus a one-minute expiry check based on local creation time.
 */
package com.jalvetor.mutter.ui.room.bean;

import android.text.SpannableStringBuilder;

public class NoticeMessage {
    public int type;// 类型
    public int isRoom;

    public int roomId;
    public int userId;

    // 用户头像地址
    public String userAvatar = "";

    public int goodsId;
    public String icon = "";

    /**
     * The string fields start as "" instead of null, so they are not null unless a caller assigns
     * null.
     */
    public String str1 = "";
    public String str2 = "";

    // 超级皇帝
    public boolean superEmperor;

    public boolean isNoble;

    public SpannableStringBuilder contentSpan;

    public String route = "";
    public String toUserAvatar = "";
    public long localCreationTime = 0;// 本地创建时间

    /**
     * Returns true only when localCreationTime is set and more than 60000 ms have passed. For
     * example, a notice created at 1000000 and checked at 1060001 is expired, but checked at
     * 1060000 it is not; a value of 0 never expires.
     */
    public boolean isExceededTime()
    {
        long time = System.currentTimeMillis();
        if (localCreationTime != 0) {
            return time - localCreationTime > 60000;
        }
        return false;
    }

}
