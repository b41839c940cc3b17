/*
 * Makes the request-starting methods overridden here return a GlideRequest instead of a plain
 * RequestBuilder, so custom options stay reachable along a call chain. as() is the one place a
 * GlideRequest is built. The other starters call the superclass, which in Glide begins each chain
 * through as(), and then cast the result. setRequestOptions keeps stored defaults as GlideOptions,
 * and setDefaultRequestOptions reaches it through the superclass.
 */
package com.jalvetor.mutter.base.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 自定义图片加载请求管理，统一返回 GlideRequest
 */
public class GlideRequests extends RequestManager {

    /**
     * Adds no state of its own; the glide and context fields used below are the ones the
     * superclass stores from these arguments.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     *默认的方法返回值是 RequestBuilder<Type>，而RequestBuilder中的链式调用方法也都是 RequestBuilder<Type> 类型的返回值，
     *但如果要添加自定义的 GlideOption ，那需要我们的返回值是 GlideRequest<Type> 才行，所以这里需要修改
     *默认的一些方法
     */

    //加载各种 任意资源类型 的方法的返回值
    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Hands the new request the shared Glide instance, this manager and the context, with
        // resourceClass as the type the request produces.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }


    //加载各种 Bitmap 资源 的方法的返回值
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        // The cast holds because the superclass builds this chain with as(Bitmap.class), which
        // returns a GlideRequest here.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    //加载各种 Drawable 资源 的方法的返回值
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        // Same reasoning: the superclass starts with as(Drawable.class).
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    //加载各种 GifDrawable 资源 的方法的返回值
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    //加载各种 File 资源 的方法的返回值
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequest<File> download(@Nullable Object model) {
        // The superclass runs downloadOnly().load(model), so the chain starts at as(File.class)
        // and stays a GlideRequest.
        return (GlideRequest<File>) super.download(model);
    }

    //加载各种 File 资源 的方法的返回值
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Each load overload here goes through asDrawable() in the superclass, so it decodes to a
        // Drawable and its cast relies on the override above.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        // Accepts either a drawable or a raw resource id.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    // 非 GlideOptions 的配置先包装成 GlideOptions 再设置
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // Example: new RequestOptions().centerCrop() is stored as a new GlideOptions with that
        // crop applied, while a GlideOptions argument is passed on as is.
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideOptions().apply(options));
        }
    }

    /**
     * 提供了用于覆盖应用程序的RequestOptions的默认实现
     */
    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // The superclass applies the options through setRequestOptions, so plain RequestOptions
        // get wrapped there; the cast works because it returns this manager.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

}
