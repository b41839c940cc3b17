/*
 * Carries one user id, set by the constructor in a public field.
 */
package com.jalvetor.mutter.manage.event;

/**
 * 增加管理员申请
 */
public class AddApplyEvent {
    public int userId;

    public AddApplyEvent(int userId) {
        this.userId = userId;
    }
}
