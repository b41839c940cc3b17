/*
 * Holds the app id, token, app key and user id strings.
 */
package com.jalvetor.game_module.core.model;

public class AudioConfigModel {

    public String appId;
    public String token;
    public String appKey;
    public String userID;
}
