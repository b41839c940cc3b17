package com.jalvetor.mutter.base.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Entry to Glide for the screens: the Glide instance and the request manager of a page. */
public final class GlideLoader {

    private GlideLoader() {
    }

    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(@NonNull Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(@NonNull Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(@NonNull View view) {
        return Glide.with(view);
    }
}
