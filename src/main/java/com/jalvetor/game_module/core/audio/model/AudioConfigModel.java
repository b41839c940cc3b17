/*
 * Holds engine init credentials. Its userID is an int, unlike the String userID used to join a
 * room.
 */
package com.jalvetor.game_module.core.audio.model;

public class AudioConfigModel {
    public String appId;
    public String appKey;
    public String token;

    public int userID;
}
