/*
 * Pairs a deleted chat entry with its list position; ChatItemMenuPopupWindow posts it from the IM
 * delete's onSuccess callback.
 */
package com.jalvetor.mutter.ui.talk.event;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * 删除聊天消息
 */
public class DeleteMessageEvent {
    public CustomTalkHistoryBean deleteData;
    public int selectPosition;
    public DeleteMessageEvent(CustomTalkHistoryBean deleteData, int position){
        this.deleteData = deleteData;
        this.selectPosition = position;
    }
}
