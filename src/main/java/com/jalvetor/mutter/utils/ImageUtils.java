/*
 * Wraps Glide and Android bitmap APIs in static helpers that load images into views, deliver
 * bitmaps through a BitmapCallback, convert between bitmaps, views and Base64 strings,
 * JPEG-compress to a size budget, and measure the image cache directory. Most view loaders first
 * call isContextDestroyed, so no request starts for a finishing or destroyed Activity. They then
 * build a request through GlideUtils.getRequestManager with disk caching enabled. Both compressors
 * share one quality-stepping loop driven by getCompressQuality, and the file variant first
 * downsamples through decodeSampledBitmap. Callback-based methods deliver their result later,
 * never before they return.
 */
package com.jalvetor.mutter.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.glide.BlurTransformation;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.avatar.UrlUtils;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载工具类（提供简化的图片加载接口）
 */
public class ImageUtils {

    /**
     * 异步加载图片并获取Bitmap
     *
     * @param context  Context
     * @param url      图片URL
     * @param callback 回调接口
     */
    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        // A null context or an empty URL returns without calling back, so onFailed is only reached
        // for load errors that Glide reports.
        if (context == null || isEmptyString(url)) {
            return;
        }

        // A finishing or destroyed Activity is skipped the same silent way, with no callback.
        if (isContextDestroyed(context)) {
            return;
        }

