/*
 * Carries only a user id; the title itself is not included.
 */
package com.jalvetor.mutter.manage.event;

/**
 * 取消用户头衔
 */
public class CancelUserTitleEvent {
    public int userId;

    public CancelUserTitleEvent(int userId) {
        this.userId = userId;
    }
}
