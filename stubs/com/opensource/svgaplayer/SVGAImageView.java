/*
 * Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, not served by any registry):
 * SVGAImageView. A plain ImageView that takes the player calls and reports playback to its
 * SVGACallback; it renders no frames (its SVGADrawable shows a playing movie as one solid disc).
 * startAnimation() plays the movie of the SVGADrawable it holds for its length (frames / fps) times
 * the loop count and then reports onStep for the last frame and onFinished; a loop count of 0 or less
 * plays until stopped (nothing is scheduled meanwhile). Stopping a running animation reports
 * onFinished, pausing reports onPause, as the real player does.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the real view, this one has no stepToFrame or stepToPercentage, and its layout
 * constructors read none of the view's attributes, such as a source movie, autoPlay or a loop
 * count.
 */
public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward,
        Forward
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private FillMode fillMode = FillMode.Forward;
    private boolean animating;
    private final Runnable loopEnd = this::onLoopEnd;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        if (videoItem == null) {
            setImageDrawable(null);
            return;
        }
        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem == null ? new SVGADynamicEntity() : dynamicItem);
        drawable.setCleared(clearsAfterStop);
        setImageDrawable(drawable);
    }

    public void startAnimation() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        handler.removeCallbacks(loopEnd);
        drawable.setCleared(false);
        drawable.setCurrentFrame(0);
        animating = true;
        if (loops > 0) {
            // A single timer covers all loops at once, so onRepeat never fires here, unlike the
            // real player, which reports it at the end of each loop; with loops of 3 and a 50 ms
            // movie, onFinished comes once, after 150 ms.
            handler.postDelayed(loopEnd, drawable.getVideoItem().durationMillis() * loops);
        }
    }

    public void pauseAnimation() {
        boolean wasAnimating = animating;
        handler.removeCallbacks(loopEnd);
        animating = false;
        if (wasAnimating && callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        boolean wasAnimating = animating;
        handler.removeCallbacks(loopEnd);
        animating = false;
        SVGADrawable drawable = svgaDrawable();
        if (clear && drawable != null) {
            drawable.setCleared(true);
        }
        if (wasAnimating && callback != null) {
            callback.onFinished();
        }
    }

    public void clear() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.setCleared(true);
        }
        setImageDrawable(null);
    }

    private void onLoopEnd() {
        SVGADrawable drawable = svgaDrawable();
        if (!animating || drawable == null) {
            animating = false;
            return;
        }
        int lastFrame = Math.max(drawable.getVideoItem().getFrames() - 1, 0);
        drawable.setCurrentFrame(lastFrame);
        animating = false;
        if (clearsAfterStop) {
            drawable.setCleared(true);
        }
        if (callback != null) {
            callback.onStep(lastFrame, 1.0);
            callback.onFinished();
        }
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(loopEnd);
        animating = false;
        if (clearsAfterDetached) {
            SVGADrawable drawable = svgaDrawable();
            if (drawable != null) {
                drawable.setCleared(true);
            }
        }
    }
}
