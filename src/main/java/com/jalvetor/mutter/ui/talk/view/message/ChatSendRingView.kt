/*
 * Fills the ring card layout for a ring gift message with plain, unstyled title and energy text.
 * The wording depends on whether the current session user is the target. The self branch shows the
 * protection and intimacy values, and the other branch shows the sender name with the charm and
 * intimacy values. The wear action is shown only when this ring's goodsId differs from
 * curWearGoodsId.
 */
package com.jalvetor.mutter.ui.talk.view.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.LayoutChatSendRingBinding
import com.jalvetor.mutter.ui.talk.bean.SendRingBean
import com.jalvetor.mutter.utils.ImageUtils

class ChatSendRingView : FrameLayout {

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

    fun bindRing(sendName: String?, giftName: String?, targetUid: String?, data: SendRingBean?) {
        // A null targetUid never equals the session uid string, so it gets the other-user wording.
        val isSelf = targetUid == UserSessionManager.instance.uid.toString()

        if (isSelf) {
            binding?.tvTitle?.text =
                String.format(context.getString(R.string.chat_send_ring_title_self), data?.goodsName.toString())
            // The energy values go through toInt before formatting, and when data is null they are
            // passed to the format as null.
            binding?.tvEnergy?.text =
                String.format(context.getString(R.string.chat_send_ring_energy_self), data?.protectionValue?.toInt(), data?.intimacyValue?.toInt())
        } else {
            binding?.tvTitle?.text =
                String.format(context.getString(R.string.chat_send_ring_title_other), sendName, data?.goodsName.toString())
            binding?.tvEnergy?.text =
                String.format(context.getString(R.string.chat_send_ring_energy_other), data?.charmValue?.toInt(), data?.intimacyValue?.toInt())
        }
        binding?.tvGoodsDesc?.text= data?.goodsDesc.toString()
        ImageUtils.loadDefaultImage(context, binding?.ivGoodsIcon, UrlUtils.resolveImageUrl(data?.goodsIcon))
        // hide the wear option when this ring is already worn
        if (data?.curWearGoodsId == data?.goodsId){
            binding?.tvWear?.visibility = GONE
        }else{
            binding?.tvWear?.visibility = VISIBLE
        }
    }
}
