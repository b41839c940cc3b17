/*
 * Carries the target id of a conversation that has a new message.
 */
package com.jalvetor.mutter.ui.talk.event;

/**
 * 有新消息
 */
public class NewMessageEvent {
    public String targetId;

    public NewMessageEvent(String targetId) {
        this.targetId = targetId;
    }
}
