package app.rtc.core.playback.device;

import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;

/**
 * Maps the audio device mode number the server config gives to the engine's mode, by the SDK's
 * numbering (1 COMMUNICATION ... 8 COMMUNICATION4). Any other number keeps the GENERAL default.
 */
public class AudioDeviceModeMapper {
    public static ZegoAudioDeviceMode toDeviceMode(int mode) {
        switch (mode) {
            case 1:
                return ZegoAudioDeviceMode.COMMUNICATION;
            case 3:
                return ZegoAudioDeviceMode.AUTO;
            case 4:
                return ZegoAudioDeviceMode.COMMUNICATION2;
            case 5:
                return ZegoAudioDeviceMode.COMMUNICATION3;
            case 6:
                return ZegoAudioDeviceMode.GENERAL2;
            case 7:
                return ZegoAudioDeviceMode.GENERAL3;
            case 8:
                return ZegoAudioDeviceMode.COMMUNICATION4;
            default:
                return ZegoAudioDeviceMode.GENERAL;
        }
    }
}
