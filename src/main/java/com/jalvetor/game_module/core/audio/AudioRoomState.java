package com.jalvetor.game_module.core.audio;

/**
 * The connection state of the audio room a game's voice runs in.
 */
public enum AudioRoomState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
