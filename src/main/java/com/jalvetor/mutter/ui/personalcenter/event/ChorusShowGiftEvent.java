/*
 * Holds one chorus info object passed in at construction and returned unchanged by its getter.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusInfo;

public class ChorusShowGiftEvent {
    KtvMessageChorusInfo info;

    public ChorusShowGiftEvent(KtvMessageChorusInfo info) {
        this.info = info;
    }

    public KtvMessageChorusInfo getInfo() {
        return info;
    }
}
