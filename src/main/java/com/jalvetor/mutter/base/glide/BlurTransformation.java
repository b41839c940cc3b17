/*
 * Glide bitmap transformation that draws the source, scaled down by the sampling factor, into a
 * pooled bitmap and then blurs it with FastBlur at the given radius. equals, hashCode and the disk
 * cache key all derive from radius and sampling, so results with other settings are cached apart.
 */
package com.jalvetor.mutter.base.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;

public class BlurTransformation extends BitmapTransformation {

    /**
     * Defaults are radius 25 and sampling 1, which keeps the full size.
     */
    private static int MAX_RADIUS = 25;
    private static int DEFAULT_DOWN_SAMPLING = 1;

    private int radius;
    private int sampling;

    public BlurTransformation() {
        this(MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("jp.wasabeef.glide.transformations.BlurTransformation.1" + radius + sampling).getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                                 @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Uses integer division: 1080x720 with sampling 4 gives 270x180. Sampling 0 throws
        // ArithmeticException.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        // Always ARGB_8888, whatever config the source has.
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        // Gives the bitmap the screen's density.
        bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);

        Canvas canvas = new Canvas(bitmap);
        // Scale is 1 / sampling, so the whole source width and height fits the target bitmap.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        // Filtering smooths the pixels while they are downscaled.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // The true flag lets FastBlur blur the pooled bitmap in place instead of copying it.
        return FastBlur.blur(bitmap, radius, true);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The default settings give 737513610 + 25000 + 10.
        return 737513610 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
