@file:JvmName("AttachBg")

package com.jalvetor.mutter.common.videoplay

import cn.jzvd.JZDataSource
import java.util.WeakHashMap

/*
 * The "attach background" of a data source: a template background video that MyVideoPlayer plays
 * muted and looping behind the main one (in its textureViewContainerAttachBg) while the data source
 * is played. The served JZDataSource has no field for it, so it is kept here per data source.
 */
private val attachBgUrls = WeakHashMap<JZDataSource, String>()

/**
 * Attaches the background video [url] to this data source. [engine] names the media interface
 * meant for it (JZMediaSystemAttachBg: the platform MediaPlayer, muted and looping), which is how
 * MyVideoPlayer plays it.
 */
fun JZDataSource.setAttachBgUrl(url: String?, @Suppress("UNUSED_PARAMETER") engine: Class<*>) {
    if (url.isNullOrEmpty()) attachBgUrls.remove(this) else attachBgUrls[this] = url
}

/** The background video attached to this data source, or null. */
val JZDataSource.attachBgUrl: String?
    get() = attachBgUrls[this]
