/*
 * Holds everything needed to join an audio room: room, user, token, timestamp, display name and
 * app ID.
 */
package com.jalvetor.game_module.core.audio.model;

public class AudioJoinRoomModel {
  public String roomID;
  public String userID;
  public String token;
  public long timestamp;
  public String userName;

  public String appId;
}
