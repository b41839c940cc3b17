/*
 * Carries one int user id for an AgreeDepthFriendApply notification.
 */
package com.jalvetor.mutter.ui.talk.event;

public class AgreeDepthFriendApplyEvent {
    public int userId;

    public AgreeDepthFriendApplyEvent(int userId) {
        this.userId = userId;
    }
}
