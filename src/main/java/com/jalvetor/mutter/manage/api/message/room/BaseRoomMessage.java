/*
 * Wraps a RongIM custom message of type "YT:ROOM" whose body is a single JSON object. The
 * byte-array constructor keeps the whole decoded text in jsonStr and pulls out only commandId and
 * roomId, leaving the rest of the payload to be parsed from jsonStr. encode and toString return
 * jsonStr unchanged. The Parcel methods carry the three fields across process boundaries in a
 * fixed order.
 */
package com.jalvetor.mutter.manage.api.message.room;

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
 * The NONE flag tells the SDK neither to store this message nor to count it as unread.
 */
@MessageTag(value = "YT:ROOM", flag = MessageTag.NONE)
public class BaseRoomMessage extends MessageContent implements BaseMessageContent {
    /**
     * These are known values of the payload's commandId key. They are plain int constants, so even
     * codes such as 50000003 and 10000015 fit in the int that optInt returns.
     */
    public static final int HORN_MESSAGE = 100000;
    public static final int COMMAND_RED_PACK_STATUS_NUM = 80006;
    public static final int COMMAND_USER_OPERATE = 7;
    public static final int COMMAND_UPDATE_VIP_CARD_ICON = 80055;
    public static final int COMMAND_JOIN = 1;
    public static final int COMMAND_OUT = 2;
    public static final int COMMAND_MESSAGE = 3;
    /**
     * 房间点歌
     */
    public static final int COMMAND_MUSIC = 14;
    public static final int COMMAND_MUSIC_STOP = 20;
    public static final int COMMAND_MICROPHONE_STATE = 8;
    public static final int COMMAND_MICROPHONE = 5;
    public static final int COMMAND_MICROPHONE_FIRE = 9;
    /**
     * 发送礼物
     */
    public static final int COMMAND_GIFT = 4;
    public static final int COMMAND_GIFTS = 11;
    public static final int COMMAND_ADMIN = 6;
    public static final int COMMAND_PROCESS_STEP = 80012;
    public static final int COMMAND_ROOM_FOLLOW = 19;
    public static final int COMMAND_MICROPHONE_SILVERLIGHT = 31;
    public static final int COMMAND_ROOM_ATTR_UPDATE_BY_OTHERS = 24;
    public static final int COMMAND_ROOM_DISSOLVE = 26;

    /**
     * 背景音乐
     */
    public static final int COMMAND_MUSIC_PLAYER_STATE = 32;
    public static final int COMMAND_MIC_NAMEORIMGCHANGE = 22;
    public static final int COMMAND_MICROPHONE_APPLY = 12;

    public static final int COMMAND_MICROPHONE_TIME = 30;
    /**
     * 邀请连麦
     */
    public static final int COMMAND_MICROPHONE_INVITATION = 17;
    /**
     * 同意 拒绝 连麦 邀请连麦
     */
    public static final int COMMAND_MICROPHONE_INVITATION_REFUSE = 18;
    /**
     * 连击 结束
     */
    public static final int COMMAND_COMBO_FINISH = 21;
    public static final int COMMAND_ROOM_UPDATE_ATTR = 13;
    public static final int COMMAND_KICK_MUSIC_USER = 23;
    public static final int COMMAND_TOPIC_APPLY = 15;
    public static final int COMMAND_TOPIC_SELECT = 16;
    /**
     * 房间PK
     */
    public static final int COMMAND_PK_STATUS = 80001;
    public static final int COMMAND_RED_PACK_STATUS = 80003;
    public static final int COMMAND_RADIO_STATION_ROOM_GUARD = 80004;
    public static final int COMMAND_ROOM_PK_INFO = 80005;
    /**
     * 房间塔罗牌
     */
    public static final int COMMAND_ROOM_TAROT = 80008;
    public static final int COMMAND_TEAM_STATUS_CHANGE = 80009;
    public static final int COMMAND_CREATE_TEAM = 80010;
    public static final int COMMAND__AUCTION_GIFT = 80018;
    public static final int COMMAND_9MICS_TEAM_PK_INFO = 80016;
    /**
     * 竞拍
     */
    public static final int COMMAND_AUCTION_STEP = 80017;
    public static final int COMMAND_AUCTION_HIGHTEST_GIFT = 80019;
    public static final int COMMAND_AUCTION_STEP_END = 80020;
    /**
     * 配对成功
     */
    public static final int COMMAND_OMIAI_SUCCESS = 80014;
    /**
     * 配对失败
     */
    public static final int COMMAND_OMIAI_FAIL = 80015;
    public static final int COMMAND_DRAW_CONFIG = 80007;
    /*心跳 值*/
    public static final int COMMAND_HEART_BEAT_VALUES = 80013;
    /**
     * KTV
     */
    public static final int COMMAND_KTV_MESSAGE = 80026;
    /**
     * KTV 结束
     */
    public static final int COMMAND_KTV_END_MESSAGE = 80027;
    public static final int COMMAND_KTV_CHORUS_END_MESSAGE = 80032;

