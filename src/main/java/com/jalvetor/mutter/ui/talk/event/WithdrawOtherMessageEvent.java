/*
 * Carries one chat entry, named for a recall by the other party; unlike the self-recall event it
 * has no list position.
 */
package com.jalvetor.mutter.ui.talk.event;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public class WithdrawOtherMessageEvent {
    public CustomTalkHistoryBean message;

    public WithdrawOtherMessageEvent(CustomTalkHistoryBean message) {
        this.message = message;
    }
}
