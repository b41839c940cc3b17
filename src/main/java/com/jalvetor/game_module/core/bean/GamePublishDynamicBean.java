/*
 * Holds the description, image data and room ID for publishing game content, all private behind
 * plain getters and setters.
 */
package com.jalvetor.game_module.core.bean;

public class GamePublishDynamicBean {

    private String desc;
    /**
     * Uses the same field name as PicBean and stays null until setImageData is called.
     */
    private String imageData;
    private String roomId;

    public String getDesc() {
        return desc;
    }

    public String getImageData() {
        return imageData;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
