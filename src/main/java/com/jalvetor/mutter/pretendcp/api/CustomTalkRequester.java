/*
 * Sends a CustomTalkHistoryBean to a receiver id in two forms. The plain form reports to an
 * ApiObserver. The WithFile form reports to a BaseObserver instead.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public interface CustomTalkRequester {
    void sendUserMessage(String receiverId, CustomTalkHistoryBean messageBean, ApiObserver callback);

    void sendUserMessageWithFile(String receiverId, CustomTalkHistoryBean messageBean, BaseObserver callback);
}
