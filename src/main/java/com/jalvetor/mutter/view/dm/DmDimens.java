package com.jalvetor.mutter.view.dm;

import com.jalvetor.mutter.utils.DisplayUtils;

/**
 * Danmaku sizes in pixels, converted from dp once when the class loads.
 */
public class DmDimens {

    /**
     * 单位像素
     */
    public static final int shortSize = DisplayUtils.dp2px(54);

    public static final int longSize = DisplayUtils.dp2px(138);

    public static final int gap = DisplayUtils.dp2px(4);

    /** Height of one danmaku lane; DanmuRenderer spaces its lanes by it. */
    public static final int height = DisplayUtils.dp2px(32);

}
