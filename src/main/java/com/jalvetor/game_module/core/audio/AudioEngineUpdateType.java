/*
 * Says whether an audio stream update added streams to a room or removed them.
 */
package com.jalvetor.game_module.core.audio;

public enum AudioEngineUpdateType {
    ADD,
    DELETE
}
