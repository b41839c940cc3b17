/*
 * Public-field data for the current user and game, holding ids, an app key, a string map, device
 * info, create and invite flags, and the entry source.
 */
package com.jalvetor.game_module.core.model;

import java.util.Map;

public class CommonUserInfo {
    public String gameId;
    public String userId;
    public String appKey;
    public Map<String, String> common;
    public AppPhyInfo appPhyInfo;
    public int createRoom;
    public int invite;
    /**
     * Starts as an empty string rather than null, like enterFrom.
     */
    public String invite_roomId = "";
    public String enterFrom = "";

    public AppPhyInfo getAppPhyInfo() {
        return appPhyInfo;
    }

    public void setAppPhyInfo(AppPhyInfo appPhyInfo) {
        this.appPhyInfo = appPhyInfo;
    }
}
