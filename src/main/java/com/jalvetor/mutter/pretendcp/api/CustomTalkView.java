package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * View side of the clan invitation cards in a chat: the outcome of each reply (apply, invite,
 * virtual invite), with the card's history bean; the failures carry the error text.
 */
public interface CustomTalkView extends BaseView {
    void onClanApplyAccepted(CustomTalkHistoryBean historyBean);

    void onClanInviteAccepted(CustomTalkHistoryBean historyBean);

    void onClanInviteRejected(CustomTalkHistoryBean historyBean);

    void onClanInvitationDeclined(CustomTalkHistoryBean historyBean);

    void onClanApplyFailed(String errorMsg, CustomTalkHistoryBean historyBean);

    void onClanInviteAcceptFailed(String errorMsg, CustomTalkHistoryBean historyBean, int status);

    void onMessageSendFailed(String errorMsg, CustomTalkHistoryBean historyBean, int status);

    void onClanInvitationAccepted(CustomTalkHistoryBean historyBean);
}
