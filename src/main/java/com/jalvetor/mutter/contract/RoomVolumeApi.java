/*
 * Declares setting a volume for a given level and sound id.
 */
package com.jalvetor.mutter.contract;

public interface RoomVolumeApi {
    void setVolume(int level, int soundId, int volume);
}
