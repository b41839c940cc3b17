/*
 * Defines the system message content carried by the IM library. Raw JSON bytes are decoded into
 * jsonStr and only commandId is pulled out, while the rest of the payload stays as text for
 * readers to parse. Integer constants name the command codes for commandId. encode writes the same
 * jsonStr back unchanged, and it also travels with commandId through a Parcel. The two Parcel
 * paths must stay in step: writeToParcel writes the int and then the string, and the Parcel
 * constructor reads them in that order.
 */
package com.jalvetor.mutter.manage.api.message.system;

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
 * Registers the class with the library under the object name YT:SYSTEM. Flag 0 is the value of
 * MessageTag.NONE.
 */
@MessageTag(value = "YT:SYSTEM", flag = 0)
public class BaseSystemMessage extends MessageContent implements BaseMessageContent {
    /**
     * Command codes for commandId. The values are spread over several ranges up to 50000005, and
     * no two constants share a value, so each code maps to at most one name.
     */
    public static final int BAN_USER = 202;
    public static final int CHORUS_SCORE_SHOW_GIFT_MESSAGE = 80033;
    public static final int CHORUS_TOP_SINGER_CHANGE = 80034;
    public static final int COMMAND_AUCTION_APPLY = 28;
    public static final int COMMAND_AUCTION_FINISH_UP_MIC = 29;
    public static final int COMMAND_AUCTION_INVITE = 27;
    public static final int COMMAND_AUCTION_UP_MIC = 30;
    public static final int COMMAND_AUTH_CHANGE = 1024;
    public static final int COMMAND_BEAST = 150001;
    public static final int COMMAND_BECKONING_MATCHING_TOP_TIP = 10009;
    public static final int COMMAND_BOX_PROGRESS_UPDATE = 4000200;
    public static final int COMMAND_BOX_RECEIVE = 4000300;
    public static final int COMMAND_CHA_UP = 120001;
    public static final int COMMAND_CHECK_VERSION = 701;
    public static final int COMMAND_CONTRACT_ACCEPT = 50001;
    public static final int COMMAND_CONTRACT_CHANGE = 50004;
    public static final int COMMAND_CONTRACT_DELETE = 50003;
    /**
     * 命令 - 契约等级及图标更新
     */
    public static final int COMMAND_CONTRACT_LEVEL_ICON_UPDATE = 50037;
    /**
     * 命令 - 契约等级更新
     */
    public static final int COMMAND_CONTRACT_LEVE_UPDATE = 50038;
    /**
     * 命令 - CP契约结缔成功
     */
    public static final int COMMAND_CP_CONCLUSION_SUCCESS = 50013;
    public static final int COMMAND_DIRECT_BRUSH_LUCKY = 40020;
    public static final int COMMAND_DISBLANDGROUP = 50006;
    public static final int COMMAND_DRAW_CONFIG = 40005;
    /**
     * 命令 - 漂流瓶等级变更
     */
    public static final int COMMAND_DRIFT_ACHIEVE = 60005;
    public static final int COMMAND_DYNAMIC = 60001;
    /**
     * 命令 - 动态弹幕完成
     */
    public static final int COMMAND_DYNAMIC_BARRAGE_COMPLETE = 60009;
    /**
     * 命令 - 动态弹幕进度
     */
    public static final int COMMAND_DYNAMIC_BARRAGE_PROGRESS = 60008;
    public static final int COMMAND_FIND_TASK_RED_DOT = 4000400;
    public static final int COMMAND_FRIENDS_PLAYING = 20003;
    /**
     * 命令 - 好友匹配
     */
    public static final int COMMAND_FRIEND_MATCH = 10005;
    public static final int COMMAND_GIFT_ALL_NOTICE = 30014;
    public static final int COMMAND_GOODS_NOTICE = 30012;
    public static final int COMMAND_H5MESSAGE_CHANGE = 512;
    /**
     * 命令 - 首页红点信息更新
     */
    public static final int COMMAND_HOME_RED_DOT_UPDATE = 60010;
    public static final int COMMAND_INTIMACY_UPDATE = 50036;
    public static final int COMMAND_KTV_CHORUS_ADD_REMOVE_MESSAGE = 80030;
    public static final int COMMAND_KTV_CHORUS_END_MESSAGE = 80032;
    public static final int COMMAND_KTV_CHORUS_MESSAGE = 80028;
    public static final int COMMAND_KTV_END_MESSAGE = 80027;
    public static final int COMMAND_KTV_GRAB_END_MESSAGE = 80042;
    public static final int COMMAND_KTV_GRAB_GO_OTHER = 80047;
    public static final int COMMAND_KTV_GRAB_MESSAGE = 80041;
    public static final int COMMAND_KTV_GRAB_UP_MIC = 80046;
    public static final int COMMAND_KTV_MESSAGE = 80026;
    public static final int COMMAND_KTV_SING_FOLLOW = 80040;
    public static final int COMMAND_MIC_VIOLATION = 308;
    public static final int COMMAND_MINORITY = 50000005;
    /**
     * 命令 - 月卡特权更新
     */
    public static final int COMMAND_MONTH_CARD_UPDATE = 150012;
    public static final int COMMAND_NEW_MSG = 214;
    public static final int COMMAND_NEW_USER_JOIN = 4000100;
    public static final int COMMAND_NOBLE_UPGRADE = 30009;
    public static final int COMMAND_OMIAI_WORLD_NOTIFY_MESSAGE = 80037;
    public static final int COMMAND_ONLINE = 130003;
    public static final int COMMAND_OPEN_NOBLE = 30007;
    public static final int COMMAND_PAGER_AIRCRAFT_TOP_TIP = 10008;
    /**
     * 命令 - 纸飞机顶部消息
     */
    public static final int COMMAND_PAPER_AIRCRAFT_HEADER = 10007;
    public static final int COMMAND_PRETEND_CP_UPDATE = 120011;
    public static final int COMMAND_RECEIVE_RED_PACKET = 120014;
    public static final int COMMAND_RED_PACK_STATUS = 80003;
    public static final int COMMAND_RELATION_SUMMON_CHANGE = 50034;
    /**
     * 命令 - 切割信物
     */
    public static final int COMMAND_RING_TURN_DOWN = 50027;
    /**
     * 命令 - 房间CP绑定
     */
    public static final int COMMAND_ROOM_CP_BIND = 80059;
    /**
     * 命令 - 房间CP提示
     */
    public static final int COMMAND_ROOM_CP_NOTIFY = 80060;
    public static final int COMMAND_ROOM_GAME_LEVEL_UP = 70012;
    public static final int COMMAND_ROOM_GAME_RANK_OPEN_INFO = 70011;
    public static final int COMMAND_ROOM_NOTIFICATION = 30013;
    /**
     * 命令 - 恋爱婚约上麦应答
     */
    public static final int COMMAND_ROOM_RING_APPLY = 50021;
    public static final int COMMAND_ROOM_RING_NOTIFY = 50025;
    /**
     * 命令 - 房间显示福袋按钮
     */
    public static final int COMMAND_ROOM_SHOW_LUCKY_BAG = 80061;
    public static final int COMMAND_ROOM_TAG_CHANGE = 25;
    public static final int COMMAND_SEE_ME = 213;
    public static final int COMMAND_SHARE_ROOM = 50009;
    public static final int COMMAND_SPARK_UPDATE = 50035;
    public static final int COMMAND_SURPRISE_BOX = 40004;
    public static final int COMMAND_SURPRISE_BOX_RESULT = 40010;
    public static final int COMMAND_SURPRISE_BOX_SLIVER_RESULT = 40011;
    public static final int COMMAND_SYSTEM_CALL_RELATION = 80053;
    public static final int COMMAND_TEAM_START_PLAY = 80011;
    public static final int COMMAND_UNIVERSAL_ROOM_NOTIFY = 10000014;
    public static final int COMMAND_UNIVERSAL_ROOM_NOTIFY_LUCKY_BAG = 10000015;
    public static final int COMMAND_UPDATE_ANONYMOUS_PROGRESS = 120013;
    /**
     * 命令 - 通知右下角VIP卡片状态
     */
    public static final int COMMAND_UPDATE_VIP_CARD_STATUS = 80054;
    public static final int COMMAND_USER_INFO = 50000004;
    public static final int COMMAND_VERIFY = 600;
    public static final int COMMAND_WIPE_BACK_GIFT_BAG = 215;
    public static final int COMMAND_WISH_SETTING = 80038;
    /**
     * 命令 - 审核结果
     */
    public static final int EXAMINE_AVATAR_PIC = 301;
    public static final int EXAMINE_ROOM_BG = 304;
    /**
     * 命令 - 房间封面的审核
     */
    public static final int EXAMINE_ROOM_COVER_PIC = 310;
    public static final int EXAMINE_ROOM_PIC_MESSAGE = 305;
    public static final int FIRST_RECHARGE_FINISH = 30004;
    public static final int FRIEND_STATE_CHANGE = 10001;
    public static final int FRIEND_STATE_CHANGE_NEW = 10004;
    public static final int GLOBAL_NOTIFICATION = 30002;
    public static final int GROUP_VERIFY_IMG_IM = 311;
    public static final int HORN_MESSAGE = 100000;
    public static final int LEVEL_UPDATE = 90001;
    public static final int MATCH_ROOM_SUCCESS = 20001;
    public static final int MATCH_ROOM_TIME_OUT = 20002;
    public static final int ORDER = 110001;
    public static final int PUSH = 100;
    public static final int REFRESH_USER_BALANCE = 30003;
    public static final int ROLL_GLOBAL_NOTIFY = 40003;
    public static final int ROLL_RESULT_GLOBAL_NOTIFY = 40001;
    public static final int ROOM_LUCK_DRAW_GLOBAL_NOTIFY = 40002;
    public static final int SIGNATURE_GLOBAL_NOTIFY = 40006;
    public static final int UPDATE_MY_PACKAGE = 30005;
    public static final int UPDATE_STATIC_RESOURCE = 30006;
    public static final int USER_DETAIL_RECEIVE_GIFT = 30001;
    public static final int VERIFY_IMG_IM = 302;
    /**
     * Rebuilds instances from a Parcel through the Parcel constructor. newArray only sizes an
     * empty typed array.
     */
    public static final Parcelable.Creator<BaseSystemMessage> CREATOR = new Parcelable.Creator<BaseSystemMessage>() {

        @Override // android.os.Parcelable.Creator
        public BaseSystemMessage createFromParcel(Parcel parcel) {
            return new BaseSystemMessage(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public BaseSystemMessage[] newArray(int i) {
            return new BaseSystemMessage[i];
        }
    };
    /**
     * The JSON key that holds the command code, used both when decoding bytes and in toJsonObject.
     */
    private static final String KEY_COMMAND_ID = "commandId";
    /**
     * Stays 0 when the key is absent or the text is not a JSON object. No constant above has the
     * value 0.
     */
    public int commandId;

    /**
     * 实体字符串
     */
    public String jsonStr;

    /**
     * Leaves commandId at 0 and jsonStr null. encode reads the bytes of jsonStr, so jsonStr must
     * be set before encode is called.
     */
    public BaseSystemMessage() {
    }

    /**
     * Decodes the bytes as UTF-8 and keeps the whole text. For example, {"commandId":30012} sets
     * commandId to 30012, which is COMMAND_GOODS_NOTICE. Text that fails to parse is still kept in
     * jsonStr, and the error is only logged.
     */
    public BaseSystemMessage(byte[] bArr) {
        this.jsonStr = new String(bArr, StandardCharsets.UTF_8);
        try {
            JSONObject jSONObject = new JSONObject(this.jsonStr);
            if (jSONObject.has(KEY_COMMAND_ID)) {
                this.commandId = jSONObject.optInt(KEY_COMMAND_ID);
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Must read in the same order that writeToParcel writes: the int first, then the string.
     */
    public BaseSystemMessage(Parcel parcel) {
        this.commandId = ParcelUtils.readIntFromParcel(parcel);
        this.jsonStr = ParcelUtils.readFromParcel(parcel);
    }

    @Override
    public byte[] encode() {
        // Returns the stored text rather than a new serialisation, so a commandId changed after
        // decoding is not written out. Bytes that were not valid UTF-8 on decode come back with
        // replacement characters rather than as received.
        return this.jsonStr.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Builds a new object that holds only commandId; none of the other data in jsonStr is copied.
     * put declares JSONException, hence the catch.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_COMMAND_ID, this.commandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Returns the raw payload text, which is null for an instance made by the no-argument
        // constructor.
        return this.jsonStr;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // commandId is boxed to match the Integer overload of ParcelUtils. The write order here is
        // the order the Parcel constructor expects.
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.commandId));
        ParcelUtils.writeToParcel(parcel, this.jsonStr);
    }
}
