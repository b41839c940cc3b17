package com.jalvetor.game_module.core.audio.model;

/**
 * 游戏发送过来的
 */
public class UserStatus {
    public String userID; // 用户id
    /**
     * This is a String flag, so compare it with "1" and "0", not as a boolean.
     */
    public String is_add; //是否是加入游戏 1：加入  0：退出

}
