/*
 * Lists the rows of a group chat picker, where each GroupAtUserInfo's type chooses the row layout:
 * type 1 gives the all row, and every other value gives a user row with avatar and name.
 * onCreateViewHolder maps the type to a binding and holder, and onBindViewHolder dispatches on the
 * holder class, so a row's layout and binder follow its item's type. Both holders report taps
 * through the adapter's onItemClick property.
 */
package com.jalvetor.mutter.ui.talk.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.glide.GlideUtils
import com.jalvetor.mutter.databinding.ItemGroupAtAllBinding
import com.jalvetor.mutter.databinding.ItemGroupAtUserBinding
import com.jalvetor.mutter.ui.talk.bean.GroupAtUserInfo
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.loadHeadImage

class GroupTalkAtUserAdapter(list: List<GroupAtUserInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Fixed at construction; nothing here replaces the list or notifies of changes.
     */
    private var items: List<GroupAtUserInfo> = list
    /**
     * Defaults to a no-op. The holders read it at tap time, so a callback assigned after binding
     * still takes effect.
     */
    var onItemClick:  (GroupAtUserInfo) -> Unit = {}
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Example: an item of type 1 yields view type 1 and the all row, while type 0 or 2 yields
        // a user row.
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ItemGroupAtAllBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemGroupAtAllViewHolder(binding)
            }

            else -> {
                val binding = ItemGroupAtUserBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemGroupAtUserViewHolder(binding)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemGroupAtUserViewHolder -> {
                holder.bind(items[position], position)
            }

            is ItemGroupAtAllViewHolder -> {
                holder.bind(items[position], position)
            }
        }
    }

    inner class ItemGroupAtUserViewHolder(val binding: ItemGroupAtUserBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: GroupAtUserInfo, position: Int) {
            // A row whose userInfo is null shows the default avatar, an empty name and no click
            // handler. The pending avatar load of an earlier bind is cancelled first.
            GlideUtils.getRequestManager(binding.ivAvatar.context).clear(binding.ivAvatar)
            binding.ivAvatar.setImageResource(R.mipmap.ic_pic_default_oval)
            binding.name.text = ""
            binding.root.setOnClickListener(null)
            // Only a present userInfo fills in the avatar, name and throttled click, and the click
            // passes the whole item, not just userInfo, to onItemClick.
            item.userInfo?.run {
                binding.ivAvatar.loadHeadImage(
                    UrlUtils.getRealHeadPath(this.userHeadPic),
                    R.mipmap.ic_pic_default_oval
                )
                binding.name.text = this.userName
                ViewClickUtils.throttleClick(binding.root) {
                    onItemClick(item)
                }
            }
        }
    }

    inner class ItemGroupAtAllViewHolder(private val binding: ItemGroupAtAllBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: GroupAtUserInfo, position: Int) {
            // This row shows only its layout's fixed content and uses the item solely as the click
            // payload.
            ViewClickUtils.throttleClick(binding.root) {
                onItemClick(item)
            }
        }
    }

}
