/*
 * Shows the cover of a dynamic with buttons that copy its WeChat or QQ code to the clipboard and
 * open that app. show() asks the presenter to load the code for the content id and draws the
 * cover; the presenter reports back through the ShareWorkCodeView methods, where a result is
 * stored in workCodeInfo and an error toasts and closes the dialog. dynamicInfo must be set before
 * show(), or neither the load nor the cover happens.
 */
package com.jalvetor.mutter.ui.dynamic.dialog.share

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.dynamic.presenter.DynamicSharePresenter
import com.jalvetor.mutter.i.dynamic.view.ShareWorkCodeView
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicShareWorkCodeInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer

class ShareWorkCodeDialog(context: Context) : AnimatedBaseDialog(context), Consumer<View>,
    ShareWorkCodeView {

    private var presenter: DynamicSharePresenter? = null

    private var workCodeInfo: DynamicShareWorkCodeInfo? = null

    var dynamicInfo: DynamicInfoBean? = null

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(
            R.layout.dialog_dynamic_share_work_code_layout, parent, false
        )
    }

    /**
     * The presenter is given this dialog as its view; all three clickable views go through
     * throttleClick into accept.
     */
    override fun initViews() {
        presenter = DynamicSharePresenter(this);
        ViewClickUtils.throttleClick(findViewById<ImageView>(id.ivDynamicShareWorkCodeClose), this)
        ViewClickUtils.throttleClick(findViewById<LinearLayout>(id.llDynamicShareWorkCodeWX), this)
        ViewClickUtils.throttleClick(findViewById<LinearLayout>(id.llDynamicShareWorkCodeQQ), this)
    }

    /**
     * Every button closes the dialog first; the WeChat and QQ buttons copy and open the app only
     * if a code has already arrived, so a tap before loading finishes just closes.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.ivDynamicShareWorkCodeClose -> {
                dismiss()
            }

            R.id.llDynamicShareWorkCodeWX -> {
                dismiss()
                workCodeInfo?.let {
                    AppUtils.copyToClipboard(it.weChatCode)
                    AppUtils.openWeChat(context)
                }
            }

            R.id.llDynamicShareWorkCodeQQ -> {
                dismiss()
                workCodeInfo?.let {
                    AppUtils.copyToClipboard(it.qqCode)
                    AppUtils.openQq(context)
                }
            }
        }
    }

    /**
     * A null result keeps any code stored earlier.
     */
    override fun showShareWorkCode(info: DynamicShareWorkCodeInfo?) {
        if (info != null) {
            workCodeInfo = info
        }
    }

    override fun showShareError(msg: String?) {
        ToastUtils.showShortFormatted(msg)
        dismiss()
    }

    /**
     * Uses the first entry of resourceList, so the list needs at least one DynamicResourceBean.
     */
    private fun showCover() {
        dynamicInfo?.let {
            val findViewById = findViewById<RoundImageView>(id.rivDynamicShareWorkCodeCover)
            val imageUrl =
                UrlUtils.resolveImageUrl((it.resourceList[0] as DynamicInfoBean.DynamicResourceBean).url)
            ImageUtils.loadImageWithPlaceholder(
                context, findViewById, imageUrl, R.mipmap.icon_audio_play_default_new
            )
        }
    }

    override fun show() {
        super.show()
        dynamicInfo?.let { presenter?.loadShareWorkCode(it.content.id) }
        showCover()
    }
}
