/*
 * Shows one tab of a room ranking, daily or weekly, as a RecyclerView list built from ranking
 * LiveData and kept in step with follow and unfollow actions. newInstance stores the tab in the
 * arguments, initViews reads it into pageType and wires the adapter and observers, and the first
 * onResume starts a pull-to-refresh that asks RankViewModel for data. Each emission rebuilds
 * rankItems: a banner row first, then either ranked rooms or a single empty or error row, with
 * localType picking the view holder. Follow taps go through CollectRoomViewModel, and its results
 * come back as RefreshRoomRankEvent, which onEvent applies to every row with that userId.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import com.jalvetor.mutter.ui.home.event.RefreshRoomRankEvent
import com.jalvetor.mutter.ui.home.viewmodel.CollectRoomViewModel
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import kotlinx.android.synthetic.main.fragment_room_rank_child.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomRankChildFragment : BaseFragment() {

    /**
     * Chooses which ranking is observed, refreshed, reported and labelled. It is overwritten from
     * the "PAGE_TYPE" argument in initViews, so the default only applies when there are no
     * arguments.
     */
    private var pageType = "PAGE_DAY_RANK"

    private val rankViewModel by viewModels<RankViewModel>()
    private val collectViewModel by viewModels<CollectRoomViewModel>()

    /**
     * Backing list for the adapter. After any load, index 0 is the banner row (localType 1),
     * followed by the ranked rooms, or by one row of localType 2 (no entries) or 3 (load error).
     */
    private val rankItems = mutableListOf<RoomRankBean.RankInfo>()
    /**
     * Makes onResume start the automatic refresh only once per fragment instance. Later resumes
     * just redraw the list.
     */
    private var firstLoad = true

    companion object {
        /**
         * Tab 0 maps to the daily ranking. Every other value, including negative ones, maps to the
         * weekly ranking.
         */
        fun newInstance(tab: Int): BaseFragment {
            val fragment = RoomRankChildFragment()
            val bundle = Bundle()
            if (tab == 0) {
                bundle.putString("PAGE_TYPE", "PAGE_DAY_RANK")
            } else {
                bundle.putString("PAGE_TYPE", "PAGE_WEEK_RANK")
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_rank_child
    }

    override fun initViews() {
        // Registration happens before the observers are wired, so follow events posted by this or
        // any other instance reach onEvent.
        registerEventBus()

        arguments?.let {
            pageType = it.getString("PAGE_TYPE").toString()
        }

        // The adapter reads rankItems directly, so every rebuild of that list must be followed by
        // a notify call, which applyRankData and addPlaceholderItems both do.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = Adapter()

        observeViewModels()
    }

    private fun observeViewModels() {
        // Setup SmartRefreshLayout refresh listener
        smartRefreshLayout.setOnRefreshListener {
            // A pull, or autoRefresh from onResume or the retry row, only asks the view model to
            // reload. The list is rebuilt later, when the observed LiveData emits.
            when (pageType) {
                "PAGE_DAY_RANK" -> rankViewModel.refreshDailyRoom()
                "PAGE_WEEK_RANK" -> rankViewModel.refreshWeeklyRoom()
            }
        }

        when (pageType) {
            "PAGE_DAY_RANK" -> {
                // Every emission ends the refresh spinner first. A null result counts as a failed
                // load and shows the placeholder banner with an error row, and any other result is
                // turned into rows.
                rankViewModel.getDailyRoomRank().observe(this) { data ->
                    smartRefreshLayout.finishRefresh()
                    if (data == null) {
                        addPlaceholderItems()
                    } else {
                        applyRankData(data)
                    }
                }
            }
            "PAGE_WEEK_RANK" -> {
                rankViewModel.getWeeklyRoomRank().observe(this) { data ->
                    smartRefreshLayout.finishRefresh()
                    if (data == null) {
                        addPlaceholderItems()
                    } else {
                        applyRankData(data)
                    }
                }
            }
        }

        // The loading dialog shown by onFollowClick is dismissed on every result, whether it
        // succeeded or not. On success, the second value of the pair is the followed userId, and
        // it is broadcast with status 1 so that every matching row shows as followed.
        collectViewModel.getFollowResult().observe(this) {
            FullScreenLoadingDialog.getInstance(activity).dismiss()
            if (it?.first == true) {
                ToastUtils.showShortFormatted("关注成功～")
                EventBus.getDefault().post(RefreshRoomRankEvent(it.second!!, 1))
            }
        }
        // Same as the follow result, but success broadcasts status 0 and shows no toast.
        collectViewModel.getCancelFollowResult().observe(this) {
            FullScreenLoadingDialog.getInstance(activity).dismiss()
            if (it?.first == true) {
                EventBus.getDefault().post(RefreshRoomRankEvent(it.second!!, 0))
            }
        }
    }

    /**
     * Example: a result with a banner entry and three list entries gives four rows, at positions 0
     * to 3. With no banner entry and an empty list, it gives a placeholder banner with userId 0
     * plus one localType 2 row.
     */
    private fun applyRankData(data: RoomRankBean) {
        rankItems.clear()
        if (data.rankInfo == null) {
            val rankInfo = RoomRankBean.RankInfo()
            // The banner's localType is forced to 1, whatever the server sent, so it is always
            // drawn by BannerViewHolder.
            rankInfo.localType = 1
            // userId 0 is the marker BannerViewHolder uses to hide its contents and remove its
            // click handling.
            rankInfo.userId = 0
            rankItems.add(rankInfo)
        } else {
            data.rankInfo?.let {
                it.localType = 1
                rankItems.add(it)
            }
        }

        if (data.rankInfoList.isNullOrEmpty()) {
            val emptyInfo = RoomRankBean.RankInfo()
            emptyInfo.localType = 2
            rankItems.add(emptyInfo)
        } else {
            // List entries keep the localType they arrived with. Any value other than 1, 2 or 3 is
            // drawn as a normal ranked row.
            data.rankInfoList?.let { rankItems.addAll(it) }
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Used when the LiveData emits null. It builds the same empty banner as a missing rankInfo,
     * but with an error row (localType 3) in place of the list.
     */
    private fun addPlaceholderItems() {
        rankItems.clear()
        val rankInfo = RoomRankBean.RankInfo()
        rankInfo.localType = 1
        rankInfo.userId = 0
        rankItems.add(rankInfo)

        val emptyInfo = RoomRankBean.RankInfo()
        emptyInfo.localType = 3
        rankItems.add(emptyInfo)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Runs on the main thread because it changes adapter rows. Every row whose userId matches is
     * updated, the banner included, and only those positions are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshRoomRankEvent) {
        for (i in rankItems.indices) {
            val item = rankItems[i]
            if (item.userId == event.userId) {
                item.subscribeStatus = event.followSate
                recyclerView.adapter?.notifyItemChanged(i)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (pageType == "PAGE_DAY_RANK") {
            // The tab is reported on every resume, not only on the first one.
            EventTracker.report(activity, "enter_rank", "room_rank", "today")
        } else if (pageType == "PAGE_WEEK_RANK") {
            EventTracker.report(activity, "enter_rank", "room_rank", "thisweek")
        }
        recyclerView.adapter?.notifyDataSetChanged()
        if (firstLoad) {
            smartRefreshLayout.autoRefresh()
            firstLoad = false
        }
    }

    /**
     * Draws one ranked room. The adapter position is shown as its number, so with the banner at
     * index 0, the first list entry shows 1.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindItem(bean: RoomRankBean.RankInfo, position: Int) {
            itemView.findViewById<TextView>(R.id.rankNum).text = position.toString()
            // Positions 1 to 3 show a medal image chosen below. Later positions keep the view's
            // space but hide it.
            if (position > 3) {
                itemView.findViewById<ImageView>(R.id.rankImg).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.rankImg).visibility = View.VISIBLE
            }
            when (position) {
                1 -> itemView.findViewById<ImageView>(R.id.rankImg).setImageResource(R.mipmap.icon_ranking_top1)
                2 -> itemView.findViewById<ImageView>(R.id.rankImg).setImageResource(R.mipmap.icon_ranking_top2)
                3 -> itemView.findViewById<ImageView>(R.id.rankImg).setImageResource(R.mipmap.icon_ranking_top3)
            }
            if (bean.roomOnline) {
                itemView.findViewById<LottieAnimationView>(R.id.roomOpeningAnim).visibility = View.VISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.roomOpeningAnim).playAnimation()
            } else {
                // For an offline room, position 1 removes the animation from the layout, while
                // other positions only hide it.
                itemView.findViewById<LottieAnimationView>(R.id.roomOpeningAnim).visibility = if (position == 1) View.GONE else View.INVISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.roomOpeningAnim).cancelAnimation()
            }

            itemView.findViewById<AvatarView>(R.id.userAvatar).loadAvatarWithHeadgear(UrlUtils.resolveImageUrl(bean.img), bean.hatId)

            itemView.findViewById<TextView>(R.id.roomName).text = bean.name

            // Position 1 has no room above it in the list, so the gap-to-previous fields are
            // removed there. Other rows show bean.diff as that gap.
            if (position == 1) {
                itemView.findViewById<TextView>(R.id.contributeValue).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.contributeTitle).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.coinIcon).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.contributeValue).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.contributeTitle).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.coinIcon).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.contributeTitle).text = "距上一名"
                itemView.findViewById<TextView>(R.id.contributeValue).text = bean.diff.toString()
            }

            // The follow button is hidden on the current user's own entry.
            if (bean.userId == UserSessionManager.getInstance().uid) {
                itemView.findViewById<TextView>(R.id.follow).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.follow).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.follow).isSelected = bean.subscribeStatus == 1
                itemView.findViewById<TextView>(R.id.follow).text = if (bean.subscribeStatus == 1) "已关注" else "关注"

                // The click handler is set again on each bind, so it always acts on the bean
                // currently bound to this recycled view.
                ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.follow)) { view ->
                    onFollowClick(bean, this@RoomRankChildFragment, view)
                }
            }

            ViewClickUtils.throttleClick(itemView) { view ->
                onItemClick(this@RoomRankChildFragment, bean, view)
            }
        }
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindBanner(bean: RoomRankBean.RankInfo) {
            // The header label follows the tab. It is set even for a placeholder banner.
            if (pageType == "PAGE_DAY_RANK") {
                itemView.findViewById<TextView>(R.id.bottomMarkerBanner).text = "今日排行"
            } else if (pageType == "PAGE_WEEK_RANK") {
                itemView.findViewById<TextView>(R.id.bottomMarkerBanner).text = "本周排行"
            }
            // A placeholder banner (userId 0) hides its content group, animation and follow
            // button, and clears the item's click listener, so a recycled banner keeps no old
            // handler.
            if (bean.userId == 0) {
                itemView.findViewById<Group>(R.id.groupBanner).visibility = View.GONE
                itemView.findViewById<LottieAnimationView>(R.id.roomOpeningAnimBanner).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.followBanner).visibility = View.GONE
                itemView.setOnClickListener(null)
            } else {
                itemView.findViewById<TextView>(R.id.followBanner).visibility = View.VISIBLE
                itemView.findViewById<Group>(R.id.groupBanner).visibility = View.VISIBLE
                if (bean.roomOnline) {
                    itemView.findViewById<LottieAnimationView>(R.id.roomOpeningAnimBanner).visibility = View.VISIBLE
                    itemView.findViewById<LottieAnimationView>(R.id.roomOpeningAnimBanner).playAnimation()
                } else {
                    itemView.findViewById<LottieAnimationView>(R.id.roomOpeningAnimBanner).visibility = View.GONE
                    itemView.findViewById<LottieAnimationView>(R.id.roomOpeningAnimBanner).cancelAnimation()
                }

                itemView.findViewById<AvatarView>(R.id.userAvatarBanner).loadAvatarWithHeadgear(UrlUtils.resolveImageUrl(bean.img), bean.hatId)
                // The score is formatted with thousands grouping and zero decimal places.
                itemView.findViewById<TextView>(R.id.contributeValueBanner).text = NumberFormatter2.formatWithThousands(bean.score.toDouble(), 0)
                itemView.findViewById<TextView>(R.id.roomNameBanner).text = bean.name

                if (bean.userId == UserSessionManager.getInstance().uid) {
                    itemView.findViewById<TextView>(R.id.followBanner).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.followBanner).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.followBanner).text = if (bean.subscribeStatus == 1) "已关注" else "关注"

                    ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.followBanner)) { view ->
                        onFollowClick(bean, this@RoomRankChildFragment, view)
                    }
                }

                ViewClickUtils.throttleClick(itemView) { view ->
                    onItemClick(this@RoomRankChildFragment, bean, view)
                }
            }
        }
    }

    /**
     * Shared by the localType 2 (no entries) and localType 3 (load error) rows. Tapping either one
     * starts the same refresh as a pull gesture.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindEmpty(bean: RoomRankBean.RankInfo) {
            when (bean.localType) {
                2 -> itemView.findViewById<TextView>(R.id.noData).text = "暂无数据"
                3 -> itemView.findViewById<TextView>(R.id.noData).text = "数据出错"
            }
            ViewClickUtils.throttleClick(itemView) {
                onRetryClick(it)
            }
        }

        private fun onRetryClick(view: View) {
            smartRefreshLayout.autoRefresh()
        }
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return rankItems.size
        }

        /**
         * localType doubles as the view type: 1 is the banner, 2 and 3 are message rows, and
         * anything else is a ranked room.
         */
        override fun getItemViewType(position: Int): Int {
            return rankItems[position].localType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // 1: top banner, 2: empty list, 3: load error, others: ranked rooms
            return when (viewType) {
                1 -> BannerViewHolder(layoutInflater.inflate(R.layout.item_room_rank_banner, parent, false))
                2, 3 -> EmptyViewHolder(layoutInflater.inflate(R.layout.item_room_rank_empty, parent, false))
                else -> ItemViewHolder(layoutInflater.inflate(R.layout.item_room_rank_normal, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ItemViewHolder -> holder.bindItem(rankItems[position], position)
                is BannerViewHolder -> holder.bindBanner(rankItems[position])
                is EmptyViewHolder -> holder.bindEmpty(rankItems[position])
            }
        }

        /**
         * On API 26 and above, rows with a nonzero hatId are bound again each time they are
         * attached, which reloads the avatar with its headgear. The bounds check skips holders
         * whose position is -1 or that are outside the current list.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            val position = holder.adapterPosition
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (position >= 0 && position < rankItems.size && rankItems[position].hatId != 0) {
                    when (holder) {
                        is BannerViewHolder -> holder.bindBanner(rankItems[position])
                        is ItemViewHolder -> holder.bindItem(rankItems[position], position)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The entry source values are set before joinRoom is called, so they are in place when the
     * room is entered.
     */
    private fun onItemClick(fragment: RoomRankChildFragment?, bean: RoomRankBean.RankInfo, view: View) {
        RoomNavigator.lastPageFrom = "Billboard"
        RoomStatistics.setEnterFrom("排行榜")
        RoomNavigator.joinRoom(activity, bean.roomId, bean.roomType, "")
    }

    private fun onFollowClick(bean: RoomRankBean.RankInfo, fragment: RoomRankChildFragment?, view: View) {
        // A subscribeStatus of 1 means the room's user is already followed, so a tap unfollows.
        // Any other value follows. Both paths show the loading dialog that the result observers
        // dismiss.
        if (bean.subscribeStatus == 1) {
            FullScreenLoadingDialog.getInstance(fragment?.activity).show()
            collectViewModel.postCancelFollow(bean.userId)
        } else {
            FullScreenLoadingDialog.getInstance(fragment?.activity).show()
            collectViewModel.postFollowUser(bean.userId)
        }
    }
}
