package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * Receives history events, each carrying the item index, list type and message.
 */
public interface TalkHistoryListener {
    void onHistoryNew(int index, int listType, CustomTalkHistoryBean newMessage);

    void onHistoryChanged(int index, int listType, CustomTalkHistoryBean message);

    void onHistoryLoaded(int index, int listType, CustomTalkHistoryBean message);
}
