/*
 * Identifies a game session by game ID and room ID, with an optional entry source.
 */
package com.jalvetor.game_module.core.bean;

public class GameInfoBean {
    /**
     * The empty-string defaults are overwritten right away by the constructor for gameId and
     * roomId, so only enterFrom keeps "" until setEnterFrom is called.
     */
    public String gameId = "";
    public String roomId = "";
    public String enterFrom = "";

    public GameInfoBean(String gameId, String roomId) {
        // Stores the arguments as given, so passing null leaves null in place of the "" default.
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
