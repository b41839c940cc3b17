package com.jalvetor.mutter.game.response.bean;

/**
 * The voice channel of a game room or of the game world: the channel (room) id to join and the
 * token that admits this user.
 */
public class GameChannelInfoBean {
    private String channelId;
    private String token;

    public String getChannelId() {
        return channelId;
    }

    public String getToken() {
        return token;
    }
}
