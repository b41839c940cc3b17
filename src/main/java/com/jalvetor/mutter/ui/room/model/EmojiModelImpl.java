package com.jalvetor.mutter.ui.room.model;

import android.text.TextUtils;

import com.jalvetor.mutter.contract.EmojiApi;
import com.jalvetor.mutter.manager.EmojiLoader;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Room emojis (EmojiPresenter). The list comes from the app's assets (EmojiLoader). An emoji is
 * sent as a room message whose type is the send type: 2 for a plain emoji, whose content is the
 * emoji's value, or one of the game emojis 123-127, whose result the server fills in; this is the
 * form RoomMessageManager.addRecordMessage reads back.
 */
public class EmojiModelImpl implements EmojiApi {

    @Override
    public void loadEmojis(ApiObserver<Map<String, List<Emoj>>> listener) {
        EmojiLoader.getInstance().load(listener);
    }

    @Override
    public void sendEmoji(int roomType, int emojiCode, int sendType, UserInfo sender, String uuid, ApiObserver<String> listener) {
        String content = TextUtils.isEmpty(uuid) ? String.valueOf(emojiCode) : uuid;
        RoomApiRequests.sendVoiceMessage(RoomController.getInstance().getRoomId(), roomType, 0, sendType, content,
                RoomApiRequests.buildMessageJson(sender, new ArrayList<>(), null), 0, 0, listener);
    }
}
