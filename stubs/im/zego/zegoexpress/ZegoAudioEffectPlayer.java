/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * ZegoAudioEffectPlayer. Keeps each effect (by the caller's effect id) as local playback state: a
 * local file starts with the length its metadata gives, position advances with the clock while it
 * plays, seeking checks the range, and an effect is over when its play count is used up.
 */
package im.zego.zegoexpress;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerSeekToCallback;
import im.zego.zegoexpress.entity.ZegoAudioEffectPlayConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ZegoAudioEffectPlayer {
    static final int ERROR_NOT_EXIST = 1014001;
    static final int ERROR_SEEK = 1014002;

    private static final class Effect {
        long duration;
        int playsLeft;
        boolean paused;
        long basePosition;
        long baseClock;
        int volume = 100;

        long position() {
            long p = paused ? basePosition : basePosition + (SystemClock.uptimeMillis() - baseClock);
            if (duration <= 0) {
                return p;
            }
            if (p < duration) {
                return p;
            }
            // A play count of 0 repeats without end; otherwise the effect stops at its last round.
            long rounds = p / duration;
            if (playsLeft == 0 || rounds < playsLeft) {
                return p % duration;
            }
            return duration;
        }
    }

    private final int index;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Effect> effects = new HashMap<>();

    ZegoAudioEffectPlayer(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void start(int audioEffectID, String path, ZegoAudioEffectPlayConfig config) {
        if (path == null || !new File(path).isFile()) {
            effects.remove(audioEffectID);
            return;
        }
        Effect effect = new Effect();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (d != null) {
                effect.duration = Long.parseLong(d);
            }
        } catch (Exception ignored) {
            // Unknown length: the effect runs until stopped.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        effect.playsLeft = config == null ? 1 : config.playCount;
        effect.baseClock = SystemClock.uptimeMillis();
        effects.put(audioEffectID, effect);
    }

    public void stop(int audioEffectID) {
        effects.remove(audioEffectID);
    }

    /** Drops the effect's loaded resource; a playing effect stops with it. */
    public void unloadResource(int audioEffectID) {
        effects.remove(audioEffectID);
    }

    public void stopAll() {
        effects.clear();
    }

    public void pause(int audioEffectID) {
        Effect effect = effects.get(audioEffectID);
        if (effect != null && !effect.paused) {
            effect.basePosition = effect.position();
            effect.paused = true;
        }
    }

    public void resume(int audioEffectID) {
        Effect effect = effects.get(audioEffectID);
        if (effect != null && effect.paused) {
            effect.baseClock = SystemClock.uptimeMillis();
            effect.paused = false;
        }
    }

    public void seekTo(int audioEffectID, long millisecond, IZegoAudioEffectPlayerSeekToCallback callback) {
        Effect effect = effects.get(audioEffectID);
        int error;
        if (effect == null) {
            error = ERROR_NOT_EXIST;
        } else if (millisecond < 0 || (effect.duration > 0 && millisecond > effect.duration)) {
            error = ERROR_SEEK;
        } else {
            effect.basePosition = millisecond;
            effect.baseClock = SystemClock.uptimeMillis();
            error = 0;
        }
        final int code = error;
        if (callback != null) {
            handler.post(() -> callback.onSeekToCallback(code));
        }
    }

    public void setVolume(int audioEffectID, int volume) {
        Effect effect = effects.get(audioEffectID);
        if (effect != null) {
            effect.volume = Math.max(0, Math.min(200, volume));
        }
    }

    /** Sets the volume of every loaded effect (0..200). */
    public void setVolumeAll(int volume) {
        for (Effect effect : effects.values()) {
            effect.volume = Math.max(0, Math.min(200, volume));
        }
    }

    public long getCurrentProgress(int audioEffectID) {
        Effect effect = effects.get(audioEffectID);
        return effect == null ? 0 : effect.position();
    }

    public long getTotalDuration(int audioEffectID) {
        Effect effect = effects.get(audioEffectID);
        return effect == null ? 0 : effect.duration;
    }
}
