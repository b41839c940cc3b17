/*
 * Shows the chosen topics as a list. Each row shows the topic name and a delete icon, and a
 * debounced click on that icon hands the row's TopicInfo and position to onItemClick. The adapter
 * keeps the list it was given, not a copy, so changes the caller makes to that list appear on the
 * next rebind.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemUploadPublishTopicBinding
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.utils.setDebouncedClick

class SelectTopicAdapter(listData : MutableList<TopicInfo>) : RecyclerView.Adapter<SelectTopicAdapter.TopicViewHolder>() {

    private var topicList :MutableList<TopicInfo>
    /**
     * The default does nothing, so taps on the delete icon have no effect until a caller assigns
     * this.
     */
    var onItemClick: (TopicInfo,Int) -> Unit = {_,_ ->}

    init {
        topicList = listData
    }

    inner class TopicViewHolder(private val binding: ItemUploadPublishTopicBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(data: TopicInfo,position: Int) {
            binding.name.text = data.topicName
            binding.itemUploadToppicDeleteIv.setDebouncedClick {
                // Passes the position captured when the row was bound, not the holder's current
                // adapter position.
                onItemClick(data,position)
            }
        }
    }

    override fun getItemCount(): Int {
        return topicList.size
    }

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        holder.bind(topicList[position],position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        val binding = DataBindingUtil.inflate<ItemUploadPublishTopicBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_upload_publish_topic,
            parent, false
        )
        return TopicViewHolder(binding)
    }

}
