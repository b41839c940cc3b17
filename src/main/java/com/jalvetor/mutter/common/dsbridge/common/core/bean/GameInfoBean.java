/*
 * Identifies a game session by a game id and a room id, with enterFrom naming the page the session
 * came from.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

public class GameInfoBean {

    /**
     * The fields start as empty strings, but the constructor can set gameId and roomId to null;
     * enterFrom stays empty until setEnterFrom is called.
     */
    public String gameId = "";
    public String roomId = "";
    //来源页面
    public String enterFrom = "";

    public GameInfoBean(String gameId, String roomId) {
        this.gameId = gameId;
        this.roomId = roomId;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
