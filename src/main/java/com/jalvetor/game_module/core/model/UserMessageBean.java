/*
 * Pairs a user id with user details that are carried as one unparsed string.
 */
package com.jalvetor.game_module.core.model;

/**
 * 用户信息vo
 */
public class UserMessageBean {

    /**
     * uid : 91
     * msg : {"recharge_diamond":8888,"recharge_gold":0,"diamond":31,"remain_gold":990,"nickname":"sample_user","portrait":"https://cdn.example/img/sample/thumbnail","vip":1,"level":3,"gender":1,"exchange_rate":0,"remark":"","remark_nickname":""}
     */
    public String uid;
    /**
     * Kept as raw JSON text, like the sample above, rather than as parsed fields.
     */
    public String msg;
}
