/*
 * Fills the shared ring card layout for a keepsake gift message, choosing the wording by whether
 * the current session user is the target. The recipient sees the self title with the protection
 * and intimacy values. Other users see the sender's name with the charm and intimacy values. Parts
 * of the title are made bold with StyleSpans, and the wear action is always hidden for keepsakes.
 */
package com.jalvetor.mutter.ui.talk.view.message

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.LayoutChatSendRingBinding
import com.jalvetor.mutter.ui.talk.bean.SendKeepsakeBean
import com.jalvetor.mutter.utils.ImageUtils

class ChatSendKeepsakeView : FrameLayout {

    private var binding: LayoutChatSendRingBinding? = null
    private var context: Context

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
            LayoutInflater.from(context), R.layout.layout_chat_send_ring, this, true
        )
    }

    fun bindKeepsake(sendName: String?, giftName: String?, targetUid: String?, data: SendKeepsakeBean?) {
        // Compares against the session uid converted to a string. A null targetUid never matches,
        // so it falls through to the other-user branch.
        val isSelf = targetUid == UserSessionManager.instance.uid.toString()
        if (isSelf) {
            // When data or goodsName is null, toString on the nullable value yields the text null,
            // and that text is formatted into the title.
            var regaloTitle = String.format(context.getString(R.string.chat_send_ring_title_self), data?.goodsName.toString())
            var title: SpannableStringBuilder = SpannableStringBuilder(regaloTitle)
            // Bold runs from the first occurrence of the goods name to the end of the title, so
            // any text after the name is bold as well.
            title.setSpan(StyleSpan(Typeface.BOLD),
                regaloTitle.indexOf(data?.goodsName.toString(),0,false),
                regaloTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding?.tvTitle?.text = title
            binding?.tvEnergy?.text =
                String.format(context.getString(R.string.chat_send_keepsake_energy_self), data?.pledgeEnergyTitle,
                    data?.protectionValue?.toInt(), data?.intimacyValue?.toInt())
        } else {
            var regaloTitle = String.format(context.getString(R.string.chat_send_ring_title_other), sendName, data?.goodsName.toString())
            var title: SpannableStringBuilder = SpannableStringBuilder(regaloTitle)
            var styleSpan: StyleSpan = StyleSpan(Typeface.BOLD)
            // bold the sender's name and the goods name
            title.setSpan(styleSpan,
                0,
                regaloTitle.indexOf(sendName?:"",0 ,false) + (sendName?.length ?: 0),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            title.setSpan(StyleSpan(Typeface.BOLD),
                regaloTitle.indexOf(data?.goodsName.toString(),0,false),
                regaloTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding?.tvTitle?.text = title
            binding?.tvEnergy?.text =
                String.format(context.getString(R.string.chat_send_keepsake_energy_other), data?.pledgeEnergyTitle,
                    data?.charmValue?.toInt(), data?.intimacyValue?.toInt())
        }
        // A colon is appended after the pledge content title, and a null value is shown as the
        // text null.
        binding?.tvPledgeContentTitle?.text = "${data?.pledgeContentTitle}:"
        binding?.tvGoodsDesc?.text= data?.goodsDesc.toString()
        ImageUtils.loadDefaultImage(context, binding?.ivGoodsIcon, UrlUtils.resolveImageUrl(data?.goodsIcon))

        // Hidden unconditionally here, unlike ChatSendRingView, which shows it depending on which
        // ring is worn.
        binding?.tvWear?.visibility = GONE
    }
}
