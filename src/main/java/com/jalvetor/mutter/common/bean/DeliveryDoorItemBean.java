package com.jalvetor.mutter.common.bean;

/**
 * Static resource 107 (room_rand / voice_random): one entry of the "random door" that sends the user
 * to a room of a given type. Only stored and reloaded; key id.
 */
public class DeliveryDoorItemBean {
    public String id;
    public String name;
    public String icon;
    public int roomType;

    public DeliveryDoorItemBean() {
    }

    public DeliveryDoorItemBean(String id, String name, String icon, int roomType) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.roomType = roomType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
