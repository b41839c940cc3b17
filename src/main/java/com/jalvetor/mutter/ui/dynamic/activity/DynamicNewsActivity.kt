/*
 * Shows a paged, pull-to-refresh list of DynamicNewsBean entries, loaded through
 * DynamicNewsViewModel. A refresh resets page to 0 and calls setFirstPage. A load-more raises page
 * and calls setSecondPage. Two LiveData observers then write into the shared news list, which the
 * inner adapter reads directly, and redraw it with notifyDataSetChanged. Each NewsHolder binds one
 * entry: reply user, message, a preview of the referenced content, time, and an online badge that
 * joins a room.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.manager.DynamicNewsManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsBean
import com.jalvetor.mutter.ui.dynamic.model.DynamicNewsViewModel
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.ExpandableTextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_dynamic_news.*

class DynamicNewsActivity : BaseActivity() {
    private val viewModel: DynamicNewsViewModel by viewModels()
    private var adapter: DynamicNewsAdapter? = null
    // The one backing list, shared by both observers and the adapter. The adapter keeps no copy,
    // so every change here must be followed by a notify call.
    private val news = mutableListOf<DynamicNewsBean>()
    // Page index sent to the view model. 0 is the first page, and each load-more raises it by one
    // before the request is made.
    private var page = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_news
    }

    private fun observeViewModel() {
        // First-page result replaces news entirely. Both indicators are finished whatever the
        // outcome, so neither spinner stays running. A null result leaves the list and the empty
        // view untouched. A null or empty data list shows the empty state.
        viewModel.firstList.observe(this) { data ->
            // 刷新
            smartRefreshLayout_id.finishRefresh()
            smartRefreshLayout_id.finishLoadMore(true)
            if (data != null) {
                news.clear()
                if (data.data != null) {
                    news.addAll(data.data)
                    if (data.data.isEmpty()) {
                        data_failedview_id.showEmpty()
                    } else {
                        data_failedview_id.hide()
                    }
                } else {
                    data_failedview_id.showEmpty()
                }
                adapter?.notifyDataSetChanged()
                // The unread count is reset to zero only when a first page arrives, that is, on
                // opening or on pull-to-refresh.
                DynamicNewsManager.getInstance().updateUnread(0L)
            }
        }
        // Load-more result is appended to news. A null or empty page adds nothing but still
        // redraws. page was already raised in onLoadMore and is not changed here.
        viewModel.secondList.observe(this) { data ->
            // 加载更多
            smartRefreshLayout_id.finishRefresh()
            smartRefreshLayout_id.finishLoadMore(true)
            if (data != null) {
                if (data.data != null && data.data.isNotEmpty()) {
                    news.addAll(data.data)
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }



    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        // Observers are attached before autoRefresh below starts the first load.
        observeViewModel()
        ViewClickUtils.throttleClick(ivBack) { onBackPressed() }
        // recycler view init
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = DynamicNewsAdapter()
        recyclerView.adapter = adapter
        // load data
        smartRefreshLayout_id.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always restarts from page 0, so the next load-more asks for page 1.
                page = 0
                viewModel.setFirstPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request: after a refresh, the first load-more asks for page 1
                // and the next for page 2.
                page++
                viewModel.setSecondPage(page)
            }
        })
        // Shows the refresh indicator and fires onRefresh, which loads page 0.
        smartRefreshLayout_id.autoRefresh()
    }

    // Reads the activity's news list through the inner-class reference, so the item count and the
    // bound rows always follow its current contents.
    inner class DynamicNewsAdapter : RecyclerView.Adapter<NewsHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsHolder {
            return NewsHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_dynamic_news_list,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: NewsHolder, position: Int) {
            news?.let {
                holder.bind(it[position], position)
            }
        }

        override fun getItemCount(): Int {
            return news?.size ?: 0
        }
    }

    // Views are looked up once per holder. bind must reset each of them, because a recycled row
    // keeps the state of the item it showed before.
    inner class NewsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
        private val avatarHat = itemView.findViewById<ImageView>(R.id.iv_avatar_hat)
        private val content = itemView.findViewById<ExpandableTextView>(R.id.tv_content)
        private val name = itemView.findViewById<TextView>(R.id.tv_name)
        private val dynamicText = itemView.findViewById<TextView>(R.id.tv_dynamic)
        private val dynamicImage = itemView.findViewById<ImageView>(R.id.iv_dynamic)
        private val time = itemView.findViewById<TextView>(R.id.tv_time)
        private val onlineAnim = itemView.findViewById<LottieAnimationView>(R.id.lottie_anim_online_id)
        private val onlineState = itemView.findViewById<FrameLayout>(R.id.fl_user_on_line_state_id)

        fun bind(item: DynamicNewsBean, position: Int) {
            // Each view that a branch changes is either reset first or set in both branches. This
            // keeps a recycled row from showing the previous item's avatar, text, listeners or
            // badge.
            avatarHat.visibility = View.GONE
            if (item.replyUserInfo != null) {
                ImageUtils.loadImageWithPlaceholder(avatar.context, avatar, UrlUtils.resolveImageUrl(item.replyUserInfo.avatar), R.mipmap.ic_pic_default_oval)
                name.text = item.replyUserInfo.userName
                ViewClickUtils.throttleClick(avatar) {
                    RoomNavigator.openPersonalCenterInPage(
                        router, item.replyUserInfo.uid,0
                    )
                }
            } else {
                // With no reply user, the row clears the name and avatar and drops any avatar
                // click listener left by an earlier item.
                name.text = ""
                avatar.setImageResource(R.mipmap.ic_pic_default_oval)
                avatar.setOnClickListener(null)
            }
            // Cleared first, so only items of type 3 or 4 leave the message clickable.
            content.setOnClickListener(null)
            content.text = item.message
            if (item.type == 3 || item.type == 4) {
                ViewClickUtils.throttleClick(content) {
                    // Categories 4, 5 and 6 open WorksDetailActivity with the id as the extra
                    // "dynamicId". Any other category opens DynamicDetailActivity. In both cases
                    // the id is converted with toInt.
                    if (item.content != null) {
                        if (item.content?.category == 4 || item.content?.category == 5 || item.content?.category == 6) {
                            val intent = Intent(this@DynamicNewsActivity, WorksDetailActivity::class.java)
                            intent.putExtra("dynamicId", item.content.id.toInt())
                            startActivity(intent)
                        } else {
                            DynamicDetailActivity.startById(this@DynamicNewsActivity, item.content.id.toInt())
                        }
                    }
                }
            }
            // The preview starts hidden. The branches below show either the image or the text and
            // set the other to INVISIBLE, which still keeps its space in the layout.
            dynamicText.text = ""
            dynamicText.visibility = View.GONE
            dynamicImage.visibility = View.GONE
            item.content?.let {
                // A non-empty imgUrl is checked first, ahead of the category checks.
                if (!TextUtils.isEmpty(it.imgUrl)) {
                    dynamicText.visibility = View.INVISIBLE
                    dynamicImage.visibility = View.VISIBLE
                    ImageUtils.loadImageWithPlaceholder(dynamicImage.context, dynamicImage, UrlUtils.resolveImageUrl(item.content?.imgUrl), R.mipmap.icon_audio_play_default_new)
                } else if (item.content != null && item.content?.category == 4 || item.content?.category == 6){
                    dynamicText.visibility = View.INVISIBLE
                    dynamicImage.visibility = View.VISIBLE
                    ImageUtils.loadImageWithPlaceholder(dynamicImage.context, dynamicImage, "",R.mipmap.icon_audio_play_default_new)
                } else {
                    // Otherwise the referenced content's own text is shown instead of an image.
                    dynamicText.text = item.content?.content
                    dynamicText.visibility = View.VISIBLE
                    dynamicImage.visibility = View.INVISIBLE
                }
            }
            // Same category routing as the message click above.
            ViewClickUtils.throttleClick(dynamicText) {
                if (item.content != null) {
                    if (item.content?.category == 4 || item.content?.category == 5 || item.content?.category == 6) {
                        val intent = Intent(this@DynamicNewsActivity, WorksDetailActivity::class.java)
                        intent.putExtra("dynamicId", item.content.id.toInt())
                        startActivity(intent)
                    } else {
                        DynamicDetailActivity.startById(this@DynamicNewsActivity, item.content.id.toInt())
                    }
                }
            }
            ViewClickUtils.throttleClick(dynamicText) {
                if (item.content != null) {
                    if (item.content?.category == 4 || item.content?.category == 5 || item.content?.category == 6) {
                        val intent = Intent(this@DynamicNewsActivity, WorksDetailActivity::class.java)
                        intent.putExtra("dynamicId", item.content.id.toInt())
                        startActivity(intent)
                    } else {
                        DynamicDetailActivity.startById(this@DynamicNewsActivity, item.content.id.toInt())
                    }
                }
            }
            time.text = DateUtils2.formatRecentTime(item.createTime)
            // Whole-row click uses the same routing. It is not throttled, and it passes the
            // avatar's context to DynamicDetailActivity.
            itemView.setOnClickListener {
                if (item.content != null) {
                    if (item.content?.category == 4 || item.content?.category == 5 || item.content?.category == 6) {
                        val intent = Intent(this@DynamicNewsActivity, WorksDetailActivity::class.java)
                        intent.putExtra("dynamicId", item.content.id.toInt())
                        startActivity(intent)
                    } else {
                        DynamicDetailActivity.startById(avatar.context, item.content.id.toInt())
                    }
                }
            }
            // 是否在房间内显示在线
            if (item.roomNo > 0) {
                // A positive roomNo shows the animated badge. Tapping it records the entry source
                // and then joins that room.
                onlineState.visibility = View.VISIBLE
                onlineAnim.playAnimation()
                ViewClickUtils.throttleClick(onlineState) {
                    RoomStatistics.setEnterFrom("广场")
                    RoomNavigator.joinRoom(
                        onlineState.context, item.roomNo, 0, ""
                    )
                }
            } else {
                onlineState.visibility = View.GONE
                // The animation is stopped so a recycled row does not keep animating a badge that
                // is now hidden.
                onlineAnim.cancelAnimation()
            }
        }
    }
}
