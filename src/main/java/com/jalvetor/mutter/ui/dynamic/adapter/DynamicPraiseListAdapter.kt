/*
 * Lists praise entries as an avatar plus a nickname, loading the avatar from headPic through
 * UrlUtils with an oval default image. Both the avatar and the nickname open the personal center
 * of the entry's userId. The adapter reads the caller's list by reference and does not copy it.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemPraiseListLayoutBinding
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPraiseInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils

class DynamicPraiseListAdapter(dataList: ArrayList<DynamicPraiseInfo>) :
    RecyclerView.Adapter<DynamicPraiseListAdapter.ViewHolder>() {
    /**
     * Same instance the caller passed in; mutate it only together with a notify call.
     */
    private val items: ArrayList<DynamicPraiseInfo> = dataList

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_praise_list_layout,
                parent,
                false
            )
        )
    }

    /**
     * Nested, not inner, because binding needs only the entry itself.
     */
    class ViewHolder(private val binding: ItemPraiseListLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(info: DynamicPraiseInfo) {
            ImageUtils.loadImageSized(
                itemView.context,
                binding.ivAvatar,
                UrlUtils.resolveImageUrl(info.headPic),
                R.mipmap.ic_pic_default_oval
            )
            // The nickname is set on every bind, so recycled rows never keep an old name.
            binding.tvNickName.text = info.nickName
            // A single handler is registered for both views, and it is reattached per bind so it
            // always targets the current entry's userId.
            ViewClickUtils.throttleTwoClicks(binding.ivAvatar, binding.tvNickName) {
                RoomNavigator.openPersonalCenter(itemView.context, info.userId)
            }
        }
    }
}
