package com.jalvetor.game_module;

/**
 * 方法和变量前缀 以 NCJ 开头
 */
public class NCJStaticVariable {

    /** 原生通信前缀 向JS发送消息 */
    public static final String NCJ_ADD_OR_LEAVE_GAME_PLAYER = "NCJAddOrLeaveGamePlayer";
    /** 麦上用户状态发生变化 */
    public static final String NCJ_SPEAKING_STATUS_CHANGE = "NCJSpeakingStatusChange";
    /** 收到房间内聊天信息 */
    public static final String NCJ_RECEIVE_ROOM_CHAT = "NCJReceiveRoomChat";
    /** 收到跑马灯 */
    public static final String NCJ_RECEIVE_WORLD_MESSAGE = "NCJReceiveWorldMessage";
    /** 加入游戏 */
    public static final String NCJ_HALL_JOIN_GAME = "NCJHallJoinGame";
    /** 结算率 */
    public static final String NCJ_RELEASE_GAME_RESULT = "NCJReleaseGameResult";
    /** 踢人 */
    public static final String NCJ_KICK_PLAYER = "NCJKickPlayer";
    /** 同步生命周期*/
    public static final String NCJ_SYNC_LIFECYCLE = "NCJSyncLifecycle";
    /** 主播图片url*/
    public static final String NCJ_CHANGE_VOICE_IMAGE = "NCJChangeVoiceImage";
    /** 返回Js */
    public static final String NCJ_TURN_BACK = "NCJTurnBack";
    /** 刷新游戏列表 */
    public static final String NCJ_RELOAD_VIEW = "NCJReloadView";
    /** 截取正在说话的人，传给游戏 */
    public static final String NCJ_CAPTURE_USER_WHILE_SPEAKING = "NCJCaptureUserWhileSpeaking";
    /** 拿到输入框的高度 */
    public static final String NCJ_SYNC_KEY_BOARD_HEIGHT = "NCJRegisterKeyBoardHeight";

}
