/*
 * Wraps one custom instant-messaging payload for the Rong IM library, registered under the tag
 * "YT:IM". The whole payload is a JSON string. The byte constructor keeps that string in jsonStr
 * and copies the known keys into public fields. encode sends jsonStr back unchanged, while
 * toJsonObject builds a new JSON object from the fields. Android parceling writes and reads the
 * fields plus jsonStr in one fixed order through the library's ParcelUtils. commandId says what
 * kind of message this is, using the COMMAND_ constants.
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
 * The library uses this tag value to match received content to this class, so the sender and the
 * receiver must use the same value.
 */
@MessageTag(flag = 3, value = "YT:IM")
public class BaseChatMessage extends MessageContent implements BaseMessageContent {
    //标识 1文字，2礼物
    //消息指令 文字消息：1
    public static final int COMMAND_MESSAGE = 1;
    //消息指令 礼物消息：2
    public static final int COMMAND_GIFT = 2;
    //消息指令 好友关系改变：10001
    public static final int COMMAND_FRIEND_RELATION_CHANGE = 10001;
    //消息指令 系统称号：10002
    public static final int COMMAND_SYSTEM_TITLE = 10002;
    //消息指令 推荐好友：10003
    public static final int COMMAND_SYSTEM_RECOMMEND_FRIEND = 10003;
    //消息指令 发送空投：10006
    public static final int COMMAND_AIRDRAFT = 10006;
    //消息指令 发送游戏卡片 ：10000008
    public static final int COMMAND_GAME_CARD = 10000008;
    //消息指令 通用消息：10000012
    public static final int COMMAND_UNIVERSAL = 10000012;
    //消息指令 邀请好友进入房间：100
    public static final int COMMAND_INVITE_ROOM = 100;
    //消息指令 赠送礼物：2048
    public static final int COMMAND_GIVE_GIFTS = 2048;
    //消息指令 动态分享： 60004
    public static final int COMMAND_DYNAMIC_SHARE = 60004;
    //消息指令 漂流瓶回复: 60006
    public static final int COMMAND_DRIFT_BOTTLE_REPLY = 60006;
    public static final int COMMAND_DRIFT_BOTTLE = 60007;
    public static final int COMMAND_BACK_MESSAGE = 4;
    public static final int COMMAND_FOLLOW_AND_GUIDE = 5;
    /**
     * 指令 ：50007
     */
    public static final int COMMAND_GIFT_CONTRACT_ANSWER_01 = 50007;
    public static final int COMMAND_GIFT_CONTRACT_ANSWER_02 = 50008;
    public static final int COMMAND_SHARE_ROOM = 50009;//分享房间
    public static final int COMMAND_INVITATION_FAMILY = 50011;//邀请加入家族
    public static final int COMMAND_INVITATION_FAMILY_RESULT = 50012;
    public static final int COMMAND_INVITATION_CLAN_APPLY = 50014;//邀请加入氏族
    public static final int COMMAND_INVITATION_CREATE_FAMILY = 50017;//邀请创建家族
    public static final int COMMAND_INVITATION_CREATE_FAMILY_RESULT = 50018;

    public static final int COMMAND_HELPER_MESSAGE = 1024;

    public static final int COMMAND_APPLY_CP = 50019;//邀请成为CP
    public static final int COMMAND_SEND_RING = 50020;//送出交换戒指
    public static final int COMMAND_ACCEPT_RING = 50022;//同意交换戒指
    public static final int COMMAND_REFUSE_RING = 50023;//拒绝交换戒指
    public static final int COMMAND_SEND_KEEPSAKE = 50032;//送出留念
    public static final int COMMAND_GIFT_CONTRACT = 120005;// 发起契约消息
    public static final int COMMAND_GIFT_RED_PACKET = 120006;// 红包消息
    public static final int COMMAND_UPDATE_ANONYMOUS_STATUS = 120012;//修改匿名状态 120012
    public static final int COMMAND_MATCH_PRETEND_CP = 120010;
    public static final int COMMAND_MENTOR_PUSH_SYSTEM = 50039;
    public static final int COMMAND_RECOVER_INTIMACY = 50040;
    public static final int COMMAND_SYSTEM_CALL_FANS = 80002;
    //拓展字段
    private static final String KEY_MESSAGE_EXTERN = "message_extern";
    //消息类型
    private static final String KEY_COMMAND_ID = "commandId";
    //消息ID
    public static final String KEY_MESSAGE_ID = "customMessageId";
    private static final String KEY_MESSAGE_QUOTE = "quote";
    //UID
    private static final String KEY_USER_ID = "userId";
    //消息唯一标识符
    private static final String KEY_CLIENT_UNIQ_ID = "clientUniqId";


