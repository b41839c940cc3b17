/*
 * Reads a map from microphone index to an integer fire value, plus the crown microphone index,
 * from a JSON string after the superclass has handled the same string. Parse failures are printed,
 * not logged.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MicFireMapMessage extends UserInfoParser {
    public Map<Integer, Integer> microphoneIndexFireMap = new HashMap<>();
    public int crownMicIndex;

    public MicFireMapMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("microphoneIndexFireMap")) {
                // The value must be a JSON object with integer-string keys, because optJSONObject
                // gives null for anything else and Integer.valueOf rejects non-numeric keys. A key
                // "2" with value 40 becomes entry 2 to 40.
                JSONObject fireJsonObject = jsonObject.optJSONObject("microphoneIndexFireMap");
                Iterator<String> iterator = fireJsonObject.keys();
                while (iterator.hasNext()) {
                    String micKey = iterator.next();
                    microphoneIndexFireMap.put(Integer.valueOf(micKey), fireJsonObject.optInt(micKey));
                }
            }
            if (jsonObject.has("crownMicIndex")) {
                crownMicIndex = jsonObject.optInt("crownMicIndex");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
