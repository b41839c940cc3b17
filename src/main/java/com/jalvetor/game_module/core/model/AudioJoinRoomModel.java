/*
 * Public-field data for joining an audio room, covering app, room, user, token and a timestamp.
 */
package com.jalvetor.game_module.core.model;

public class AudioJoinRoomModel {

    public String appId;
    public String roomID;
    public long timestamp;
    public String token;
    public String userID;
    public String userName;
}
