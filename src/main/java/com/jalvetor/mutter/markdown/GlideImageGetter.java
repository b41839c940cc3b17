/*
 * Supplies drawables for markdown images: it returns a transparent placeholder at once and fetches
 * the real image with Glide in the background. Finished bitmaps go into a process-wide LruCache
 * limited by bytes and keyed by URL plus shape flags; circle images are cropped there, optionally
 * with a white border. When a download lands, the TextView is re-rendered from the markdown text
 * stored in its tag, using a new getter with remote loading off, so the second pass is served from
 * the cache. The tag check drops results for a view that now shows other content.
 */
package com.jalvetor.mutter.markdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.markdown.Markdown;
import com.jalvetor.markdown.PlaceholderImageGetter;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.lang.ref.WeakReference;

/**
 * 使用glide下载图片
 */
public class GlideImageGetter extends PlaceholderImageGetter {

    /**
     * Weak references keep pending Glide callbacks from holding the view or screen; a cleared
     * reference yields the placeholder or skips the refresh.
     */
    private final WeakReference<TextView> textViewRef;
    private final WeakReference<Context> contextRef;
    /**
     * Markdown source for this render; it is written into the TextView's tag and compared again
     * when a download finishes.
     */
    private final String tag;
    private final boolean loadRemote;

    public GlideImageGetter(TextView tv, Context context, String tag, boolean loadRemote) {
        // Only remote-loading getters tag the view; the refresh getter built in onResourceReady
        // passes false, so it leaves the existing tag alone.
        if (loadRemote && tv != null) {
            tv.setTag(tag);
        }
        textViewRef = new WeakReference<TextView>(tv);
        contextRef = new WeakReference<Context>(context);
        this.tag = tag;
        this.loadRemote = loadRemote;
    }

    // 定义内存缓存，最大容量为10MB
    private static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
        @Override
        protected int sizeOf(@NonNull String key, @NonNull Bitmap value) {
            // Entries are weighed by byte count, so the 10 MB limit is in bytes: a 100×100
            // ARGB_8888 bitmap weighs 40,000 bytes, so about 262 fit before the least recently
            // used are evicted.
            return value.getByteCount();
        }
    };

    /**
     * The cache is static, so this empties it for every getter instance.
     */
    public static void clearCache() {
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
    }

    /**
     * 将 Bitmap 转换为圆形 Bitmap
     */
    private Bitmap makeCircleBitmap(Bitmap originalBitmap, boolean isBorder, int borderWidth) {
        // Crops the centred square of the source: for a 200×120 bitmap, size is 120 and srcRect is
        // (40, 0, 160, 120).
        int size = Math.min(originalBitmap.getWidth(), originalBitmap.getHeight());
        Bitmap circularBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circularBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = size / 2f;

        // 绘制圆形
        paint.setColor(Color.BLACK); // 圆的填充颜色
        canvas.drawCircle(radius, radius, radius, paint);

        // 将原图裁剪成正方形并绘制到圆内
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect srcRect = new Rect((originalBitmap.getWidth() - size) / 2,
                (originalBitmap.getHeight() - size) / 2,
                (originalBitmap.getWidth() + size) / 2,
                (originalBitmap.getHeight() + size) / 2);
        Rect dstRect = new Rect(0, 0, size, size);
        // With SRC_IN the source pixels survive only where the black circle was painted, so the
        // corners stay transparent.
        canvas.drawBitmap(originalBitmap, srcRect, dstRect, paint);
        if (isBorder && borderWidth > 0) {
            // 绘制边框
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE); // 边框颜色
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // whole border inside the bitmap.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }
        return circularBitmap;
    }

    @Override
    public Drawable createPlaceholder(String url, boolean isCircle, boolean isBorder) {
        TextView tv = textViewRef.get();
        if (tv == null) return new ColorDrawable(Color.TRANSPARENT);

        String cacheKey = buildCacheKey(url, isCircle, isBorder);

        // 尝试从缓存获取Bitmap
        Bitmap cachedBitmap = bitmapCache.get(cacheKey);
        if (cachedBitmap != null) {
            // A recycled bitmap can no longer be drawn, so it is evicted and the image is fetched
            // again.
            if (!cachedBitmap.isRecycled()) {
                return new BitmapDrawable(cachedBitmap);
            } else {
                bitmapCache.remove(cacheKey);
            }
        }
        // Without remote loading, a cache miss just yields the transparent placeholder.
        if (loadRemote) {
            // Glide 加载 Bitmap
            Glide.with(tv.getContext())
                    .asBitmap()
                    .load(url)
                    .override(100, 100)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                // Circle images get a 1dp border when isBorder is set; other
                                // images are copied into a new mutable bitmap, so the cache holds
                                // its own bitmap rather than Glide's resource.
                                Bitmap bitmap = isCircle ? makeCircleBitmap(resource, isBorder, DisplayUtils.dp2px(1.0F)) : resource.copy(resource.getConfig() != null ? resource.getConfig() : Bitmap.Config.ARGB_8888, true);

                                String cacheKey = buildCacheKey(url, isCircle, isBorder);
                                bitmapCache.put(cacheKey, bitmap);

                                TextView textView = textViewRef.get();
                                Context ctx = contextRef.get();
                                // Refreshes only while the context and view are still alive and
                                // the view's tag still equals this render's markdown.
                                if (ctx != null && textView != null && textView.getTag() != null && textView.getTag().toString().equals(tag)) {
                                    textView.setText(Markdown.fromString(textView.getTag().toString(), textView,
                                            new GlideImageGetter(textView, ctx, tag, false),
                                            new MarkdownActionHandler(ctx)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
        // The caller gets a transparent placeholder here; the real image shows up on the
        // re-render.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * Gives each shape its own key: url "u" maps to "u", "u#circle", "u#border" or
     * "u#circle#border".
     */
    private String buildCacheKey(String url, boolean isCircle, boolean isBorder) {
        String cacheKey;
        if (isCircle) {
            cacheKey = url + "#circle";
        } else {
            cacheKey = url;
        }
        if (isBorder) {
            cacheKey += "#border";
        }
        return cacheKey;
    }

    @Override
    public Drawable getDrawable(String url) {
        // Plain lookups use the square, borderless variant.
        return createPlaceholder(url, false, false);
    }
}
