/*
 * Shows a status line and at most one group of action buttons. The group depends on the pair's
 * status and on whether the logged-in user sent the invitation. Each click reports to the
 * ActionListener with the target user's id. bindData hides all four buttons before choosing, so it
 * can run again whenever the state changes.
 */
package com.jalvetor.mutter.ui.talk.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.databinding.LayoutTalkPretendCpCardBinding
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean

/**
 * The pretend-CP card above the private chat: the pair's state (status 1 invited, 2 agreed, 3 refused, 4 expired,
 * 5 broken up, 6 completed ...) and the step that state allows. Without a pair the card offers the invitation
 * (onMatch); the invited side answers with agree (2) or refuse (3), an agreed pair can break up (5) (onAction with
 * the pair's key as cpId).
 */
class TalkPretendCPCardView : FrameLayout {
    interface ActionListener {
        fun onMatch(toUserId: String, prefer: String?)
        fun onAction(cpId: String?, toUserId: String, std: Int)
    }

    /**
     * bindData returns early while this is null.
     */
    private var binding: LayoutTalkPretendCpCardBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBinding()
    }

    private fun initBinding() {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child and needs
        // no addView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_talk_pretend_cp_card, this, true)
    }

    fun bindData(data: PretendCPInfoBean?, targetUserId: String, listener: ActionListener?) {
        val binding = this.binding ?: return
        // Without this reset, a rebind after a status change could leave the previous state's
        // buttons visible next to the new ones.
        binding.tvCpMatch.visibility = View.GONE
        binding.tvCpAgree.visibility = View.GONE
        binding.tvCpRefuse.visibility = View.GONE
        binding.tvCpBreak.visibility = View.GONE
        val status = data?.status
        // With no statusDesc, or no data at all, the text falls back to the invitation string.
        binding.tvCpStatus.text = data?.statusDesc ?: context.getString(R.string.pretend_cp_card_invite)
        // A null inviteUserId counts as not sent by self.
        val invitedBySelf = data?.inviteUserId != null && data.inviteUserId == UserSessionManager.getInstance().uid
        when {
            // Any state without a live pair offers a new match: no data, no status, or status 3,
            // 4, 5, 6, or 8 and above. Status 7, and status 1 sent by the user themselves, match
            // no branch, so every button stays hidden and only the text shows.
            data == null || status == null || status == 3 || status == 4 || status == 5 || status == 6 || status >= 8 -> {
                binding.tvCpMatch.visibility = View.VISIBLE
                binding.tvCpMatch.setOnClickListener { listener?.onMatch(targetUserId, null) }
            }
            status == 1 && !invitedBySelf -> {
                binding.tvCpAgree.visibility = View.VISIBLE
                binding.tvCpRefuse.visibility = View.VISIBLE
                binding.tvCpAgree.setOnClickListener { listener?.onAction(data.foreignKey, targetUserId, 2) }
                binding.tvCpRefuse.setOnClickListener { listener?.onAction(data.foreignKey, targetUserId, 3) }
            }
            status == 2 -> {
                binding.tvCpBreak.visibility = View.VISIBLE
                binding.tvCpBreak.setOnClickListener { listener?.onAction(data.foreignKey, targetUserId, 5) }
            }
        }
    }
}
