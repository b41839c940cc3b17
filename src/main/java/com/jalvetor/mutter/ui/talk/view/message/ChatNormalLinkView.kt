/*
 * Shows a link card in a chat with a title, handle text, an optional icon and an optional
 * description. Only the handle text is clickable, and a tap calls the lambda held in listener.
 * That lambda is read when tapped, so setOnLinkClick works whether it is called before or after
 * bind.
 */
package com.jalvetor.mutter.ui.talk.view.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.LayoutChatSystemLinkBinding
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class ChatNormalLinkView : FrameLayout {

    /**
     * Shadows View's context property, so getContext() is called wherever a Context is needed.
     */
    private var context: Context? = null
    private var binding: LayoutChatSystemLinkBinding? = null
    private var listener: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_chat_system_link, this, true)
    }

    fun getOnLinkClick(): (() -> Unit)? = listener

    fun setOnLinkClick(listener: (() -> Unit)?) {
        this.listener = listener
    }

    fun bind(image: String?, title: String?, desc: String?, handle: String?) {
        binding?.tvTitle?.text = title
        binding?.tvLink?.text = handle
        // A null or empty image hides the icon and skips loading. Otherwise the icon is made
        // visible again before loading, since bind can run repeatedly on one view.
        if (image.isNullOrEmpty()) {
            binding?.ivIcon?.visibility = GONE
        } else {
            binding?.ivIcon?.visibility = VISIBLE
            ImageUtils.loadProcessedImage(getContext(), binding?.ivIcon, image)
        }
        // The description follows the same rule: null or empty hides tvDesc, and anything else
        // shows it with the text.
        if (desc.isNullOrEmpty()) {
            binding?.tvDesc?.visibility = GONE
        } else {
            binding?.tvDesc?.visibility = VISIBLE
            binding?.tvDesc?.text = desc
        }

        binding?.tvLink?.let { link ->
            ViewClickUtils.throttleClick(link) {
                listener?.invoke()
            }
        }
    }

}
