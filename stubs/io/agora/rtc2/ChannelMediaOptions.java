/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, package io.agora.rtc2): ChannelMediaOptions, the
 * options of joining a channel; a field left null keeps its setting. Only the fields the app sets are here.
 */
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer clientRoleType;
    public Boolean publishMicrophoneTrack;
    public Boolean autoSubscribeAudio;
}
