/*
 * Plain holder of one tag-change message, with a getter and setter per field and no checks.
 */
package com.jalvetor.mutter.ui.room.bean;

/**
 * System message 25: the tag (and with it the game) of roomId changed.
 */
public class RoomTagChangeInfo {
    private int roomId;
    private String tagName;
    /**
     * gameId is a String while roomId and gameType are ints, so compare it as text, not as a
     * number.
     */
    private String gameId;
    private int gameType;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
}
