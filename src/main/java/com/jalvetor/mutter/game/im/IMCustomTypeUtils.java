/*
 * Integer codes for custom message types; the set is not contiguous, with 2 and 5 unused and the
 * gift code at 60, so the codes cannot serve as dense array indexes.
 */
package com.jalvetor.mutter.game.im;

public class IMCustomTypeUtils {

    /**
     * 文本
     */
    public static final int TYPE_TEXT = 1;

    /**
     * 图片
     */
    public static final int TYPE_IMAGE = 3;

    /**
     * 语音
     */
    public static final int TYPE_VOICE = 4;

    /**
     * 礼物
     */
    public static final int TYPE_GIFT = 60;

    /**
     * 表情
     */
    public static final int TYPE_EMOJI = 6;

    /**
     * 邀请
     */
    public static final int TYPE_INVITE = 7;

}
