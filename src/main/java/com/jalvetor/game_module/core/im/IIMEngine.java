/*
 * Contract for a pluggable chat engine that init binds to the Application and to a listener for
 * incoming messages, and that destroy releases. Joining and leaving a room report through
 * ZimListener. Sends, room info, paged history and member queries answer asynchronously through
 * IMBaseCallBack, with either a result or an integer failure code.
 */
package com.jalvetor.game_module.core.im;

import android.app.Application;

import java.util.List;
import java.util.Map;

public interface IIMEngine {

    /**
     * callListener is where incoming CMessage objects are delivered.
     */
    void init(Application context, IMCallbackListener callListener);

    void destroy();

    /**
     * 加入指定群聊
     */
    void joinGroupRoomChat(String roomId, ZimListener zimListener);

    /**
     * 从群聊中离开
     */
    void leaveGroupRoomChat(String roomId, ZimListener zimListener);

    /**
     * 发送消息到群组
     */
    void sendMsgToGroup(String groupId, String msg, IMBaseCallBack<Boolean> callback);

    /**
     * 发送消息到群组
     */
    void sendMsgToGroup(String groupId, String msg, Map<String, String> customInfo, IMBaseCallBack<Boolean> callback);

    /**
     * 获取群聊信息
     */
    void getGroupRoomInfo(String roomId, IMBaseCallBack<GroupRoomInfo> callback);

    /**
     * 获取历史聊天记录
     * nextMessageKey是用于获取更早一页数据的游标字段
     */
    void getHistoryMessages(String roomId, String nextMessageKey, int count, IMBaseCallBack<List<BaseIMMessage>> callback);
    /**
     * 查询用户列表
     */
    void queryMemberList(String roomId, int limit, IMBaseCallBack<List<UInfo>> callback);

    /**
     * IM心跳更新
     */
    void updateOlineListener();
}
