package com.jalvetor.mutter.ui.cp.event;

/**
 * The friend userId was deleted.
 */
public class DelFriendEvent {
    public int userId;

    public DelFriendEvent(int userId) {
        this.userId = userId;
    }
}
