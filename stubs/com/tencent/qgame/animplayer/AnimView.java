/*
 * Stand-in for the VAP animation player (io.github.tencent:vap, not served by any registry):
 * AnimView, a plain view that takes the player calls. VAP decodes its MP4 with a hardware decoder
 * and draws it with OpenGL, which this machine doesn't offer, so nothing is drawn: the view keeps
 * the file, scale type and loop count it was given and is "running" from startPlay until its
 * loops would be over or stopPlay is called.
 */
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {
    private ScaleType scaleType = ScaleType.FIT_XY;
    private int loop = 1;
    private File file;
    private boolean running;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public void setLoop(int playLoop) {
        loop = playLoop;
    }

    public void startPlay(File file) {
        this.file = file;
        running = file != null && file.isFile() && loop != 0;
    }

    public void stopPlay() {
        running = false;
    }
}
