package com.jalvetor.mutter.game.response.bean;

/**
 * The server's answer to a chat message sent in a game room. The caller only needs to know the
 * message was accepted, so the answer carries nothing the app reads.
 */
public class GameSendMessageResponseBean {
}
