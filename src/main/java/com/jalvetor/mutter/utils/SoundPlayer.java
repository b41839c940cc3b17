/*
 * Plays short sound effects from resources through a SoundPool limited to one stream. The
 * constructor loads every given resource and maps each resource id to the pool's sound id; play
 * and playQuiet look up that id and start it once at full or 0.3 volume. release frees the pool,
 * after which both play methods do nothing.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;

    public SoundPlayer(Context context, int[] resIds) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // With setMaxStreams(1) only one effect sounds at a time.
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributes).build();
        soundIds = new HashMap<>();

        // 加载所有音效
        for (int resId : resIds) {
            // load returns at once while decoding goes on in the background; a repeated resId
            // replaces the earlier map entry.
            int soundId = soundPool.load(context, resId, 1);
            soundIds.put(resId, soundId);
        }
    }

    public void play(int soundResId) {
        Integer soundId = soundIds.get(soundResId);
        if (soundId != null && soundPool != null) {
            // The arguments are left and right volume, priority 0, no loop and normal rate; a
            // resource id not passed to the constructor is ignored.
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }

    public void playQuiet(int soundResId) {
        Integer soundId = soundIds.get(soundResId);
        if (soundId != null && soundPool != null) {
            float volume = 0.3f;
            soundPool.play(soundId, volume, volume, 0, 0, 1f);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
