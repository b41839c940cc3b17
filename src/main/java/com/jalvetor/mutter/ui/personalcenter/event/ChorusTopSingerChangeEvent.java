/*
 * Holds top singer info given at construction, read through getInfo.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

import com.jalvetor.mutter.ui.room.bean.TopSingerInfo;

public class ChorusTopSingerChangeEvent {
    TopSingerInfo info;

    /**
     * The constructor does not set it, so it starts false.
     */
    public boolean isRoomMsg;

    public ChorusTopSingerChangeEvent(TopSingerInfo info) {
        this.info = info;
    }

    public TopSingerInfo getInfo() {
        return info;
    }
}
