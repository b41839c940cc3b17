/*
 * Holds a ring id together with the first and last mic ids of the range it covers. The no-argument
 * constructor leaves all three at 0, so the setters must fill them in.
 */
package com.jalvetor.mutter.ui.room.bean;

/**
 * 麦环：由起始麦位到结束麦位的一组麦位
 */

public class MicRing {


    private int micRingId;
    private int startMicId;
    private int endMicId;

    public MicRing() {

    }

    public int getEndMicId() {
        return endMicId;
    }

    public int getMicRingId() {
        return micRingId;
    }

    public int getStartMicId() {
        return startMicId;
    }

    public void setEndMicId(int endMicId) {
        this.endMicId = endMicId;
    }

    public void setMicRingId(int micRingId) {
        this.micRingId = micRingId;
    }

    public void setStartMicId(int startMicId) {
        this.startMicId = startMicId;
    }

    /**
     * The ids are stored as given, with no check that startMicId is not larger than endMicId.
     */
    public MicRing(int micRingId, int startMicId, int endMicId) {
        this.micRingId = micRingId;
        this.startMicId = startMicId;
        this.endMicId = endMicId;
    }
}
