package com.jalvetor.mutter.common.videoplay;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves the cover pictures of the video screens as JPEG files in the app's pictures folder and
 * hands back their paths: a chosen frame (saveBitmap) or the first frame of a video
 * (saveVideoThumbnail). Null means nothing could be saved.
 */
public final class BitmapFileSaver {

    private static final String TAG = "BitmapFileSaver";

    private BitmapFileSaver() {
    }

    @Nullable
    public static String saveBitmap(@Nullable Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file = new File(AppDirs.getPicturesDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "saving the cover failed: " + e);
            return null;
        }
        return file.getAbsolutePath();
    }

    @Nullable
    public static String saveVideoThumbnail(@Nullable String videoPath) {
        if (videoPath == null || videoPath.isEmpty()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return saveBitmap(retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
        } catch (Exception e) {
            LogUtils.e(TAG, "reading the video frame failed: " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
