/*
 * Loads markdown images synchronously through ImageLoader, using the same path for placeholders
 * and final drawables and ignoring the circle and border flags. An IOException yields a light gray
 * ColorDrawable instead of failing the render.
 */
package com.jalvetor.mutter.markdown;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.jalvetor.markdown.PlaceholderImageGetter;
import com.jalvetor.markdown.parse.ImageLoader;

import java.io.IOException;

public class LocalImageGetter extends PlaceholderImageGetter {

    @Override
    public Drawable createPlaceholder(String url, boolean isCircle, boolean isBorder) {
        Drawable drawable;
        try {
            // The returned drawable is already the final image, so no later refresh is needed.
            drawable = ImageLoader.loadDrawable(url);
        } catch (IOException e) {
            drawable = new ColorDrawable(Color.LTGRAY);
        }
        return drawable;
    }

    @Override
    public Drawable getDrawable(String url) {
        Drawable drawable;
        try {
            drawable = ImageLoader.loadDrawable(url);
        } catch (IOException e) {
            drawable = new ColorDrawable(Color.LTGRAY);
        }
        return drawable;
    }
}
