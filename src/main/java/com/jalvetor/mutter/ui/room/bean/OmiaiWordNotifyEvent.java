/*
 * Notification bean for a pairing message. It holds the room, the current level, the sender id and
 * name, the receiver id and name, and a contract name. It only stores values: unset ints read as 0
 * and unset strings as null. No rule here requires the sender and receiver ids to differ.
 */
package com.jalvetor.mutter.ui.room.bean;

public class OmiaiWordNotifyEvent {

    //房间号
    private int roomId;
    //当前等级
    private int cpLevel;
    //发送者id
    private int userId;
    //发送者name
    private String userName;
    //接收者id
    private int toUserId;
    //接受者name
    private String toUserName;
    //名称
    private String contractName;

    public String getContractName() {
        return contractName;
    }

    public int getCpLevel() {
        return cpLevel;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setCpLevel(int cpLevel) {
        this.cpLevel = cpLevel;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
