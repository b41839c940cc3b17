/*
 * Holds one message sent from the game: a String command naming the room message kind, plus a
 * UserModule payload. Both fields start as null and are reached only through their getters and
 * setters.
 */
package com.jalvetor.game_module.core.audio.model;

/**
 * 游戏发送事件
 */
public class UserReceivedMessageBean {
    //房间消息 1:房间聊天  2:MessageChannel
    String command;
    UserModule userModel;

    public String getCommand() {
        return command;
    }
    public UserModule getUserModel() {
        return userModel;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setUserModel(UserModule userModel) {
        this.userModel = userModel;
    }
}
