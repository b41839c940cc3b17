/*
 * Carries the chat entry chosen for quoting and whether the current user sent it, as posted by
 * ChatItemMenuPopupWindow's quote action.
 */
package com.jalvetor.mutter.ui.talk.event;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public class QuoteMessageEvent {
    public boolean isSelfMessage;
    public CustomTalkHistoryBean message;

    public QuoteMessageEvent(boolean selfMessage, CustomTalkHistoryBean message) {
        isSelfMessage = selfMessage;
        this.message = message;
    }
}
