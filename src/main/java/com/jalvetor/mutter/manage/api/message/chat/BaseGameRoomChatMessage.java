/*
 * Game-room version of the custom IM payload, registered under the tag "YT:GAME_ROOM". Like the
 * plain chat message, it keeps the raw JSON in jsonStr and copies the known keys into fields when
 * decoding. It sends jsonStr back unchanged when encoding and can build a new JSON object from the
 * fields. Its keys differ from the plain chat message: message, messageType, messageState and
 * messageId replace the user, quote and client-id keys.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvetor.mutter.base.im.bean.BaseMessageContent;
import com.jalvetor.mutter.utils.LogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "YT:GAME_ROOM", flag = 3)
public class BaseGameRoomChatMessage extends MessageContent implements BaseMessageContent {

    // 普通消息
    public static final int COMMAND_GAME_INNER_ROOM_MESSAGE = 25;
    //消息指令 礼物消息：2
    public static final int COMMAND_GIFT = 2;
    //世界消息 10000009
    public static final int COMMAND_GAME_WORLD_MESSAGE = 10000009;
    //世界消息保活 10000010
    public static final int COMMAND_GAME_WORLD_MESSAGE_KEEP_LIVE = 10000010;
    //礼物消息指令 10000011
    public static final int COMMAND_GAME_GIFT_MESSAGE = 10000011;

    //消息指令
    public int commandId;

    //拓展字段
    private static final String KEY_MESSAGE_EXTERN = "message_extern";
    //消息ID
    private static final String KEY_MESSAGE_ID = "messageId";
    //消息
    private static final String KEY_MESSAGE = "message";
    //消息内容
    public String jsonStr;

    public String message;
    /**
     * 消息状态
     */
    public int messageState;
    /**
     * 消息类型
     */
    public int messageType;
    public String messageId;

    /**
     * Starts as an empty string, so toJsonObject writes this key even for a message that was never
     * decoded, unlike the null string fields that org.json drops.
     */
    public String message_extern = "";
    //消息类型
    private static final String KEY_COMMAND_ID = "commandId";
    //消息状态
    private static final String KEY_MESSAGE_STATE = "messageState";
    //消息类型
    private static final String KEY_MESSAGE_TYPE = "messageType";
    /**
     * UID
     */
    public int userId;

    //消息实体
    public BaseGameRoomChatMessage() {
        // empty
    }

    /**
     * 构造方法 反序列化消息
     */
    public BaseGameRoomChatMessage(byte[] data) {
        // The raw text is kept before parsing. If parsing fails, the other fields keep their
        // defaults and message_extern stays an empty string.
        jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object.has(KEY_COMMAND_ID)) {
                commandId = object.optInt(KEY_COMMAND_ID);
            }
            if (object.has(KEY_MESSAGE)) {
                message = object.optString(KEY_MESSAGE);
            }
            // optInt returns 0 for a type or state that is missing or not a number, so a real
            // value of 0 looks the same as an absent one.
            if (object.has(KEY_MESSAGE_TYPE)) {
                messageType = object.optInt(KEY_MESSAGE_TYPE);
            }
            if (object.has(KEY_MESSAGE_EXTERN)) {
                message_extern = object.optString(KEY_MESSAGE_EXTERN);
            }
            if (object.has(KEY_MESSAGE_ID)) {
                messageId = object.optString(KEY_MESSAGE_ID);
            }
            if (object.has(KEY_MESSAGE_STATE)) {
                messageState = object.optInt(KEY_MESSAGE_STATE);
            }
        } catch (JSONException e) {
            // A parse failure is only logged, and the object is still built.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // Sends jsonStr exactly as stored, so fields changed after decoding are not reflected in
        // the bytes. jsonStr must be non-null at this point.
        return jsonStr.getBytes(StandardCharsets.UTF_8);
    }

    public JSONObject toJsonObject() {
        // messageState and messageType are always written and are 0 when unset. A null messageId
        // or message is removed by org.json instead of being written as null.
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_COMMAND_ID, commandId);
            json.put(KEY_MESSAGE_EXTERN, message_extern);
            json.put(KEY_MESSAGE_ID, messageId);
            json.put(KEY_MESSAGE, message);
            json.put(KEY_MESSAGE_STATE, messageState);
            json.put(KEY_MESSAGE_TYPE, messageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return jsonStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is one int, four strings, then two ints, and it must match the Parcel
        // constructor exactly.
        ParcelUtils.writeToParcel(dest, commandId);
        ParcelUtils.writeToParcel(dest, message_extern);
        ParcelUtils.writeToParcel(dest, jsonStr);
        ParcelUtils.writeToParcel(dest, messageId);
        ParcelUtils.writeToParcel(dest, message);
        ParcelUtils.writeToParcel(dest, messageState);
        ParcelUtils.writeToParcel(dest, messageType);
    }

    /**
     * Mirrors writeToParcel read for read, so reordering either side moves values into the wrong
     * fields.
     */
    public BaseGameRoomChatMessage(Parcel in) {
        commandId = ParcelUtils.readIntFromParcel(in);
        message_extern = ParcelUtils.readFromParcel(in);
        jsonStr = ParcelUtils.readFromParcel(in);
        messageId = ParcelUtils.readFromParcel(in);
        message = ParcelUtils.readFromParcel(in);
        messageState = ParcelUtils.readIntFromParcel(in);
        messageType = ParcelUtils.readIntFromParcel(in);
    }

    /**
     * Android uses this creator to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<BaseGameRoomChatMessage> CREATOR = new Parcelable.Creator<BaseGameRoomChatMessage>() {
        @Override
        public BaseGameRoomChatMessage createFromParcel(Parcel source) {
            return new BaseGameRoomChatMessage(source);
        }

        @Override
        public BaseGameRoomChatMessage[] newArray(int size) {
            return new BaseGameRoomChatMessage[size];
        }
    };
}
