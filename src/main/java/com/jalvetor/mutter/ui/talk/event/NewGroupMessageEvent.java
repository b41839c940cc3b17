/*
 * Carries the target id of a conversation, named for a new group message.
 */
package com.jalvetor.mutter.ui.talk.event;

public class NewGroupMessageEvent {
    public String targetId;

    public NewGroupMessageEvent(String targetId) {
        this.targetId = targetId;
    }
}