    /**
     * KTV 合唱
     */
    public static final int COMMAND_KTV_CHORUS_MESSAGE = 80028;
    /**
     * KTV 删歌同步
     */
    public static final int COMMAND_KTV_DELETE_MUSIC_MESSAGE = 80029;
    /**
     * KTV 合唱 加入 离麦同步
     */
    public static final int COMMAND_KTV_CHORUS_ADD_REMOVE_MESSAGE = 80030;
    public static final int COMMAND_OMIAI_CHARM_CHOICE_MESSAGE = 80035;
    public static final int COMMAND_KTV_GRAB_MESSAGE = 80041;
    public static final int COMMAND_KTV_GRAB_END_MESSAGE = 80042;
    public static final int COMMAND_KTV_GRAB_LIGHT_MESSAGE = 80043;
    public static final int COMMAND_KTV_GRAB_GRAB_MESSAGE = 80044;
    //30010
    public static final int COMMAND_EXCHANGE_GIFT = 30010;
    //30011
    public static final int COMMAND_EXCHANGE_GIFT_COMMENDED = 30011;
    public static final int COMMAND_SEND_NOBLE_HOT = 30008;
    //30007开通VIP
    public static final int COMMAND_OPEN_NOBLE = 30007;
    //50033信物变更
    public static final int COMMAND_KEEPSAKE_CHANGE = 50033;
    public static final int COMMAND_RING = 50024;
    /*铃声变更*/
    public static final int COMMAND_RING_CHANGE = 50026;
    public static final int COMMAND_ROOM_GAME_USER_LIST = 50000003;
    public static final int COMMAND_ROOM_GAME_CUSTOM_CONFIG = 70010;
    public static final int COMMAND_RER_GAME_MESSAGE = 50000002;
    public static final int COMMAND_DESTORY_GAME_MESSAGE = 50000001;
    public static final int COMMAND_ROOM_PK_MIC_CHANGE_MESSAGE = 80039;

