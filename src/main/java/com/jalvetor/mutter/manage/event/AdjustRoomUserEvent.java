/*
 * Carries one online count, set by the constructor and publicly writable.
 */
package com.jalvetor.mutter.manage.event;

/**
 * 调整房间用户人数
 */
public class AdjustRoomUserEvent {
    public int onlines;

    public AdjustRoomUserEvent(int onlines) {
        this.onlines = onlines;
    }
}
