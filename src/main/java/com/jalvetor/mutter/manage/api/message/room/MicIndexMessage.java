/*
 * Extracts a single microphone index from a JSON string after the superclass constructor has read
 * it. The index stays 0 when the key is absent or the text cannot be parsed.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MicIndexMessage extends UserInfoParser {
    public int microphoneIndex;

    public MicIndexMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("microphoneIndex")) {
                microphoneIndex = jsonObject.optInt("microphoneIndex");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