    public static final int COMMAND_CHAT_COMMON_MESSAGE = 120002;
    public static final int COMMAND_CHAT_ROOM_LEAD_MESSAGE = 120003;
    public static final int COMMAND_CHAT_ROOM_RED_PACKET_01 = 120007;
    public static final int COMMAND_CHAT_ROOM_RED_PACKET_02 = 120008;
    public static final int COMMAND_CHAT_ROOM_RED_PACKET_03 = 120009;
    public static final int CHORUS_SCORE_SHOW_GIFT_MESSAGE = 80033;
    /*合唱切换更新*/
    public static final int CHORUS_TOP_SINGER_CHANGE = 80034;
    public static final int CHORUS_SEND_GOODES_SHOW_GIFT_MESSAGE = 80036;
    //房间切换副麦克风静音/打开状态
    public static final int COMMAND_ACCOMPANY_MIC_SWITCH = 80052;
    public static final int COMMAND_ROOM_OWNER_LEVEL = 80050;
    public static final int COMMAND_TARGET_ROOM_PK_STREAM_INFO = 80049;
    public static final int COMMAND_KTV_SUPPORT_VALUE = 80051;
    public static final int COMMAND_CONTRACT_REJECT = 50002;
    public static final int COMMAND_CONTRACT_DELETE = 50003;
    public static final int COMMAND_CONTRACT_CHANGE = 50004;
    public static final int COMMAND_CONTRACT_SETTING_DEFAULT = 50005;//默认信物
    public static final int COMMAND_WISH_GIFT_INFO = 80048;
    public static final int COMMAND_SHARE_ROOM = 50010;
    public static final int COMMAND_ROOM_SYSTEM_MESSAGE = 201;
    public static final int COMMAND_UNIVERSAL_MESSAGE = 10000005;
    public static final int COMMAND_UNIVERSAL_MESSAGE_NEW = 10000006;
    public static final int COMMAND_UNIVERSAL_ROOM_NOTIFY = 10000014;
    public static final int COMMAND_LUCKY_BAG_STATUS = 80056;
    /*弹幕通知请求*/
    public static final int COMMAND_ROOM_DANMAKU = 80057;
    public static final int COMMAND_ROOM_CP_MESSAGE = 80058;
    public static final int COMMAND_UNIVERSAL_ROOM_NOTIFY_LUCKY_BAG = 10000015;
    /**
     * Key names read from the top level of the payload JSON by the byte-array constructor.
     */
    private static final String KEY_COMMAND_ID = "commandId";
    private static final String KEY_ROOM_ID = "roomId";
    /**
     * Rebuilds instances through the Parcel constructor, which must read the fields in the same
     * order that writeToParcel writes them.
     */
    public static final Parcelable.Creator<BaseRoomMessage> CREATOR = new Parcelable.Creator<BaseRoomMessage>() {
        @Override
        public BaseRoomMessage createFromParcel(Parcel source) {
            return new BaseRoomMessage(source);
        }

        @Override
        public BaseRoomMessage[] newArray(int size) {
            return new BaseRoomMessage[size];
        }
    };
    /**
     * commandId and roomId are 0 when the payload lacks the key or fails to parse; jsonStr holds
     * the raw UTF-8 text either way.
     */
    public int commandId;
    public int roomId;
    public String jsonStr;


    /**
     * The bytes are decoded as UTF-8 before parsing, so jsonStr is set even if the text is not
     * valid JSON, and in that case only the logged failure marks the problem.
     */
    public BaseRoomMessage(byte[] data) {
        jsonStr = new String(data, StandardCharsets.UTF_8);

        try {
            // Only the top level is inspected here; nested objects stay inside jsonStr for
            // whichever class parses the full message.
            JSONObject json = new JSONObject(jsonStr);
            if (json.has(KEY_COMMAND_ID)) {
                commandId = json.optInt(KEY_COMMAND_ID);
            }
            if (json.has(KEY_ROOM_ID)) {
                roomId = json.optInt(KEY_ROOM_ID);
            }

        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Re-encodes the stored text as UTF-8. Changes made to commandId or roomId after construction
     * are not reflected, since only jsonStr is sent.
     */
    @Override
    public byte[] encode() {
        return jsonStr.getBytes(StandardCharsets.UTF_8);
    }


    /**
     * Returns the raw payload text, so logging an instance shows the full JSON rather than the
     * parsed fields.
     */
    @Override
    public String toString() {
        return jsonStr;
    }


    /**
     * Writes commandId, then roomId, then jsonStr; the Parcel constructor reads them back in
     * exactly this order, so adding a field means changing both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, commandId);
        ParcelUtils.writeToParcel(dest, roomId);
        ParcelUtils.writeToParcel(dest, jsonStr);
    }

    /**
     * Restores the three fields from a Parcel in the order writeToParcel used, without parsing
     * jsonStr again.
     */
    public BaseRoomMessage(Parcel in) {
        commandId = ParcelUtils.readIntFromParcel(in);
        roomId = ParcelUtils.readIntFromParcel(in);
        jsonStr = ParcelUtils.readFromParcel(in);
    }
}
