/*
 * Declares loading emojis grouped in a map keyed by string, and sending one emoji to a target
 * user. Each call answers through an ApiObserver.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;

import java.util.List;
import java.util.Map;

public interface EmojiApi {
    void loadEmojis(ApiObserver<Map<String, List<Emoj>>> listener);

    void sendEmoji(int userId, int emojiId, int tagId, UserInfo targetUser, String message, ApiObserver<String> listener);
}
