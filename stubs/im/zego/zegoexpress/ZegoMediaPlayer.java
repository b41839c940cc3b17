/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * ZegoMediaPlayer. Plays local files as state on this machine: a resource loads when its file
 * exists (or, for copyrighted music, when ZegoCopyrightedMusic granted it), the duration comes from
 * the file's metadata where Android can read it, and playback advances a clock on the main thread,
 * reporting progress every progress interval, and the end of the resource (or a restart when
 * repeat is on). State changes reach the event handler as the real player reports them.
 */
package im.zego.zegoexpress;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerAudioChannel;
import im.zego.zegoexpress.constants.ZegoMediaPlayerFirstFrameEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.entity.ZegoAccurateSeekConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;

import java.io.File;

/**
 * No sound or picture comes out of this stub: playback is only a clock on the main looper, whereas
 * the ZEGO player decodes and renders the resource.
 */
public class ZegoMediaPlayer {
    /** Error codes of the real media player. */
    static final int ERROR_FILE_NOT_EXIST = 1008001;
    static final int ERROR_NOT_LOADED = 1008003;
    static final int ERROR_SEEK = 1008010;

    private final int index;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerEventHandler eventHandler;

    private String resource;
    private long duration;
    private int audioTrackCount;
    private boolean hasVideo;
    private ZegoMediaPlayerState state = ZegoMediaPlayerState.NO_PLAY;
    /** Position at the last start, resume or seek, and the clock reading then. */
    private long basePosition;
    private long baseClock;
    private long progressInterval = 1000;
    private boolean repeat;
    private boolean aux;
    private boolean muteLocal;
    private int volume = 60;
    private int audioTrackIndex;
    private boolean accurateSeek;
    private ZegoCanvas canvas;
    private boolean voiceChanger;
    private ZegoVoiceChangerParam voiceChangerParam;
    private boolean released;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != ZegoMediaPlayerState.PLAYING) {
                return;
            }
            long position = getCurrentProgress();
            if (duration > 0 && position >= duration) {
                if (repeat) {
                    basePosition = 0;
                    baseClock = SystemClock.uptimeMillis();
                } else {
                    basePosition = duration;
                    setState(ZegoMediaPlayerState.PLAY_ENDED, 0);
                    return;
                }
            }
            if (eventHandler != null) {
                eventHandler.onMediaPlayerPlayingProgress(ZegoMediaPlayer.this, getCurrentProgress());
            }
            handler.postDelayed(this, progressInterval);
        }
    };

    ZegoMediaPlayer(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setEventHandler(IZegoMediaPlayerEventHandler handler) {
        eventHandler = handler;
    }

    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        loadResourceWithPosition(path, 0, callback);
    }

    public void loadResourceWithPosition(String path, long startPosition, IZegoMediaPlayerLoadResourceCallback callback) {
        stopPlayback();
        int error = 0;
        if (path == null || path.isEmpty()) {
            error = ERROR_FILE_NOT_EXIST;
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            // A network address can't be fetched here; it loads with an unknown length.
            readMetadata(null);
        } else {
            File file = new File(path.startsWith("file://") ? path.substring(7) : path);
            if (!file.isFile()) {
                error = ERROR_FILE_NOT_EXIST;
            } else {
                readMetadata(file.getAbsolutePath());
            }
        }
        finishLoad(error, path, startPosition, callback);
    }

    /** Loads a resource that ZegoCopyrightedMusic granted (requestResource) and downloaded. */
    public void loadCopyrightedMusicResourceWithPosition(String resourceID, long startPosition,
                                                         IZegoMediaPlayerLoadResourceCallback callback) {
        stopPlayback();
        int error = ZegoCopyrightedMusic.isDownloaded(resourceID) ? 0 : ERROR_FILE_NOT_EXIST;
        if (error == 0) {
            duration = ZegoCopyrightedMusic.durationOf(resourceID);
            audioTrackCount = 2;
            hasVideo = false;
        }
        finishLoad(error, resourceID, startPosition, callback);
    }

    private void finishLoad(int error, String path, long startPosition, IZegoMediaPlayerLoadResourceCallback callback) {
        if (error == 0) {
            resource = path;
            basePosition = Math.max(0, startPosition);
        } else {
            resource = null;
            duration = 0;
            audioTrackCount = 0;
        }
        final int code = error;
        if (callback != null) {
            handler.post(() -> callback.onLoadResourceCallback(code));
        }
    }

    private void readMetadata(String path) {
        duration = 0;
        audioTrackCount = 1;
        hasVideo = false;
        if (path == null) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (d != null) {
                duration = Long.parseLong(d);
            }
            hasVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            String audio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            audioTrackCount = "no".equals(audio) ? 0 : 1;
        } catch (Exception ignored) {
            // Unreadable metadata: the length stays unknown and playback runs until stopped.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void start() {
        if (released || resource == null) {
            if (eventHandler != null) {
                handler.post(() -> eventHandler.onMediaPlayerStateUpdate(this, state, ERROR_NOT_LOADED));
            }
            return;
        }
        if (state == ZegoMediaPlayerState.PLAY_ENDED) {
            basePosition = 0;
        }
        baseClock = SystemClock.uptimeMillis();
        setState(ZegoMediaPlayerState.PLAYING, 0);
        if (eventHandler != null) {
            handler.post(() -> {
                if (eventHandler != null) {
                    eventHandler.onMediaPlayerFirstFrameEvent(this, ZegoMediaPlayerFirstFrameEvent.AUDIO_RENDERED);
                    if (hasVideo) {
                        eventHandler.onMediaPlayerFirstFrameEvent(this, ZegoMediaPlayerFirstFrameEvent.VIDEO_RENDERED);
                    }
                }
            });
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, progressInterval);
    }

    public void stop() {
        if (state == ZegoMediaPlayerState.NO_PLAY) {
            return;
        }
        stopPlayback();
        setState(ZegoMediaPlayerState.NO_PLAY, 0);
    }

    private void stopPlayback() {
        handler.removeCallbacks(tick);
        basePosition = 0;
        if (state != ZegoMediaPlayerState.NO_PLAY) {
            state = ZegoMediaPlayerState.NO_PLAY;
        }
    }

    public void pause() {
        if (state != ZegoMediaPlayerState.PLAYING) {
            return;
        }
        basePosition = getCurrentProgress();
        handler.removeCallbacks(tick);
        setState(ZegoMediaPlayerState.PAUSING, 0);
    }

    public void resume() {
        if (state != ZegoMediaPlayerState.PAUSING) {
            return;
        }
        baseClock = SystemClock.uptimeMillis();
        setState(ZegoMediaPlayerState.PLAYING, 0);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, progressInterval);
    }

    public void seekTo(long millisecond, IZegoMediaPlayerSeekToCallback callback) {
        int error = 0;
        if (resource == null || millisecond < 0 || (duration > 0 && millisecond > duration)) {
            error = ERROR_SEEK;
        } else {
            basePosition = millisecond;
            baseClock = SystemClock.uptimeMillis();
        }
        final int code = error;
        if (callback != null) {
            handler.post(() -> callback.onSeekToTimeCallback(code));
        }
    }

    public long getCurrentProgress() {
        if (state == ZegoMediaPlayerState.PLAYING) {
            long position = basePosition + (SystemClock.uptimeMillis() - baseClock);
            return duration > 0 ? Math.min(position, duration) : position;
        }
        return basePosition;
    }

    public long getTotalDuration() {
        return duration;
    }

    public ZegoMediaPlayerState getCurrentState() {
        return state;
    }

    public int getAudioTrackCount() {
        return audioTrackCount;
    }

    public void setAudioTrackIndex(int index) {
        // The index is only stored; since nothing is decoded, switching tracks changes nothing
        // audible, unlike the ZEGO player.
        audioTrackIndex = index;
    }

    public void setProgressInterval(long millisecond) {
        progressInterval = millisecond > 0 ? millisecond : 1000;
    }

    public void setVolume(int volume) {
        // The clamped volume is only stored and affects no output here; the ZEGO player applies
        // it.
        this.volume = Math.max(0, Math.min(200, volume));
    }

    public void enableAux(boolean enable) {
        // The flag is only stored; nothing is mixed into a published stream as the ZEGO player
        // does with aux on.
        aux = enable;
    }

    public void muteLocal(boolean mute) {
        // Only stored; the ZEGO player silences its local output when muted.
        muteLocal = mute;
    }

    public void enableRepeat(boolean enable) {
        repeat = enable;
    }

    public void enableAccurateSeek(boolean enable, ZegoAccurateSeekConfig config) {
        // The config argument is ignored, and seeks land exactly on the requested millisecond
        // whether or not the flag is set.
        accurateSeek = enable;
    }

    public void setPlayerCanvas(ZegoCanvas canvas) {
        // The canvas is kept but nothing is drawn on it, unlike the ZEGO player, which renders
        // video frames there.
        this.canvas = canvas;
    }

    public void enableVoiceChanger(ZegoMediaPlayerAudioChannel audioChannel, boolean enable, ZegoVoiceChangerParam param) {
        // The audio channel is ignored and the parameters are only stored, so no voice change is
        // applied.
        voiceChanger = enable;
        voiceChangerParam = param;
    }

    private void setState(ZegoMediaPlayerState newState, int errorCode) {
        state = newState;
        final IZegoMediaPlayerEventHandler h = eventHandler;
        if (h != null) {
            handler.post(() -> h.onMediaPlayerStateUpdate(this, newState, errorCode));
        }
    }

    void release() {
        released = true;
        handler.removeCallbacks(tick);
        eventHandler = null;
        resource = null;
        state = ZegoMediaPlayerState.NO_PLAY;
    }
}
