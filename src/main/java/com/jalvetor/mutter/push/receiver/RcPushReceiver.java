/*
 * Receives Rong push callbacks and takes over the ones it can handle itself. On arrival it shows
 * its own chat or friend-request notification and returns true, or returns false so the SDK shows
 * the push, which is what happens for room invites (80002 chat, 80053 system). On click it clears
 * all Rong notifications, then turns the payload into a broadcast Intent from NotificationHelper
 * for a chat, a home intent or a room, and returns false when it builds none.
 */
package com.jalvetor.mutter.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.ContractRoomMessage;
import com.jalvetor.mutter.manage.api.message.chat.RoomInviteMessage;
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage;
import com.jalvetor.mutter.manage.api.message.system.FriendApplyMessage;
import com.jalvetor.mutter.push.NotificationHelper;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.utils.LogUtils;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONObject;

public class RcPushReceiver extends PushMessageReceiver {
    /**
     * Returns true only after NotificationHelper has shown an app notification; every other path,
     * including empty push data and unknown object names, returns false so the SDK shows its own
     * notification.
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        LogUtils.v("IMServiceManager","融云推送",
                "getObjectName----"+pushNotificationMessage.getObjectName(),
                "getConversationType----"+pushNotificationMessage.getConversationType(),
                "getPushData----"+pushNotificationMessage.getPushData(),
                "getPushTitle----"+pushNotificationMessage.getPushTitle(),
                "getExtra----"+pushNotificationMessage.getExtra(),
                "getPushId----"+pushNotificationMessage.getPushId(),
                "getExtra----"+pushNotificationMessage.getExtra(),
                "getPushFlag----"+pushNotificationMessage.getPushFlag(),
                "getSenderId----"+pushNotificationMessage.getSenderId(),
                "getTargetId----"+pushNotificationMessage.getTargetId(),
                "getReceivedTime----"+pushNotificationMessage.getReceivedTime(),
                "getPushContent----"+pushNotificationMessage.getPushContent());
        String objectName = pushNotificationMessage.getObjectName();
        switch (objectName){
            case "YT:IM":
                String chatPushData = pushNotificationMessage.getPushData();
                if(TextUtils.isEmpty(chatPushData))
                    return false;
                BaseChatMessage chatMessage = new BaseChatMessage(chatPushData.getBytes());
                // Invites return false here and are handled on click below, where the room is
                // opened.
                if(chatMessage.commandId == 80002)//聊天室邀请
                    return false;
                String content = CustomTalkHistoryBean.getContentByMessageType(chatMessage);
                UserInfoParser userInfoParser = new UserInfoParser(chatMessage.jsonStr);
                // Without parsed sender info the case breaks out and returns false, so the SDK
                // notification is shown instead.
                if(userInfoParser.userInfo!=null){
                    // The chat notification is keyed by the target id and shows the sender name
                    // with text built from the message type.
                    NotificationHelper.getInstance().showTalkNotification(pushNotificationMessage.getTargetId(),userInfoParser.userInfo.getUserName(),content);
                    return true;
                }
                break;
            case "YT:SYSTEM":
                String sysPushData = pushNotificationMessage.getPushData();
                if(TextUtils.isEmpty(sysPushData))
                    return false;
                BaseSystemMessage systemMessage = new BaseSystemMessage(sysPushData.getBytes());
                switch (systemMessage.commandId){
                    case 80053://房间邀请
                        return false;
                    case 10001://交友申请
                        FriendApplyMessage applyMsg = new FriendApplyMessage(systemMessage.jsonStr);
                        // Only friendState 1 gets the app's own friend-request notification; other
                        // states, and system ids other than 10001, fall back to the SDK
                        // notification.
                        if(applyMsg.friendState==1){
                            NotificationHelper.getInstance().sendFriendRequestNotification();
                            return true;
                        }else {
                            return false;

                        }
                }
                break;

        }

        return false;
    }//客户端处理notification的数据，返回true表示不展开推送，业务自行处理，false表示展开推送

    /**
     * Every Rong notification is cleared first, so one tap dismisses all of them, whatever this
     * method returns.
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        //清除融云推送通知
        RongPushClient.clearAllNotifications(context);
        String objectName = pushNotificationMessage.getObjectName();
        switch (objectName){
            case "YT:IM":
                String chatPushData = pushNotificationMessage.getPushData();
                // Empty chat data skips the invite check and still broadcasts the chat intent for
                // the target id, marked with DATA_IS_PUSH.
                if(!TextUtils.isEmpty(chatPushData)) {
                    BaseChatMessage chatMessage = new BaseChatMessage(chatPushData.getBytes());
                    if(chatMessage.commandId == 80002){//处理聊天室邀请
                        if(TextUtils.isEmpty(chatMessage.jsonStr)){
                            return false;
                        }
                        RoomInviteMessage roomInviteMessage = new RoomInviteMessage(chatMessage.jsonStr);
                        // An invite without a room returns false instead of falling through to the
                        // chat intent.
                        if(roomInviteMessage.room!=null){
                            context.sendBroadcast(NotificationHelper.getInstance().createRoomIntent(roomInviteMessage.room.getRoomNo()));
                            return true;
                        }else {
                            return false;
                        }
                    }
                }
                Intent intent =  NotificationHelper.getInstance().createTalkIntent(pushNotificationMessage.getTargetId());
                intent.putExtra("DATA_IS_PUSH",true);
                context.sendBroadcast(intent);
                return true;
            case "YT:SYSTEM":
                String sysPushData = pushNotificationMessage.getPushData();
                if(TextUtils.isEmpty(sysPushData))
                    return false;
                BaseSystemMessage systemMessage = new BaseSystemMessage(sysPushData.getBytes());
                // System ids map to home intents (60001 to 3, 10001 and 30001 to 4) or to the room
                // of an 80053 invite; any other id returns false.
                switch (systemMessage.commandId){
                    case 60001://系统通知类型
                        context.sendBroadcast(NotificationHelper.getInstance().createHomeIntent(3));
                        return true;
                    case 10001://交友申请
                    case 30001:
                        context.sendBroadcast(NotificationHelper.getInstance().createHomeIntent(4));
                        return true;
                    case 80053://房间邀请
                        if(TextUtils.isEmpty(systemMessage.jsonStr)){
                            return false;
                        }
                        ContractRoomMessage contractRoomMessage = new ContractRoomMessage(systemMessage.jsonStr);
                        if(contractRoomMessage.room==null){
                            return false;
                        }
                        context.sendBroadcast(NotificationHelper.getInstance().createRoomIntent(contractRoomMessage.room.getRoomNo()));
                        return true;
                }
                return false;
        }
        // Only object names other than YT:IM and YT:SYSTEM reach this check, since both cases
        // return above. A service push with pushType 130002 opens home intent 4; any other
        // pushType returns false, and extras with no pushType or that fail to parse also end in
        // false.
        if(pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.PUSH_SERVICE){
            String extrasStr = pushNotificationMessage.getExtra();
            if(!TextUtils.isEmpty(extrasStr)){
                JSONObject obj = null;
                try {
                    obj = new JSONObject(extrasStr);
                    if(obj.has("pushType")){
                        int pushType1 = obj.optInt("pushType",0);
                        if(pushType1!=130002){
                            return false;
                        }
                        context.sendBroadcast(NotificationHelper.getInstance().createHomeIntent(4));
                        return true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
        return false;
    }//客户端处理notification点击事件的数据，返回true表示不跳转页面，业务自行处理，false表示跳转页面

    /**
     * Only logs the push type, the action string and the result code.
     */
    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        LogUtils.v("IMServiceManager","融云推送","onThirdPartyPushState pushType: "+pushType+" action: "+s+" resultCode: "+l);
    }//第三方推送状态回调。
}
