/*
 * Shows a shared dynamic either as a cover card with a play icon or, when its content may not be
 * displayed, as an empty state that closes itself. show() clears the clipboard and chooses the
 * state from the content's status fields. Tapping the card closes the dialog and opens
 * WorksDetailActivity for the dynamic. dynamicInfo must be set before show() for anything to be
 * drawn.
 */
package com.jalvetor.mutter.ui.dynamic.dialog.share

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer

class ShareWorkDialog(context: Context) : AnimatedBaseDialog(context), Consumer<View> {

    var dynamicInfo: DynamicInfoBean? = null

    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById<ImageView>(id.ivDynamicShareWorkClose), this)
        ViewClickUtils.throttleClick(findViewById<ConstraintLayout>(id.clDynamicShareWork), this)
    }

    /**
     * The card click opens the detail screen in both states, since it checks only that dynamicInfo
     * is set.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.ivDynamicShareWorkClose -> {
                dismiss()
            }

            R.id.clDynamicShareWork -> {
                dismiss()
                dynamicInfo?.let {
                    WorksDetailActivity.startWithInfo(
                        context, it, it.content.id, "口令弹框", true
                    )
                }
            }
        }
    }


    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(
            R.layout.dialog_dynamic_share_work_layout, parent, false
        )
    }

    override fun show() {
        super.show()
        updateContent()
    }

    /**
     * The delayed dismiss is posted on the close icon and checks isShowing, so a dialog already
     * closed within the 2000 ms is left alone.
     */
    private fun showEmptyState(info: DynamicInfoBean) {
        // 内容不可正常展示
        findViewById<View>(id.vDynamicShareWorkBg)
            .setBackgroundResource(R.drawable.rectangle_c2c2c2_top_r15)
        findViewById<ImageView>(id.ivDynamicShareWorkPlay).visibility = View.GONE
        findViewById<Group>(id.groupDynamicShareWorkEmpty).visibility = View.VISIBLE
        findViewById<TextView>(id.tvDynamicShareWorkName).text = info.userInfo.userName
        findViewById<ImageView>(id.ivDynamicShareWorkClose).postDelayed({
            if (isShowing) dismiss()
        }, 2000L)
    }

    /**
     * Normal display needs status 100, hidden 0 and verifyStatus 20, 60 or 70 together; status
     * 100, hidden 0, verifyStatus 60 shows the cover, while verifyStatus 30 or hidden 1 goes to
     * showEmptyState.
     */
    private fun updateContent() {
        // The clipboard is cleared on every show, before and regardless of dynamicInfo.
        AppUtils.clearClipboard()
        dynamicInfo?.let {
            if (it.content.status == 100 && it.content.hidden == 0 && (it.content.verifyStatus == 20 || it.content.verifyStatus == 60 || it.content.verifyStatus == 70)) {
                // 内容可正常展示
                findViewById<View>(id.vDynamicShareWorkBg)
                    .setBackgroundResource(R.drawable.rectangle_000000_30_top_r15)
                findViewById<ImageView>(id.ivDynamicShareWorkPlay).visibility = View.VISIBLE
                findViewById<Group>(id.groupDynamicShareWorkEmpty).visibility = View.GONE
                val findViewById = findViewById<RoundImageView>(id.rivDynamicShareWorkCover)
                // Reads the first resource, so the normal state needs a non-empty resourceList of
                // DynamicResourceBean.
                val imageUrl =
                    UrlUtils.resolveImageUrl((it.resourceList[0] as DynamicInfoBean.DynamicResourceBean).url)
                ImageUtils.loadImageWithPlaceholder(
                    context, findViewById, imageUrl, R.mipmap.icon_audio_play_default_new
                )
                findViewById<TextView>(id.tvDynamicShareWorkName).text = it.userInfo.userName
            } else {
                // 内容不可正常展示
                showEmptyState(it)

            }
        }
    }
}
