/*
 * Carries a game entry's visibility flag, id, code, name, virtual user id and an untyped config
 * object.
 */
package com.jalvetor.mutter.manage.bean;

public class RoomGameEventBean {
    public boolean isShow = false;  //是否展示入口图标
    public long gameId = 0;          //游戏对应ID值
    public String code = "";        //游戏代码

    public String gameName;
    public String virtualUserId;
    public Object customConfig;

    /**
     * Package-private; leaves gameId 0, code empty and the other fields null.
     */
    RoomGameEventBean(boolean isShow) {
        this.isShow = isShow;
    }


    public RoomGameEventBean(long gameId,String code,String gameName,String virtualUserId,Object customConfig) {
        // The full constructor always marks the entry shown.
        this.isShow = true;
        this.gameId = gameId;
        this.code = code;
        this.gameName = gameName;
        this.virtualUserId = virtualUserId;
        this.customConfig = customConfig;
    }
}
