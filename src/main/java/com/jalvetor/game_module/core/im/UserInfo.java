/*
 * Sender details attached to a BaseIMMessage: sex, name, id and level.
 */
package com.jalvetor.game_module.core.im;

public class UserInfo {
    String sex;
    String userName;
    String userId;
    String level;//用户等级
}
