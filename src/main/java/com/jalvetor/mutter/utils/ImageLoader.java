package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide loads for the room, gift and square pages. Each call is skipped when the context is a
 * finished or destroyed activity (Glide would throw) or the view is null. A placeholder of 0 means
 * none; a null or empty address shows the placeholder.
 */
public final class ImageLoader {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private ImageLoader() {
    }

    private static boolean unusable(Context context, ImageView view) {
        return context == null || view == null || (context instanceof Activity && ActivityUtil.isFinished(context));
    }

    private static void into(Context context, ImageView view, Object source, @DrawableRes int placeholder,
                             RequestOptions extra) {
        if (unusable(context, view)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (extra != null) {
            options = options.apply(extra);
        }
        Object model = source instanceof String && ((String) source).isEmpty() ? null : source;
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(model).apply(options);
        request.into(view);
    }

    public static void load(Context context, ImageView view, String url) {
        into(context, view, url, 0, null);
    }

    public static void display(Context context, ImageView view, String url, @DrawableRes int placeholder) {
        into(context, view, url, placeholder, null);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        into(context, view, url, 0, null);
    }

    public static void loadImage(Context context, ImageView view, String url, @DrawableRes int placeholder) {
        into(context, view, url, placeholder, null);
    }

    public static void loadImageWithDefault(Context context, ImageView view, String url, @DrawableRes int placeholder) {
        into(context, view, url, placeholder, null);
    }

    public static void loadWithPlaceholder(Context context, ImageView view, String url, @DrawableRes int placeholder) {
        into(context, view, url, placeholder, null);
    }

    /** A gift picture, scaled to fit inside the view. */
    public static void loadGiftImage(Context context, ImageView view, String url) {
        into(context, view, url, 0, new RequestOptions().fitCenter());
    }

    /** A small badge (noble icon): kept whole, no placeholder. */
    public static void loadIcon(Context context, ImageView view, String url) {
        into(context, view, url, 0, new RequestOptions().fitCenter());
    }

    /** The background picture of a user title. */
    public static void loadTitle(Context context, ImageView view, String url) {
        into(context, view, url, 0, new RequestOptions().fitCenter());
    }

    /** A round avatar. */
    public static void loadAvatar(Context context, ImageView view, String url) {
        into(context, view, url, 0, RequestOptions.bitmapTransform(new CircleCrop()));
    }

    public static void loadAvatar(Context context, ImageView view, String url, @DrawableRes int placeholder) {
        into(context, view, url, placeholder, RequestOptions.bitmapTransform(new CircleCrop()));
    }

    public static void loadCircle(Context context, ImageView view, String url, @DrawableRes int placeholder) {
        into(context, view, url, placeholder, RequestOptions.bitmapTransform(new CircleCrop()));
    }

    /** Cropped to fill the view with corners rounded by 8dp (room covers). */
    public static void loadRound(Context context, ImageView view, String url, @DrawableRes int placeholder) {
        into(context, view, url, placeholder,
                new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(8))));
    }

    /** A local picture file, such as a cover just picked, cropped and rounded like {@link #loadRound}. */
    public static void loadFile(Context context, ImageView view, File file, @DrawableRes int placeholder) {
        into(context, view, file, placeholder,
                new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(8))));
    }

    /** An animated GIF, from an address or a file:///android_asset/ path. */
    public static void loadGif(Context context, ImageView view, String path) {
        if (unusable(context, view)) {
            return;
        }
        Glide.with(context).asGif().load(path).into(view);
    }

    /** The still result picture of a game emoji (dice, rock-paper-scissors), an asset name. */
    public static void loadEmojiResult(Context context, ImageView view, String assetName) {
        if (assetName == null || assetName.isEmpty()) {
            return;
        }
        String path = assetName.startsWith("file://") || assetName.startsWith("http") ? assetName : ASSET_PREFIX + assetName;
        into(context, view, path, 0, null);
    }
}
