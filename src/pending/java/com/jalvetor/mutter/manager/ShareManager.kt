/*
 * Sends image and web-page shares to either the platform helper or the WeChat helper. Every share
 * method first checks the network; when offline it shows a toast and returns without sharing.
 * Image shares do nothing for a null image, while web shares pass a null image on to the
 * local-image variant. WeChat web shares also stop with a toast when WeChat is not installed.
 */
package com.jalvetor.mutter.manager

import android.app.Activity
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.social.share.platform.PlatformShareHelper
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ResUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.wxapi.share.WechatShareHelper

// 分享入口：网络图片地址走 UrlUtils 处理，其余按本地路径分享
object ShareManager {

    /**
     * Releases both helpers together, because the methods below may have used either one.
     */
    fun release() {
        PlatformShareHelper.getInstance().release()
        WechatShareHelper.release()
    }

    fun shareImageToFriend(activity: Activity?, image: String?) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.no_network)
            return
        }
        if (image != null) {
            // The prefix test is case-sensitive and also matches https, so an https address takes
            // the net path, while an upper-case HTTP address is treated as a local path.
            if (image.startsWith("http")) {
                PlatformShareHelper.getInstance().shareNetImageToFriend(activity, UrlUtils.formatUrl(image))
            } else {
                PlatformShareHelper.getInstance().shareLocalImageToFriend(activity, image)
            }
        }
    }

    /**
     * Mirrors shareImageToFriend with the timeline calls, including doing nothing for a null
     * image.
     */
    fun shareImageToTimeline(activity: Activity?, image: String?) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.no_network)
            return
        }
        if (image != null) {
            if (image.startsWith("http")) {
                PlatformShareHelper.getInstance().shareNetImageToTimeline(activity, UrlUtils.formatUrl(image))
            } else {
                PlatformShareHelper.getInstance().shareLocalImageToTimeline(activity, image)
            }
        }
    }

    fun shareWebToFriend(activity: Activity?, title: String, content: String?, linkUrl: String?, image: String?) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.no_network)
            return
        }
        // Unlike image shares, a null image here still shares the page, through the local-image
        // variant with a null path.
        if (image != null && image.startsWith("http")) {
            PlatformShareHelper.getInstance().shareWebWithNetImageToFriend(activity, title, content, linkUrl, UrlUtils.formatUrl(image))
        } else {
            PlatformShareHelper.getInstance().shareWebWithLocalImageToFriend(activity, title, content, linkUrl, image)
        }
    }

    fun shareWechatWebToFriend(activity: Activity?, title: String, content: String?, linkUrl: String?, image: String?) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.no_network)
            return
        }
        // The install check comes after the network check, so offline users see only the network
        // toast.
        if (!WechatShareHelper.getApi().isWXAppInstalled) {
            ToastUtils.showText(ResUtils.getString(R.string.please_install_wechat_s))
        } else if (image != null && image.startsWith("http")) {
            WechatShareHelper.shareWebWithNetImageToFriend(activity, title, content, linkUrl, UrlUtils.formatUrl(image))
        } else {
            WechatShareHelper.shareWebWithLocalImageToFriend(activity, title, content, linkUrl, image)
        }
    }

    /**
     * Timeline counterpart of shareWebToFriend, with the same fallback to the local variant for a
     * null image.
     */
    fun shareWebToTimeline(activity: Activity?, title: String, content: String?, linkUrl: String?, image: String?) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.no_network)
            return
        }
        if (image != null && image.startsWith("http")) {
            PlatformShareHelper.getInstance().shareWebWithNetImageToTimeline(activity, title, content, linkUrl, UrlUtils.formatUrl(image))
        } else {
            PlatformShareHelper.getInstance().shareWebWithLocalImageToTimeline(activity, title, content, linkUrl, image)
        }
    }

    fun shareWechatImageToFriend(activity: Activity?, image: String?) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.no_network)
            return
        }
        if (image != null) {
            if (image.startsWith("http")) {
                // The WeChat net-image calls take no activity, unlike the local-image ones.
                WechatShareHelper.shareNetImageToFriend(UrlUtils.formatUrl(image))
            } else {
                WechatShareHelper.shareLocalImageToFriend(activity, image)
            }
        }
    }

    fun shareWechatImageToTimeline(activity: Activity?, image: String?) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.no_network)
            return
        }
        if (image != null) {
            if (image.startsWith("http")) {
                WechatShareHelper.shareNetImageToTimeline(UrlUtils.formatUrl(image))
            } else {
                WechatShareHelper.shareLocalImageToTimeline(activity, image)
            }
        }
    }

    fun shareWechatWebToTimeline(activity: Activity?, title: String, content: String?, linkUrl: String?, image: String?) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.no_network)
            return
        }
        // Without WeChat installed nothing is shared and the toast is the only result, as in the
        // friend variant.
        if (!WechatShareHelper.getApi().isWXAppInstalled) {
            ToastUtils.showText(ResUtils.getString(R.string.please_install_wechat_s))
        } else if (image != null && image.startsWith("http")) {
            WechatShareHelper.shareWebWithNetImageToTimeline(activity, title, content, linkUrl, UrlUtils.formatUrl(image))
        } else {
            WechatShareHelper.shareWebWithLocalImageToTimeline(activity, title, content, linkUrl, image)
        }
    }
}
