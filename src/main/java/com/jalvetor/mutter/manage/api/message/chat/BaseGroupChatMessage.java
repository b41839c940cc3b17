/*
 * Group chat message content for the RongCloud IM SDK that carries its whole payload as one UTF-8
 * JSON text. Incoming bytes go through the byte[] constructor, which keeps the raw text in jsonStr
 * and copies four known keys into fields. encode sends jsonStr back unchanged, so neither the
 * fields nor toJsonObject feed into encoding. The Parcel constructor and writeToParcel move all
 * five fields between parcels in one fixed order.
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

/**
 * Registers the content with the SDK under the object name YT:GROUP; the flags mark messages of
 * this type as stored locally and counted toward unread totals.
 */
@MessageTag(value = "YT:GROUP", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class BaseGroupChatMessage extends MessageContent implements BaseMessageContent {

    private static final String KEY_COMMAND_ID = "commandId";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_MESSAGE_EXTERN = "message_extern";
    public static final String KEY_MESSAGE_ID = "customMessageId";

    public static final int COMMAND_MESSAGE = 1;
    public static final int COMMAND_GIFT = 2;
    public static final int COMMAND_DYNAMIC_SHARE = 60004;
    public static final int COMMAND_GROUP_CHAT = 401;

    public static final int COMMAND_GROUP_GIFTS = 403;
    public static final int COMMAND_GROUP_NOTICE = 402;
    public static final int COMMAND_GAME_CARD = 10000008;//游戏卡片
    public static final int COMMAND_GROUP_CLAN_DEDICATE = 50028;
    public static final int COMMAND_GIVE_GIFTS = 2048; // 赠送礼物
    public static final int COMMAND_UNIVERSAL = 10000012; // 通用消息

    public int commandId;
    public String groupId;
    public String message_extern;
    /**
     * Raw JSON text as received or as set by the caller; encode and toString return it as is, so
     * it must be set before a message built with the no-arg constructor is sent.
     */
    public String jsonStr;
    public String customMessageId;

    public BaseGroupChatMessage() {

    }

    /**
     * Uses the same UTF-8 charset the byte[] constructor decodes with, so decoding and then
     * encoding returns the original text.
     */
    @Override
    public byte[] encode() {
        return jsonStr.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Builds a fresh object from the four payload fields. org.json removes a key whose value is
     * null, so a null groupId gives JSON without groupId. A JSONException is printed and the
     * partly filled object is returned.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_COMMAND_ID, commandId);
            jsonObject.put(KEY_GROUP_ID, groupId);
            jsonObject.put(KEY_MESSAGE_EXTERN, message_extern);
            jsonObject.put(KEY_MESSAGE_ID, customMessageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return jsonStr;
    }


    /**
     * Rebuilds instances through the Parcel constructor when a Parcel holding this content is read
     * back.
     */
    public static final Parcelable.Creator<BaseGroupChatMessage> CREATOR = new Parcelable.Creator<BaseGroupChatMessage>() {
        @Override
        public BaseGroupChatMessage createFromParcel(Parcel source) {
            return new BaseGroupChatMessage(source);
        }

        @Override
        public BaseGroupChatMessage[] newArray(int size) {
            return new BaseGroupChatMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor: commandId, groupId,
        // message_extern, jsonStr, customMessageId. Adding or reordering a field here needs the
        // same change there, or later reads pick up the wrong values.
        ParcelUtils.writeToParcel(dest, commandId);
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, message_extern);
        ParcelUtils.writeToParcel(dest, jsonStr);
        ParcelUtils.writeToParcel(dest, customMessageId);
    }

    public BaseGroupChatMessage(byte[] data) {
        // The whole text is kept even if parsing below fails, so encode still returns exactly what
        // was received.
        jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is copied only when present, so a missing key leaves the field at 0 or
            // null. optInt turns a numeric string such as "401" into 401 and a non-numeric value
            // into 0.
            if (jsonObj.has(KEY_COMMAND_ID)) {
                commandId = jsonObj.optInt(KEY_COMMAND_ID);
            }
            if (jsonObj.has(KEY_GROUP_ID)) {
                groupId = jsonObj.optString(KEY_GROUP_ID);
            }
            if (jsonObj.has(KEY_MESSAGE_EXTERN)) {
                message_extern = jsonObj.optString(KEY_MESSAGE_EXTERN);
            }
            if (jsonObj.has(KEY_MESSAGE_ID)) {
                customMessageId = jsonObj.optString(KEY_MESSAGE_ID);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the object is still built, with default fields and
            // the raw jsonStr.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    public BaseGroupChatMessage(Parcel dest) {
        // Reads in exactly the order writeToParcel wrote.
        commandId = ParcelUtils.readIntFromParcel(dest);
        groupId = ParcelUtils.readFromParcel(dest);
        message_extern = ParcelUtils.readFromParcel(dest);
        jsonStr = ParcelUtils.readFromParcel(dest);
        customMessageId = ParcelUtils.readFromParcel(dest);
    }


}