    //消息指令
    public int commandId;
    //UID
    public int userId;
    //拓展字段
    public String message_extern;
    //消息内容
    public String jsonStr;
    public String customMessageId;
    public String quote;
    public String clientUniqId;

    //消息实体
    public BaseChatMessage() {
    }

    /**
     * 构造方法 反序列化消息
     */
    public BaseChatMessage(byte[] data) {
        // jsonStr is assigned before parsing, so it keeps the raw text even when parsing fails. In
        // that case every other field stays at its default of 0 or null.
        jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject object = new JSONObject(jsonStr);
            // Each key is read only if it is present, so a missing key leaves its field at 0 or
            // null. optInt returns 0 for a value that is not a number, so a commandId of "abc"
            // becomes 0.
            if (object.has(KEY_COMMAND_ID)) {
                commandId = object.optInt(KEY_COMMAND_ID);
            }
            if (object.has(KEY_USER_ID)) {
                userId = object.optInt(KEY_USER_ID);
            }
            if (object.has(KEY_MESSAGE_EXTERN)) {
                message_extern = object.optString(KEY_MESSAGE_EXTERN);
            }
            if (object.has(KEY_MESSAGE_ID)) {
                customMessageId = object.optString(KEY_MESSAGE_ID);
            }
            if (object.has(KEY_MESSAGE_QUOTE)) {
                quote = object.optString(KEY_MESSAGE_QUOTE);
            }

            if (object.has(KEY_CLIENT_UNIQ_ID)) {
                clientUniqId = object.optString(KEY_CLIENT_UNIQ_ID);
            }
        } catch (JSONException e) {
            // A parse failure is logged and does not throw, so the object is still built and its
            // commandId reads 0.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // Returns the stored text rather than toJsonObject, so fields changed after construction
        // are not reflected in the bytes. jsonStr must be set first, because the no-argument
        // constructor leaves it null.
        return jsonStr.getBytes(StandardCharsets.UTF_8);

    }

    public JSONObject toJsonObject() {
        // Built from the fields, not from jsonStr. org.json removes a key whose value is null, so
        // unset string fields are left out of the result rather than written as null. The int keys
        // are always present and are 0 when unset.
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_COMMAND_ID, commandId);
            json.put(KEY_USER_ID, userId);
            json.put(KEY_MESSAGE_EXTERN, message_extern);
            json.put(KEY_MESSAGE_ID, customMessageId);
            json.put(KEY_MESSAGE_QUOTE, quote);
            json.put(KEY_CLIENT_UNIQ_ID, clientUniqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Returns the raw payload, which is null on an instance made with the no-argument
        // constructor until jsonStr is assigned.
        return jsonStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor read for read; otherwise values shift
        // into the wrong fields.
        ParcelUtils.writeToParcel(dest, commandId);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, message_extern);
        ParcelUtils.writeToParcel(dest, jsonStr);
        ParcelUtils.writeToParcel(dest, customMessageId);
        ParcelUtils.writeToParcel(dest, quote);
        ParcelUtils.writeToParcel(dest, clientUniqId);
    }

    /**
     * Reads in the same order that writeToParcel writes: two ints, then five strings.
     */
    public BaseChatMessage(Parcel in) {
        commandId = ParcelUtils.readIntFromParcel(in);
        userId = ParcelUtils.readIntFromParcel(in);
        message_extern = ParcelUtils.readFromParcel(in);
        jsonStr = ParcelUtils.readFromParcel(in);
        customMessageId = ParcelUtils.readFromParcel(in);
        quote = ParcelUtils.readFromParcel(in);
        clientUniqId = ParcelUtils.readFromParcel(in);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel, and it does so through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BaseChatMessage> CREATOR = new Parcelable.Creator<BaseChatMessage>() {
        @Override
        public BaseChatMessage createFromParcel(Parcel source) {
            return new BaseChatMessage(source);
        }

        @Override
        public BaseChatMessage[] newArray(int size) {
            return new BaseChatMessage[size];
        }
    };
}
