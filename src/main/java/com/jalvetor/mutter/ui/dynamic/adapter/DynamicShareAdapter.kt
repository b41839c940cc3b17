/*
 * Renders share targets in one list, where each bean's type picks the row kind: 0 is a user, 1 is
 * a group, 2 opens "more" and 3 starts external sharing. Tapping a type 0 or 1 row flips the
 * bean's isSelect flag, redraws every row through notifyDataSetChanged and then fires
 * onSelectionChanged. The owner can therefore read the current selection straight from its own
 * list. Types 2 and 3 only forward the tap to onMoreClick or onExternalShareClick. The holder is
 * inner so its handlers can call these adapter fields and notifyDataSetChanged.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.databinding.ItemDynamicShareBinding
import com.jalvetor.mutter.ui.dynamic.bean.ShareUserInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.loadHeadImage
import com.jalvetor.mutter.utils.setVisibleIf

class DynamicShareAdapter(dataList: ArrayList<ShareUserInfo>) :
    RecyclerView.Adapter<DynamicShareAdapter.ShareListHolder>() {

    /**
     * The caller's list instance; selection state lives in the beans themselves, not in the
     * adapter.
     */
    private val items = dataList

    /**
     * Called after a toggle, once the flag has changed and a redraw has been requested.
     */
    var onSelectionChanged: () -> Unit = {}
    var onMoreClick: () -> Unit = {}
    var onExternalShareClick: () -> Unit = {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ShareListHolder, position: Int) {
        items[position].let {
            holder.bind(it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareListHolder {
        return ShareListHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_dynamic_share,
                parent,
                false
            )
        )
    }

    inner class ShareListHolder(private val binding: ItemDynamicShareBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: ShareUserInfo, position: Int) {
            // A selected row shows its check mark and dims the avatar to 0.6. An unselected row
            // resets the alpha to 1, so a recycled view never stays dimmed.
            binding.ivSelect.setVisibleIf(bean.isSelect)
            if (bean.isSelect) {
                binding.avatarLayout.alpha = 0.6f
            } else {
                binding.avatarLayout.alpha = 1f
            }
            // Resets to the user layout before the switch, because a recycled holder may have
            // shown a group row and only type 1 flips these views. Any type outside 0 to 3 gets
            // just this reset and keeps its old click handler.
            binding.nameText.visibility = View.VISIBLE
            binding.groupName.visibility = View.GONE
            binding.groupNo.visibility = View.GONE
            when (bean.type) {
                0 -> {
                    binding.userAvatar.loadHeadImage(bean.userInfo?.avatar)
                    binding.nameText.text = "${bean.userInfo?.userName}"
                    ViewClickUtils.throttleClickWithInterval(binding.userAvatar, {
                        // The current user cannot share to themselves
                        bean.userInfo?.let {
                            // When the uid matches the session's uid, a toast is shown and the
                            // flag is left unchanged. A null userInfo skips this check and still
                            // toggles.
                            if (it.uid == UserSessionManager.getInstance().getUid()) {
                                ToastUtils.showShortFormatted(AppUtils.getString(R.string.can_not_share_to_self))
                                return@throttleClickWithInterval
                            }
                        }
                        bean.isSelect = !bean.isSelect
                        // Rebinds every row, so the check mark and alpha reflect the new flag
                        // before the owner is told.
                        notifyDataSetChanged()
                        onSelectionChanged()
                    }, 100)
                }
                1 -> {
                    binding.nameText.visibility = View.GONE
                    binding.groupName.visibility = View.VISIBLE
                    binding.groupNo.visibility = View.VISIBLE
                    binding.userAvatar.loadHeadImage(bean.groupBean?.clanHeadPic)
                    binding.groupName.text = "${bean.groupBean?.clanName}"
                    // Wraps the group number in parentheses; for example, clanNum 1234 shows
                    // "(1234)".
                    binding.groupNo.text = "(${bean.groupBean?.clanNum})"
                    ViewClickUtils.throttleClickWithInterval(binding.userAvatar, {
                        bean.isSelect = !bean.isSelect
                        notifyDataSetChanged()
                        onSelectionChanged()
                    }, 100)
                }
                2 -> {
                    binding.userAvatar.setImageResource(R.mipmap.share_dynamic_more)
                    binding.nameText.text = "更多"
                    // Types 2 and 3 never change isSelect, but the top of bind still draws a check
                    // mark if the flag is set.
                    ViewClickUtils.throttleClickWithInterval(binding.userAvatar, {
                        onMoreClick()
                    }, 500)
                }
                3 -> {
                    binding.userAvatar.setImageResource(R.mipmap.share_dynamic_share_out)
                    binding.nameText.text = "站外分享"
                    ViewClickUtils.throttleClickWithInterval(binding.userAvatar, {
                        onExternalShareClick()
                    }, 500)
                }
            }
        }
    }
}
