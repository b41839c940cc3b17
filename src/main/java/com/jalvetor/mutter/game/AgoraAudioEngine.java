/*
 * Adapts the game's IAudioEngine calls to one RtcEngine instance and feeds the engine's callbacks
 * back to the ISudAudioEventListener. initWithConfig must run first: it stores the listener and
 * user id and creates the engine. Every other engine call returns early while the engine is null.
 * joinRoom and leaveRoom set and clear roomId, which setPublishing needs before it sends an
 * options update; the publishing flag is remembered across the join. The callback handler keeps
 * the streams list of remote users in step with joins and departures and reports each change with
 * the resulting online count.
 */
package com.jalvetor.mutter.game;

import android.content.Context;

import com.jalvetor.game_module.core.audio.AudioEngineUpdateType;
import com.jalvetor.game_module.core.audio.AudioRoomState;
import com.jalvetor.game_module.core.audio.AudioStream;
import com.jalvetor.game_module.core.audio.IAudioEngine;
import com.jalvetor.game_module.core.audio.ISudAudioEventListener;
import com.jalvetor.game_module.core.audio.model.AudioConfigModel;
import com.jalvetor.game_module.core.audio.model.AudioJoinRoomModel;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

/**
 * The audio engine of rtcType "agora" (AgoraConfig), over the Agora RTC SDK. A game's voice room is an Agora
 * channel, joined as a broadcaster with the server's token and the signed-in user's id: publishing is the
 * microphone track, subscribing is hearing the others, and the game's music and sounds are the SDK's audio
 * effects (playMusic's time is the loop count, as the SDK counts it, and times the volume). The SDK's events
 * reach the game's listener: connection states as room states, users joining and leaving as streams.
 * sendCommand, setVoiceVolume, setINCListener, onRoomStateUpdate and onRoomUserUpdate have no caller and do
 * nothing.
 */
