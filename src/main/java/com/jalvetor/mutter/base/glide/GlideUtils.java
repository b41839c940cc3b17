/*
 * Static shortcuts to the Glide singleton, its photo cache folder, and request managers cast to
 * GlideRequests.
 */
package com.jalvetor.mutter.base.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.io.File;

public final class GlideUtils {

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @Nullable
    public static File getCacheDir(@NonNull Context context) {
        // May be null when Glide cannot provide the cache folder.
        return Glide.getPhotoCacheDir(context);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        // The cast throws ClassCastException if Glide.with returns a manager of another type.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull FragmentActivity activity) {
        // Ties the loads to the activity's lifecycle.
        return (GlideRequests) Glide.with(activity);
    }
}
