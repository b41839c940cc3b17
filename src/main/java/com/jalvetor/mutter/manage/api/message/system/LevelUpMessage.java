package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user reached a new level; the gift panel redraws the own level badge.
 */
public class LevelUpMessage extends UserInfoParser {
    public int userId;
    public int level;

    /**
     * The parent parses the body's user first; absent keys and malformed JSON leave the defaults.
     */
    public LevelUpMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("level")) {
                level = jsonObject.optInt("level");
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
