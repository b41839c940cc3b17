package com.jalvetor.mutter.common.videoplay;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The fallback media interface ("Ijk") that the feed switches to when the main one
 * ({@link JZMediaExo}) cannot play a local video. It runs on the player engine the build has: the
 * platform MediaPlayer of {@link JZMediaSystem}.
 */
public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
