/*
 * Shows one of three daily rankings (charm, wealth or new-user wealth) in a RecyclerView, chosen
 * by the PAGE_TYPE argument that newInstance stores. Data flows in a loop: the first onResume
 * starts a pull-to-refresh, onRefresh asks RankViewModel for the matching ranking, and the
 * observer for that same type stops the spinner. The observer then rebuilds the shared rankList
 * through buildRankList or buildErrorList and notifies the adapter. Each entry's localType picks
 * its row holder, and the holders read pageType and the levelConfigs loaded in initViews to decide
 * badges, click targets and extra fields. initViews must run before any refresh, because it sets
 * pageType and installs the adapter and observers.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.LevelBadgeUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class WealthCharmRankFragment : BaseFragment() {

    companion object {

        /**
         * The type is read back in initViews. Only "PAGE_CHARM", "PAGE_WEALTH" and "PAGE_NEW_USER"
         * get a refresh call and an observer; any other value leaves the list empty.
         */
        fun newInstance(type: String): BaseFragment {
            val fragment = WealthCharmRankFragment()
            val bundle = Bundle()
            bundle.putString("PAGE_TYPE", type)

            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Used as is when the fragment has no arguments bundle.
     */
    private var pageType: String = "PAGE_WEALTH"
    private val viewModel by viewModels<RankViewModel>()
    /**
     * Shared by the adapter and both list builders. After either builder runs, index 0 is always a
     * banner, so the ranked rows start at adapter position 1 and ItemViewHolder treats that
     * position as the rank number.
     */
    private val rankList = ArrayList<PersonRankBean.RankInfo>()
    /**
     * Each config covers minLevel..maxLevel inclusive. Holders take the first config whose range
     * contains the user's level, so overlapping ranges resolve to the earlier entry.
     */
    private val levelConfigs = ArrayList<LevelConfigBean>()

    inner class Adapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return rankList.size
        }

        // The view type is the entry's localType. The builders set it to 1 for the banner, 2 for
        // the no-data row and 3 for the error row. Entries copied from rankInfoList keep whatever
        // localType they arrive with, and any value other than 1, 2 or 3 gets the normal row.
        override fun getItemViewType(position: Int): Int {
            return rankList[position].localType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BannerViewHolder) {
                holder.bind(rankList[position])
            } else if (holder is EmptyViewHolder) {
                holder.bind(rankList[position])
            } else if (holder is ItemViewHolder) {
                holder.bind(rankList[position], position)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> BannerViewHolder(layoutInflater.inflate(R.layout.item_person_rank_banner, parent, false))
                2, 3 -> EmptyViewHolder(layoutInflater.inflate(R.layout.item_person_rank_empty, parent, false))
                else -> ItemViewHolder(layoutInflater.inflate(R.layout.item_person_rank_normal, parent, false))
            }
        }

        // On API 26 and above, rows whose hatId is non-zero are rebound each time they reattach,
        // so the avatar and its headgear load again. adapterPosition can be negative while an
        // update is pending, which is why the range check comes first.
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            val position = holder.adapterPosition
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (position < 0 || position >= rankList.size)
                    return
                val hatId = rankList[position].hatId
                if (hatId != 0) {
                    if (holder is BannerViewHolder) {
                        holder.bind(rankList[position])
                    } else if (holder is ItemViewHolder) {
                        holder.bind(rankList[position], position)
                    }
                }
            }

        }
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * An objId of 0 marks the blank banner that the builders create when no rankInfo exists.
         * That banner hides its head, level and room tag and drops its click listener, so a
         * recycled view keeps no old target.
         */
        fun bind(bean: PersonRankBean.RankInfo) {
            if (bean.objId == 0) {
                itemView.setOnClickListener(null)
                itemView.findViewById<Group>(R.id.group_head).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.userLevel).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.roomTagLayoutBanner).visibility =
                    View.GONE
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.userLevel).visibility = View.VISIBLE
                itemView.findViewById<Group>(R.id.group_head).visibility = View.VISIBLE
                if (bean.userAttr.isNullOrBlank()) {
                    itemView.findViewById<TextView>(R.id.userDescBanner).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.userDescBanner).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.userDescBanner).text = bean.userAttr

                }
                itemView.findViewById<AvatarView>(R.id.iv_head_id).loadAvatarWithHeadgear(
                    UrlUtils.resolveImageUrl(bean.img),
                    bean.hatId
                )

                // The live-room tag and its animation appear only when the user has a positive
                // roomNo and is not hidden from the ranking. Inside this branch rankInvisible is
                // already 0, so both click paths join the room. The new-user page just skips
                // setting lastPageFrom.
                if (bean.roomNo > 0 && bean.rankInvisible == 0) {
                    itemView.findViewById<RelativeLayout>(R.id.roomTagLayoutBanner).visibility =
                        View.VISIBLE
                    itemView.findViewById<LottieAnimationView>(R.id.roomOpeningBanner).playAnimation()
                    itemView.findViewById<TextView>(R.id.roomTagBanner).text = bean.tagName
                    setGradientBackground(
                        itemView.findViewById<RelativeLayout>(R.id.roomTagLayoutBanner),
                        bean.topicColor
                    )
                    ViewClickUtils.throttleClick(itemView) {
                        if (pageType == "PAGE_NEW_USER") {
                            RoomStatistics.setEnterFrom("排行榜")
                            RoomNavigator.joinRoom(activity, bean.roomNo, 0, "")
                        } else if(bean.rankInvisible == 0){
                            RoomNavigator.lastPageFrom = "Billboard"
                            RoomStatistics.setEnterFrom("排行榜")
                            RoomNavigator.joinRoom(activity, bean.roomNo, 0, "")
                        }
                    }
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.roomTagLayoutBanner).visibility =
                        View.GONE
                    itemView.findViewById<LottieAnimationView>(R.id.roomOpeningBanner).cancelAnimation()
                    // With no room shown, the new-user page always opens the profile. Other pages
                    // open it only when the signed-in user has riskLevel 1 and the ranked user is
                    // not hidden; otherwise the click does nothing.
                    ViewClickUtils.throttleClick(itemView) {
                        if (pageType == "PAGE_NEW_USER") {
                            RoomNavigator.openPersonalCenterInPage(
                                activityHelper,
                                bean.objId,
                                0
                            )
                        } else {
                            val me = UserSessionManager.getInstance().getUser()
                            if (me != null && me.riskLevel == 1) {
                                if (bean.rankInvisible == 0) {
                                    RoomNavigator.openPersonalCenterInPage(
                                        activityHelper,
                                        bean.objId,
                                        0
                                    )
                                }
                            }
                        }
                    }
                }

                itemView.findViewById<TextView>(R.id.tv_name_id).text = bean.name
                // A hidden user shows no level. Otherwise the level number is shown and the badge
                // picture comes from the matching config. For example, level 15 with configs 1..10
                // and 11..20 uses the picUrl of the second config.
                if (bean.rankInvisible == 0) {
                    itemView.findViewById<ConstraintLayout>(R.id.userLevel).visibility =
                        View.VISIBLE
                    val mLevel = bean.userLevel
                    itemView.findViewById<TextView>(R.id.tv_u_level).text = mLevel.toString()
                    val find = levelConfigs.firstOrNull {
                        it.maxLevel >= mLevel && it.minLevel <= mLevel
                    }
                    if (find != null) {
                        LevelBadgeUtils.setLevelBadge(
                            itemView.context,
                            itemView.findViewById(R.id.iv_level_label),
                            itemView.findViewById(R.id.tv_u_level),
                            bean.userLevel,
                            find.picUrl
                        )
                    } else {
                        itemView.findViewById<TextView>(R.id.id_fortune_id).text =
                            NumberFormatter2.formatWithThousands(
                                bean.score.toDouble(), 0
                            )
                    }
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.userLevel).visibility = View.GONE
                }


                // The score is set whether or not the user is hidden. It is turned into a Double
                // and formatted with 0 as the second argument.
                itemView.findViewById<TextView>(R.id.id_fortune_id).text =
                    NumberFormatter2.formatWithThousands(bean.score.toDouble(), 0)
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Type 2 gets the no-data text and type 3 the error text. Tapping either row calls
         * autoRefresh, which fires onRefresh and asks the view model to load again.
         */
        fun bind(bean: PersonRankBean.RankInfo) {
            when (bean.localType) {
                2 -> itemView.findViewById<TextView>(R.id.noData).text = "暂无数据"
                3 -> itemView.findViewById<TextView>(R.id.noData).text = "数据出错"
            }
            ViewClickUtils.throttleClick(itemView) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .autoRefresh()
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bean: PersonRankBean.RankInfo, position: Int) {
            // The new-user page shows no rank marker at all. Since pageType is fixed for the
            // fragment, every row of that page takes this branch.
            if (pageType == "PAGE_NEW_USER") {
                itemView.findViewById<ImageView>(R.id.rankImg).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.rankNum).visibility = View.INVISIBLE
            } else {
                // Position 0 is always the banner, so ranked rows start at 1. Positions 1 to 3 get
                // the top-three images, and from 4 on the plain number is written. For example,
                // position 5 shows "5" with the image made invisible.
                if (position <= 3) {
                    itemView.findViewById<ImageView>(R.id.rankImg).visibility = View.VISIBLE
                    when (position) {
                        1 -> itemView.findViewById<ImageView>(R.id.rankImg)
                            .setImageResource(R.mipmap.icon_ranking_top1)
                        2 -> itemView.findViewById<ImageView>(R.id.rankImg)
                            .setImageResource(R.mipmap.icon_ranking_top2)
                        3 -> itemView.findViewById<ImageView>(R.id.rankImg)
                            .setImageResource(R.mipmap.icon_ranking_top3)
                    }
                } else {
                    itemView.findViewById<ImageView>(R.id.rankImg).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.rankNum).text = "${position}"
                }
            }

            itemView.findViewById<AvatarView>(R.id.userAvatar).loadAvatarWithHeadgear(
                UrlUtils.resolveImageUrl(bean.img),
                bean.hatId
            )
            itemView.findViewById<TextView>(R.id.userName).text = bean.name
            if (bean.userAttr.isNullOrBlank()) {
                itemView.findViewById<TextView>(R.id.userDesc).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.userDesc).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.userDesc).text = bean.userAttr
            }
            // The rule matches the banner: the room tag shows only for a positive roomNo on a user
            // who is not hidden, and a click then joins that room, recording the ranking as the
            // entry source.
            if (bean.roomNo > 0 && bean.rankInvisible == 0) {
                itemView.findViewById<RelativeLayout>(R.id.roomTagLayout).visibility = View.VISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.roomOpening).playAnimation()
                itemView.findViewById<TextView>(R.id.roomTag).text = bean.tagName
                setGradientBackground(
                    itemView.findViewById<RelativeLayout>(R.id.roomTagLayout),
                    bean.topicColor
                )
                ViewClickUtils.throttleClick(itemView) {
                    if(bean.rankInvisible == 0){
                        RoomNavigator.lastPageFrom = "Billboard"
                        RoomStatistics.setEnterFrom("排行榜")
                        RoomNavigator.joinRoom(activity, bean.roomNo, 0, "")
                    }
                }
            } else {
                itemView.findViewById<RelativeLayout>(R.id.roomTagLayout).visibility = View.GONE
                itemView.findViewById<LottieAnimationView>(R.id.roomOpening).cancelAnimation()
                // Without a room, the profile opens only when the signed-in user has riskLevel 1
                // and the ranked user is not hidden.
                ViewClickUtils.throttleClick(itemView) {
                    val me = UserSessionManager.getInstance().getUser()
                    if (me != null && me.riskLevel == 1) {
                        if (bean.rankInvisible == 0) {
                            RoomNavigator.openPersonalCenterInPage(
                                activityHelper,
                                bean.objId,
                                0
                            )
                        }
                    }
                }
            }
            // The level number is always written for a visible user. The badge image is set only
            // when a config range contains the level.
            if (bean.rankInvisible == 0) {
                itemView.findViewById<Group>(R.id.levelGroup).visibility = View.VISIBLE
                val mLevel = bean.userLevel
                itemView.findViewById<TextView>(R.id.levelNum).text = mLevel.toString()
                val find = levelConfigs.firstOrNull {
                    it.maxLevel >= mLevel && it.minLevel <= mLevel
                }
                find?.let {
                    LevelBadgeUtils.setLevelBadge(
                        itemView.context,
                        itemView.findViewById(R.id.levelImg),
                        itemView.findViewById(R.id.levelNum),
                        bean.userLevel,
                        it.picUrl
                    )
                }
            } else {
                itemView.findViewById<Group>(R.id.levelGroup).visibility = View.GONE
            }


            // The gap to the previous rank is hidden on the new-user page and on the first ranked
            // row, which has nobody above it. Every other row shows the label with bean.diff
            // beside it.
            if (pageType == "PAGE_NEW_USER" || position == 1) {
                itemView.findViewById<TextView>(R.id.sendGiftTv).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.coinIcon).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.wealthValue).visibility = View.GONE

            } else {
                itemView.findViewById<TextView>(R.id.sendGiftTv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.sendGiftTv).text = "距上一名"
                itemView.findViewById<ImageView>(R.id.coinIcon).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.wealthValue).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.wealthValue).text = "${bean.diff}"

            }
        }
    }


    /**
     * This gives a fixed shape: a banner first, which is either the server's rankInfo forced to
     * type 1 or a blank one with objId 0. After it come all the rankInfoList entries, or a single
     * type-2 row when that list is null or empty. For example, no rankInfo and three entries gives
     * [blank banner, r1, r2, r3].
     */
    private fun buildRankList(bean: PersonRankBean) {
        rankList.clear()
        if (bean.rankInfo == null) {
            val banner = PersonRankBean.RankInfo()
            banner.localType = 1
            banner.objId = 0
            rankList.add(banner)
        } else {
            bean.rankInfo?.let {
                it.localType = 1
                rankList.add(it)
            }
        }
        if (bean.rankInfoList.isNullOrEmpty()) {
            val emptyRow = PersonRankBean.RankInfo()
            emptyRow.localType = 2
            rankList.add(emptyRow)
        } else {
            bean.rankInfoList?.let {
                if (!it.isNullOrEmpty()) {
                    rankList.addAll(it)
                }
            }
        }
        // The whole list is replaced, so the adapter is told that everything changed rather than
        // given item ranges.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * Called when an observer receives null. It keeps the banner-first shape so the adapter's
     * position rules still hold, and follows the banner with a single type-3 row that refreshes on
     * tap.
     */
    private fun buildErrorList() {
        rankList.clear()
        val banner = PersonRankBean.RankInfo()
        banner.localType = 1
        banner.objId = 0
        rankList.add(banner)
        val errorRow = PersonRankBean.RankInfo()
        errorRow.localType = 3
        rankList.add(errorRow)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * colorString is split on commas. With two or more parts, the first two are parsed as the left
     * and right colors, and extra parts are ignored. A single part falls back to the two resource
     * colors. A null or blank string uses the drawable resource instead of building a gradient.
     */
    private fun setGradientBackground(view: View, colorString: String?) {
        var color = arrayOf<Int>()
        if (!colorString.isNullOrBlank()) {
            val colors = colorString.split(",")
            color = if (colors.size > 1) {
                arrayOf(
                    Color.parseColor(colors[0]),
                    Color.parseColor(colors[1])
                )
            } else {
                arrayOf(
                    AppUtils.getColor2(R.color.color_5bfbbd),
                    AppUtils.getColor2(R.color.color_4dd5b0)
                )
            }
            val drawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, color.toIntArray()
            )
            // cornerRadii takes eight values, an x and a y radius for each of the four corners, so
            // all corners get 8dp.
            val radius = DisplayUtils.dp2px(8f).toFloat()
            drawable.cornerRadii =
                floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            view.background = drawable
        } else {
            view.setBackgroundResource(R.drawable.rectangle_gradient_5bfbbd_4dd5b0_r8)
        }
    }

    override fun getLayoutId() = R.layout.fragment_wealth_charm_rank

    /**
     * The order matters here. Badge configs and pageType must be ready before any row binds, and
     * the observers chosen by pageType are attached only after the adapter exists.
     */
    override fun initViews() {
        val localList =
            SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        localList?.let {
            levelConfigs.addAll(it)
        }
        arguments?.let {
            // A missing PAGE_TYPE becomes the text "null" through toString. That matches no page
            // type, so no refresh call or observer is set up.
            pageType = it.getString("PAGE_TYPE").toString()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = Adapter()
        setupRefreshAndObservers()
    }

    /**
     * Makes sure the automatic refresh fires only on the first onResume. Later loads come from
     * pull-to-refresh or from tapping an empty or error row.
     */
    private var needRefresh = true
    fun setupRefreshAndObservers() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //加载更多
            }

            // Only starts the load for the current page type. The result arrives through the
            // observer registered below, not here.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                when (pageType) {
                    "PAGE_CHARM" -> viewModel.refreshCharmDay()
                    "PAGE_WEALTH" -> viewModel.refreshWealthDay()
                    "PAGE_NEW_USER" -> viewModel.refreshNewUserWealth()
                }
            }
        })
        // Only the LiveData for the current type is observed, with the fragment as lifecycle
        // owner. Every emission ends the refresh spinner first, then builds either the error list
        // (for null) or the ranking list.
        when (pageType) {
            "PAGE_CHARM" -> {
                viewModel.getCharmDayRank().observe(this) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    if (it == null) {
                        buildErrorList()
                    } else {
                        buildRankList(it)
                    }
                }
            }
            "PAGE_WEALTH" -> {
                viewModel.getWealthDayRank().observe(this) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    if (it == null) {
                        buildErrorList()
                    } else {
                        buildRankList(it)
                    }
                }
            }
            "PAGE_NEW_USER" -> {
                viewModel.getNewUserWealthRank().observe(this) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    if (it == null) {
                        buildErrorList()
                    } else {
                        buildRankList(it)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on every resume redraws visible rows, including avatars and room-tag
        // animations.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        // The enter event is reported on every resume for the wealth and charm pages only. The
        // new-user page reports nothing.
        if (pageType == "PAGE_WEALTH") {
            EventTracker.report(
                activity, "enter_rank",
                "personal_rank", "wealth_day"
            )
        } else if (pageType == "PAGE_CHARM") {
            EventTracker.report(
                activity, "enter_rank",
                "personal_rank", "charm_day"
            )
        }
        // autoRefresh runs the refresh listener's onRefresh, which triggers the first load. The
        // flag is then cleared, so returning to the fragment does not reload it.
        if (needRefresh) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
            needRefresh = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
