package com.jalvetor.mutter.common.videoplay;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The feed's main media interface ("Exo"), on the player engine the build has: the platform
 * MediaPlayer of {@link JZMediaSystem}. It remembers the last position it was asked to seek to
 * and skips a repeated seek to that same position; {@link #setPreviousSeek} resets it (callers set
 * 0 before a seek that must always run, e.g. a jump to a barrage).
 */
public class JZMediaExo extends JZMediaSystem {

    private long previousSeek;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    public void setPreviousSeek(long previousSeek) {
        this.previousSeek = previousSeek;
    }

    public long getPreviousSeek() {
        return previousSeek;
    }

    @Override
    public void seekTo(long time) {
        if (time != 0 && time == previousSeek) {
            return;
        }
        previousSeek = time;
        super.seekTo(time);
    }
}
