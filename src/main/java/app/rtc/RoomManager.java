/*
 * Manages one audio room session over a real-time engine. joinRoom sorts the room into one of four
 * room types, builds the engine wrapper with engineCallback and logs in. After that, the room type
 * decides how remote stream additions and removals are played and how publishing starts and stops.
 * In room type 2 an integer role drives setRoleInner, which rewrites publishers, audio config,
 * alignment, buffering and the choice between the tracked main and aux streams; roles 3 and 4
 * count as singers. init must run before joinRoom, and most engine-facing calls return early while
 * the engine is null.
 */
package app.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ktv.copyright.CopyrightedMusicManager;
import app.ktv.copyright.CopyrightedMusicManager2;
import app.ktv.copyright.MusicPlayer;
import app.ktv.copyright.MusicPlayer2;
import app.ktv.copyright.ZegoEngineWrapper;
import app.playback.factory.EngineFactory;
import app.playback.listener.EngineEventListener;
import app.playback.listener.StateListener;
import app.playback.publish.PublishController;
import app.playback.util.Logger;
import app.rtc.room.playback.util.StreamIds;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicResourceType;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoStreamAlignmentMode;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoStreamResourceMode;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomManager {
    private static final String TAG = "a";

    /**
     * Created fresh by each joinRoom and null before that, which is why most public methods check
     * it first. leaveRoom logs out but keeps this object.
     */
    PublishController engine;
    private String userId;
    private String userName;
    /**
     * Used for login and as the room ID string in every player and publisher config; leaveRoom
     * resets it to 0.
     */
    private int roomId;
    private long appId;
    private String appKey;
    /**
     * -1 means no seat. The publish methods and setMicIndex set it, and stopping publishing or
     * leaving the room puts it back to -1.
     */
    private int micId = -1;

    // Room type (1-4), chosen in joinRoom from the room category
    private int roomType = 1;
    // Roles 3 and 4 are the singer roles, see isSingerRole
    private int role = 2;
    /**
     * Last singer flag written into the global engine config, read and written only on the restart
     * thread. It starts false to match a non-singer role, so a first switch to a non-singer role
     * writes nothing.
     */
    private boolean engineAdvancedMode = false;

    /**
     * Created lazily by restartDeviceIfNeeded so that engine config rewrites and device module
     * restarts run off the caller's thread.
     */
    private HandlerThread restartThread;
    private Handler restartHandler;

    /**
     * Receives stream messages keyed by the user ID taken from the stream ID, playback quality per
     * stream, and speaking flags for sound levels above 3.
     */
    public interface StreamListener {
        void onStreamData(String userId, byte content[]);
        void onPlayQuality(String streamId, ZegoStreamQualityLevel level, ZegoStreamQualityLevel videoLevel);
        void onSoundLevel(String uid, boolean speaker);
    }
    /**
     * May be null; every callback below checks it before use.
     */
    private StreamListener listener;

    /**
     * Gates setRoleIfJoined; joinRoom shows when each login mode sets it.
     */
    private boolean joined;
    private boolean publishing;

    public interface JoinCallback {
        void onReady();
        void onJoinFailed(int errorCode);
        void onJoinSuccess();
    }

    /**
     * Main and aux stream IDs last seen in a type-2 room. A later stream of the same kind replaces
     * an earlier one. The aux ID also decides which sync messages are accepted in onRecvMessage.
     */
    private String mainStreamId;
    private String auxStreamId;
    /**
     * Equality and hash use only the user's ID and the stream ID, so removeStreams can drop a
     * tracked entry by building a new StreamInfo from the deleted ZegoStream.
     */
    private static final class StreamInfo{
        public ZegoUser user;
        public String streamId;

        public StreamInfo(ZegoStream info){
            this.user = info.user;
            this.streamId = info.streamID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o){
                return true;
            }
            if(o == null || StreamInfo.class != o.getClass()){
                return false;
            }
            StreamInfo streamInfo = (StreamInfo) o;
            return (Objects.equals(user.userID,streamInfo.user.userID)
                    && Objects.equals(streamId,streamInfo.streamId));
        }

        @Override
        public int hashCode() {
            return (Objects.hash(user.userID,streamId));
        }

        @Override
        public String toString() {
            return "StreamInfo{" +
                    "mUser=" + user +
                    ", mStreamID='" + streamId + '\'' +
                    '}';
        }
    }

    /**
     * Remote streams of a type-2 room, changed only by addStreams and removeStreams and retuned on
     * each role change by updatePlayingStreams. Duplicates are not filtered, and List.remove drops
     * only the first equal entry.
     */
    private final List<StreamInfo> streams = new ArrayList<>();

    private Context context;

    /**
     * Handed to the engine factory in joinRoom; each handler reads role, roomType and the stream
     * IDs as they are when the callback fires.
     */
    EngineEventListener engineCallback = new EngineEventListener() {

        @Override
        public void onStreamQualityUpdate(String streamID, ZegoStreamQualityLevel quality, ZegoStreamQualityLevel videoQuality) {
            if(listener != null){
                listener.onPlayQuality(streamID,quality,videoQuality);
            }
        }

        @Override
        public void onRecvMessage(String streamID, byte[] content) {
            try {
                // The bytes are decoded with the platform default charset and parsed as JSON.
                // Anything that is not a JSON object throws JSONException and is dropped without
                // notice. The MusicPlayer2 checks are tried in order and the first match wins.
                JSONObject data = new JSONObject(new String(content));
                // Sync messages never reach the listener; they only feed MusicPlayer2.
                if (MusicPlayer2.hasLsk(data)) {
                    Logger.log(TAG, "streamID = " + streamID +
                            "  mLeaderSingerAuxStreamID = " + auxStreamId +
                            "  mRole = " + role +
                            "  data = " + new String(content));
                    // Only messages from the aux stream are handled, and only in role 4
                    if (!streamID.equals(auxStreamId) || role != 4) {
                        return;
                    }
                    MusicPlayer2.getInstance().onSyncMessage(data);
                }else if(MusicPlayer2.hasKik(data)){
                    // Singer roles ignore this message
                    if (isSingerRole(role)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onStreamData(extractUserId(streamID), content);
                    }
                }else if(MusicPlayer2.hasKss(data)){
                    // Singer roles ignore this message
                    if (isSingerRole(role)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onStreamData(extractUserId(streamID), content);
                    }
                }else if(MusicPlayer2.hasKcss(data)){
                    Logger.log(TAG, "streamID = " + streamID +
                            "  KCSS = " + new String(content));
                    if (listener != null) {
                        listener.onStreamData(extractUserId(streamID), content);
                    }
                } else {
                    if(listener != null){
                        listener.onStreamData(extractUserId(streamID),content);
                    }
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public void onCapturedAudioFrame(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, double timestamp) {
            // In role 3 each captured audio frame is also sent as custom audio on AUX, the channel
            // configurePublishers opens only for that role.
            if (role == 3) {
                engine.sendAudioFrame(data,dataLength,param, ZegoPublishChannel.AUX);
            }
        }

        @Override
        public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            Logger.log(TAG, "onRoomStreamUpdate size = " + streamList.size());

            if(engine == null){
                return;
            }

            // Types 1, 3 and 4 only start or stop audio-only playback of the listed streams, while
            // type 2 also tracks them and chooses per role what to play. Update types other than
            // ADD and DELETE are ignored.
            if (updateType == ZegoUpdateType.ADD) {
                // Type 1 plays with a buffer range of 300 to 4000, and types 3 and 4 with 600 to
                // 4000.
                if (roomType == 1) {
                    playStreamsLowQuality(streamList);
                } else if(roomType == 3 || roomType == 4) {
                    playStreamsHighQuality(streamList);
                } else if(roomType == 2){
                    addStreams(streamList);
                }
            } else if (updateType == ZegoUpdateType.DELETE) {
                if (roomType == 1 || roomType == 3 || roomType == 4) {
                    stopPlayingStreams(streamList);
                } else if(roomType == 2) {
                    removeStreams(streamList);
                }
            }
        }

        @Override
        public void onCapturedSoundLevelUpdate(float soundLevel) {
            if(listener != null){
                // The local user counts as speaking above level 3. Concatenating with "" turns a
                // null userId into the text "null" instead of passing null.
                listener.onSoundLevel(""+userId, soundLevel > 3);
            }
        }

        @Override
        public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
            if(listener == null || soundLevels == null){
                return;
            }
            // Keys without '-' are skipped. For the rest, the second '-'-separated part is
            // reported as the user ID, the same rule as extractUserId.
            for(Map.Entry<String,Float> entry : soundLevels.entrySet()){
                if(entry.getKey() != null && entry.getKey().contains("-")){
                    listener.onSoundLevel(entry.getKey().split("-")[1], entry.getValue() > 3);
                }
            }
        }

        @Override
        public void onRemoteDeviceStateUpdate(String streamID, ZegoRemoteDeviceState state) {

        }
    };

    /**
     * Order matters. In type 2, resetRole runs while roomId and the stream IDs are still set, so
     * its publisher stop and stream switching act on the room being left. Only after that are the
     * fields cleared and the room logged out. roomType is kept, and role is reset to 2 only in
     * type 2.
     */
    private void resetRoomState() {
        // Before the first joinRoom there is nothing to reset.
        if (engine == null) return;
        
        if (roomType == 2) {
            resetRole();
            CopyrightedMusicManager.getInstance().destroy();
        }
        if (roomType == 3 || roomType == 4) {
            CopyrightedMusicManager2.getInstance().release();
        }
        
        this.mainStreamId = null;
        this.auxStreamId = null;
        this.streams.clear();
        this.roomId = 0;
        this.joined = false;
        this.publishing = false;
        this.micId = -1;
        
        engine.logoutRoom();
    }

    /**
     * Pauses a device module through the engine's experimental JSON API; restartDeviceIfNeeded
     * calls it right before resumeDeviceModule, after writing the new engine config.
     */
    private void pauseDeviceModule() {
        if (engine != null) {
            engine.callExperimentalAPI("{\"method\": \"express.device.pause_module\",\"params\": {\"module_type\": 12}}");
        }
    }

    private void resumeDeviceModule() {
        if (engine != null) {
            engine.callExperimentalAPI("{\"method\": \"express.device.resume_module\",\"params\": {\"module_type\": 12}}");
        }
    }

    /**
     * Moves this client to targetRole in a fixed order: music player role, device config, MAIN
     * audio config, publishers, publish property, alignment, played streams and their buffers.
     * role is assigned last because restartDeviceIfNeeded compares the old role with the target. A
     * call with the current role does nothing. For example, 2 to 3 restarts the device with singer
     * settings, raises the bitrate from 48 to 64, publishes streamID_main on MAIN plus streamID on
     * AUX, and sets alignment to NONE.
     */
    private void setRoleInner(final int targetRole) {
        if (targetRole == role) {
            return;
        }
        
        Logger.log(TAG, "setRoleInner role = " + targetRole);
        
        applySignalingRole(targetRole);
        
        restartDeviceIfNeeded(targetRole);
        
        applyAudioConfig(targetRole);
        
        configurePublishers(targetRole);
        
        applyPublishMode(targetRole);
        
        applyAlignmentMode(targetRole);
        
        switchStreamsForRole(targetRole);
        
        updatePlayingStreams(targetRole);
        
        role = targetRole;
    }

    private void resetRole() {
        setRoleInner(2);
    }

    /**
     * joinRoom uses this only for type-2 rooms; the other types just disable both cameras inline.
     */
    private void setupPublishing() {
        engine.enableCamera(false, ZegoPublishChannel.MAIN);
        engine.enableCamera(false, ZegoPublishChannel.AUX);
        engine.enableAGC(true);
        engine.startSoundLevelMonitor();
    }

    private void playStreamsLowQuality(List<ZegoStream> streamList) {
        for (ZegoStream stream : streamList) {
            engine.setPlayStreamBufferIntervalRange(stream.streamID,300,4000);
            engine.startPlayingAudioOnly(stream.streamID);
        }
    }

    private void playStreamsHighQuality(List<ZegoStream> streamList){
        for(ZegoStream stream : streamList){
            engine.setPlayStreamBufferIntervalRange(stream.streamID,600,4000);
            engine.startPlayingAudioOnly(stream.streamID);
        }
    }

    /**
     * Plays in RTC-only resource mode within the current room. addStreams and switchStreamsForRole
     * use it, unlike the audio-only calls of the other room types.
     */
    private void playStream(String streamId) {
        ZegoPlayerConfig playerConfig = new ZegoPlayerConfig();
        playerConfig.resourceMode = ZegoStreamResourceMode.ONLY_RTC;
        playerConfig.roomID = String.valueOf(roomId);
        engine.startPlaying(streamId,playerConfig);
    }

    /**
     * Records each added stream and notes its main or aux ID, then sets its buffer and picks by
     * role what to play. Singers play everything except the main stream, and non-singers
     * everything except the aux stream. Singers get a 0 to 30 range for chorus streams; otherwise
     * the lower bound is 600 for role 2 and 300 for other roles, with an upper bound of 0. For
     * example, a role-1 client adding a main stream sets (300, 0) and plays it, because it is not
     * an aux stream.
     */
    private void addStreams(List<ZegoStream> streamList) {

        for(ZegoStream stream : streamList){
            Logger.log(TAG, "add streamID = " + stream.streamID);
            streams.add(new StreamInfo(stream));

            boolean isMainStream = StreamIds.isMainStream(stream.streamID);
            if (isMainStream) {
                mainStreamId = stream.streamID;
            }
            boolean isAuxStream = StreamIds.isAuxStream(stream.streamID);
            if (isAuxStream) {
                auxStreamId = stream.streamID;
            }

            if(isSingerRole(role) && (StreamIds.isChorusStream(stream.streamID))){
                engine.setPlayStreamBufferIntervalRange(stream.streamID,0,30);
            }else {
                engine.setPlayStreamBufferIntervalRange(stream.streamID,role == 2 ? 600 : 300,0);
            }
            if (isSingerRole(role) && !isMainStream) {
                playStream(stream.streamID);
            }
            if (!isSingerRole(role) && !isAuxStream) {
                engine.setPlayStreamBufferIntervalRange(stream.streamID,role == 2 ? 600 : 300,0);
                playStream(stream.streamID);
            }
        }
    }

    /**
     * Types 1 and 4 publish the main stream ID built from roomId and userId, and type 3 publishes
     * nothing here. Type 2 publishes through a role change: role 2 becomes role 1, the audience
     * publisher. Any other role is passed to setRoleInner unchanged, which returns at once and
     * leaves its publishers as they are.
     */
    private void startPublish() {
        if (engine == null) return;
        
        Logger.log(TAG, "startPublish mRoomId = " + roomId + " mUserId = " + userId + " mMicId = " + micId);
        publishing = true;
        
        if (roomType == 1 || roomType == 4) {
            engine.startPublishingStream(StreamIds.buildMainStreamId(roomId, userId));
        } else if(roomType == 3) {
            Logger.log(TAG, "ktv_grab_no_startPublishingStream");
        } else if (roomType == 2) {
            if (role == 2) {
                setRoleInner(1);
            } else {
                setRoleInner(role);
            }
        }
    }

    private void stopPlayingStreams(List<ZegoStream> stream) {
        for(ZegoStream zegoStream : stream){
            engine.stopPlayingStream(zegoStream.streamID);
        }
    }

    /**
     * A removed main or aux stream clears the stored ID of that kind even if it differs from the
     * stored one. Each removed stream is stopped whether or not it was being played.
     */
    private void removeStreams(List<ZegoStream> streamList) {
        for(ZegoStream stream : streamList){
            Logger.log(TAG, "remove streamID = " + stream.streamID);
            streams.remove(new StreamInfo(stream));

            if(StreamIds.isMainStream(stream.streamID)){
                mainStreamId = null;
            }

            if(StreamIds.isAuxStream(stream.streamID)){
                auxStreamId = null;
            }
            engine.stopPlayingStream(stream.streamID);
        }
    }

    /**
     * Counterpart of startPublish: types 1, 3 and 4 stop the default publisher. Type 2 drops back
     * to role 2, whose configurePublishers stops both channels without starting any.
     */
    private void resetPublishState() {
        if (engine == null) return;
        
        publishing = false;
        micId = -1;
        
        if (roomType == 1 || roomType == 3 || roomType == 4) {
            engine.stopPublishingStream();
        } else if(roomType == 2) {
            setRoleInner(2);
        }
    }

    private void applyAudioConfig(int targetRole) {
        // Only the MAIN channel is configured, before configurePublishers restarts the MAIN
        // publisher.
        ZegoAudioConfig audioConfig = new ZegoAudioConfig();
        audioConfig.bitrate = isSingerRole(targetRole) ? 64 : 48;
        audioConfig.channel = ZegoAudioChannel.MONO;
        audioConfig.codecID = ZegoAudioCodecID.LOW3;
        engine.setAudioConfig(audioConfig, ZegoPublishChannel.MAIN);
    }

    /**
     * Work is scheduled only when a role change crosses between singer and non-singer: 1 to 2 does
     * nothing, 2 to 3 does. Pending tasks are cleared first, so only the latest target stays
     * queued. The task also checks engineAdvancedMode, so a switch 2 to 3 and back to 2 before it
     * runs writes nothing.
     */
    private void restartDeviceIfNeeded(final int targetRole) {
        boolean needRestart = (isSingerRole(role) != isSingerRole(targetRole));
        
        if (needRestart) {
            if (restartThread == null) {
                restartThread = new HandlerThread("restart_device");
                restartThread.start();
                restartHandler = new Handler(restartThread.getLooper());
            }
            
            restartHandler.removeCallbacksAndMessages(null);
            restartHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Engine config is only rewritten when the singer state actually changes
                    if (engineAdvancedMode == isSingerRole(targetRole)) return;
                    engineAdvancedMode = isSingerRole(targetRole);
                    
                    ZegoEngineConfig config = new ZegoEngineConfig();
                    // All four options become the text "true" for singer roles and "false"
                    // otherwise, and they are applied through the static setEngineConfig before
                    // the device module is paused and resumed.
                    config.advancedConfig.put("enforce_audio_loopback_in_sync",""+(isSingerRole(targetRole)));
                    config.advancedConfig.put("ultra_low_latency",""+(isSingerRole(targetRole)));
                    config.advancedConfig.put("enable_earphone_aec_adaptive",""+(isSingerRole(targetRole)));
                    config.advancedConfig.put("bluetooth_capture_only_voip",""+(isSingerRole(targetRole)));
                    ZegoExpressEngine.setEngineConfig(config);
                    
                    pauseDeviceModule();
                    resumeDeviceModule();
                }
            });
        }
    }

    private void applySignalingRole(int targetRole) {
        // MusicPlayer2 gets the new role before any publisher or stream is changed.
        MusicPlayer2.getInstance().setRole(targetRole);
    }

    private void applyAlignmentMode(int targetRole) {
        // Singers use NONE and other roles TRY; applyPublishMode sets the matching MAIN property
        // to 1 or 0.
        engine.setStreamAlignmentMode(isSingerRole(targetRole)
                ? ZegoStreamAlignmentMode.NONE : ZegoStreamAlignmentMode.TRY);
    }

    /**
     * Role 3 leaves playback untouched. Role 4 and every non-singer role switch between the stored
     * main and aux streams and skip any ID that is not known yet.
     */
    private void switchStreamsForRole(int targetRole) {
        if (targetRole == 4) {
            // Stop the main stream, play the aux stream
            if(!TextUtils.isEmpty(mainStreamId)) {
                engine.stopPlayingStream(mainStreamId);
            }
            if(!TextUtils.isEmpty(auxStreamId)) {
                playStream(auxStreamId);
            }
        } else if(targetRole != 3) {
            // Play the main stream, stop the aux stream
            if(!TextUtils.isEmpty(mainStreamId)) {
                playStream(mainStreamId);
            }
            if(!TextUtils.isEmpty(auxStreamId)) {
                engine.stopPlayingStream(auxStreamId);
            }
        }
    }

    private void applyPublishMode(int targetRole) {
        engine.setStreamAlignmentProperty(isSingerRole(targetRole) ? 1 : 0, ZegoPublishChannel.MAIN);
    }

    /**
     * Both channels are always stopped first, so role 2 ends with nothing published. The stream
     * name depends on the role: 1 gives streamID_audience, 3 gives streamID_main and 4 gives
     * streamID_chorus, and any other value keeps an empty name. Forced network time sync is on
     * only for singers.
     */
    private void configurePublishers(int targetRole) {
        engine.stopPublishingStream(ZegoPublishChannel.MAIN);
        engine.stopPublishingStream(ZegoPublishChannel.AUX);

        if (targetRole == 2) return;
        
        String streamName = "";
        switch (targetRole) {
            case 1:
                streamName = "streamID_audience";
                break;
            case 3:
                streamName = "streamID_main";
                break;
            case 4:
                streamName = "streamID_chorus";
                break;
        }
        
        ZegoPublisherConfig config = new ZegoPublisherConfig();
        config.roomID = String.valueOf(roomId);
        config.forceSynchronousNetworkTime = isSingerRole(targetRole) ? 1 : 0;
        engine.startPublishingStream(StreamIds.buildStreamId(roomId, userId, streamName), config, ZegoPublishChannel.MAIN);

        // Role 3 also publishes on the AUX channel
        if(targetRole == 3){
            // The AUX publisher gets a fresh config without forced network time sync; it carries
            // the frames that onCapturedAudioFrame sends in role 3.
            config = new ZegoPublisherConfig();
            config.roomID = String.valueOf(roomId);
            engine.startPublishingStream(StreamIds.buildStreamId(roomId, userId, "streamID"), config, ZegoPublishChannel.AUX);
        }
    }

    /**
     * Applies the addStreams buffer rule again to every tracked stream for the new role, without
     * starting or stopping playback. For example, a chorus stream gets 0 to 30 under role 4 and
     * 300 to 0 under role 1.
     */
    private void updatePlayingStreams(final int targetRole) {
        for (StreamInfo stream : streams) {
            Logger.log(TAG, "update streamID = " + stream.streamId);
            if(isSingerRole(targetRole) && StreamIds.isChorusStream(stream.streamId)) {
                engine.setPlayStreamBufferIntervalRange(stream.streamId,0,30);
            } else {
                engine.setPlayStreamBufferIntervalRange(stream.streamId,targetRole == 2 ? 600 : 300,0);
            }
        }
    }

    /**
     * Returns the second '-'-separated part of a stream ID; for example, "a-42-b" gives "42".
     */
    private String extractUserId(String streamID) {
        String[] parts = streamID.split("-");
        return parts[1];
    }

    public void joinRoom(int roomId, int room_unique_id, int audioDeviceModel, String token, String userId, boolean readyCb, boolean trafficControl, boolean isEnableANS, @NonNull JoinCallback callback){
        this.roomId = roomId;
        this.userId = userId;

        if (isAudienceType(room_unique_id)) {
            this.roomType = 2;
        } else if(room_unique_id == 16) {
            this.roomType = 3;
        } else if(room_unique_id == 18 || room_unique_id == 19 || room_unique_id == 20){
            this.roomType = 4;
        } else{
            this.roomType = 1;
        }

        Logger.log(TAG,"joinRoom mRoomId = " + this.roomId + " mUserId = " + this.userId + " roomType = " + this.roomType + " audioType = " + audioDeviceModel);

        this.engine = new ZegoEngineWrapper(EngineFactory.createEngine(context,appId,appKey, roomType,audioDeviceModel,trafficControl,isEnableANS, engineCallback));

        if(roomType == 2) {
            // After resetRole the role is always 2, so the music manager below starts with role 2.
            // A stored role of 2 is moved to the other non-singer role first, so the fresh engine
            // still gets the full role-2 setup.
            if (role == 2) {
                role = 1;
            }
            resetRole();
            setupPublishing();
            CopyrightedMusicManager.getInstance().init(userId,role);
        }else{
            engine.enableCamera(false, ZegoPublishChannel.MAIN);
            engine.enableCamera(false, ZegoPublishChannel.AUX);
            if(roomType == 3) {
                CopyrightedMusicManager2.getInstance().init(userId, ZegoCopyrightedMusicResourceType.ZEGO_COPYRIGHTED_MUSIC_RESOURCE_ACCOMPANIMENT_CLIP);
            } else if(roomType == 4) {
                CopyrightedMusicManager2.getInstance().init(userId, ZegoCopyrightedMusicResourceType.ZEGO_COPYRIGHTED_MUSIC_RESOURCE_ACCOMPANIMENT);
            }
        }

        // With readyCb, joined is set and onJoinSuccess fires as soon as loginRoom is called,
        // before login finishes. onReady fires on completion, and failures are only logged.
        // Without readyCb, joined and onJoinSuccess wait for onFinished, and failures reach
        // onJoinFailed.
        if (readyCb) {
            engine.loginRoom(this.roomId, this.userId, token, new StateListener() {
                @Override
                public void onStateChanged(int errorCode) {
                    Logger.log(TAG, "onJoinFailed = " + errorCode);
                }

                @Override
                public void onFinished() {
                    Logger.log(TAG, "onJoinSuccess");
                    if(callback != null){
                        callback.onReady();
                    }
                }
            });
            joined = true;
            if (callback != null) {
                Logger.log(TAG, "onJoinSuccess" + "?????");
                callback.onJoinSuccess();
            }
        }else{
            engine.loginRoom(this.roomId, this.userId, token, new StateListener() {
                @Override
                public void onStateChanged(int errorCode) {
                    Logger.log(TAG,"onJoinFailed = " + errorCode);
                    if (callback != null) {
                        callback.onJoinFailed(errorCode);
                    }
                }

                @Override
                public void onFinished() {
                    Logger.log(TAG, "onJoinSuccess");
                    joined = true;
                    if(callback != null){
                        callback.onJoinSuccess();
                    }
                }
            });
        }
    }

    public void leaveRoom(){
        resetRoomState();
    }

    public void startCapture(){
        if(engine == null){
            return;
        }
        // Passes true and the room type to the wrapper's muteMicrophone; stopCapture passes false.
        engine.muteMicrophone(true,roomType);
    }

    public void enableCamera(){
        if(engine == null){
            return;
        }
        // Mutes all played streams through the wrapper; disableCamera passes false to undo it.
        engine.muteAllPlayStreams(true);
    }

    public void disableCamera(){
        if(engine == null){
            return;
        }
        engine.muteAllPlayStreams(false);
    }

    public void sendAuxData(byte[] data){
        // Role starts at 2 and changes only after joinRoom, so nothing is sent before the engine
        // exists. Other roles send the same data as SEI on both MAIN and AUX.
        if(role == 2){
            return;
        }
        engine.sendSei(data,ZegoPublishChannel.MAIN);
        engine.sendSei(data,ZegoPublishChannel.AUX);
    }

    public void setListener(StreamListener listener){
        this.listener = listener;
    }

    public void setCaptureVolume(int volume){
        if(engine == null){
            return;
        }
        engine.setVoiceChangerPreset(volume);
    }

    public void setPlayVolume(int volume){
        if(engine == null){
            return;
        }
        engine.setHeadphoneMonitorVolume(volume);
    }

    public void setMixVolume(int volume){
        if(engine == null){
            return;
        }
        engine.setReverbPreset(volume);
    }

    /**
     * Works in any room type, not only type 2.
     */
    public void setRoleIfJoined(int role) {
        if (!isJoined()) return;
        setRoleInner(role);
    }
    
    /**
     * The argument is the room category passed to joinRoom, not the roomType field.
     */
    private boolean isAudienceType(int roomType) {
        return roomType == 11
            || roomType == 12
            || roomType == 15;
    }
    
    private boolean isSingerRole(int role) {
        return role == 3
            || role == 4;
    }

    /**
     * Later publishers use the new userId when configurePublishers or startPublish builds their
     * stream IDs again.
     */
    public void updateUser(String userId, String username) {
        this.userId = userId;
        this.userName = username;
    }

    /**
     * Type 2 hands the value to MusicPlayer2.setPitch and type 3 to MusicPlayer.setVoiceChanger;
     * other types ignore it. The engine is not used.
     */
    public void setAccompanyVolume(int volume){
        if(roomType == 2){
            MusicPlayer2.getInstance().setPitch(volume);
        }
        if(roomType == 3) {
            MusicPlayer.getInstance().setVoiceChanger(volume);
        }
    }

    /**
     * Audio-only playback outside the room-type rules; the stream is not added to streams, so role
     * changes do not retune it.
     */
    public void playStreamById(String streamId){
        if(engine == null){
            return;
        }
        engine.startPlayingAudioOnly(streamId);
    }

    public void stopPlayStream(String streamId){
        if(engine == null){
            return;
        }
        engine.stopPlayingStream(streamId);
    }

    public void setMuted(boolean muted){
        if(engine == null){
            return;
        }
        engine.enableANS(muted);
    }

    public void stopPublish(){
        resetPublishState();
    }

    /**
     * Moves the stream to another seat (after an up-mic or seat change); publishing is untouched.
     */
    public void setMicIndex(int micId){
        this.micId = micId;
    }

    public void startPublishWithMic(int micId){
        // micId is stored even when startPublish returns early because there is no engine.
        this.micId = micId;
        startPublish();
    }

    /**
     * Unlike startPublishWithMic, this skips the roomType branching and always publishes the main
     * stream built from roomId and userId.
     */
    public void startPublishDirect(int micId){
        this.micId = micId;
        if (engine == null) return;
        
        Logger.log(TAG, "startPublish mRoomId = " + roomId + " mUserId = " + userId + " mMicId = " + this.micId);
        publishing = true;
        engine.startPublishingStream(StreamIds.buildMainStreamId(roomId, userId));
    }

    public void stopCapture(){
        if(engine == null){
            return;
        }
        engine.muteMicrophone(false,roomType);
    }

    public void setPreviewEnabled(boolean isPreview){
        if(engine == null){
            return;
        }
        engine.enableHeadphoneMonitor(isPreview);
    }

    public int getMicId(){
        return micId;
    }

    /**
     * Null before the first joinRoom; after leaveRoom it still returns the logged-out engine.
     */
    public PublishController getEngine(){
        return engine;
    }

    /**
     * Only stores values, and nothing is created here; joinRoom later passes context, appId and
     * appKey to EngineFactory.
     */
    public void init(Context context, long appId, String appKey, String userId, String username) {
        this.appId = appId;
        this.appKey = appKey;
        this.userId = userId;
        this.userName = username;
        this.context = context;
    }

    public boolean isJoined() {
        return joined;
    }
}
