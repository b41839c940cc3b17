/*
 * Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, not served by any registry):
 * SVGADrawable, the drawable an SVGAImageView plays. The stand-in renders no movie frames: it holds
 * the movie and its dynamic layers and, while the movie is not cleared, draws it as one solid disc
 * over its bounds.
 */
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private int currentFrame;
    private boolean cleared = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        paint.setColor(0xFF8E5BD6);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public SVGADynamicEntity getDynamicItem() {
        return dynamicItem;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int currentFrame) {
        this.currentFrame = currentFrame;
    }

    public boolean getCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // the stand-in has no SVGA renderer: a movie that is set and not cleared shows as one disc
        if (!cleared) {
            canvas.drawOval(new RectF(getBounds()), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // an empty movie has no size of its own (-1): the view then gives the drawable its whole frame
        int width = (int) videoItem.getVideoSize().getWidth();
        return width > 0 ? width : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        int height = (int) videoItem.getVideoSize().getHeight();
        return height > 0 ? height : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
