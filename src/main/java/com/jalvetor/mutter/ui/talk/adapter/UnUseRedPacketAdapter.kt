/*
 * Lists unused red packets from UnUseRedPacketBean. Each row shows the sender's avatar, a title
 * built from the sender's name, and the send time. The holder inflates ItemUnUseRedPacketBinding
 * once, and onBindViewHolder refills it on every bind.
 */
package com.jalvetor.mutter.ui.talk.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemUnUseRedPacketBinding
import com.jalvetor.mutter.ui.talk.bean.UnUseRedPacketBean
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils

class UnUseRedPacketAdapter : BaseQuickAdapter<UnUseRedPacketBean, UnUseRedPacketAdapter.ViewHolder>() {

    /**
     * The lint suppression covers the title, which is built by string concatenation in code rather
     * than from a resource string.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int, bean: UnUseRedPacketBean?) {

        ImageUtils.loadImageWithDefault(
            context,
            holder.binding?.avatar,
            UrlUtils.resolveImageUrl(bean?.sendUserAvatar),
            R.mipmap.ic_pic_default_oval
        )
        // Appends the fixed suffix 的红包 to the sender's name.
        holder.binding?.name?.text = "${bean?.sendUserName}的红包"
        // A null bean or null sendTime falls back to 0L, which is formatted with
        // DateUtils2.getDateSecondFormat() like any other time.
        holder.binding?.time?.text = DateUtils2.formatDate(bean?.sendTime ?: 0L, DateUtils2.getDateSecondFormat())
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(parent)
    }

    class ViewHolder(
        parent: ViewGroup,
        val binding: ItemUnUseRedPacketBinding? = ItemUnUseRedPacketBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding!!.root)
}
