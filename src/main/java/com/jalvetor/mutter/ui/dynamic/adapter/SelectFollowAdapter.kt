/*
 * Lists users taken from each FocusTargetInfo's toUserInfo, filling the avatar, name, description
 * and gender icon. Each row's views come from a binding that the holder inflates in a default
 * argument, and binding writes straight into those views.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemSelectFollowBinding
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.utils.ImageUtils

class SelectFollowAdapter: BaseQuickAdapter<FocusTargetInfo, SelectFollowAdapter.BaseViewHolder>() {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, bean: FocusTargetInfo?) {
        if (bean != null) {
            // When the item or its toUserInfo is null, nothing is set, so a recycled row keeps
            // whatever the previous item put there.
            bean.toUserInfo?.let {
                // The avatar is loaded from the resolved URL, with the oval default picture as its
                // placeholder.
                ImageUtils.loadImageSized(context,holder.binding.ivAvatar,
                    UrlUtils.resolveImageUrl(it.avatar),R.mipmap.ic_pic_default_oval)
                holder.binding.tvName.text = it.userName
                // A null description shows a fixed placeholder line ("this person left nothing
                // behind"); an empty string is shown as it is.
                holder.binding.tvDesc.text = it.desc?: "这个人懒的啥也没留下呀～"
                holder.binding.ivGender.setSex(it.sex)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent)
    }

    class BaseViewHolder(parent: ViewGroup,
                         val binding: ItemSelectFollowBinding=ItemSelectFollowBinding.inflate(
                                 LayoutInflater.from(parent.context), parent, false
                             )):
        RecyclerView.ViewHolder(binding.root)
}
