/*
 * Implements the game module's IIMEngine by forwarding room join and leave requests to the
 * ImManager singleton. joinGroupRoomChat adapts ImManager's ImOperationListener result to the
 * caller's ZimListener and logs each outcome; init keeps the Application in a field.
 */
package com.jalvetor.mutter.game.im;

import android.app.Application;

import androidx.annotation.Nullable;

import com.jalvetor.game_module.core.im.BaseIMMessage;
import com.jalvetor.game_module.core.im.GroupRoomInfo;
import com.jalvetor.game_module.core.im.IIMEngine;
import com.jalvetor.game_module.core.im.IMBaseCallBack;
import com.jalvetor.game_module.core.im.IMCallbackListener;
import com.jalvetor.game_module.core.im.UInfo;
import com.jalvetor.game_module.core.im.ZimListener;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ImOperationListener;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class IMEngineImpl implements IIMEngine {
    /**
     * Null until init runs; nothing else in this class assigns it.
     */
    Application application;

    @Override
    public void init(Application application, IMCallbackListener imCallbackListener) {
        this.application = application;
    }

    @Override
    public void updateOlineListener() {

    }

    @Override
    public void joinGroupRoomChat(String room, final ZimListener listener) {
        // Concatenating with an empty string turns the room into a String even when it is null, so
        // a null room is sent as the text null.
        ImManager.INSTANCE.joinRoom(""+room, new ImOperationListener() {
            @Override
            public void onSuccess() {
                LogUtils.i("加入聊天室成功:"+room);
                // The listener may be null; the outcome is then only logged.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, @Nullable String errorDesc) {
                LogUtils.i("加入聊天室失败:"+errorCode);
                if (listener != null) {
                    // Only the numeric code reaches onFailed; errorDesc is neither logged nor
                    // forwarded.
                    listener.onFailed(errorCode);
                }
            }
        });
    }

    @Override
    public void leaveGroupRoomChat(String room, ZimListener listener) {

        // Unlike the join call, the room is passed through without string conversion.
        ImManager.INSTANCE.leaveRoom(room, new ImOperationListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode, @Nullable String errorDesc) {
            }
        });
    }


    @Override
    public void sendMsgToGroup(String room, String msg, IMBaseCallBack<Boolean> listener) {

    }

    @Override
    public void sendMsgToGroup(String room, String msg, Map<String,String> extInfo, IMBaseCallBack<Boolean> listener) {

    }

    @Override
    public void getHistoryMessages(String room, String startid, int count, IMBaseCallBack<List<BaseIMMessage>> listener) {

    }

    @Override
    public void getGroupRoomInfo(String room, IMBaseCallBack<GroupRoomInfo> listener) {

    }
    @Override
    public void queryMemberList(String room, int count, IMBaseCallBack<List<UInfo>> listenser) {

    }


    @Override
    public void destroy() {

    }
}
