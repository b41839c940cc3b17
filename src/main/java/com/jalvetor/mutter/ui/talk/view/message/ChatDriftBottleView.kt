/*
 * Renders a drift-bottle message in a chat, switching on ChatDriftBottleInfo.type between two
 * layouts. The voice layout, rootLayout, has two play targets; the text layout, contentLayout,
 * holds one TextView per sentence. bind first resets every section to a default, then the type
 * branch shows what it needs, and updateReceiveState shows the voice layout and its leftImage
 * marker. Play taps go to the BottleListener along with the matching animation and time views.
 * Taps on the text layout open DriftingBottlesRecordActivity, passing 0 for the viewer's own
 * bottle and 1 otherwise.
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
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.databinding.ChatDriftBottleLayoutBinding
import com.jalvetor.mutter.ui.drifting.activity.DriftingBottlesRecordActivity
import com.jalvetor.mutter.ui.drifting.bean.ChatDriftBottleInfo
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class ChatDriftBottleView : FrameLayout {

    private var mContext: Context? = null
    private var binding: ChatDriftBottleLayoutBinding? = null
    private var listener: BottleListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.chat_drift_bottle_layout, this, true)
    }

    fun setListener(listener: BottleListener?) {
        this.listener = listener
    }

    fun bind(info: ChatDriftBottleInfo?, bean: CustomTalkHistoryBean?) {
        binding ?: return
        info ?: return

        val type = info.type
        val duration = info.duration

        // Defaults are set before the type switch, so a rebind never keeps sections that an
        // earlier message had shown.
        binding?.run {
            contentLayout.visibility = GONE
            rootLayout.visibility = GONE
            group.visibility = View.VISIBLE
            tvChatDriftBottleOnlyVoiceFlag.visibility = View.VISIBLE
            setSourceLabel(type, tvChatDriftBottleOnlyVoiceFlag)
            // Both the small and the big time labels show the duration divided by 1000 with two
            // backticks, and keep the raw duration in their tag.
            tvChatDriftBottleTime.text = "${duration / 1000}``"
            tvChatDriftBottleTime.tag = duration
            tvChatDriftBottleTimeBig.text = "${duration / 1000}``"
            tvChatDriftBottleTimeBig.tag = duration
            actionLayout.visibility = GONE
            when(type){
                // Type 3 with at least one text shows the text layout, and an empty list falls
                // back to the voice layout. With null texts, neither contentLayout nor rootLayout
                // is made visible.
                3->{
                    info.texts?.let {
                        if(it.size > 0){
                            actionLayout.visibility = View.VISIBLE
                            contentLayout.visibility = View.VISIBLE
                            rootLayout.visibility = GONE
                        }else{
                            updateReceiveState(bean)
                        }
                    }
                    // Old sentence views are removed before new ones are added; otherwise
                    // rebinding would stack texts from earlier messages.
                    actionLayout.removeAllViews()
                    // map is used only to add one TextView per sentence, and the list it returns
                    // is discarded.
                    info.texts?.map{sentence->
                        actionLayout.addView(createTextView(sentence))
                    }
                }
                // Type 6 is text only and also hides group. A null texts list leaves actionLayout
                // visible but empty.
                6->{
                    actionLayout.visibility = View.VISIBLE
                    contentLayout.visibility = View.VISIBLE
                    rootLayout.visibility = GONE
                    group.visibility = GONE
                    actionLayout.removeAllViews()
                    info.texts?.map{sentence->
                        actionLayout.addView(createTextView(sentence))
                    }
                }
                else->{
                    updateReceiveState(bean)
                }
            }

            // firstDivider plays into the small animation and time label, and secondDivider into
            // the big ones. Both pass leftImage and read listener at tap time.
            ViewClickUtils.throttleClick(firstDivider) {
                listener?.onPlayClick(info.url, lvChatDriftBottle, tvChatDriftBottleTime,leftImage)
            }
            ViewClickUtils.throttleClick(secondDivider) {
                listener?.onPlayClick(info.url, lvChatDriftBottleBig, tvChatDriftBottleTimeBig,leftImage)
            }
            ViewClickUtils.throttleClick(contentLayout) {
                onRecordClick(info, it)
            }
        }
    }

    /**
     * Switches to the voice layout and shows leftImage, unless the bean is null or its
     * receiveState is 333.
     */
    private fun updateReceiveState(bean: CustomTalkHistoryBean?) {
        binding?.run {
            contentLayout.visibility = GONE
            rootLayout.visibility = View.VISIBLE
            if(bean == null){
                leftImage.visibility = GONE
            }else if(bean.receiveState == 333){
                leftImage.visibility = GONE
            }else{
                leftImage.visibility = View.VISIBLE
            }
        }
    }

    private fun onRecordClick(info: ChatDriftBottleInfo, view: View) {
        // The record screen gets 0 when the session uid equals the bottle's userId, and 1 for
        // someone else's bottle.
        if (UserSessionManager.getInstance().uid == info.userId) {
            context.startActivity(
                DriftingBottlesRecordActivity.createIntent(
                    context,
                    0
                )
            )
        } else {
            context.startActivity(
                DriftingBottlesRecordActivity.createIntent(
                    context,
                    1
                )
            )
        }
    }

    /**
     * Builds one sentence line: white 12sp text, 4px of extra line spacing and a 1.5 line-spacing
     * multiplier.
     */
    private fun createTextView(text: String?): TextView {
        val view = TextView(context)
        view.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
        view.setLineSpacing(4f,1.5f)
        view.textSize = 12f
        view.text = text
        return view
    }

    private fun setSourceLabel(type: Int, view: TextView) {
        // Any type not listed, such as 5, falls back to the label used for type 1.
        val sourceStr = when (type) {
            1 -> "闲聊瓶"
            2 -> "合唱瓶"
            3 -> "配音瓶"
            4 -> "真心话"
            6 -> "文字瓶"
            else -> "闲聊瓶"
        }
        view.text = "来自：$sourceStr"
    }

    interface BottleListener {
        fun onPlayClick(url: String?, animationView: LottieAnimationView, timeText: TextView,leftImage: ImageView)
    }

}
