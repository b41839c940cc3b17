/*
 * Displays a LinkCardMessage as a share card. The cover is loaded twice: blurred at 105x105 as the
 * background and unblurred as the cover image. A play icon follows videoImgShow, and the title,
 * description and jump texts are shown. The layout is inflated into this view at construction, and
 * setData fills it and binds a throttled click that sends the message's route to LinkRouter.route
 * using the context kept at construction.
 */
package com.jalvetor.mutter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.glide.BlurTransformation
import com.jalvetor.mutter.databinding.LayoutChatShareDynamicLayoutBinding
import com.jalvetor.mutter.manage.api.message.chat.LinkCardMessage
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.router.LinkRouter
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setVisibleIf

class ChatShareDynamicView: FrameLayout {
    private var group = false

    /**
     * Created in inflateBinding; setData returns early while it is null.
     */
    var mDataBind: LayoutChatShareDynamicLayoutBinding? = null

    var mContext: Context? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        inflateBinding(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        inflateBinding(attrs)
    }

    private fun inflateBinding(attrs: AttributeSet?) {
        mDataBind = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_chat_share_dynamic_layout, this, true)

    }

    private fun onShareClicked(shareView: ChatShareDynamicView, bean: LinkCardMessage, view: View) {
        shareView.mContext?.let { LinkRouter.route(it, bean.route) }
    }

    fun setGroup(group: Boolean) {
        this.group = group
    }

    fun setData(linkCardMessage: LinkCardMessage?) {
        // A null message or missing binding leaves the view unchanged. Otherwise every field is
        // rewritten with no checks on cover or text values.
        if (linkCardMessage == null) return
        val bind = mDataBind ?: return
        // DiskCacheStrategy.ALL caches both the cover source and its blurred 105x105 version.
        Glide.with(bind.ivBackground.context)
            .load(UrlUtils.resolveImageUrl(linkCardMessage.cover))
            .apply(RequestOptions.bitmapTransform(BlurTransformation(20, 4)).diskCacheStrategy(
                DiskCacheStrategy.ALL).override(105, 105))
            .placeholder(R.color.color_000000_30)
            .into(bind.ivBackground)

        ImageUtils.loadImageSized(bind.ivCover.context, bind.ivCover, UrlUtils.resolveImageUrl(linkCardMessage.cover), R.color.color_000000_30)

        // Set on every bind from videoImgShow, so the icon follows the current message rather than
        // an earlier one.
        bind.ivVideoPlay.setVisibleIf(linkCardMessage.videoImgShow)

        bind.tvTitle.text = linkCardMessage.title
        bind.tvDescription.text = linkCardMessage.descText
        bind.tvJump.text = linkCardMessage.jumpText

        // The click captures this message and routes its route field through LinkRouter.route, not
        // routeInternal.
        ViewClickUtils.throttleClick(bind.layoutCard) {
            onShareClicked(this, linkCardMessage, it)
        }
    }
}
