package com.jalvetor.mutter.ui.cp.event;

/**
 * The intimacy value with userId changed.
 */
public class CpNumChangeEvent {
    public int userId;

    public CpNumChangeEvent(int userId) {
        this.userId = userId;
    }
}
