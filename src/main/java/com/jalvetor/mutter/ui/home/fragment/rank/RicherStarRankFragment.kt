/*
 * Shows a three-column grid ranking for one of two page types read from the fragment arguments,
 * with pull-to-refresh. initViews sets up the grid and adapter, then bindListeners observes the
 * matching RankViewModel list. A refresh asks the view model to reload, and the observer callback
 * stops the refresh spinner and refills beanList. The shared beanList drives the adapter: a null
 * list becomes a single error row, an empty list a single empty row, and anything else the ranking
 * rows themselves. The first onResume starts the automatic refresh, so loading begins only after
 * the observers are bound.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_richer_star_rank.*

class RicherStarRankFragment : BaseFragment() {

    // Selects the data source, the tracking tag and the refresh call; it stays on the richer page
    // when the fragment has no arguments.
    private var pageType: String = PAGE_RICHER
    private val viewModel by viewModels<RankViewModel>()
    private val beanList = mutableListOf<RicherStarRankBean>()
    // Cleared after the first onResume, so coming back to the fragment does not reload; later
    // loads come from pull-to-refresh or the placeholder row's tap.
    private var needsRefresh = true

    override fun initViews() {
        arguments?.let { arguments ->
            pageType = arguments.getString(RicherStarRankFragment.PAGE_TYPE).toString()
        }
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = Adapter()

        bindListeners()
    }

    // Replaces every row; null or empty input yields one placeholder with localType 1, which the
    // adapter renders through EmptyViewHolder as the no-data row.
    private fun setBeans(list: List<RicherStarRankBean>?) {
        beanList.clear()
        if (list.isNullOrEmpty()) {
            val bean = RicherStarRankBean()
            bean.localType = 1
            beanList.add(bean)
        } else {
            beanList.addAll(list)
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    // Replaces every row with one placeholder of localType 2, which EmptyViewHolder shows as the
    // error text.
    private fun showErrorState() {
        beanList.clear()
        val bean = RicherStarRankBean()
        bean.localType = 2
        beanList.add(bean)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    // Only PAGE_RICHER and PAGE_STAR get an observer, tied to this fragment's lifecycle; any other
    // pageType leaves the list empty.
    private fun bindListeners() {
        smartRefreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        when (pageType) {
            PAGE_RICHER -> viewModel.getRicherRank().observe(this, androidx.lifecycle.Observer { richerStarRankBeans ->
                onRichListChanged(richerStarRankBeans)
            })
            PAGE_STAR -> viewModel.getStarRank().observe(this, androidx.lifecycle.Observer { richerStarRankBeans ->
                onStarListChanged(richerStarRankBeans)
            })
        }
    }

    // Only starts a reload; the spinner is stopped later by onRichListChanged or onStarListChanged
    // when the view model emits.
    private fun onRefresh(refreshLayout: RefreshLayout) {
        when (pageType) {
            PAGE_RICHER -> viewModel.refreshRicher()
            PAGE_STAR -> viewModel.refreshStar()
        }
    }

    // A null emission counts as a failed load, while an empty list counts as no data.
    private fun onRichListChanged(list: List<RicherStarRankBean>?) {
        smartRefreshLayout.finishRefresh()
        if (list == null) {
            showErrorState()
        } else {
            setBeans(list)
        }
    }

    // Same handling as onRichListChanged, for the star list.
    private fun onStarListChanged(list: List<RicherStarRankBean>?) {
        smartRefreshLayout.finishRefresh()
        if (list == null) {
            showErrorState()
        } else {
            setBeans(list)
        }
    }

    // Reports the page-entry event on every resume, tagged with the rank kind.
    override fun onResume() {
        super.onResume()
        when (pageType) {
            PAGE_RICHER -> EventTracker.report(
                activity,
                RANK_EVENT_NAME,
                "personal_rank",
                "rich_rank"
            )
            PAGE_STAR -> EventTracker.report(activity, RANK_EVENT_NAME, "personal_rank", "star_rank")
        }
        if (needsRefresh) {
            // autoRefresh shows the spinner and fires the refresh listener, so the load goes
            // through onRefresh.
            smartRefreshLayout.autoRefresh()
            needsRefresh = false
        }
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return beanList.size
        }

        /**
         * The bean's localType doubles as the view type: 1 and 2 are placeholder rows, and any
         * other value is a normal ranking row.
         */
        override fun getItemViewType(position: Int): Int {
            return beanList[position].getLocalType()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder) {
                holder.bind(beanList[position])
            } else if (holder is EmptyViewHolder) {
                holder.bind(beanList[position])
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            // Must match the localType values set in setBeans and showErrorState, or placeholders
            // would be inflated with the ranking layout.
            if (viewType != 1 && viewType != 2) {
                val view = layoutInflater.inflate(R.layout.item_richer_start_rank, parent, false)
                holder = ViewHolder(view)
            } else {
                val view = layoutInflater.inflate(R.layout.item_richer_start_rank_empty, parent, false)
                holder = EmptyViewHolder(view)
            }
            return holder
        }
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private fun onAvatarClick(bean: RicherStarRankBean, fragment: RicherStarRankFragment, view: View) {
            val user: User? = UserSessionManager.getInstance().user
            // Opens the personal center only for a logged-in user with riskLevel 1 when the ranked
            // user has rankInvisible 0; otherwise the tap does nothing.
            if (user != null && user.riskLevel == 1 && bean.rankInvisible == 0) {
                RoomNavigator.openPersonalCenterWithApply(fragment.activity, bean.targetId.toString(), 0)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(bean: RicherStarRankBean) {
            ImageUtils.loadImageWithPlaceholder(activity,
                itemView.findViewById<ImageView>(MutterR.id.userAvatar), UrlUtils.resolveImageUrl(bean.pic), R.mipmap.ic_pic_default_oval)
            // Names longer than seven characters are cut to six plus an ellipsis, so an
            // 8-character name shows its first 6 characters followed by "..."; names of 7 or fewer
            // stay whole.
            val userName = if (!TextUtils.isEmpty(bean.userName) && bean.userName.length > 7) {
                bean.userName.substring(0, 6) + "..."
            } else {
                bean.userName
            }
            itemView.findViewById<TextView>(MutterR.id.userName).text = userName
            itemView.findViewById<TextView>(MutterR.id.date).text = DateUtils2.formatMillis(bean.createTime, "MM月dd日")
            // Registered on each bind so a recycled row acts on the bean it currently shows.
            ViewClickUtils.throttleClick(itemView.findViewById<ImageView>(MutterR.id.userAvatar), io.reactivex.functions.Consumer<View> { v -> onAvatarClick(bean, this@RicherStarRankFragment, v) })
        }
    }

    inner class EmptyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private fun onRetryClick(fragment: RicherStarRankFragment, view: View) {
            fragment.smartRefreshLayout.autoRefresh()
        }

        fun bind(bean: RicherStarRankBean) {
            // localType 1 shows the no-data text and 2 the error text; tapping anywhere on the row
            // starts a refresh.
            when (bean.localType) {
                1 -> itemView.findViewById<TextView>(MutterR.id.noData).text = "暂无数据"
                2 -> itemView.findViewById<TextView>(MutterR.id.noData).text = "数据出错"
            }
            ViewClickUtils.throttleClick(itemView, io.reactivex.functions.Consumer<View> { v -> onRetryClick(this@RicherStarRankFragment, v) })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_richer_star_rank
    }

    companion object {
        private const val PAGE_TYPE = "PAGE_TYPE"
        private const val PAGE_RICHER = "PAGE_RICHER"
        private const val PAGE_STAR = "PAGE_STAR"
        private const val RANK_EVENT_NAME = "enter_rank"
    }
}
