/*
 * Carries the target id whose conversation list entry should be refreshed.
 */
package com.jalvetor.mutter.ui.talk.event;

/**
 * 更新会话列表信息
 */
public class RefreshConversationItemEvent {
    public String targetId;

    public RefreshConversationItemEvent(String targetId) {
        this.targetId = targetId;
    }
}
