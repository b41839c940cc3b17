/*
 * Plain holder for a game's code, name, custom config, id and virtual user id, each behind an
 * unchecked get/set pair.
 */
package com.jalvetor.mutter.ui.room.bean;

public class RoomGameInfo{
    private String code;
    private String gameName;
    /**
     * Typed as Object, so callers must check or cast whatever value was stored.
     */
    private Object customConfig;
    /**
     * Boxed Long, so it can be null; unboxing a null mgId into a long throws NullPointerException.
     */
    private Long mgId;
    private String virtualUserId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public Object getCustomConfig() {
        return customConfig;
    }

    public void setCustomConfig(Object customConfig) {
        this.customConfig = customConfig;
    }

    public Long getMgId() {
        return mgId;
    }

    public void setMgId(Long mgId) {
        this.mgId = mgId;
    }

    public String getVirtualUserId() {
        return virtualUserId;
    }

    public void setVirtualUserId(String virtualUserId) {
        this.virtualUserId = virtualUserId;
    }
}
