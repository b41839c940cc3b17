package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * View side of custom talk messaging. The voice callbacks carry the recorded file path and
 * duration as well as the history bean.
 */
public interface CustomTalkView extends BaseView {
    void onSendSuccess(CustomTalkHistoryBean historyBean);

    void onSendFailed(CustomTalkHistoryBean historyBean);

    void onMessageRemoved(CustomTalkHistoryBean historyBean);

    void onMessageUpdated(CustomTalkHistoryBean historyBean);

    void onSendError(String requestMode, CustomTalkHistoryBean historyBean);

    void onVoiceSent(String filePath, CustomTalkHistoryBean historyBean, int duration);

    void onVoiceFailed(String filePath, CustomTalkHistoryBean historyBean, int duration);

    void onMessageRecalled(CustomTalkHistoryBean historyBean);
}
