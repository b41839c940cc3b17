/*
 * Records audio-room events, such as entering a room, mic changes, kicks, keep-alives and
 * reconnects, as one-line text entries. Each method formats its arguments into a line with a fixed
 * label and passes it to LogUtils.print and then LogUtils.save under the same tag, so every entry
 * is both printed and stored. Callers reach it through the lazily created singleton and need no
 * setup first. correctRoom and correctMicOrder also send an error report through RoomApi when a
 * user is signed in, and discard the server's reply.
 */
package com.jalvetor.mutter.audioroom.log;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.List;

public class AudioRoomLogger {

    /**
     * Holds no other state, so every method acts only on its arguments.
     */
    private static AudioRoomLogger instance;

    private AudioRoomLogger(){

    }

    /**
     * Builds the single instance on the first call and returns that same object on every later
     * call.
     */
    public static AudioRoomLogger getInstance() {
        if(instance == null){
            instance = new AudioRoomLogger();
        }
        return instance;
    }

    /**
     * 加入即构
     * @param roomId
     */
    public void enterZegoRoom(int roomId, int uid) {
        // Line shape is label(roomId):uid, so roomId 1001 and uid 42 give label(1001):42;
        // enterRongCloudRoom and enterRoom use the same shape with their own labels.
        String info = "进入即构房间(" + roomId + "):" + uid;
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    /**
     * 加入融云
     * @param roomId
     * @param uid
     */
    public void enterRongCloudRoom(int roomId, int uid) {
        String info = "进入融云房间(" + roomId + "):" + uid;
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    /**
     * 加入房间
     * @param roomId
     */
    public void enterRoom(int roomId, int uid) {
        String info = "进入房间(" + roomId + "):" + uid;
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    /**
     * 踢下麦
     */
    public void kickFromMic(int roomId, int micId, int targetUid) {
        // Both the room and mic ids go inside the parentheses and the target uid after the colon,
        // e.g. (1001,3):42.
        String info = "踢下麦(" + roomId + "," + micId +"):" + targetUid;
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    /**
     * 踢出房间
     * @param roomId
     * @param roomUserId
     */
    public void kickFromRoom(int roomId, int roomUserId, int uid) {
        // roomUserId sits beside roomId in the parentheses and uid follows the colon.
        String info = "踢出房间(" + roomId + "," + roomUserId + "):" + uid;
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    public void exitRoom(int roomId, int uid) {
        String info = "退出房间(" + roomId + "):" + uid;
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    /**
     * 保活
     */
    public void keepAlive(int roomId, int roomUserId, int uid, String info) {
        // Reassigns the info parameter so the caller's extra text ends the line after the uid and
        // a comma, e.g. (1001,7):42,timeout.
        info = "保活(" + roomId + "," + roomUserId + "):" + uid + "," + info;
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    /**
     * Writes the seats as [uid,uid,...] in list order, with 0 for a seat that has no mic user:
     * seats holding users 12, none and 34 give [12,0,34], and an empty list gives []. The list
     * must not be null.
     */
    public void loadMicInfo(int roomId, List<Mic> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("加载房间(").append(roomId).append(")麦位信息:");
        sb.append("[");
        for(int i=0;i<list.size();i++) {
            Mic mic = list.get(i);
            if(mic.getMicUser() == null) {
                sb.append("0");
            } else {
                sb.append(mic.getMicUser().getUid());
            }
            // Adds a comma after every seat except the last, so no trailing comma appears.
            if(i < list.size()-1){
                sb.append(",");
            }

        }
        sb.append("]");
        String info = sb.toString();
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    /**
     * Logs only roomId and roomUserId; uid and enterUid go only into the report.
     */
    public void correctRoom(int roomId, int roomUserId, int uid, int enterUid) {
        String info = "房间纠错(" + roomId + "," + roomUserId + ")";
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);

        // Without a signed-in user the entry is still logged but no report is sent.
        if(UserSessionManager.getInstance().getUser() == null) {
            return;
        }
        //房间错误
        RoomApi.reportRoomError(roomId, roomUserId, uid, enterUid, new ApiObserver() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * Same flow as correctRoom: log the ids, then, only with a signed-in user, send both mic lists
     * to the server and ignore the reply.
     */
    public void correctMicOrder(int roomId, int roomUserId, List<Mic> oldList, List<Mic> newList) {
        String info = "麦序纠错(" + roomId + "," + roomUserId + ")";
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
        if(UserSessionManager.getInstance().getUser() == null) {
            return;
        }
        //麦序错误
        RoomApi.reportMicOrderError(roomId, roomUserId, oldList, newList, new ApiObserver() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    public void userEnterRoom(int roomId, int uid) {
        String info = "用户(" + uid + ")进入房间(" + roomId + ")";
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    public void onKickedFromMic(int roomId, int micId) {
        String info = "被踢下麦(" + roomId + "," + micId + ")";
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }


    public void onKickedFromRoom(int roomId) {
        String info = "被踢出房间(" + roomId + ")";
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }


    public void userLeaveRoom(int roomId, int uid) {
        String info = "用户(" + uid + ")离开房间(" + roomId + ")";
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }


    /**
     * Appends one {micId:…micPicUrl:…micName:…} block per entry, each key written directly after
     * the previous value, so entries 2 and 5 give {micId:2micPicUrl:…}{micId:5…}. The list must
     * not be null.
     */
    public void logMicChanged(int roomId, List<RoomMicrophoneMessage.MicrophoneInfo> microphoneMicInfoList) {
        StringBuffer sb = new StringBuffer();
        sb.append("房间麦位信息变动(" + roomId + "):");
        for (RoomMicrophoneMessage.MicrophoneInfo info:microphoneMicInfoList) {
            sb.append("{");
            sb.append("micId:").append(info.micIndex);
            sb.append("micPicUrl:").append(info.picUrl);
            sb.append("micName:").append(info.micName);
            sb.append("}");
        }
        String infoStr = sb.toString();
        LogUtils.print("AudioRoomLog", infoStr);
        LogUtils.save("AudioRoomLog", infoStr);
    }

    public void reconnect(int roomId, int micId) {
        String info = "重连(" + roomId + "," + micId + ")";
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }


    /**
     * A null info is written as the text null after the label, by string concatenation.
     */
    public void onRongError(String info) {
        info = "融云发生错误:" + info;
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    /**
     * Target uid goes in the first parentheses and the room and mic ids in the second; userOnMic
     * uses the same shape.
     */
    public void userOffMic(int roomId, int micId, int targetUid) {
        String info = "用户(" + targetUid + ")下麦(" + roomId + "," + micId +")";
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    public void userOnMic(int roomId, int micId, int targetUid) {
        String info = "用户(" + targetUid + ")上麦(" + roomId + "," + micId +")";
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    public void offMic(int roomId, int micId) {
        // Unlike userOffMic, the mic id follows the colon and no uid is recorded.
        String info = "下麦(" + roomId + "):" + micId;
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }

    /**
     * The requested mic id sits beside roomId in the parentheses and the uid follows the colon.
     */
    public void onMic(int roomId, int roomReqMyMicId, int uid) {
        String info = "上麦(" + roomId + "," + roomReqMyMicId +"):" + uid;
        LogUtils.print("AudioRoomLog", info);
        LogUtils.save("AudioRoomLog", info);
    }
}
