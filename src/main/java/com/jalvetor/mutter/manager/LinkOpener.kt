package com.jalvetor.mutter.manager

import android.app.Activity
import android.content.Context
import com.jalvetor.mutter.qq.share.QqShareManager
import com.jalvetor.mutter.utils.ImageSaver2
import com.jalvetor.mutter.wxapi.api.WeChatManager

/**
 * Shares a link or a picture (base64 image data from a game or the app) to one channel. The share
 * dialogs pick the method by channel: WeChat chat and moments go through WeChatManager, QQ and
 * Qzone through QqShareManager (which needs the current activity).
 */
object LinkOpener {

    val instance: LinkOpener
        get() = this

    /** Link to a WeChat chat. */
    fun shareToWeChatApp(context: Context?, title: String?, desc: String?, link: String?, imgUrl: String?) {
        WeChatManager.shareWebpageToSessionByUrl(context as? Activity, title, desc, link, imgUrl)
    }

    /** Link to WeChat moments. */
    fun shareToWeChat(context: Context?, title: String?, desc: String?, link: String?, imgUrl: String?) {
        WeChatManager.shareWebpageToTimelineByUrl(context as? Activity, title, desc, link, imgUrl)
    }

    /** Link to a QQ chat. */
    fun shareLink(context: Context?, title: String?, desc: String?, link: String?, imgUrl: String?) {
        QqShareManager.getInstance().shareAppToQq(context as? Activity, title, desc, link, imgUrl)
    }

    /** Link to Qzone. */
    fun shareToWeChatCircle(context: Context?, title: String?, desc: String?, link: String?, imgUrl: String?) {
        QqShareManager.getInstance().shareNewsWithImageList(context as? Activity, imgUrl, link, title, desc)
    }

    /** Picture to a WeChat chat. */
    fun sharePicture(context: Context?, imageData: String?) {
        WeChatManager.shareImageToSession(context as? Activity, imageData)
    }

    /** Picture to WeChat moments. */
    fun shareWeChatPicture(context: Context?, imageData: String?) {
        WeChatManager.shareImageToTimeline(context as? Activity, imageData)
    }

    /** Picture saved to the phone's album (the web page's "download picture"). */
    fun forwardPicture(context: Context?, imageData: String?) {
        ImageSaver2().requestSaveImagePermission(context, imageData)
    }

    /** Picture to a QQ chat. */
    fun openPageExternal(context: Context?, imageData: String?) {
        QqShareManager.getInstance().shareLocalImageFromUrl(context as? Activity, imageData)
    }

    /** Picture to Qzone. */
    fun openPage(context: Context?, imageData: String?) {
        QqShareManager.getInstance().shareImageFromUrl(context as? Activity, imageData)
    }

    /** Drops the QQ session kept for the share callbacks, when the sharing screen goes away. */
    fun clearSession() {
        QqShareManager.getInstance().release()
    }
}
