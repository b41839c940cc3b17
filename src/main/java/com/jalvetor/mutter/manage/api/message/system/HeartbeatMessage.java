package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IM heartbeat (system command 10005), forwarded while the heartbeat has expired.
 */
public class HeartbeatMessage extends UserInfoParser {
    /**
     * The parent parses the body's user first; absent keys and malformed JSON leave the defaults.
     */
    public HeartbeatMessage(String dataStr) {
        super(dataStr);
    }
}
