/*
 * Sends a GroupTalkHistoryBean to a group. The WithFile form takes a moodType string and a
 * BaseObserver; the plain form takes content and an ApiObserver.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

public interface GroupTalkRequester {
    void sendGroupMessageWithFile(String moodType, GroupTalkHistoryBean request, BaseObserver observer);

    void sendGroupMessage(String content, GroupTalkHistoryBean request, ApiObserver observer);
}