        // preload() loads the source at its original size into a preload target instead of a view,
        // so the result reaches the caller only through this listener.
        GlideUtils.getRequestManager(context).asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                        // Returning false lets Glide carry on with its normal failure handling
                        // after the callback.
                        return false;
                    }

                    @Override public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // A null bitmap here produces neither onLoaded nor onFailed, unlike
                        // loadBitmapSized.
                        if (bitmap != null && callback != null) {
                            callback.onLoaded(bitmap);
                        }
                        return false;
                    }
                })
                .preload();
    }

    /**
     * View转Bitmap
     */
    public static Bitmap viewToBitmap(View view, Bitmap.Config config) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = null;
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        // The view must already be measured; with a zero measured width or height no bitmap is
        // made and null is returned.
        if (measuredWidth > 0 && measuredHeight > 0) {
            // Lays the view out at the origin with its measured size, so draw() renders the whole
            // view into the top-left of the bitmap.
            view.layout(0, 0,
                    view.getMeasuredWidth(), view.getMeasuredHeight());
            bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight,
                    config);

            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            canvas.save();
        }

        return bitmap;
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize() {
        // Sizes the parent of Glide's cache directory, so any sibling folders under that parent
        // are counted too; no cache directory reports 0KB.
        File cacheDir = GlideUtils.getCacheDir(NanApplication.appContext);
        if (cacheDir == null) {
            return "0KB";
        } else {

            double size = getDirSize(cacheDir.getParentFile());

            // Values are doubles, so a small cache prints like 512.0B. Each larger unit divides by
            // 1024 and passes the quotient to NumberFormatter2.roundDown with 2; for 1,572,864
            // bytes the first division gives 1536, still not below 1024, so a second division
            // gives 1.5 before that call and the suffix M.
            if (size < 1024) {
                return size + "B";
            } else {
                size = NumberFormatter2.roundDown(size / 1024, 2);
                if (size < 1024) {
                    return size + "KB";
                } else {
                    size = NumberFormatter2.roundDown(size / 1024, 2);
                    if (size < 1024) {
                        return size + "M";
                    } else {
                        size = NumberFormatter2.roundDown(size / 1024, 2);
                        return size + "G";
                    }
                }
            }

        }
    }

    /**
     * 获取缓存大小
     */
    public static long getCacheSizeBytes() {
        // Same directory as getCacheSize, returned as a raw byte count; a missing cache directory
        // counts as zero.
        File cacheDir = GlideUtils.getCacheDir(NanApplication.appContext);
        if (cacheDir == null) {
            return 0L;
        } else {
            return getDirSize(cacheDir.getParentFile());
        }
    }

    /**
     * 获取缓存大小
     */
    private static long getDirSize(File dir) {
        // Null or non-directory input counts as zero, which is also where the recursion stops.
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }

        long dirSize = 0;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                // A subdirectory adds its own entry length plus everything below it, so the total
                // can run above the plain sum of file sizes.
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }

    /**
     * 构建加载选项
     *
     * @param placeholderResId 占位图资源ID
     * @param scaleType  缩放类型
     * @return RequestOptions
     */
    private static RequestOptions buildOptions(int placeholderResId, ImageView.ScaleType scaleType) {
        // One resource serves as placeholder while loading, error image on failure and fallback
        // for a null model; DiskCacheStrategy.ALL caches both source data and transformed results.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .fallback(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Only three scale types map to their own Glide transform; every other type, null
        // included, falls back to center-crop.
        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            options.centerInside();
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            options.centerCrop();
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            options.fitCenter();
        } else {
            // 默认保持原比例
            options.centerCrop();
        }

        return options;
    }

    /**
     * 回收Bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // The isRecycled check makes a repeat call on the same bitmap a no-op; the bitmap must not
        // be drawn or read after this.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
            System.gc();
            System.gc();
        }
    }

    /**
     * 将Base64字符串解码为Bitmap
     *
     * @param base64  Base64字符串
     * @param callback 回调
     */
    @SuppressLint("CheckResult")
    public static void decodeBase64Async(String base64, BitmapCallback callback) {
        // Null or empty input reports failure at once on the calling thread, before any background
        // work starts.
        if (TextUtils.isEmpty(base64)) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // Decoding runs on the io scheduler and both callbacks run on the main thread; the
        // subscription is not kept, so the work cannot be cancelled from here.
        Observable.<Bitmap>create(emitter -> {
            byte[] decodedBytes;
            // Input containing a comma, such as a data URI header followed by the payload, is cut
            // to the piece after the first comma.
            if (base64.contains(",")) {
                decodedBytes = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
            } else decodedBytes = Base64.decode(base64, Base64.DEFAULT);
            // Invalid Base64 makes Base64.decode throw, and undecodable bytes make decodeByteArray
            // return null; in RxJava 2 a thrown error and a null onNext value both become onError,
            // so both end in onFailed.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            emitter.onNext(bitmap);
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (callback != null) {
                            callback.onLoaded(bitmap);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /**
     * 将图片转换成Base64字符串
     *
     * @param bitmap 图片
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Returns null for a null bitmap or an IOException. PNG is lossless, so the quality of 100
        // does not change the bytes, and Base64.DEFAULT inserts line breaks into the encoded text.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();

                // Reading after close is fine, because closing a ByteArrayOutputStream leaves its
                // buffer intact.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Activity是否已销毁
     *
     * @param activity Activity
     * @return true表示已销毁
     */
    private static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers skip the load.
        if (activity == null) {
            return true;
        }
        // isFinishing also catches an Activity that is closing but not yet destroyed.
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Context是否已销毁
     *
     * @param context Context
     * @return true表示已销毁
     */
    private static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof FragmentActivity) {
            // FragmentActivity is a subclass of Activity, so this branch and the next run the same
            // check.
            return isActivityDestroyed((FragmentActivity) context);
        } else if (context instanceof Activity) {
            return isActivityDestroyed((Activity) context);
        } else if (Util.isOnMainThread() && !(context instanceof Application)
                && context instanceof ContextWrapper) {
            // On the main thread, a wrapper that is not the Application is unwrapped to its base
            // context and checked again, so a themed wrapper around a finishing Activity counts as
            // destroyed.
            final Context baseContext = ((ContextWrapper) context).getBaseContext();
            // A base context without an application context ends the unwrapping and counts as
            // alive.
            return baseContext.getApplicationContext() == null ? false : isContextDestroyed(((ContextWrapper) context).getBaseContext());
        }
        // Every other case counts as alive: the Application, plain contexts, and any wrapper seen
        // off the main thread.
        return false;
    }

    private static boolean isEmptyString(String url) {
        return TextUtils.isEmpty(url) ? true : false;
    }

    // Bitmap回调接口
    public interface BitmapCallback {
        /**
         * 加载成功回调
         *
         * @param bitmap 加载成功的Bitmap
         */
        void onLoaded(Bitmap bitmap);

        /**
         * 加载失败回调
         */
        void onFailed();
    }

    /**
     * 压缩图片文件到指定大小
     *
     * @param inputPath    输入图片路径
     * @param targetSizeKb 目标文件大小（KB）
     * @param outputPath   输出压缩后图片路径
     * @return 是否压缩成功 true压缩成功返回true
     */
    public static boolean compressBitmapToFile(String inputPath, long targetSizeKb, String outputPath) {
        // Downsamples toward 500 by 500 before compressing; a path that cannot be decoded returns
        // false and writes nothing.
        Bitmap bitmap = decodeSampledBitmap(inputPath, 500, 500); // 先采样避免内存过大
        if (bitmap == null) {
            return false;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 初始质量

        // Each pass lowers quality by a step chosen from the current size and re-encodes from the
        // bitmap. With a 200 KB target and a 1200 KB first encoding, the step is 60 and quality
        // falls to 40; if that gives 600 KB, the step is 20 and quality becomes 20. Quality is
        // clamped at 0, and the loop ends there even if the output is still over target.
        int quality = 100;
        while (baos.toByteArray().length > targetSizeKb * 1024 && quality > 0) {
            int size = baos.toByteArray().length / 1024;
            quality -= getCompressQuality(size); // 根据文件大小动态调整质量
            if (quality < 0) {
                quality = 0;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        // The last encoding is written whether or not it met the target, so true means a file was
        // written, not that the budget was reached.
        try (FileOutputStream fos = new FileOutputStream(new File(outputPath))) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // The bitmap was created here and is never returned, so it is recycled on both
            // outcomes.
            bitmap.recycle();
            return false;
        }
        bitmap.recycle();
        return true;
    }


    /**
     * 根据文件大小动态调整压缩质量
     * @param sizeKb 当前图片大小（KB）
     * @return 压缩质量调整步长（0-100）
     */
    private static int getCompressQuality(int sizeKb) {
        // Bigger outputs take bigger quality steps: above 1000 KB drop 60, above 750 drop 40,
        // above 500 drop 20, otherwise drop 10. Sizes come from integer division, so an output of
        // 1000.9 KB counts as 1000 and takes the 40 step.
        if (sizeKb > 1000) { // 大于1000KB，快速压缩
            return 60;
        } else if (sizeKb > 750) { // 大于750KB，中等压缩
            return 40;
        } else if (sizeKb > 500) { // 大于500KB，轻度压缩
            return 20;
        } else { // 其余情况使用最小步长
            return 10;
        }
    }


    /**
     * 返回压缩后的字节数组
     * @param bitmap 原始bitmap
     * @param targetSizeKb 目标大小（KB）
     * @return 压缩后的字节数组
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, long targetSizeKb) {
        // Runs the same quality loop on the caller's bitmap, which is neither downsampled nor
        // recycled. A target of zero or less drives quality down to 0 and returns that encoding.
        if (bitmap == null) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 初始质量

        int quality = 100;
        while (baos.toByteArray().length > targetSizeKb * 1024 && quality > 0) {
            int size = baos.toByteArray().length / 1024;
            quality -= getCompressQuality(size);
            if (quality < 0) quality = 0;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 按目标尺寸采样解码图片
     *
     * @param path 输入图片地址
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 解码后的Bitmap
     */
    private static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        // This first decode only fills outWidth and outHeight, without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;

        // The smaller integer ratio is used: a 4000 by 3000 image with 500 by 500 requested gives
        // min(8, 6) = 6. An image smaller than the request gives 0, which is raised to 1 for a
        // full-size decode. The decoder may round the sample size down to a power of two.
        int scale = Math.min(originalWidth / reqWidth, originalHeight / reqHeight);
        options.inSampleSize = scale >= 1 ? scale : 1; // 设置采样比例
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    public static void loadAssetImage(Context context, ImageView imageView, String imagePath) {
        if (isContextDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideUtils.getRequestManager(context).load("file:///android_asset/" + imagePath).apply(options).into(imageView);
    }

    public static void loadImageWithDefault(Context context, ImageView imageView, String url, int defaultRes) {
        // A zero resource id is swapped for the app's default image.
        if (defaultRes == 0) defaultRes = R.mipmap.ic_main_default;

        if (isContextDestroyed(context)) {
            return;
        }
        // Every image loaded this way is turned to grayscale; defaultRes shows while loading and
        // on error.
        GlideUtils.getRequestManager(context).load(url).placeholder(defaultRes).apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.GrayscaleTransformation()).diskCacheStrategy(DiskCacheStrategy.ALL)).error(defaultRes).into(imageView);
    }

    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radius, int margin) {
        // Calls Glide.with directly, with no destroyed-context check. It sets center-crop as the
        // default options of the manager for this context, then applies a BlurTransformation built
        // from radius and margin to the decoded bitmap.
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().centerCrop()).asBitmap().load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, margin))).into(imageView);
    }

    public static void loadImageWithRadius(Context context, String url, ImageView imageView, int radius) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image and
        // line up with the view's edges; there is no destroyed-context check here.
        GlideUtils.getRequestManager(context).load(url).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public static void loadRawImage(Context context, ImageView imageView, Object model) {

        if (isContextDestroyed(context)) {
            return;
        }
        // asGif needs a model that decodes as a GIF; DiskCacheStrategy.RESOURCE stores only the
        // decoded result on disk, not the source data.
        GlideUtils.getRequestManager(context).asGif().load(model).decodeFormat(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    public static void loadFileImage(Context context, ImageView imageView, File file) {
        if (isContextDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideUtils.getRequestManager(context).load(file).apply(options).into(imageView);
    }

    public static void loadFileImageWithSize(Context context, ImageView imageView, File file, int size) {
        if (isContextDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // size is passed to placeholder and error, so it must be a drawable resource id, not a
        // pixel size.
        GlideUtils.getRequestManager(context).load(file).placeholder(size).apply(options).error(size).into(imageView);
    }

    public static void loadFileRounded(Context context, ImageView imageView, File file, int size) {
        if (isContextDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // size is the corner radius in pixels, applied after center-crop.
        GlideUtils.getRequestManager(context).load(file).transform(
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new RoundedCorners(size)
        ).apply(options).into(imageView);
    }

    public static void loadCenterCropImage(Context context, ImageView imageView, Object model) {

        if (isContextDestroyed(context)) {
            return;
        }
        // buildOptions(0, CENTER_CROP) adds center-crop and ALL caching, but the later
        // diskCacheStrategy call overrides the caching with RESOURCE; skipTransition shows the
        // first frame without a fade.
        GlideUtils.getRequestManager(context).asGif().load(model).decodeFormat(DecodeFormat.PREFER_ARGB_8888).apply(buildOptions(0, ImageView.ScaleType.CENTER_CROP)).skipTransition().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    public static void loadDefaultImage(Context context, ImageView imageView, String url) {
        if (isContextDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideUtils.getRequestManager(context).load(url).placeholder(R.mipmap.ic_main_default).apply(options).error(R.mipmap.ic_main_default).into(imageView);
    }

    public static void loadImageSized(Context context, ImageView imageView, String url, int size) {
        if (isContextDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // size is used as the placeholder and error drawable resource id.
        GlideUtils.getRequestManager(context).load(url).placeholder(size).apply(options).error(size).into(imageView);
    }

    public static void loadImageDefault(Context context, ImageView imageView, String url) {
        // Delegates with the default image as placeholder and error, so it also gets the GIF
        // decode format set below.
        loadAnimatedImage(context, imageView, url, R.mipmap.ic_main_default);
    }

    public static void loadAnimatedImage(Context context, ImageView imageView, String url, int size) {
        if (isContextDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // GifOptions.DECODE_FORMAT with ARGB_8888 affects only GIF frames. size is used as the
        // placeholder and error resource id.
        GlideUtils.getRequestManager(context).load(url).set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).placeholder(size).apply(options).error(size).into(imageView);
    }

    public static void loadImageWithListener(Context context, ImageView imageView, Object model, int defaultRes, RequestListener<Drawable> listener) {
        if (isContextDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // The caller's listener sees each outcome before the view is updated; if it returns true,
        // Glide does not set the resource or the error drawable itself.
        GlideUtils.getRequestManager(context).load(model).placeholder(defaultRes).apply(options).listener(listener).error(defaultRes).into(imageView);
    }

    public static void loadResourceImage(Context context, ImageView imageView, int resourceId) {
        if (isContextDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideUtils.getRequestManager(context).load(resourceId).apply(options).into(imageView);
    }

    public static void loadProcessedImage(Context context, ImageView imageView, String url) {
        if (isContextDestroyed(context)) {
            return;
        }

        // Loads the string that UrlUtils.resolveImageUrl returns for url, not url itself; the
        // default image shows while loading and on error.
        String full = UrlUtils.resolveImageUrl(url);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideUtils.getRequestManager(context).load(full).placeholder(R.mipmap.ic_main_default).apply(options).error(R.mipmap.ic_main_default).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int size) {
        if (isContextDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideUtils.getRequestManager(context).load(url).placeholder(size).apply(options).error(size).into(imageView);
    }

    public static void loadProcessedImageNoPlaceholder(Context context, ImageView imageView, String url) {
        if (isContextDestroyed(context)) {
            return;
        }

        // Uses the same resolved URL as loadProcessedImage, but sets no placeholder or error
        // image.
        String full = UrlUtils.resolveImageUrl(url);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideUtils.getRequestManager(context).load(full).apply(options).into(imageView);
    }

    /**
     * 异步加载图片并获取Bitmap
     *
     * @param context  Context
     * @param url      图片URL
     * @param callback 回调接口
     */
    public static void loadBitmapSized(Context context, String url, int width, int height, BitmapCallback callback) {
        // Same guards as loadBitmap. The bitmap is requested at width by height, so Glide
        // downsamples it toward that size.
        if (context == null || isEmptyString(url)) {
            return;
        }

        if (isContextDestroyed(context)) {
            return;
        }

        GlideUtils.getRequestManager(context).asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                        return false;
                    }

                    @Override public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // onLoaded is called without a null check on the bitmap, unlike
                        // loadBitmap.
                        if (callback != null) {
                            callback.onLoaded(bitmap);
                        }
                        return false;
                    }
                })
                .preload(width, height);
    }



    // 带取消监听接口
    public interface CancelListener {
        /**
         * 取消回调
         */
        void onCancel();
    }

    /** Loads an image, with the given picture while it loads or when it fails (loadImageWithDefault). */
    public static void loadWithDefault(Context context, ImageView imageView, String url, int defaultRes) {
        loadImageWithDefault(context, imageView, url, defaultRes);
    }

    /** Loads an image with the default picture (loadImageDefault). */
    public static void load(Context context, ImageView imageView, String url) {
        loadImageDefault(context, imageView, url);
    }

    /** Loads an avatar, with the given picture while it loads or when it fails. */
    public static void loadAvatar(Context context, ImageView imageView, String url, int defaultRes) {
        // Avatars take the same path as any image, including the grayscale transform and the swap
        // of a zero defaultRes.
        loadImageWithDefault(context, imageView, url, defaultRes);
    }

    /** Loads an avatar with the default picture. */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        // Goes through loadAnimatedImage with the default picture as placeholder and error.
        loadImageDefault(context, imageView, url);
    }
}
