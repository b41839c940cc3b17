/*
 * Glide-backed ImageView extensions. Each one takes the request manager for the view's context,
 * shows the placeholder while loading and the error drawable on failure, and binds the result into
 * the view. loadHeadImage first turns a key into a full URL through UrlUtils.getRealHeadPath, then
 * hands it to loadUrlImage, so head images and plain URLs share the same options.
 */
package com.jalvetor.mutter.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils

private val PLACEHOLDER_RES = R.mipmap.ic_pic_default_oval


/**
 * Built once and reused by every loadUrlImage call. DiskCacheStrategy.ALL keeps both the source
 * data and the transformed result in Glide's disk cache.
 */
private val REQUEST_OPTIONS = RequestOptions()
    .diskCacheStrategy(DiskCacheStrategy.ALL)

fun ImageView.loadResImage(
    @DrawableRes resId: Int,
    @DrawableRes placeholderRes: Int = PLACEHOLDER_RES
): ViewTarget<ImageView, Drawable> {
    return com.jalvetor.mutter.base.glide.GlideUtils.getRequestManager(context)
        .load(resId)
        .placeholder(placeholderRes)
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
        .error(placeholderRes)
        .into(this)
}

fun ImageView.loadUrlImage(
    url: String?,
    @DrawableRes placeholderRes: Int = PLACEHOLDER_RES,
    @DrawableRes errorRes: Int = PLACEHOLDER_RES
): ViewTarget<ImageView, Drawable> {
    return com.jalvetor.mutter.base.glide.GlideUtils.getRequestManager(context)
        .load(url)
        .placeholder(placeholderRes)
        .apply(REQUEST_OPTIONS)
        .error(errorRes)
        .into(this)
}

fun ImageView.loadHeadImage(
    urlKey: String?,
    @DrawableRes placeholderRes: Int = PLACEHOLDER_RES,
    @DrawableRes errorRes: Int = PLACEHOLDER_RES
): ViewTarget<ImageView, Drawable> {
    val fullUrl = UrlUtils.getRealHeadPath(urlKey)
    return loadUrlImage(fullUrl, placeholderRes, errorRes)
}
