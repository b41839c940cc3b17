/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, package io.agora.rtc2): IAudioEffectManager, the
 * engine's sound effects by sound id. Only the members the app calls are here.
 */
package io.agora.rtc2;

public interface IAudioEffectManager {

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain);

    int stopEffect(int soundId);

    int setVolumeOfEffect(int soundId, double volume);
}
