/*
 * Shows a drift-bottle voice reply inside a chat: a source label derived from driftBottleType, the
 * duration, and a red dot whose visibility depends on the history bean's receiveState. Tapping the
 * root layout passes the audio url and the animation, time and dot views to the ReplyListener's
 * onPlayClick.
 */
package com.jalvetor.mutter.ui.talk.view.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ChatDriftBottleReplyLayoutBinding
import com.jalvetor.mutter.ui.drifting.bean.ChatDriftBottleMessage
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.utils.ViewClickUtils

class ChatDriftBottleReplyView : FrameLayout {

    private var mContext: Context? = null
    private var binding: ChatDriftBottleReplyLayoutBinding? = null
    private var listener: ReplyListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.chat_drift_bottle_reply_layout, this, true)
    }

    fun setListener(listener: ReplyListener?) {
        this.listener = listener
    }

    fun bind(message: ChatDriftBottleMessage?, bean: CustomTalkHistoryBean?) {
        // Nothing is bound unless both the binding and the message exist, and a null message
        // leaves the views as they were.
        binding ?: return
        message ?: return
        val type = message.driftBottleType
        val duration = message.duration
        binding?.run {
            setSourceLabel(type, tvChatDriftBottleOnlyVoiceFlag)
            // Shows the duration divided by 1000, followed by two backticks. The tag keeps the raw
            // duration, so code that receives timeText can read it.
            tvChatDriftBottleReplyTime.text = "${duration / 1000}``"
            tvChatDriftBottleReplyTime.tag = duration
            // The red dot is hidden for a missing bean or a receiveState of 333, and shown for any
            // other value.
            if(bean == null){
                redDotIcon.visibility = GONE
            }else if(bean.receiveState == 333){
                redDotIcon.visibility = GONE
            }else{
                redDotIcon.visibility = View.VISIBLE
            }
            ViewClickUtils.throttleClick(rootLayout) {
                // listener is read when tapped, so setListener may be called after bind.
                listener?.onPlayClick(message.url, lvChatDriftBottleReply, tvChatDriftBottleReplyTime,redDotIcon)
            }
        }
    }

    private fun setSourceLabel(type: Int, view: TextView) {
        // Types outside 1 to 4 fall back to the same label as type 1.
        val sourceStr = when (type) {
            1 -> "闲聊瓶"
            2 -> "合唱瓶"
            3 -> "配音瓶"
            4 -> "真心话"
            else -> "闲聊瓶"
        }
        view.text = "来自：$sourceStr"
    }

    interface ReplyListener {
        fun onPlayClick(url: String?, animationView: LottieAnimationView, timeText: TextView,redDotIcon: ImageView)
    }

}
