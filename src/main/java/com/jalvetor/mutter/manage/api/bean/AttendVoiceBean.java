/*
 * Plain data holder for the values used when joining a voice room: room id and type numbers, the
 * Zego switch, token and audio type, a new-user welcome flag, and two scores kept as strings. The
 * getters and setters only read and write fields, with no checks or derived values.
 */
package com.jalvetor.mutter.manage.api.bean;

public class AttendVoiceBean {

    private int roomIdType;
    private int roomType;
    private int zeGoRoomId;
    private boolean zegoOpen;
    private String zegoToken;
    private int zegoAudioType;
    private boolean newUserWelcome;
    /**
     * roomType, averageScore and previousScore have getters but no setter in this class, so they
     * keep their defaults (0 or null) unless something writes the fields directly.
     */
    private String averageScore;
    private String previousScore;

    public String getAverageScore() {
        return averageScore;
    }

    public String getPreviousScore() {
        return previousScore;
    }

    public int getRoomIdType() {
        return roomIdType;
    }


    public int getRoomType() {
        return roomType;
    }

    public int getZeGoRoomId() {
        return zeGoRoomId;
    }

    public int getZegoAudioType() {
        return zegoAudioType;
    }

    public String getZegoToken() {
        return zegoToken;
    }

    public boolean isNewUserWelcome() {
        return newUserWelcome;
    }

    public boolean isZegoOpen() {
        return zegoOpen;
    }

    public void setNewUserWelcome(boolean newUserWelcome) {
        this.newUserWelcome = newUserWelcome;
    }

    public void setRoomIdType(int roomIdType) {
        this.roomIdType = roomIdType;
    }

    public void setZeGoRoomId(int zeGoRoomId) {
        this.zeGoRoomId = zeGoRoomId;
    }

    public void setZegoAudioType(int zegoAudioType) {
        this.zegoAudioType = zegoAudioType;
    }

    public void setZegoOpen(boolean zegoOpen) {
        this.zegoOpen = zegoOpen;
    }

    public void setZegoToken(String zegoToken) {
        this.zegoToken = zegoToken;
    }
}
