/*
 * A scroll lane's geometry (spacing, baseY and offset, filled in by initTracks) plus the check
 * that activates an item once playback enters its window.
 */
package com.jalvetor.mutter.view.dm.model.track;

import com.jalvetor.mutter.view.dm.model.DanmuItem;

/**
 * 弹幕滚动轨道
 */
public class Lane {
    public int spacing;// 滚动槽位间距
    public int baseY;
    public int offset;// 轨道的偏移量

    /**
     * Only turns an item from inactive to active, with both ends inclusive. With startTime 1000
     * and endTime 4000, a playPos of 4000 activates it.
     */
    public void updateVisibility(long playPos, DanmuItem item) {
        if (item.isActive()) {
            return;
        }
        if (playPos >= item.startTime
                && playPos <= item.endTime) {
            item.setActive(true);
        }
    }
}
