package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * Replies to the clan invitation cards of a chat: the clan (or message) id, the choice or the
 * inviter, and the card's history bean.
 */
public interface TalkHistoryListener {
    void onHistoryNew(int index, int listType, CustomTalkHistoryBean newMessage);

    void onHistoryW1(int index, int listType, CustomTalkHistoryBean message);

    void onHistoryF0(int index, int listType, CustomTalkHistoryBean message);
}
