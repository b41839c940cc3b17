/*
 * Renders a quoted chat message inside a small frame. It shows a name prefix and then, by message
 * type, either the text, an image thumbnail or a voice duration row. A tap on the root layout
 * shows the full text in a popup, opens an image preview or passes the message to onVoicePlay. The
 * layout is inflated once in either constructor, and bindData can be called again on the same
 * view.
 */
package com.jalvetor.mutter.ui.talk.view.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.LayoutChatQuoteMessageBinding
import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.talk.view.ChatQuotePopupWindow
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class ChatQuoteMessageView : FrameLayout {

    /**
     * Set by initBinding from both constructors, and the inflated layout is attached to this
     * frame.
     */
    private var binding: LayoutChatQuoteMessageBinding? = null
    private var context: Context
    /**
     * Called with the bound message when a voice quote is tapped. The default does nothing, so the
     * host must assign it for a tap to play anything.
     */
    var onVoicePlay: (VoiceChatMessage) -> Unit = {}

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        this.context = context
        initBinding()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        this.context = context
        initBinding()
    }

    private fun initBinding() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_chat_quote_message, this, true
        )
    }

    fun bindData(dataInfo: VoiceChatMessage) {
        binding?.apply {
            val nameSb = StringBuilder()
            nameSb.append(dataInfo.userName)
            nameSb.append("：")

            // Both optional rows are hidden first, so rebinding this view with a different type
            // doesn't leave the previous image or voice row showing.
            rivChatQuoteMessage.visibility = View.GONE
            llChatQuoteMessageVoice.visibility = View.GONE

            // Any other messageType matches no branch, so the text keeps its earlier value and no
            // new tap action is set.
            when (dataInfo.messageType) {
                // text
                1 -> {
                    nameSb.append(dataInfo.message)
                    tvChatQuoteMessage.text = nameSb.toString()
                    ViewClickUtils.throttleClick(rootLayout) {
                        ChatQuotePopupWindow(context, dataInfo.message).showAsDropDown(rootLayout)
                    }
                }
                // image
                3 -> {
                    rivChatQuoteMessage.visibility = View.VISIBLE
                    tvChatQuoteMessage.text = nameSb.toString()
                    ImageUtils.loadDefaultImage(
                        context, rivChatQuoteMessage, UrlUtils.resolveImageUrl(dataInfo.message)
                    )
                    ViewClickUtils.throttleClick(rootLayout) {
                        BigImagePreviewActivity.startWithUrl(
                            context,
                            rivChatQuoteMessage,
                            UrlUtils.resolveImageUrl(dataInfo.message)
                        )
                    }
                }
                // voice
                4 -> {
                    llChatQuoteMessageVoice.visibility = View.VISIBLE
                    tvChatQuoteMessage.text = nameSb.toString()
                    // For a voiceDuration of 12, the label reads 12``.
                    tvChatQuoteMessageVoice.text = "${dataInfo.voiceDuration}``"
                    ViewClickUtils.throttleClick(rootLayout) {
                        onVoicePlay(dataInfo)
                    }
                }
            }
        }
    }


}
