/*
 * Shows the prize history in a pull-to-refresh list driven by the LiveData of PrizeViewModel.
 * Pulling down calls refresh and reaching the end calls loadMore. The prizes observer replaces the
 * activity's copy of the list and redraws it. lastPage turns loading more off, finished ends both
 * loading animations, and error shows the failed page only when the list is empty. initData ends
 * with autoRefresh, so the first load runs through the same refresh listener.
 */
package com.jalvetor.mutter.ui.room.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.ui.personalcenter.bean.LuckGoodsInfoPerBean
import com.jalvetor.mutter.ui.room.viewmodel.PrizeViewModel
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The user's lucky-draw prizes ("play_record" from the draw, sign-in and daily-task pages), a page
 * at a time through PrizeViewModel: pull to reload, scroll to the end for the next page.
 */
class PrizeHistoryActivity : BaseActivity() {

    private val viewModel by viewModels<PrizeViewModel>()
    /**
     * The adapter's own copy of the list, replaced whole on each emission of viewModel.prizes.
     */
    private val prizes = ArrayList<LuckGoodsInfoPerBean>()

    override fun getLayoutId(): Int = R.layout.activity_prize_history

    override fun isShowAudioRoomView(): Boolean = false

    override fun toolBarSetting(toolBar: BaseToolBar) {
        toolBar.setTitle(getString(R.string.prize_history_s))
    }

    override fun initData(savedInstanceState: Bundle?) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val placeholder = findViewById<PagePlaceholderView>(R.id.pageStateView)
        val list = findViewById<RecyclerView>(R.id.rvContent)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = PrizeAdapter()

        refreshLayout.setOnRefreshListener { viewModel.refresh() }
        refreshLayout.setOnLoadMoreListener { viewModel.loadMore() }
        // Tapping the failed page starts a pull refresh, so a retry goes through the same refresh
        // listener as a pull.
        placeholder.setFailedCallback { refreshLayout.autoRefresh() }

        viewModel.prizes.observe(this) {
            prizes.clear()
            // A null emission clears the list and shows the empty page.
            prizes.addAll(it.orEmpty())
            // The whole list is replaced each time, so the full data-set change is reported rather
            // than single rows.
            list.adapter?.notifyDataSetChanged()
            if (prizes.isEmpty()) placeholder.showEmpty() else placeholder.hide()
        }
        // Load-more stays enabled unless lastPage is true; a null value counts as not the last
        // page.
        viewModel.lastPage.observe(this) { refreshLayout.setEnableLoadMore(it != true) }
        viewModel.finished.observe(this) {
            if (it == true) {
                // Both animations are finished because the same flag ends either a refresh or a
                // load-more, whichever is running.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        }
        viewModel.error.observe(this) {
            // If rows are already shown, a failed load keeps them and no failed page appears.
            if (it == true && prizes.isEmpty()) placeholder.showFailed()
        }
        // The first page loads through the refresh listener set above.
        refreshLayout.autoRefresh()
    }

    private inner class PrizeAdapter : RecyclerView.Adapter<PrizeHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeHolder =
            PrizeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_prize_history, parent, false))

        override fun onBindViewHolder(holder: PrizeHolder, position: Int) = holder.bind(prizes[position])

        override fun getItemCount(): Int = prizes.size
    }

    private inner class PrizeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPrize = itemView.findViewById<ImageView>(R.id.ivPrize)
        private val tvPrizeName = itemView.findViewById<TextView>(R.id.tvPrizeName)
        private val tvPrizeCount = itemView.findViewById<TextView>(R.id.tvPrizeCount)
        private val tvPrizeTime = itemView.findViewById<TextView>(R.id.tvPrizeTime)

        fun bind(prize: LuckGoodsInfoPerBean) {
            ImageUtils.loadDefaultImage(this@PrizeHistoryActivity, ivPrize, UrlUtils.resolveImageUrl(prize.pic))
            tvPrizeName.text = prize.name
            tvPrizeCount.text = "x" + prize.count
            // The count is prefixed with x, so 5 shows as "x5"; the time is formatted by
            // DateUtils2.
            tvPrizeTime.text = DateUtils2.formatDateTime(prize.createTime)
        }
    }
}
