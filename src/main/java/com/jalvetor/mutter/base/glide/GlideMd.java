/*
 * App-wide Glide module. It makes every request decode as RGB_565 by default and turns off
 * hardware bitmaps from Android 8.0. Below 8.0 it caps the memory cache at 1 MB. GlideUrl loads go
 * through an OkHttp client.
 */
package com.jalvetor.mutter.base.glide;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

public class GlideMd extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide then skips modules declared in the manifest and uses only this one.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions requestOptions = new RequestOptions();
        // 格式选择
        // PREFER_ARGB_8888能保证最高质量, PREFER_RGB_565更节省内存
        requestOptions.format(DecodeFormat.PREFER_RGB_565);


        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            // Hardware bitmaps cannot be drawn on a software Canvas, so they are disallowed where
            // the platform offers them.
            requestOptions.disallowHardwareConfig();
        }

        // Set after the format and hardware settings, so the defaults carry both.
        builder.setDefaultRequestOptions(requestOptions);
        // 8.0以下使用固定大小的内存缓存
        if (sdk < Build.VERSION_CODES.O) {
            int memoryCacheSizeBytes = 1024 * 1024; // 1mb
            builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
        }



    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Replaces, rather than adds to, the default GlideUrl-to-InputStream loader.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpProvider.getClient()));
    }

}
