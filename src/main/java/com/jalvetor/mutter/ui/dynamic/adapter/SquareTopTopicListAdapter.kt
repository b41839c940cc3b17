/*
 * Shows rows of topic cards, where each row holds up to two topics taken from the first and second
 * fields of a SquareTopicInfo. Each card that is present shows a cover, a name and a post count,
 * and a throttled tap opens TopicDetailsActivity for its topicId. A missing card is set to GONE.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemSquareTopTopicBinding
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity
import com.jalvetor.mutter.ui.dynamic.bean.SquareTopicInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class SquareTopTopicListAdapter : RecyclerView.Adapter<SquareTopTopicListAdapter.TopicListHolder>() {
    /**
     * Public and replaceable. getItemCount and onBindViewHolder read it directly, and nothing here
     * calls a notify method after it changes.
     */
    var topicList = ArrayList<SquareTopicInfo>()

    inner class TopicListHolder(val binding: ItemSquareTopTopicBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun openFirstTopic(bean: SquareTopicInfo, holder: TopicListHolder, view: View) {
            // Does nothing when the first topic or its topicId is null.
            bean.first?.topicId?.let { topicId ->
                TopicDetailsActivity.start(holder.binding.cl1.context, topicId)
            }
        }

        private fun openSecondTopic(bean: SquareTopicInfo, holder: TopicListHolder, view: View) {
            // Same as openFirstTopic, but uses the second card's topic and context.
            bean.second?.topicId?.let { topicId ->
                TopicDetailsActivity.start(holder.binding.cl2.context, topicId)
            }
        }

        fun bind(bean: SquareTopicInfo) = with(binding) {
            // Both branches set visibility because holders are reused. Without the VISIBLE line, a
            // card made GONE for one row would stay hidden when a later row fills that slot.
            if (bean.first != null) {
                binding.cl1.visibility = View.VISIBLE
                ImageUtils.loadDefaultImage(binding.ivCover1.context, binding.ivCover1, UrlUtils.resolveImageUrl(bean.first?.bgImage))
                binding.tvName1.text = bean.first?.topicName
                // Joins useCount with a fixed suffix, so a count of 12 shows as "12条动态".
                binding.tvCount1.text = "${bean.first?.useCount}条动态"
                // The listener is attached again on every bind, so it always captures the bean for
                // the row now shown.
                ViewClickUtils.throttleClick(binding.cl1) { openFirstTopic(bean, this@TopicListHolder, it) }
            } else {
                binding.cl1.visibility = View.GONE
            }

            if (bean.second != null) {
                binding.cl2.visibility = View.VISIBLE
                ImageUtils.loadDefaultImage(binding.ivCover2.context, binding.ivCover2, UrlUtils.resolveImageUrl(bean.second?.bgImage))
                binding.tvName2.text = bean.second?.topicName
                binding.tvCount2.text = "${bean.second?.useCount}条动态"
                ViewClickUtils.throttleClick(binding.cl2) { openSecondTopic(bean, this@TopicListHolder, it) }
            } else {
                binding.cl2.visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: TopicListHolder, position: Int) {
        holder.bind(topicList[position])
    }

    override fun getItemCount(): Int {
        return topicList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicListHolder {
        val binding = DataBindingUtil.inflate<ItemSquareTopTopicBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_square_top_topic, parent, false
        )
        return TopicListHolder(binding)
    }
}
