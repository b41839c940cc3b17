/*
 * Carries a single integer mic state behind a get/set pair, 0 until set.
 */
package com.jalvetor.mutter.ui.room.bean;

public class RoomAccompanyMicSwitchInfo {

    public int getMicState() {
        return micState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    /**
     * 挂机麦允许或禁止上麦状态
     */
    private int micState;

}
