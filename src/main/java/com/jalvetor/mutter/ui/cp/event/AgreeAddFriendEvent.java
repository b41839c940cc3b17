package com.jalvetor.mutter.ui.cp.event;

/**
 * A friend request was agreed with userId. isComplex: the change touches more than this one friend, so the
 * friend list is reloaded instead of fetching the one user.
 */
public class AgreeAddFriendEvent {
    public int userId;
    public boolean isComplex;

    public AgreeAddFriendEvent(int userId, boolean isComplex) {
        this.userId = userId;
        this.isComplex = isComplex;
    }
}
