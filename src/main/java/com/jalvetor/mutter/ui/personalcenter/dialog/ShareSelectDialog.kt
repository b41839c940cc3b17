/*
 * Bottom-sheet dialog that shares a web page's title, description, link and icon to a WeChat chat,
 * the WeChat timeline or QQ. Callers store the page with setShareInfo. initViews registers four
 * buttons through throttleClick, with the dialog itself as the Consumer, so every tap arrives in
 * accept. accept picks the share target by view id and then closes the dialog. initViews also
 * starts a thread that saves the share icon to a file.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.qq.share.QqShareManager
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo
import com.jalvetor.mutter.utils.FileUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.wxapi.api.WeChatManager

import io.reactivex.functions.Consumer

import java.io.File

class ShareSelectDialog(private val activity: Activity) : AnimatedBaseDialog(activity), Consumer<View> {
    /**
     * Stays null until setShareInfo is called, and while it is null each button only dismisses the
     * dialog.
     */
    private var shareInfo: WebShareInfo? = null
    override fun createContentView(decorView: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_share_select, decorView, false)
    }

    override fun initViews() {
        // Runs on a new thread so that decoding and writing the bitmap do not block the thread
        // running initViews.
        Thread(Runnable { saveAppLogo() }).start()
        ViewClickUtils.throttleClick(findViewById<RelativeLayout>(com.jalvetor.mutter.R.id.ll_wechat), this)
        ViewClickUtils.throttleClick(findViewById<RelativeLayout>(com.jalvetor.mutter.R.id.ll_wechat_circle), this)
        ViewClickUtils.throttleClick(findViewById<RelativeLayout>(com.jalvetor.mutter.R.id.ll_qq), this)
        ViewClickUtils.throttleClick(findViewById<RelativeLayout>(com.jalvetor.mutter.R.id.ll_zone), this)
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

    /***
     * 保存APP logo
     *
     */
    private fun saveAppLogo() {
        // Any failure in finding the path, decoding or saving is swallowed, so the thread simply
        // ends.
        try {
            val billIconPath = FileUtils.getBillIconPath("AppLogo")
            val saveFile = File(billIconPath)
            // File.length() returns 0 for a missing file, so the icon is written only when the
            // file is absent or empty.
            if (saveFile.length() <= 0) {
                val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.share_icon)
                FileUtils.saveBillIcon(bitmap, "AppLogo")
            }
        } catch (e: Exception) {
            // Ignore
        }
    }

    override fun accept(view: View) {
        val viewId = view.id
        when (viewId) {
            R.id.ll_qq -> {
                shareInfo?.let {
                    QqShareManager.getInstance().shareWebPageFromImageUrl(getActivity(), it.title, it.desc, it.url, it.icon)
                }
            }
            R.id.ll_wechat -> {
                shareInfo?.let {
                    WeChatManager.shareWebpageToSessionByPath(getActivity(), it.title, it.desc, it.url, it.icon)
                }
            }
            R.id.ll_wechat_circle -> {
                shareInfo?.let {
                    WeChatManager.shareWebpageToTimelineByPath(getActivity(), it.title, it.desc, it.url, it.icon)
                }
            }
            R.id.ll_zone -> {
                shareInfo?.let {
                    // Makes the same QQ call with the same arguments as the ll_qq branch.
                    QqShareManager.getInstance().shareWebPageFromImageUrl(getActivity(), it.title, it.desc, it.url, it.icon)
                }
            }
        }
        // Runs after every click, even for an unmatched id or a null shareInfo.
        dismiss()
    }

    fun getActivity(): Activity {
        return activity
    }

    fun setShareInfo(shareInfo: WebShareInfo) {
        this.shareInfo = shareInfo
    }
}
