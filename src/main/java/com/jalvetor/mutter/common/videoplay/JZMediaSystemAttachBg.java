package com.jalvetor.mutter.common.videoplay;

import android.media.MediaPlayer;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media interface of a video's attached background (the template video behind a recorded
 * song): the platform MediaPlayer of {@link JZMediaSystem}, muted and looping, since the song
 * itself carries the sound.
 */
public class JZMediaSystemAttachBg extends JZMediaSystem {

    public JZMediaSystemAttachBg(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(0f, 0f);
        super.onPrepared(mediaPlayer);
    }
}
