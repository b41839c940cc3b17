/*
 * Shows a topic's works in a paged grid. initViews binds the views and wires both refresh-layout
 * gestures to load, which asks TopicViewModel for a page and merges the result into the works
 * list. That list is the one state shared with WorksAdapter, which reads it by position, so every
 * change to it is followed by a full notify. The fragment's view must exist before initViews runs,
 * since every view is looked up from it.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.model.TopicViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The works tab of a topic page: the topic's works as a three-column grid of covers
 * (TopicViewModel.queryDynamicWork, 21 a page). Pull down reloads, pull up loads the next page;
 * a tap opens the work's detail page.
 */
class TopicWorksFragment(val topicId: Int?, private val topicType: Int) : BaseFragment() {

    private val viewModel by lazy { ViewModelProvider(this)[TopicViewModel::class.java] }
    /**
     * Owned by the fragment and read by WorksAdapter; a first-page load replaces its content,
     * later pages append to it.
     */
    private val works = ArrayList<DynamicInfoBean>()
    private val adapter = WorksAdapter()
    /**
     * Nullable because they are only looked up in initViews; every use goes through a safe call.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    private var rvWorks: RecyclerView? = null
    private var emptyView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_works
    }

    override fun initViews() {
        val root = view ?: return
        refreshLayout = root.findViewById(R.id.refreshLayout)
        rvWorks = root.findViewById(R.id.rvWorks)
        emptyView = root.findViewById(R.id.tvEmpty)
        rvWorks?.layoutManager = GridLayoutManager(context, 3)
        rvWorks?.adapter = adapter
        // Pull-down passes true so the view model starts again from the first page; pull-up passes
        // false to get the next one.
        refreshLayout?.setOnRefreshListener { load(true) }
        refreshLayout?.setOnLoadMoreListener { load(false) }
        load(true)
    }

    private fun load(isFirst: Boolean) {
        // Observed with the view's lifecycle, so results that arrive after the view is gone are
        // not delivered.
        viewModel.queryDynamicWork(topicId, isFirst).observe(viewLifecycleOwner) { list ->
            refreshLayout?.finishRefresh()
            // Both spinners are stopped whatever the outcome, since either gesture may have
            // started this load.
            refreshLayout?.finishLoadMore()
            // A null list leaves the shown works and the load-more state as they were.
            if (list != null) {
                if (isFirst) works.clear()
                works.addAll(list)
                adapter.notifyDataSetChanged()
                // A page shorter than 21 is the last one.
                refreshLayout?.setEnableLoadMore(list.size >= 21)
            }
            // Checked even after a failed load, so a first load that fails shows the empty text.
            emptyView?.visibility = if (works.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun scrollToTop() {
        rvWorks?.scrollToPosition(0)
    }

    private inner class WorksAdapter : RecyclerView.Adapter<WorkHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkHolder {
            return WorkHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_topic_works, parent, false))
        }

        override fun getItemCount(): Int = works.size

        override fun onBindViewHolder(holder: WorkHolder, position: Int) {
            val bean = works[position]
            val resources = bean.resourceList
            // The first resource is the cover; a work without resources gets the default picture.
            if (!resources.isNullOrEmpty()) {
                Glide.with(holder.ivCover).load(UrlUtils.getFullUrl(resources[0].url)).centerCrop().into(holder.ivCover)
            } else {
                holder.ivCover.setImageResource(R.mipmap.ic_pic_default_oval)
            }
            holder.tvLikeCount.text = (bean.content?.likeCount ?: 0).toString()
            holder.itemView.setOnClickListener {
                // A work without content cannot be opened, so the tap is ignored; "话题" goes to the
                // detail page as its source label.
                val content = bean.content ?: return@setOnClickListener
                WorksDetailActivity.startWithId(it.context, content.id, "话题")
            }
        }
    }

    private class WorkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.ivCover)
        val tvLikeCount: TextView = itemView.findViewById(R.id.tvLikeCount)
    }
}
