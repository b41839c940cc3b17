/*
 * Carries the user's own recalled chat entry and its list position; ChatItemMenuPopupWindow posts
 * it from showString, the presenter callback after a recall request.
 */
package com.jalvetor.mutter.ui.talk.event;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * 撤回聊天消息
 */
public class WithdrawSelfMessageEvent {
    public CustomTalkHistoryBean message;
    public int selectPosition;

    public WithdrawSelfMessageEvent(CustomTalkHistoryBean message, int selectPosition) {
        this.message = message;
        this.selectPosition = selectPosition;
    }
}
