package com.jalvetor.mutter.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jalvetor.coolcp.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public class GlideImageEngine implements ImageEngine {

    /**
     * The holder class delays creating the instance until the first getInstance call. JVM class
     * initialisation makes that creation happen exactly once.
     */
    private static class SingletonHolder {
        private static final GlideImageEngine instance = new GlideImageEngine();

    }

    public static GlideImageEngine getInstance() {
        return SingletonHolder.instance;
    }

    private GlideImageEngine(){
    }


    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Every request here is skipped when the library check rejects the context, so Glide is
        // never called for it.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载指定宽度高度图片
     *
     * @param context   The application context.
     * @param imageView The imageView to cache the loaded image.
     * @param url
     * @param width    The width in pixels of the loaded image.
     * @param height   The height in pixels of the loaded image.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    /**
     * 加载相册封面质量缩略图
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The 180×180 target is scaled by 0.5, giving about 90×90 px. Cropping runs before
        // rounding, so the 8 px corners sit on the cropped square.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * 加载列表网格缩略图
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells decode at 200×200 and crop to fill. The placeholder shows until loading
        // finishes.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }


    /**
     * Pauses the pending requests for the given context.
     *
     * @param context The context used to pause the requests.
     */
    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pause and resume act on the requests Glide tracks for this context.
        Glide.with(context).pauseRequests();
    }

    /**
     * Resumes the paused requests for the given context.
     *
     * @param context The context used to resume the request.
     */
    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
