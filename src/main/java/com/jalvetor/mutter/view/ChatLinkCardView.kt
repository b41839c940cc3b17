/*
 * Shows a chat message's UniversalLinkBean as a card with a title, a description, a background
 * image, a thumbnail and an optional action label with a tinted arrow. Both constructors inflate
 * the data-binding layout into the view and keep the context. setData later fills that binding
 * from the bean and binds a throttled card click, which passes the action's src to
 * LinkRouter.routeInternal using the stored context. Text and arrow colors come from hex strings
 * in the bean and fall back to colors when a string is empty or cannot be parsed.
 */
package com.jalvetor.mutter.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.glide.BlurTransformation
import com.jalvetor.mutter.common.bean.UniversalLinkBean
import com.jalvetor.mutter.common.bean.UniversalMessageInfo
import com.jalvetor.mutter.databinding.LayoutChatLinkLayoutBinding
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.router.LinkRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class ChatLinkCardView: FrameLayout {
    private var group = false

    /**
     * Created in inflateBinding; setData returns early while it is null.
     */
    var mDataBind: LayoutChatLinkLayoutBinding? = null

    /**
     * Context stored at construction; onLinkClicked routes with it, so a click does nothing while
     * it is null.
     */
    var mContext: Context? = null

    /**
     * Both constructors take an AttributeSet, so the view is built from XML or with explicit
     * attributes, and each stores the context before inflating.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        inflateBinding(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        inflateBinding(attrs)
    }

    private fun inflateBinding(attrs: AttributeSet?) {
        // With attachToParent set to true, the layout root becomes a child of this FrameLayout and
        // the binding holds references to its views.
        mDataBind = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_chat_link_layout, this, true)
    }

    private fun onLinkClicked(linkView: ChatLinkCardView, bean: UniversalLinkBean, view: View) {
        // Passes bean.action?.src, which is null when the bean has no action.
        linkView.mContext?.let { LinkRouter.routeInternal(it, bean.action?.src) }
    }

    /**
     * Tries colorString with Color.parseColor. A null or empty string uses the defaultColor
     * resource through AppUtils.getColor2. A string parseColor rejects, such as "#12", throws
     * IllegalArgumentException, and the catch block applies the same default. A null view is left
     * alone.
     */
    fun setTextColorSafe(view: TextView?, colorString: String?, defaultColor: Int) {
        try {
            if (view != null) {
                if (!TextUtils.isEmpty(colorString)) {
                    view.setTextColor(Color.parseColor(colorString))
                } else {
                    view.setTextColor(AppUtils.getColor2(defaultColor))
                }
            }
        } catch (e: Exception) {
            if (view != null) {
                view.setTextColor(AppUtils.getColor2(defaultColor))
            }
        }
    }

    fun setGroup(group: Boolean) {
        this.group = group
    }

    fun setData(messageInfo: UniversalMessageInfo?) {
        // With no message or no link bean the method returns without touching any view, so a
        // reused card keeps what it last showed.
        if (messageInfo?.universalLinkBean == null) {
            return
        }
        val bind = mDataBind ?: return
        // Reads the bean again with a null fallback so the rest of the method works with a
        // non-null local.
        val bean = messageInfo.universalLinkBean ?: return
        bind.tvTitle.text = bean.title
        // The title and description each fall back to their own color when the bean's color string
        // is empty or invalid.
        setTextColorSafe(bind.tvTitle, bean.title_color, R.color.color_ffffff)
        bind.tvDescription.text = bean.description
        setTextColorSafe(bind.tvDescription, bean.description_color, R.color.color_ffffff_80)

        // Background: explicit image, else blurred thumbnail, else blurred launcher icon
        if (!TextUtils.isEmpty(bean.background_image)) {
            // The explicit background goes through ImageUtils without the blur the other two
            // branches apply.
            ImageUtils.loadImageSized(bind.ivBackground.context, bind.ivBackground, UrlUtils.resolveImageUrl(bean.background_image), R.color.color_000000_30)
        } else if (!TextUtils.isEmpty(bean.thumbnail)) {
            // override(105, 105) gives the blur a 105x105 target, so it runs on a small bitmap.
            // DiskCacheStrategy.ALL caches both the source data and the transformed result.
            Glide.with(bind.ivBackground.context)
                .load(UrlUtils.resolveImageUrl(bean.thumbnail))
                .apply(RequestOptions.bitmapTransform(BlurTransformation(20, 4)).diskCacheStrategy(
                    DiskCacheStrategy.ALL).override(105, 105))
                .placeholder(R.color.color_000000_30)
                .into(bind.ivBackground)
        } else {
            Glide.with(bind.ivBackground.context)
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(20, 4)).diskCacheStrategy(
                    DiskCacheStrategy.ALL).override(105, 105))
                .placeholder(R.color.color_000000_30)
                .into(bind.ivBackground)
        }

        // Any non-empty thumbnail is drawn without blur. Without one, the launcher icon is shown
        // here and also, blurred, as the background unless background_image is set.
        if (!TextUtils.isEmpty(bean.thumbnail)) {
            ImageUtils.loadImageSized(bind.ivThumbnail.context, bind.ivThumbnail, UrlUtils.resolveImageUrl(bean.thumbnail), R.color.color_000000_30)
        } else {
            ImageUtils.loadResourceImage(bind.ivThumbnail.context, bind.ivThumbnail, R.mipmap.ic_launcher)
        }

        // Only a non-null action gets a label, a tinted arrow and a routing click. Without an
        // action the card gets an empty click handler instead.
        if (bean.action != null) {
            bind.tvAction.text = bean.action?.title
            setTextColorSafe(bind.tvAction, bean.action?.color, R.color.color_7F5CFF)

            // The arrow tint parses the same color string a second time. An empty or unparsable
            // value falls back to the fixed "#7F5CFF".
            if (!TextUtils.isEmpty(bean.action?.color)) {
                try {
                    val color = Color.parseColor(bean.action?.color)
                    bind.ivArrow.setColorFilter(color)
                } catch (e: Exception) {
                    bind.ivArrow.setColorFilter(Color.parseColor("#7F5CFF"))
                }
            } else {
                bind.ivArrow.setColorFilter(Color.parseColor("#7F5CFF"))
            }

            // Bound on every setData call, so the click uses the bean from the most recent bind.
            // The lambda passes this view and the clicked view to onLinkClicked.
            ViewClickUtils.throttleClick(bind.layoutCard) { onLinkClicked(this, bean, it) }
        } else {
            // Clears the label so a reused card shows no action text from an earlier bean.
            bind.tvAction.text = ""
            ViewClickUtils.throttleClick(bind.layoutCard) { /* noop */ }
        }
    }
}
