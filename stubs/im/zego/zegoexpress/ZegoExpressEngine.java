/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * ZegoExpressEngine, the RTC engine. No media server can be reached here, so the engine keeps its
 * state in memory on this machine: rooms with their users and streams live in one process-wide
 * table, a stream this engine publishes is listed in its room, the streams others published in a
 * room are announced on login, playing and publishing are local state, and callbacks arrive on the
 * main thread as the real engine delivers them. Only the members the app calls are here.
 */
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler;
import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAECMode;
import im.zego.zegoexpress.constants.ZegoAudioCaptureStereoMode;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoAudioSourceType;
import im.zego.zegoexpress.constants.ZegoDataRecordState;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoReverbPreset;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamAlignmentMode;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCustomAudioProcessConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoNetworkTimeInfo;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;

import org.json.JSONObject;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ZegoExpressEngine {
    /** Error codes the real engine uses for the same faults. */
    static final int ERROR_NOT_LOGIN = 1002001;
    static final int ERROR_ROOM_ID_INVALID = 1002014;
    static final int ERROR_USER_ID_INVALID = 1002015;
    static final int ERROR_DATA_RECORD_PATH = 1010002;

    /** Rooms of this machine: room id -> stream id -> stream. */
    private static final Map<String, LinkedHashMap<String, ZegoStream>> ROOMS = new HashMap<>();

    private static ZegoExpressEngine instance;
    private static ZegoEngineConfig engineConfig;

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final long appID;
    private final String appSign;
    private final ZegoScenario scenario;
    private final Application application;
    private IZegoEventHandler eventHandler;
    private IZegoDataRecordEventHandler dataRecordEventHandler;
    private IZegoCustomAudioProcessHandler customAudioProcessHandler;

    private String roomID;
    private ZegoUser user;
    private final EnumMap<ZegoPublishChannel, String> publishing = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumMap<ZegoPublishChannel, ZegoAudioConfig> audioConfigs = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumMap<ZegoPublishChannel, Boolean> publishAudioMuted = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumMap<ZegoPublishChannel, ZegoAudioSourceType> audioSources = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumMap<ZegoPublishChannel, Boolean> cameraEnabled = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumMap<ZegoPublishChannel, Integer> streamAlignment = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumMap<ZegoPublishChannel, ZegoDataRecordConfig> recording = new EnumMap<>(ZegoPublishChannel.class);
    private final Map<String, ZegoPlayerConfig> playing = new HashMap<>();
    private final Set<String> playVideoMuted = new HashSet<>();
    private final Map<String, int[]> playBufferRange = new HashMap<>();
    private final Set<ZegoMediaPlayer> mediaPlayers = new HashSet<>();
    private final Set<ZegoAudioEffectPlayer> audioEffectPlayers = new HashSet<>();
    private ZegoCopyrightedMusic copyrightedMusic;

    private boolean previewing;
    private boolean engineStarted;
    private boolean microphoneMuted;
    private boolean ansEnabled;
    private ZegoANSMode ansMode = ZegoANSMode.MEDIUM;
    private boolean aecEnabled = true;
    private ZegoAECMode aecMode = ZegoAECMode.AGGRESSIVE;
    private boolean agcEnabled = true;
    private ZegoAudioDeviceMode audioDeviceMode = ZegoAudioDeviceMode.GENERAL;
    private ZegoAudioCaptureStereoMode stereoMode = ZegoAudioCaptureStereoMode.NONE;
    private ZegoReverbPreset reverbPreset = ZegoReverbPreset.NONE;
    private ZegoVoiceChangerParam voiceChangerParam = new ZegoVoiceChangerParam();
    private ZegoStreamAlignmentMode playStreamsAlignment = ZegoStreamAlignmentMode.NONE;
    private boolean headphoneMonitor;
    private int headphoneMonitorVolume = 60;
    private int captureVolume = 100;
    private int allPlayStreamVolume = 100;
    private int soundLevelInterval;
    private boolean trafficControl;
    private int trafficControlProperty;
    private boolean customAudioCaptureProcessing;
    private boolean debugAssistant;

    private ZegoExpressEngine(long appID, String appSign, ZegoScenario scenario, Application application,
                              IZegoEventHandler eventHandler) {
        this.appID = appID;
        this.appSign = appSign;
        this.scenario = scenario;
        this.application = application;
        this.eventHandler = eventHandler;
    }

    /**
     * isTestEnv is ignored here, while the SDK uses it to choose its test or formal environment;
     * appID and appSign are stored but never checked against any server.
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, ZegoScenario scenario,
                                                 Application application, IZegoEventHandler eventHandler) {
        synchronized (ZegoExpressEngine.class) {
            if (instance == null) {
                instance = new ZegoExpressEngine(appID, appSign, scenario, application, eventHandler);
            }
            return instance;
        }
    }

    public static ZegoExpressEngine getEngine() {
        return instance;
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine engine;
        synchronized (ZegoExpressEngine.class) {
            engine = instance;
            instance = null;
        }
        if (engine != null) {
            engine.logoutRoom();
            for (ZegoMediaPlayer player : new ArrayList<>(engine.mediaPlayers)) {
                engine.destroyMediaPlayer(player);
            }
            engine.audioEffectPlayers.clear();
            engine.copyrightedMusic = null;
            engine.mainHandler.removeCallbacksAndMessages(null);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    /** Takes effect for the engine created next, as in the real SDK. */
    public static void setEngineConfig(ZegoEngineConfig config) {
        // The stored config is never read by this stub, so it changes nothing in the engine
        // created next.
        engineConfig = config;
    }

    // ---- room -------------------------------------------------------------------------------

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, IZegoRoomLoginCallback callback) {
        int error = 0;
        if (roomID == null || roomID.isEmpty()) {
            error = ERROR_ROOM_ID_INVALID;
        } else if (user == null || user.userID == null || user.userID.isEmpty()) {
            error = ERROR_USER_ID_INVALID;
        }
        if (error != 0) {
            final int code = error;
            if (callback != null) {
                mainHandler.post(() -> callback.onRoomLoginResult(code, new JSONObject()));
            }
            return;
        }
        if (this.roomID != null && !this.roomID.equals(roomID)) {
            logoutRoom();
        }
        this.roomID = roomID;
        this.user = user;
        final ArrayList<ZegoStream> others = new ArrayList<>();
        synchronized (ROOMS) {
            LinkedHashMap<String, ZegoStream> streams = ROOMS.get(roomID);
            if (streams == null) {
                streams = new LinkedHashMap<>();
                ROOMS.put(roomID, streams);
            }
            for (ZegoStream stream : streams.values()) {
                if (stream.user == null || !user.userID.equals(stream.user.userID)) {
                    others.add(stream);
                }
            }
        }
        // Only the login result and the stream list are posted here; the SDK also reports room
        // state changes, and room user updates when the room config asks for them, which no
        // handler receives from this stub.
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onRoomLoginResult(0, new JSONObject());
            }
            if (eventHandler != null && !others.isEmpty()) {
                eventHandler.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, others, new JSONObject());
            }
        });
        // Streams started before the login are listed now that the room is known.
        for (Map.Entry<ZegoPublishChannel, String> e : publishing.entrySet()) {
            listStream(e.getValue());
        }
    }

    public void logoutRoom() {
        String room = roomID;
        if (room == null) {
            return;
        }
        for (ZegoPublishChannel channel : new ArrayList<>(publishing.keySet())) {
            stopPublishingStream(channel);
        }
        for (String streamID : new ArrayList<>(playing.keySet())) {
            stopPlayingStream(streamID);
        }
        roomID = null;
    }

    // ---- publishing -------------------------------------------------------------------------

    public void startPublishingStream(String streamID) {
        startPublishingStream(streamID, new ZegoPublisherConfig(), ZegoPublishChannel.MAIN);
    }

    /**
     * Publishing is only recorded: unlike the SDK, no onPublisherStateUpdate is posted when a
     * stream starts or stops, and an empty stream id is dropped without any error callback.
     */
    public void startPublishingStream(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel) {
        if (streamID == null || streamID.isEmpty()) {
            return;
        }
        String old = publishing.get(channel);
        if (old != null && !old.equals(streamID)) {
            stopPublishingStream(channel);
        }
        publishing.put(channel, streamID);
        listStream(streamID);
        updateEngineState();
    }

    public void stopPublishingStream() {
        stopPublishingStream(ZegoPublishChannel.MAIN);
    }

    public void stopPublishingStream(ZegoPublishChannel channel) {
        String streamID = publishing.remove(channel);
        updateEngineState();
        if (streamID == null || roomID == null) {
            return;
        }
        synchronized (ROOMS) {
            LinkedHashMap<String, ZegoStream> streams = ROOMS.get(roomID);
            if (streams != null) {
                streams.remove(streamID);
            }
        }
    }

    private void listStream(String streamID) {
        if (roomID == null || user == null) {
            return;
        }
        synchronized (ROOMS) {
            LinkedHashMap<String, ZegoStream> streams = ROOMS.get(roomID);
            if (streams == null) {
                streams = new LinkedHashMap<>();
                ROOMS.put(roomID, streams);
            }
            streams.put(streamID, new ZegoStream(user, streamID));
        }
    }

    public void mutePublishStreamAudio(boolean mute, ZegoPublishChannel channel) {
        publishAudioMuted.put(channel, mute);
    }

    public void setAudioConfig(ZegoAudioConfig config) {
        setAudioConfig(config, ZegoPublishChannel.MAIN);
    }

    public void setAudioConfig(ZegoAudioConfig config, ZegoPublishChannel channel) {
        audioConfigs.put(channel, config);
    }

    public void setAudioSource(ZegoAudioSourceType source, ZegoPublishChannel channel) {
        audioSources.put(channel, source);
    }

    public void enableCamera(boolean enable, ZegoPublishChannel channel) {
        cameraEnabled.put(channel, enable);
    }

    /** A side-information frame goes to the players of this stream: here, none but this engine. */
    public void sendSEI(byte[] data, ZegoPublishChannel channel) {
        final String streamID = publishing.get(channel);
        if (streamID == null || data == null) {
            return;
        }
        if (playing.containsKey(streamID) && eventHandler != null) {
            final byte[] copy = data.clone();
            mainHandler.post(() -> eventHandler.onPlayerSyncRecvSEI(streamID, copy));
        }
    }

    /** Custom-captured PCM is handed to the custom process handler when processing is on. */
    public void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param,
                                              ZegoPublishChannel channel) {
        if (customAudioCaptureProcessing && customAudioProcessHandler != null && publishing.containsKey(channel)) {
            customAudioProcessHandler.onProcessCapturedAudioData(data, dataLength, param, System.currentTimeMillis());
        }
    }

    public void enableCustomAudioCaptureProcessing(boolean enable, ZegoCustomAudioProcessConfig config) {
        customAudioCaptureProcessing = enable;
    }

    public void setCustomAudioProcessHandler(IZegoCustomAudioProcessHandler handler) {
        customAudioProcessHandler = handler;
    }

    public void setStreamAlignmentProperty(int alignment, ZegoPublishChannel channel) {
        streamAlignment.put(channel, alignment);
    }

    // ---- playing ----------------------------------------------------------------------------

    public void startPlayingStream(String streamID) {
        startPlayingStream(streamID, new ZegoPlayerConfig());
    }

    /**
     * No onPlayerStateUpdate is posted as the SDK does, and the stream need not exist in any room:
     * playing is only recorded, so no audio or video arrives.
     */
    public void startPlayingStream(String streamID, ZegoPlayerConfig config) {
        if (streamID != null) {
            playing.put(streamID, config);
        }
        updateEngineState();
    }

    public void stopPlayingStream(String streamID) {
        playing.remove(streamID);
        playVideoMuted.remove(streamID);
        playBufferRange.remove(streamID);
        updateEngineState();
    }

    public void mutePlayStreamVideo(String streamID, boolean mute) {
        if (mute) {
            playVideoMuted.add(streamID);
        } else {
            playVideoMuted.remove(streamID);
        }
    }

    public void setPlayStreamBufferIntervalRange(String streamID, int minBufferInterval, int maxBufferInterval) {
        playBufferRange.put(streamID, new int[]{minBufferInterval, maxBufferInterval});
    }

    public void setPlayStreamsAlignmentProperty(ZegoStreamAlignmentMode mode) {
        playStreamsAlignment = mode;
    }

    public void setAllPlayStreamVolume(int volume) {
        allPlayStreamVolume = volume;
    }

    // ---- capture and audio processing -------------------------------------------------------

    public void startPreview() {
        previewing = true;
        updateEngineState();
    }

    public void stopPreview() {
        previewing = false;
        updateEngineState();
    }

    /**
     * From here on the capture and processing settings are only stored; nothing is captured or
     * processed on this machine, so none of them changes any sound.
     */
    public void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }

    public void setCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public void enableANS(boolean enable) {
        ansEnabled = enable;
    }

    public void setANSMode(ZegoANSMode mode) {
        ansMode = mode;
    }

    public void enableAEC(boolean enable) {
        aecEnabled = enable;
    }

    public void setAECMode(ZegoAECMode mode) {
        aecMode = mode;
    }

    public void enableAGC(boolean enable) {
        agcEnabled = enable;
    }

    public void setAudioDeviceMode(ZegoAudioDeviceMode mode) {
        audioDeviceMode = mode;
    }

    public void setAudioCaptureStereoMode(ZegoAudioCaptureStereoMode mode) {
        stereoMode = mode;
    }

    public void setReverbPreset(ZegoReverbPreset preset) {
        reverbPreset = preset;
    }

    public void setVoiceChangerParam(ZegoVoiceChangerParam param) {
        voiceChangerParam = param;
    }

    public void enableHeadphoneMonitor(boolean enable) {
        headphoneMonitor = enable;
    }

    public void setHeadphoneMonitorVolume(int volume) {
        headphoneMonitorVolume = volume;
    }

    public void startSoundLevelMonitor() {
        startSoundLevelMonitor(100);
    }

    /** No microphone is captured here, so the levels reported are silence. */
    public void startSoundLevelMonitor(int millisecond) {
        // Only the interval is kept and no sound level callback is ever posted, unlike the SDK,
        // which reports captured and remote levels at this interval.
        soundLevelInterval = millisecond;
    }

    public void enableTrafficControl(boolean enable, int property) {
        trafficControl = enable;
        trafficControlProperty = property;
    }

    public void enableDebugAssistant(boolean enable) {
        debugAssistant = enable;
    }

    /** Experimental API calls are JSON commands; none is known to this engine, so it answers empty. */
    public String callExperimentalAPI(String params) {
        return "";
    }

    /**
     * Reads the local device clock with a deviation of 0, where the SDK gives network-synchronized
     * time.
     */
    public ZegoNetworkTimeInfo getNetworkTimeInfo() {
        ZegoNetworkTimeInfo info = new ZegoNetworkTimeInfo();
        info.timestamp = System.currentTimeMillis();
        info.maxDeviation = 0;
        return info;
    }

    // ---- data recording ---------------------------------------------------------------------

    public void setDataRecordEventHandler(IZegoDataRecordEventHandler handler) {
        dataRecordEventHandler = handler;
    }

    public void startRecordingCapturedData(ZegoDataRecordConfig config, ZegoPublishChannel channel) {
        int error = 0;
        File file = config == null || config.filePath == null ? null : new File(config.filePath);
        if (file == null || file.getParentFile() == null || !(file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
            error = ERROR_DATA_RECORD_PATH;
        }
        final int code = error;
        if (code == 0) {
            recording.put(channel, config);
        }
        if (dataRecordEventHandler != null) {
            mainHandler.post(() -> dataRecordEventHandler.onCapturedDataRecordStateUpdate(
                    code == 0 ? ZegoDataRecordState.RECORDING : ZegoDataRecordState.NO_RECORD, code, config, channel));
        }
    }

    public void stopRecordingCapturedData(ZegoPublishChannel channel) {
        final ZegoDataRecordConfig config = recording.remove(channel);
        if (config == null) {
            return;
        }
        // Nothing is captured on this machine: the recording is an empty file at the given path.
        try {
            new File(config.filePath).createNewFile();
        } catch (Exception ignored) {
        }
        if (dataRecordEventHandler != null) {
            mainHandler.post(() -> dataRecordEventHandler.onCapturedDataRecordStateUpdate(
                    ZegoDataRecordState.SUCCESS, 0, config, channel));
        }
    }

    // ---- players ----------------------------------------------------------------------------

    public ZegoMediaPlayer createMediaPlayer() {
        ZegoMediaPlayer player = new ZegoMediaPlayer(mediaPlayers.size());
        mediaPlayers.add(player);
        return player;
    }

    public void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        if (mediaPlayer != null && mediaPlayers.remove(mediaPlayer)) {
            mediaPlayer.release();
        }
    }

    public ZegoAudioEffectPlayer createAudioEffectPlayer() {
        ZegoAudioEffectPlayer player = new ZegoAudioEffectPlayer(audioEffectPlayers.size());
        audioEffectPlayers.add(player);
        return player;
    }

    public void destroyAudioEffectPlayer(ZegoAudioEffectPlayer audioEffectPlayer) {
        if (audioEffectPlayer != null && audioEffectPlayers.remove(audioEffectPlayer)) {
            audioEffectPlayer.stopAll();
        }
    }

    public ZegoCopyrightedMusic createCopyrightedMusic() {
        if (copyrightedMusic == null) {
            copyrightedMusic = new ZegoCopyrightedMusic(this);
        }
        return copyrightedMusic;
    }

    public void destroyCopyrightedMusic(ZegoCopyrightedMusic music) {
        if (music != null && music == copyrightedMusic) {
            copyrightedMusic = null;
        }
    }

    String getRoomID() {
        return roomID;
    }

    ZegoUser getUser() {
        return user;
    }

    /** The engine starts with the first preview, publish or play and stops when none is left. */
    private void updateEngineState() {
        boolean active = previewing || !publishing.isEmpty() || !playing.isEmpty();
        if (active == engineStarted) {
            return;
        }
        engineStarted = active;
        final ZegoEngineState state = active ? ZegoEngineState.START : ZegoEngineState.STOP;
        if (eventHandler != null) {
            mainHandler.post(() -> eventHandler.onEngineStateUpdate(state));
        }
    }
}
