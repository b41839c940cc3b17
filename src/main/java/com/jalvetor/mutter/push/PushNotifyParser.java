package com.jalvetor.mutter.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.ContractRoomMessage;
import com.jalvetor.mutter.manage.api.message.chat.RoomInviteMessage;
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage;
import com.jalvetor.mutter.ui.home.bean.NotifyOpenBean;

import io.rong.push.RongPushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifyParser {
    /**
     * Starts from the caller's type and room 0, and changes them only for a command 80002 invite
     * whose nested room parses. For example, appData with commandId 80002 and room number 12
     * yields openType 4 and roomId 12, while any other command keeps the passed type. Parse errors
     * are caught and printed, so malformed input also falls back to the passed type.
     */
    static NotifyOpenBean buildChatNotifyBean(JSONObject obj, int type) {
        int roomNo = 0;
        if (obj != null) {
            try {
                if (obj.has("commandId")) {
                    // The JSON is serialised back to bytes because BaseChatMessage is built from a
                    // byte payload; its jsonStr is what RoomInviteMessage parses below.
                    BaseChatMessage message = new BaseChatMessage(obj.toString().getBytes());
                    // 80002: chat room invite
                    if (message.commandId == 80002) {
                        if (!TextUtils.isEmpty(message.jsonStr)) {
                            RoomInviteMessage roomMsg = new RoomInviteMessage(message.jsonStr);
                            // A missing room leaves both type and roomNo unchanged, so type 4 is
                            // never reported without a room number.
                            if (roomMsg.room != null) {
                                // 4: open the room
                                type = 4;
                                roomNo = roomMsg.room.getRoomNo();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NotifyOpenBean bean = new NotifyOpenBean();
        bean.openType = type;
        bean.roomId = roomNo;
        return bean;
    }

    /**
     * Changes the type only for a service push: conversationType must be PUSH_SERVICE, and the ext
     * string must parse as JSON whose pushType is 130002, which gives 2. Any other pushType, a
     * missing key (optInt falls back to 0) or unparsable ext returns the incoming type unchanged.
     */
    static int resolvePushType(JSONObject rcObj, int type) {
        if (rcObj != null
                && rcObj.has("conversationType")
                && "PUSH_SERVICE".equals(rcObj.optString("conversationType"))
                && rcObj.has("ext")) {
            String extrasStr = rcObj.optString("ext");
            if (!TextUtils.isEmpty(extrasStr)) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(extrasStr);
                    if (obj.has("pushType")) {
                        int pushType = obj.optInt("pushType", 0);
                        if (pushType == 130002) {
                            type = 2;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return type;
    }

    /**
     * Maps a system command id to an open type: 10001 and 30001 give 2, 60001 gives 3, and 80053
     * gives 4 plus the room number when its nested room parses. Unlisted ids keep the caller's
     * type, which parseNotifyIntent passes as 1. There is no try/catch here, so exceptions from
     * the message classes reach the caller.
     */
    static NotifyOpenBean buildSystemNotifyBean(JSONObject obj, int type) {
        int roomNo = 0;
        if (obj != null && obj.has("commandId")) {
            BaseSystemMessage message = new BaseSystemMessage(obj.toString().getBytes());
            // The id is read straight from the JSON with optInt rather than from the parsed
            // message; the has check above ensures the key exists.
            switch (obj.optInt("commandId")) {
                case 10001:
                case 30001:
                    type = 2;
                    break;
                case 60001:
                    type = 3;
                    break;
                // 80053: room invite
                case 80053:
                    if (!TextUtils.isEmpty(message.jsonStr)) {
                        ContractRoomMessage roomMsg = new ContractRoomMessage(message.jsonStr);
                        if (roomMsg.room != null) {
                            type = 4;
                            roomNo = roomMsg.room.getRoomNo();
                        }
                    }
                    break;
            }
        }
        NotifyOpenBean bean = new NotifyOpenBean();
        bean.openType = type;
        bean.roomId = roomNo;
        return bean;
    }

    public static NotifyOpenBean parseNotifyIntent(Intent intent) {
        // -1 is returned when the intent matches neither source, and roomNo stays 0 unless a
        // builder reports type 4.
        int type = -1;
        int roomNo = 0;
        if (intent != null) {
            Uri uri = intent.getData();
            // Only a rong URI with this app's host counts, and it alone sets type 1, even when
            // isFromPush is absent or the options hold nothing usable.
            if (uri != null && "rong".equals(uri.getScheme()) && "com.jalvetor.mutter".equals(uri.getHost())) {
                type = 1;
                // isFromPush must equal the exact string true; the payload is then in the options
                // extra as a JSON string whose rc field is itself a JSON string.
                if (uri.getQueryParameter("isFromPush") != null
                        && uri.getQueryParameter("isFromPush").equals("true")) {
                    String options = intent.getStringExtra("options");
                    if (!TextUtils.isEmpty(options)) {
                        try {
                            JSONObject optionObj = new JSONObject(options);
                            if (optionObj.has("rc")) {
                                String s = optionObj.optString("rc");
                                JSONObject rcObj = null;
                                if (!TextUtils.isEmpty(s)) {
                                    rcObj = new JSONObject(s);
                                }
                                // objectName selects the builder: YT:IM sets 2 and passes 2 as the
                                // fallback, while YT:SYSTEM keeps the type 1 set above and passes
                                // 1. Other names leave type 1.
                                if (rcObj != null && rcObj.has("objectName")) {
                                    String objectName = rcObj.optString("objectName");
                                    if (objectName != null) {
                                        switch (objectName) {
                                            case "YT:IM":
                                                type = 2;
                                                if (optionObj.has("appData")) {
                                                    String appData = optionObj.optString("appData");
                                                    JSONObject jo = null;
                                                    if (appData != null) {
                                                        jo = new JSONObject(appData);
                                                    }
                                                    NotifyOpenBean bean = buildChatNotifyBean(jo, 2);
                                                    if (bean != null) {
                                                        type = bean.openType;
                                                        // The room number is kept only for type 4; any other
                                                        // type resets roomNo to 0.
                                                        roomNo = type == 4 ? bean.roomId : 0;
                                                    }
                                                }
                                                break;
                                            case "YT:SYSTEM":
                                                if (optionObj.has("appData")) {
                                                    String appData = optionObj.optString("appData");
                                                    JSONObject jo = null;
                                                    if (appData != null) {
                                                        jo = new JSONObject(appData);
                                                    }
                                                    NotifyOpenBean bean = buildSystemNotifyBean(jo, 1);
                                                    if (bean != null) {
                                                        type = bean.openType;
                                                        roomNo = type == 4 ? bean.roomId : 0;
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                }
                                // A non-empty rc id records the whole intent through
                                // recordHWNotificationEvent, whereas the extras path below records
                                // only the id string.
                                if (rcObj != null && rcObj.has("id")) {
                                    String rcEventId = rcObj.optString("id");
                                    if (!TextUtils.isEmpty(rcEventId)) {
                                        RongPushClient.recordHWNotificationEvent(intent);
                                    }
                                }
                                // Runs after the objectName switch, so a qualifying service push
                                // overrides whatever type the builders chose; roomNo is left as it
                                // was.
                                type = resolvePushType(rcObj, type);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Runs even when the URI path above matched, so an rc extra here can overwrite the
            // type, and for type 4 also roomNo.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String rc = extras.getString("rc");
                if (!TextUtils.isEmpty(rc)) {
                    try {
                        JSONObject rcObj = new JSONObject(rc);
                        if (rcObj.has("objectName")) {
                            type = 1; // default for an unknown object name
                            String objectName = rcObj.optString("objectName");
                            if (objectName != null) {
                                switch (objectName) {
                                    case "YT:IM":
                                        type = 2;
                                        // Here appData is its own string extra in the Bundle, not
                                        // a field of an options object.
                                        if (extras.containsKey("appData")) {
                                            String appData = extras.getString("appData");
                                            JSONObject jo = null;
                                            if (appData != null) {
                                                jo = new JSONObject(appData);
                                            }
                                            NotifyOpenBean bean = buildChatNotifyBean(jo, 2);
                                            if (bean != null) {
                                                type = bean.openType;
                                                // Unlike the URI path, roomNo is assigned only for
                                                // type 4 and otherwise keeps any earlier value.
                                                if (type == 4) {
                                                    roomNo = bean.roomId;
                                                }
                                            }
                                        }
                                        break;
                                    case "YT:SYSTEM":
                                        if (extras.containsKey("appData")) {
                                            String appData = extras.getString("appData");
                                            JSONObject jo = null;
                                            if (appData != null) {
                                                jo = new JSONObject(appData);
                                            }
                                            NotifyOpenBean bean = buildSystemNotifyBean(jo, 1);
                                            if (bean != null) {
                                                type = bean.openType;
                                                if (type == 4) {
                                                    roomNo = bean.roomId;
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                        if (rcObj.has("id")) {
                            String rcEventId = rcObj.optString("id");
                            if (!TextUtils.isEmpty(rcEventId)) {
                                RongPushClient.recordNotificationEvent(rcEventId);
                            }
                        }
                        type = resolvePushType(rcObj, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // roomId holds the room from the last type 4 result, or 0.
        NotifyOpenBean bean = new NotifyOpenBean();
        bean.openType = type;
        bean.roomId = roomNo;
        return bean;
    }
}
