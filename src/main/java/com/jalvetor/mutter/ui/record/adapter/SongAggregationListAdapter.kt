/*
 * Binds a list of song-related posts to a RecyclerView, one item layout per post. The adapter
 * holds the list and creates each holder from data binding. The holder's bind fills the cover,
 * avatar, name, like and comment counts, then builds the post text and the status or location
 * label. Topic tags and @-mentions are turned into clickable spans. Post clicks and mention clicks
 * go to the onItemClick and onAtUserClick callbacks, which callers should set before items are
 * bound; topic clicks open TopicDetailsActivity.
 */
package com.jalvetor.mutter.ui.record.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemSongAggregationListBinding
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.span.AtUserInfo
import com.jalvetor.mutter.view.span.ClickableSpanTouchListener

/**
 * 歌曲合集列表适配器
 */
class SongAggregationListAdapter(dataList: List<DynamicInfoBean>) : RecyclerView.Adapter<SongAggregationListAdapter.SongAggregationListHolder>() {

    /**
     * The list is kept by reference, so count and positions always reflect its current contents.
     */
    private var items = dataList

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: SongAggregationListHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SongAggregationListHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the item view itself; the cast works
        // only while this layout generates ItemSongAggregationListBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_song_aggregation_list, parent, false) as ItemSongAggregationListBinding
        return SongAggregationListHolder(parent.context, binding)
    }

    /**
     * Both callbacks default to no-ops, so clicks before a caller assigns them do nothing.
     */
    var onItemClick: ((DynamicInfoBean) -> Unit) = {}
    var onAtUserClick: ((AtUserInfo) -> Unit) = {}
    /**
     * Together with currentTopicId, this stops a topic tag from reopening the topic page it is
     * already shown on.
     */
    var isFromTopic = false
    var currentTopicId = 0

    /**
     * The holder is inner so its click handlers read the adapter's callbacks and topic fields at
     * click time, not at bind time.
     */
    inner class SongAggregationListHolder(val context: Context, private var binding: ItemSongAggregationListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DynamicInfoBean) {

            // Only the first resource's URL is used as the cover; with a null or empty list the
            // default image is set, so a recycled view never keeps an older cover.
            val resourceList = item.resourceList
            if (resourceList != null && resourceList.isNotEmpty()) {
                ImageUtils.loadImageWithPlaceholder(
                    context,
                    binding.e,
                    UrlUtils.resolveImageUrl(resourceList[0].url),
                    R.mipmap.icon_audio_play_default_new
                )
            } else {
                binding.e.setImageResource(R.mipmap.icon_audio_play_default_new)
            }

            ImageUtils.loadImageWithPlaceholder(
                context,
                binding.c,
                UrlUtils.resolveImageUrl(item.userInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )
            binding.i.text = item.userInfo.userName

            // isLiked is nullable, and null is treated the same as false.
            if (item.isLiked == true) {
                binding.d.setImageResource(R.mipmap.ic_song_aggregation_comment_praised)
            } else {
                binding.d.setImageResource(R.mipmap.ic_song_aggregation_comment_praise)
            }
            binding.k.text = NumberFormatter2.formatCompactCount(item.content.likeCount)
            // The shown count is the sum of comments and danMu, for example 3 + 4 formats 7.
            binding.g.text = NumberFormatter2.formatCompactCount(item.content.commentCount + item.content.danMuCount)

            // 动态内容
            bindContent(binding.h, item)
            // 在线状态/位置
            bindOnlineState(item, binding.j, binding.f)

            // 点击事件
            ViewClickUtils.throttleClick(itemView) {
                // Clicks go through ViewClickUtils.throttleClick instead of a plain listener, and
                // pass the bound item.
                onItemClick(item)
            }
        }

        /**
         * 设置动态文字内容
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun bindContent(tv: TextView, bean: DynamicInfoBean) {
            // With no content the method returns at once and leaves the view as it was.
            val content = bean.content ?: return
            // 用户话题
            val topics = content.userTopicInfo?.topics

            // The text view is hidden only when there is neither text nor any topic.
            if (TextUtils.isEmpty(content.content) && (topics == null || topics.size == 0)) {
                tv.visibility = View.GONE
                tv.text = ""
                tv.movementMethod = null
                tv.text = content.content
            } else {
                tv.visibility = View.VISIBLE
                // The text is cleared first because topics and content are appended, and a
                // recycled view would otherwise keep the old text.
                tv.text = ""
                topics?.let {
                    if (topics.isNotEmpty()) {
                        topics.forEach {
                            // Each tag gets a trailing space, so "#a " and "#b " stay apart and
                            // the post text follows after a gap.
                            val title = "#${it.topicName} "
                            val topic = SpannableString(title)
                            topic.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    if (!isFromTopic) {
                                        TopicDetailsActivity.start(tv.context, it.topicId)
                                    } else {
                                        // On a topic page, a tag whose topicId equals
                                        // currentTopicId does nothing; any other tag opens its
                                        // topic.
                                        if (it.topicId != currentTopicId) {
                                            TopicDetailsActivity.start(tv.context, it.topicId)
                                        }
                                    }
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor("#7F5CFF")
                                }
                            }, 0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            // Topic tags come before the post text, in list order.
                            tv.append(topic)
                        }
                    }
                }

                if (!TextUtils.isEmpty(content.content)) {
                    // @人员
                    val atInfoList = bean.contentAtInfoEntityList
                    // Mention spans are set on this string alone, so their offsets count from the
                    // start of the post text, not from the start of the topic tags.
                    val ss = SpannableString(content.content)
                    atInfoList?.let {
                        if (atInfoList.isNotEmpty()) {
                            atInfoList.forEach {
                                // Only the first, third and fourth components are used: the user
                                // id and the span's start and end.
                                val (userId, _, start, end) = it
                                // A mention is linked only if it has a positive userId and 0 <=
                                // start <= end <= length; with text length 10, 2..5 is linked and
                                // 2..12 is skipped.
                                if (end >= start && userId > 0 && end <= ss.length && start >= 0) {
                                    ss.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            onAtUserClick(it)
                                        }

                                        override fun updateDrawState(ds: TextPaint) {
                                            ds.color = Color.parseColor("#7F5CFF")
                                        }
                                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                    }
                    // The post text always goes after the topic tags, whether or not any mention
                    // was linked.
                    tv.append(ss)
                }

                // ClickableSpan.onClick only fires when the TextView has a movement method such as
                // LinkMovementMethod.
                tv.movementMethod = LinkMovementMethod.getInstance()
                tv.setOnTouchListener(ClickableSpanTouchListener())
            }

            // Visibility is decided again from the finished text, so a view with nothing appended
            // stays hidden.
            if (tv.text == null || tv.text.isEmpty()) {
                tv.visibility = View.GONE
            } else {
                tv.visibility = View.VISIBLE
            }
        }

        /**
         * 设置用户在线状态
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        private fun bindOnlineState(bean: DynamicInfoBean, stateView: TextView, cityView: TextView) {
            // Both labels start hidden, so a recycled view shows only what this item needs.
            stateView.visibility = View.GONE
            cityView.visibility = View.GONE

            // For an invisible user or any non-zero onlineInvisible value, only the address can
            // appear.
            if (bean.userInfo.invisible || bean.userInfo.onlineInvisible != 0) {
                // 用户不可见或设置了在线隐身时只显示归属地
                if (!bean.content?.belongAddress.isNullOrEmpty()) {
                    cityView.visibility = View.VISIBLE
                    cityView.text = bean.content?.belongAddress
                }
            } else {
                // The branch is chosen by comparing this status text to fixed strings.
                val onlineStatus = DateUtils2.getOnlineStatus(bean.userInfo.lastLoginTime)
                when {
                    // Only an exact "在线" match gets the green style with a dot drawable.
                    onlineStatus == "在线" -> {

                        stateView.visibility = View.VISIBLE
                        stateView.text = onlineStatus
                        stateView.setBackgroundResource(R.drawable.rectangle_e3ffeb_r4)
                        val drawable = stateView.context.getDrawable(R.drawable.oval_00b630)
                        if (drawable != null) {
                            // setCompoundDrawables draws nothing unless the drawable has bounds,
                            // so they are set from its minimum size.
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            stateView.setCompoundDrawables(drawable, null, null, null)
                        }
                        stateView.setTextColor(AppUtils.getColor2(R.color.color_00B630))
                    }
                    // A text containing "今日在线" or "最近活跃" gets the blue style, with no drawable.
                    onlineStatus.contains("今日在线") || onlineStatus.contains("最近活跃") -> {
                        stateView.visibility = View.VISIBLE
                        stateView.text = onlineStatus
                        stateView.setBackgroundResource(R.drawable.rectangle_e4f2ff_r4)
                        // The drawable is cleared because a recycled view may still carry the dot
                        // from the online branch.
                        stateView.setCompoundDrawables(null, null, null, null)
                        stateView.setTextColor(AppUtils.getColor2(R.color.color_0087FF))
                    }

                    // The address shows only when no status label matched; a shown status hides
                    // it.
                    !bean.content?.belongAddress.isNullOrEmpty() -> {
                        cityView.visibility = View.VISIBLE
                        cityView.text = bean.content?.belongAddress
                    }
                }
            }
        }
    }

}
