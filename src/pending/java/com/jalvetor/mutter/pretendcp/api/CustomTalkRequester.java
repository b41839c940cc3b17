package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * Custom talk send paths. Upload takes a BaseObserver while send takes an ApiObserver, so callers
 * must pass the matching observer type.
 */
public interface CustomTalkRequester {
    void sendCustomMessage(String content, CustomTalkHistoryBean request, ApiObserver observer);

    void uploadCustomMessage(String moodType, CustomTalkHistoryBean request, BaseObserver observer);
}
