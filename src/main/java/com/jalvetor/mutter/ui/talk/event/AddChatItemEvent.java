/*
 * Event object carrying one chat history entry, named for adding a message to the list.
 */
package com.jalvetor.mutter.ui.talk.event;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * 列表中添加一个消息
 */
public class AddChatItemEvent {
    public CustomTalkHistoryBean chatItem;

    public AddChatItemEvent(CustomTalkHistoryBean chatItem) {
        this.chatItem = chatItem;
    }
}
