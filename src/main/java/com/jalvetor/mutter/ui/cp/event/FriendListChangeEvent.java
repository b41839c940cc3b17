package com.jalvetor.mutter.ui.cp.event;

/**
 * The friend list (or, with groupChanged, the group chats shown with it) changed and should be shown again.
 */
public class FriendListChangeEvent {
    public boolean groupChanged;

    public FriendListChangeEvent() {
    }

    public FriendListChangeEvent(boolean groupChanged) {
        this.groupChanged = groupChanged;
    }
}
