/*
 * View callbacks for emojis: showing the grouped map, an empty state, and confirmation that an
 * emoji was sent.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.room.bean.Emoj;

import java.util.List;
import java.util.Map;

public interface EmojiView extends BaseView {
    void showEmojis(Map<String, List<Emoj>> emojis);

    void showEmojiEmpty();

    void showEmojiSent(int emojiId, int type);
}
