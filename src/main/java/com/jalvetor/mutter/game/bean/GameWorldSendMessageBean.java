/*
 * Mutable holder of six String fields, all null until set, with plain accessors. The fields are
 * package-private, so other classes in this package can read or write them directly.
 */
package com.jalvetor.mutter.game.bean;

public class GameWorldSendMessageBean {
    String content;
    String extern;
    /**
     * Neither content nor filePath is required; nothing here checks that either one is set.
     */
    String filePath;
    String messageId;
    String roomId;
    String type;

    public String getContent() {
        return content;
    }

    public String getExtern() {
        return extern;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtern(String extern) {
        this.extern = extern;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
