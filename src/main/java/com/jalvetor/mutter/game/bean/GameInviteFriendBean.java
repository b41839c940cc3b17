/*
 * Mutable holder of six String fields, all null until set, read and written only through paired
 * getters and setters that do no validation and derive nothing.
 */
package com.jalvetor.mutter.game.bean;

public class GameInviteFriendBean {

    /**
     * Like the fields of the same name in GameModuleBean and GameWorldSendMessageBean, extern is a
     * string that nothing here parses.
     */
    private String extern;
    private String checkWorld;
    private String gameId;
    private String gameRoomId;
    private String toUserId;
    private String clanId;

    public String getCheckWorld() {
        return checkWorld;
    }

    public String getClanId() {
        return clanId;
    }

    public String getExtern() {
        return extern;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameRoomId() {
        return gameRoomId;
    }

    public String getToUserId() {
        return toUserId;
    }


    public void setCheckWorld(String checkWorld) {
        this.checkWorld = checkWorld;
    }

    public void setClanId(String clanId) {
        this.clanId = clanId;
    }

    public void setExtern(String extern) {
        this.extern = extern;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameRoomId(String gameRoomId) {
        this.gameRoomId = gameRoomId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

}
