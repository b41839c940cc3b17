/*
 * Builds a room's list of microphone slots from the "microphone" object, along with the room id
 * and type. The object's keys are slot indexes, and each value may carry a picture URL and a name.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomMicrophoneMessage extends UserInfoParser {
    public int roomId;
    public int roomType;

    public RoomMicrophoneMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("roomType")) {
                roomType = jsonObject.optInt("roomType");
            }
            if (jsonObject.has("microphone")) {
                // Reading the value as a string and reparsing it accepts both a nested object and
                // a string holding JSON text. Anything that does not parse as an object throws
                // JSONException, leaving the list empty while roomId and roomType are already set.
                String microphonesStr = jsonObject.optString("microphone");
                JSONObject microphones = new JSONObject(microphonesStr);
                Iterator<String> iterator = microphones.keys();
                while (iterator.hasNext()) {
                    MicrophoneInfo microphone = new MicrophoneInfo();
                    String index = iterator.next();
                    // Keys must be decimal integers, because Integer.parseInt throws
                    // NumberFormatException otherwise and the JSONException catch does not handle
                    // it.
                    microphone.micIndex = Integer.parseInt(index);
                    JSONObject indexMicroObj = microphones.optJSONObject(index);
                    if (indexMicroObj != null && indexMicroObj.has("pic")) {
                        microphone.picUrl = indexMicroObj.optString("pic");
                    }
                    if (indexMicroObj != null && indexMicroObj.has("name")) {
                        microphone.micName = indexMicroObj.optString("name");
                    }
                    this.microphones.add(microphone);
                }

            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    public static class MicrophoneInfo {
        public int micIndex;
        public String micName;
        public String picUrl;
    }

    /**
     * Declared after the constructor, but initializers still run right after super(dataStr), so
     * the list exists before the loop adds to it. List order follows the JSONObject key iteration.
     */
    public List<MicrophoneInfo> microphones = new ArrayList<>();
}
