package com.jalvetor.mutter.ui.room.bean;

/**
 * Room message: the blind-date process in roomId moved to processStep (0 = finished, 1-3 the stages).
 */
public class ProcessStepEvent {
    private int roomId;
    private int processStep;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getProcessStep() {
        return processStep;
    }

    public void setProcessStep(int processStep) {
        this.processStep = processStep;
    }
}