public class AgoraAudioEngine implements IAudioEngine {
    private RtcEngine rtcEngine;
    private ISudAudioEventListener eventListener;
    private int userId;
    private String roomId;
    // Kept for the join: a publish asked for before it goes out with it.
    private boolean publishing;
    /**
     * Remote users currently in the channel, one entry added per join. The list is synchronized so
     * the callbacks' add and remove and the size read in onStreamUpdate do not interleave.
     */
    private final List<AudioStream> streams = Collections.synchronizedList(new ArrayList<>());

    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            // Read once into a local, so a concurrent setEventListener cannot swap it between the
            // null check and the call.
            ISudAudioEventListener listener = eventListener;
            if (listener == null) {
                return;
            }
            AudioRoomState roomState;
            if (state == Constants.CONNECTION_STATE_CONNECTED) {
                roomState = AudioRoomState.CONNECTED;
            } else if (state == Constants.CONNECTION_STATE_CONNECTING || state == Constants.CONNECTION_STATE_RECONNECTING) {
                roomState = AudioRoomState.CONNECTING;
            } else {
                roomState = AudioRoomState.DISCONNECTED;
            }
            // Only a failed connection carries the SDK's reason as the error code. Example: FAILED
            // with reason r reports DISCONNECTED and r, while a plain DISCONNECTED reports 0.
            int errorCode = state == Constants.CONNECTION_STATE_FAILED ? reason : 0;
            listener.onRoomStateUpdate(roomState, errorCode, new JSONObject());
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // The Agora uid serves as both stream id and user id, written as a decimal string;
            // onUserOffline matches on that string.
            AudioStream stream = new AudioStream();
            stream.streamID = String.valueOf(uid);
            stream.userID = String.valueOf(uid);
            streams.add(stream);
            onStreamUpdate(AudioEngineUpdateType.ADD, stream);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // Iterates over a copy so removing from streams inside the loop is allowed. Every
            // entry with that uid is removed and reported, and an unknown uid reports nothing.
            for (AudioStream stream : new ArrayList<>(streams)) {
                if (stream.userID.equals(String.valueOf(uid))) {
                    streams.remove(stream);
                    onStreamUpdate(AudioEngineUpdateType.DELETE, stream);
                }
            }
        }
    };

    private void onStreamUpdate(AudioEngineUpdateType updateType, AudioStream stream) {
        ISudAudioEventListener listener = eventListener;
        if (listener == null) {
            return;
        }
        // Callers change the list before calling here. The count therefore includes a user who
        // just joined and excludes one who just left; for example, two listed remote users give 3.
        listener.onRoomStreamUpdate(roomId, updateType, Collections.singletonList(stream), new JSONObject());
        // The others and this user.
        listener.onRoomOnlineUserCountUpdate(streams.size() + 1);
    }

    @Override
    public void setEventListener(ISudAudioEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void initWithConfig(Context context, AudioConfigModel config, ISudAudioEventListener eventListener) {
        this.eventListener = eventListener;
        // Stored before the engine is created so joinRoom can use it. If create throws, the error
        // is only logged and rtcEngine keeps its old value, null on first use, which turns later
        // calls into no-ops.
        this.userId = config.userID;
        try {
            rtcEngine = RtcEngine.create(context, config.appId, rtcEventHandler);
        } catch (Exception e) {
            LogUtils.e("Agora 引擎创建失败:" + e.getMessage());
        }
    }

    @Override
    public void joinRoom(AudioJoinRoomModel joinRoomModel) {
        if (rtcEngine == null || joinRoomModel == null) {
            return;
        }
        // roomId is set before joining, so a publish change made after this call is sent as an
        // options update. It stays set even when joinChannel returns an error.
        roomId = joinRoomModel.roomID;
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
        options.publishMicrophoneTrack = publishing;
        // Remote audio is subscribed from the start; stopSubscribingStream mutes it later.
        options.autoSubscribeAudio = true;
        int result = rtcEngine.joinChannel(joinRoomModel.token, joinRoomModel.roomID, userId, options);
        // A non-OK result is only logged; no room state reaches the listener from here.
        if (result != Constants.ERR_OK) {
            LogUtils.e("加入语音房间失败:" + result);
        }
    }

    @Override
    public void leaveRoom() {
        if (rtcEngine == null) {
            return;
        }
        // Local state is reset after leaving, so a later join starts unpublished with an empty
        // stream list. No DELETE updates are sent for the cleared streams, and with no engine
        // nothing is reset.
        rtcEngine.leaveChannel();
        roomId = null;
        publishing = false;
        streams.clear();
    }

    @Override
    public void startPublishStream() {
        setPublishing(true);
    }

    @Override
    public void stopPublishStream() {
        setPublishing(false);
    }

    private void setPublishing(boolean publishing) {
        // The flag is kept even when nothing can be sent yet, so joinRoom picks it up. Once in a
        // room, the update sets only publishMicrophoneTrack.
        this.publishing = publishing;
        if (rtcEngine == null || roomId == null) {
            return;
        }
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.publishMicrophoneTrack = publishing;
        rtcEngine.updateChannelMediaOptions(options);
    }

    @Override
    public void startSubscribingStream() {
        if (rtcEngine != null) {
            // Unmutes the audio of every remote user; stopSubscribingStream mutes it again.
            rtcEngine.muteAllRemoteAudioStreams(false);
        }
    }

    @Override
    public void stopSubscribingStream() {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(true);
        }
    }

    /**
     * The first argument is the user whose voice is heard or not.
     */
    @Override
    public void setSubscribingStreamStateByID(int videoState, boolean subscribe) {
        if (rtcEngine != null) {
            // The SDK's second argument means mute, hence the negation: subscribe true unmutes
            // that user.
            rtcEngine.muteRemoteAudioStream(videoState, !subscribe);
        }
    }

    @Override
    public void onRoomStateUpdate() {

    }

    @Override
    public void onRoomUserUpdate() {

    }

    @Override
    public void destroy() {
        // Leaving runs first, while the engine still exists. RtcEngine.destroy is static and
        // releases the SDK's engine. Nulling the field turns later calls into no-ops until
        // initWithConfig runs again.
        leaveRoom();
        if (rtcEngine != null) {
            RtcEngine.destroy();
            rtcEngine = null;
        }
    }

    @Override
    public void sendCommand(String cmd, SendCommandListener sendCommandListener) {

    }

    @Override
    public void setVolumeOfEffect(int soundEffect, int volume) {
        if (rtcEngine != null) {
            // soundEffect is the same effect id that playMusic starts and stopMusic stops.
            rtcEngine.getAudioEffectManager().setVolumeOfEffect(soundEffect, volume);
        }
    }

    @Override
    public void setVoiceVolume(int volume) {

    }

    @Override
    public void playMusic(int soundEffect, String music, int time, int times, int volume) {
        if (rtcEngine != null) {
            // A pitch of 1.0 plays the file at normal pitch and a pan of 0.0 keeps it centred. The
            // effect id lets setVolumeOfEffect and stopMusic reach this sound later.
            rtcEngine.getAudioEffectManager().playEffect(soundEffect, music, time, 1.0, 0.0, times);
        }
    }

    @Override
    public void stopMusic(int soundEffect) {
        if (rtcEngine != null) {
            // Stops only the effect with this id; other effects keep playing.
            rtcEngine.getAudioEffectManager().stopEffect(soundEffect);
        }
    }

    @Override
    public void setINCListener(INCListener incListener) {

    }
}
