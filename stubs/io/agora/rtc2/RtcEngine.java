/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, package io.agora.rtc2): RtcEngine. Maven Central
 * serves the SDK, but its engine is native: RtcEngine.create loads libagora-rtc-sdk.so through
 * System.loadLibrary, which does not load on the JVM. No media server can be reached here, so the engine keeps
 * its state in memory on this machine: the channel joined and the user who joined it, whether the microphone
 * track is published, which remote users are muted, and the audio effects playing. Its events reach the
 * handler given to create on the main thread: CONNECTING and then the join and CONNECTED on joining,
 * DISCONNECTED on leaving. Nobody else joins a channel here. Any app id is taken: no server checks it. Only
 * the members the app calls are here.
 */
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RtcEngine {

    private static RtcEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler eventHandler;
    private final AudioEffects audioEffects = new AudioEffects();

    private String channelId;
    private int uid;
    private boolean publishMicrophoneTrack;
    private boolean allRemoteAudioMuted;
    private final Set<Integer> mutedRemoteUsers = new HashSet<>();

    private RtcEngine(IRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** The one engine of the process; null without a context, as the SDK answers. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    /** Leaves the channel without its events and lets the engine go. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.channelId = null;
            instance.audioEffects.playing.clear();
            instance.audioEffects.volumes.clear();
            instance = null;
        }
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (channelId == null || channelId.isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (this.channelId != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        this.channelId = channelId;
        this.uid = uid;
        applyOptions(options);
        post(() -> eventHandler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING,
                Constants.CONNECTION_CHANGED_CONNECTING));
        post(() -> {
            eventHandler.onJoinChannelSuccess(channelId, uid, 0);
            eventHandler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED,
                    Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
        });
        return Constants.ERR_OK;
    }

    public int updateChannelMediaOptions(ChannelMediaOptions options) {
        if (channelId == null) {
            return -Constants.ERR_NOT_IN_CHANNEL;
        }
        applyOptions(options);
        return Constants.ERR_OK;
    }

    public int leaveChannel() {
        if (channelId != null) {
            channelId = null;
            publishMicrophoneTrack = false;
            mutedRemoteUsers.clear();
            post(() -> eventHandler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED,
                    Constants.CONNECTION_CHANGED_LEAVE_CHANNEL));
        }
        return Constants.ERR_OK;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return Constants.ERR_OK;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedRemoteUsers.add(uid);
        } else {
            mutedRemoteUsers.remove(uid);
        }
        return Constants.ERR_OK;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return audioEffects;
    }

    private void applyOptions(ChannelMediaOptions options) {
        if (options != null && options.publishMicrophoneTrack != null) {
            publishMicrophoneTrack = options.publishMicrophoneTrack;
        }
    }

    private void post(Runnable event) {
        if (eventHandler != null) {
            mainHandler.post(event);
        }
    }

    /** The effects playing: their files and volumes by sound id. */
    private static class AudioEffects implements IAudioEffectManager {
        final Map<Integer, String> playing = new HashMap<>();
        final Map<Integer, Double> volumes = new HashMap<>();

        @Override
        public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain) {
            playing.put(soundId, filePath);
            volumes.put(soundId, gain);
            return Constants.ERR_OK;
        }

        @Override
        public int stopEffect(int soundId) {
            playing.remove(soundId);
            volumes.remove(soundId);
            return Constants.ERR_OK;
        }

        @Override
        public int setVolumeOfEffect(int soundId, double volume) {
            if (playing.containsKey(soundId)) {
                volumes.put(soundId, volume);
            }
            return Constants.ERR_OK;
        }
    }
}
