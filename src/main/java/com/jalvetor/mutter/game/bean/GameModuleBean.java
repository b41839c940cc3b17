/*
 * Mutable holder of seven String fields, all null until set, with plain getters and setters and no
 * validation. The accessors keep the underscore of game_id (getGame_id, setGame_id), so any code
 * that maps by field or property name must use game_id, not gameId.
 */
package com.jalvetor.mutter.game.bean;

public class GameModuleBean {

    private String content;
    private String extern;
    private String game_id;
    /**
     * roomNo and roomType are strings, so no numeric range applies here.
     */
    private String roomNo;
    private String roomType;
    private String type;
    private String uid;

    public String getContent() {
        return content;
    }

    public String getExtern() {
        return extern;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtern(String extern) {
        this.extern = extern;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
