/*
 * Renders a chat message card for an ApplyCoupleBean request: an image loaded from goodsIcon, the
 * description, a title, and either a spacer or refuse and confirm buttons. bindApply picks the
 * layout by comparing fromUserId with the current session uid, and for incoming requests by
 * inviteState. Taps on the two buttons are throttled and forwarded to the CoupleListener in
 * listener. That field is read at tap time, so the listener may be set before or after bindApply.
 */
package com.jalvetor.mutter.ui.talk.view.message

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.LayoutChatCoupleBinding
import com.jalvetor.mutter.ui.talk.bean.ApplyCoupleBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class ChatCoupleView : FrameLayout {

    /**
     * This private field shadows View's context property inside the class, which is why the
     * methods call getContext() explicitly.
     */
    private var context: Context? = null
    private var binding: LayoutChatCoupleBinding? = null
    private var listener: CoupleListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_chat_couple, this, true)
    }

    /**
     * Every branch sets the visibility of each view it relies on, so calling this again on the
     * same view with another state leaves nothing behind from the earlier call.
     */
    fun bindApply(type:String?,fromUserId:String?,couple: ApplyCoupleBean?) {
        val context = getContext()
        ImageUtils.loadDefaultImage(context,binding?.ivGoodsIcon,UrlUtils.resolveImageUrl(couple?.goodsIcon))
        binding?.tvDesc?.text = couple?.desc ?: ""
        // uid is turned into a string before comparing, so a null fromUserId never matches and is
        // handled as a request from someone else.
        if(fromUserId ==  UserSessionManager.getInstance().uid.toString()){
            binding?.tvRefuse?.visibility = View.GONE
            binding?.tvConfirm?.visibility = View.GONE
            binding?.space?.visibility = View.VISIBLE
            binding?.tvApplyTitle?.text = "申请成为Ta的"
        }else{
            binding?.space?.visibility = View.GONE
            binding?.tvApplyTitle?.text = "申请成为你的"
            //2:已接受 4:已拒绝
            if(couple?.inviteState == "2"){
                binding?.tvRefuse?.visibility = View.VISIBLE
                binding?.tvConfirm?.visibility = View.GONE
                binding?.tvRefuse?.text = "已接受"
                // The status label is disabled so it no longer acts as a button, and no click
                // handler is attached in this branch.
                binding?.tvRefuse?.isEnabled = false
                binding?.tvRefuse?.setTextColor(Color.parseColor("#B3B3B3"))

            }else if(couple?.inviteState == "4"){
                binding?.tvRefuse?.visibility = View.VISIBLE
                binding?.tvConfirm?.visibility = View.GONE
                binding?.tvRefuse?.text = "已拒绝"
                binding?.tvRefuse?.isEnabled = false
                binding?.tvRefuse?.setTextColor(Color.parseColor("#B3B3B3"))

            }else{
                // Any inviteState other than "2" or "4", including null, leaves the request open:
                // both buttons are shown and enabled, with click handlers attached.
                binding?.tvRefuse?.visibility = View.VISIBLE
                binding?.tvConfirm?.visibility = View.VISIBLE
                binding?.tvRefuse?.text = "拒绝"
                binding?.tvRefuse?.isEnabled = true
                binding?.tvRefuse?.setTextColor(Color.parseColor("#6F6F6F"))
                // The lambda reads listener only when tapped, so with a null listener a tap does
                // nothing.
                binding?.tvRefuse?.let { refuse ->
                    ViewClickUtils.throttleClick(refuse) {
                        listener?.onCancel()
                    }
                }
                binding?.tvConfirm?.let { confirm ->
                    ViewClickUtils.throttleClick(confirm) {
                        listener?.onConfirm()
                    }
                }
            }
        }
    }

    fun getOnCoupleListener(): CoupleListener? = listener

    fun setOnCoupleListener(listener: CoupleListener?) {
        this.listener = listener
    }

    interface CoupleListener {
        fun onCancel()
        fun onConfirm()
    }

}
