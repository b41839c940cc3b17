/*
 * Pairs a conversation target id with a long time value, named for marking messages read.
 */
package com.jalvetor.mutter.ui.talk.event;

/**
 * 消息已读事件
 */
public class MessageReadEvent {
    public String targetId;
    public long lastTime;

    public MessageReadEvent(String targetId, long lastTime) {
        this.targetId = targetId;
        this.lastTime = lastTime;
    }
}
