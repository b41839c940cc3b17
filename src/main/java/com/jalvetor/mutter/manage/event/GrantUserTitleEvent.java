/*
 * Carries a user id and a title string, both public and set by the single constructor.
 */
package com.jalvetor.mutter.manage.event;

/**
 * 授予用户头衔
 */
public class GrantUserTitleEvent {
    public int userId;
    public String title;

    public GrantUserTitleEvent(int userId, String title) {
        this.userId = userId;
        this.title = title;
    }
}
