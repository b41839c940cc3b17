/*
 * Data holder for one room red pack. It records who sent it, the room it belongs to, its count,
 * type and two status values, and start and current times, with plain getters and setters.
 */
package com.jalvetor.mutter.ui.home.bean;

public class RoomRedPackInfo {
    /**
     * Known values for redPackType; setRedPackType takes any int, so code reading the type should
     * not assume only these two occur.
     */
    public static final int RED_PACK_TYPE_GOLD = 1;
    public static final int RED_PACK_TYPE_SILVER = 3;

    private String id;
    private String avatar;
    private String userName;
    private int roomId;
    private String roomName;
    private int redPackNum;
    private int redPackType;
    /**
     * status and userOpenStatus are bare ints with no named values in this class.
     */
    private int status;
    private int userOpenStatus;
    private long startTime;
    /**
     * Kept beside startTime as a separate long; nothing here derives an elapsed time from the two.
     */
    private long currentTime;

    /**
     * Public with no accessor, unlike the other fields; it defaults to false when never assigned.
     */
    public boolean isSystemMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRedPackNum() {
        return redPackNum;
    }

    public void setRedPackNum(int redPackNum) {
        this.redPackNum = redPackNum;
    }

    public int getRedPackType() {
        return redPackType;
    }

    public void setRedPackType(int redPackType) {
        this.redPackType = redPackType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserOpenStatus() {
        return userOpenStatus;
    }

    public void setUserOpenStatus(int userOpenStatus) {
        this.userOpenStatus = userOpenStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
