/*
 * Lists topics through BaseQuickAdapter, which holds the items and calls these overrides. Each row
 * shows the topic name and a selected or normal icon, depending on isChecked.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemTopicBinding
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo

class TopPicAdapter : BaseQuickAdapter<TopicInfo, TopPicAdapter.BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, info: TopicInfo?) {
        // info and its isChecked must both be non-null. If either is null, the !! throws
        // NullPointerException.
        holder.binding.ivSelect.setImageResource(if (info?.isChecked!!) R.mipmap.toppic_selected_icon else R.mipmap.toppic_normal_icon)
        holder.binding.tvTopicName.text = info.topicName
    }

    /**
     * Inflates its own ItemTopicBinding under parent unless a binding is passed in.
     */
    class BaseViewHolder(
        parent: ViewGroup,
        open val binding: ItemTopicBinding = ItemTopicBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent)
    }
}
