/*
 * Shows a bottom-sheet dialog of room leaderboards, a guard list and a gift-record feed, switched
 * by six top tabs, four of which split into two sub-tabs. A tab click runs updateTab, which picks
 * the views to show and points currentList at one cached list, then loadCurrentTabData, which asks
 * the activity-scoped RoomRankingViewModel for that list only while its page counter is still -1.
 * LiveData observers registered in init fill the cached lists, reorder the first three rows into a
 * podium and redraw the tab if it is still selected. Load-more raises a counter so later pages are
 * appended rather than replacing the list. The three adapters read currentList, guardList and
 * giftRecords directly, so every redraw is a notifyDataSetChanged over shared lists.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.StringParams
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomAdminManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardRankInfo
import com.jalvetor.mutter.ui.room.bean.RoomStreamInfo
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean
import com.jalvetor.mutter.ui.room.block.RoomRankingListDialog
import com.jalvetor.mutter.ui.room.event.RadioGuardDialogEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomRankingViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.LevelBadgeUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.StringUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus

/**
 * 房间排行榜
 */
class RoomRankingDialog(activity: BaseActivity) :
    AnimatedBaseDialog(activity, com.jalvetor.coolcp.R.style.Dialog) {

    /**
     * Kept as a property because the observers use it as their LifecycleOwner, the click handlers
     * use its router to open profiles, and updateTab checks whether it has been destroyed.
     */
    private val activity: BaseActivity = activity
    /**
     * Obtained through ViewModelProvider(activity), so every dialog built on the same activity
     * shares one RoomRankingViewModel and its page counters. lazy defers the lookup until init
     * first touches it.
     */
    private val viewModel: RoomRankingViewModel by lazy {
        ViewModelProvider(activity).get(
            RoomRankingViewModel::class.java
        )
    }
    /**
     * Created in initViews. The null-safe calls in updateTab cover redraws that run before it
     * exists.
     */
    private var rankingAdapter: RankingAdapter? = null
    /**
     * Readable from outside but set only here. The guard observer notifies it after replacing
     * guardList.
     */
    var guardAdapter: GuardAdapter? = null
        private set
    private var giftRecordAdapter: GiftRecordAdapter? = null
    /**
     * The list the ranking adapter draws. updateTab points it at one of the eight cached lists
     * without copying. When an observer later mutates that list, the adapter shows the change
     * after the next notifyDataSetChanged.
     */
    var currentList: ArrayList<RankingListSfBean>? = null
        private set
    /**
     * Latest guard ranking from guardRankList. It stays null until the first response, and
     * updateTab for tab 3 treats null the same as empty.
     */
    var guardList: List<RadioGuardRankInfo>? = null
    /**
     * The current user's entry in guardList, or null. The pay-guard click reads the first value of
     * its types.
     */
    var myGuardInfo: RadioGuardRankInfo? = null
    /**
     * Set only by showGuardTab. The guard header, the guard request, the pay-guard click and the
     * header-avatar click all use it, and the two clicks stop when it is null.
     */
    private var targetUser: UserInfo? = null
    /**
     * Becomes true once showGuardTab runs. After that, switching to a ranking tab also hides rlTop
     * and recyclerGuard, which the guard tab had shown.
     */
    private var isGuard: Boolean = false
    /**
     * True when RoomController reports the current user as room owner. Only then is tvGift shown,
     * and only then does tab 4 request the stream list.
     */
    private var isGift: Boolean = false

    /**
     * Level ranges with badge images, filled once in init from SpHelper. The view holders use the
     * first range that contains a user's level. If nothing is cached the list stays empty and no
     * badge image is set.
     */
    private val levelConfigs: MutableList<LevelConfigBean> = mutableListOf()

    // 只记录当前显示的弹窗是否还在展示
    private var isShowing = true

    /**
     * Selected top tab: 1 tvTopDay, 2 tvTopWeek, 3 tvGuard, 4 tvGift, 6 tvSilverCharm, 7
     * tvSilverHelp. No code path uses 5. The view holders also read this value to choose the value
     * icon they draw.
     */
    var tabType: Int = 2
        private set

    /**
     * Cached rows, one list per observer: dayListA gift (tab 1 sub 1), dayListB charm (tab 1 sub
     * 2), dayList daily (tab 2 sub 1), weekListA week (tab 2 sub 2), weekRoomList online (tab 6
     * sub 1), weekListB live (tab 6 sub 2), monthList send (tab 7 sub 1), yearList receive (tab 7
     * sub 2). Each must stay an ArrayList, because updateTab casts it when assigning currentList.
     */
    var dayListA: MutableList<RankingListSfBean> = ArrayList()
        private set
    var weekListA: MutableList<RankingListSfBean> = ArrayList()
        private set
    var dayListB: MutableList<RankingListSfBean> = ArrayList()
        private set
    var dayList: MutableList<RankingListSfBean> = ArrayList()
        private set
    var weekRoomList: MutableList<RankingListSfBean> = ArrayList()
        private set
    var weekListB: MutableList<RankingListSfBean> = ArrayList()
        private set
    var monthList: MutableList<RankingListSfBean> = ArrayList()
        private set
    var yearList: MutableList<RankingListSfBean> = ArrayList()
        private set
    /**
     * Stream entries for tab 4, drawn by GiftRecordAdapter as plain rows with no podium padding.
     */
    var giftRecords: MutableList<RoomStreamInfo> = ArrayList()
        private set

    /**
     * Selected sub-tab for tabs 1, 2, 6 and 7, in that order. A value of 1 means tvTopDayB and 2
     * means tvTopWeekB, and every one starts at 2. Each top tab keeps its own value, so leaving a
     * tab and coming back restores the earlier choice.
     */
    private var dayTopTab: Int = 2
    private var weekTopTab: Int = 2
    private var dayRoomTab: Int = 2
    private var weekRoomTab: Int = 2

    /**
     * Runs at construction. It loads the level config, resets the shared ViewModel state, wires
     * every observer, then draws the default tab and hooks dismissal. The findViewById calls here
     * need the content view to be in place already.
     */
    init {
        // Reads the cached list stored under LEVEL_BADGE_CONFIG. A null result leaves levelConfigs
        // empty.
        val list = SpHelper.getInstance()
            .getList<LevelConfigBean>("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        if (list != null) {
            levelConfigs.addAll(list)
        }
        // The ViewModel can outlive this dialog, so every page counter goes back to -1 and
        // isRankReady to false. Without this reset, a second dialog on the same activity would
        // find the counters already set, and loadCurrentTabData would send no request at all.
        viewModel.apply {
            dailyListType = -1
            weekListType = -1
            giftListType = -1
            charmListType = -1
            streamListType = -1
            sendListType = -1
            receiveListType = -1
            onlineListType = -1
            liveListType = -1
            isRankReady = false
            // The observers use the activity as LifecycleOwner, so they stay registered after
            // dismissal until the activity is destroyed. isShowing keeps a dismissed dialog from
            // touching its views. LiveData also hands a new observer its latest value, and the
            // counter check below ignores that value until this dialog has requested the list
            // itself.
            giftRankInfo.observe(activity) { info ->
                if (!isShowing) return@observe
                if (viewModel.giftListType == -1) return@observe
                // Ends the load-more spinner for every reply that gets past the checks, including
                // a reply with no data.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (info != null) {
                    // The gift list's myRank is kept in viewModel.giftListMyRank, which updateTab
                    // reads for tab 1, sub-tab 1. A value of 0 there shows the not-on-list text.
                    viewModel.giftListMyRank = info.myRank
                    // A null row list leaves dayListA untouched but still stores myRank and
                    // redraws.
                    val userRankInfoBeanList = info.userRankInfoBeanList
                    if (userRankInfoBeanList != null) {
                        // Counter 0 marks a first page, so the list is replaced. Higher counters
                        // come from load-more and add the new rows after the existing ones.
                        if (viewModel.giftListType == 0) {
                            dayListA.clear()
                        }
                        dayListA.addAll(userRankInfoBeanList)
                        // Reorders a first page for the podium, where position 1 is the large
                        // centre card. Server order r1,r2,r3,r4 becomes r2,r1,r3,r4. Short pages
                        // are padded with empty beans to three rows: no rows gives three
                        // placeholders, [r1] becomes [empty,r1,empty], and [r1,r2] becomes
                        // [r2,r1,empty]. Indices 3 and up keep server order, so a plain row's
                        // position+1 is still its rank.
                        if (viewModel.giftListType == 0) {
                            if (dayListA.size == 0) {
                                dayListA.add(0, RankingListSfBean())
                                dayListA.add(0, RankingListSfBean())
                                dayListA.add(0, RankingListSfBean())
                            } else if (dayListA.size == 1) {
                                dayListA.add(0, RankingListSfBean())
                                dayListA.add(RankingListSfBean())
                            } else if (dayListA.size == 2) {
                                val bean = dayListA[1]
                                dayListA[1] = dayListA[0]
                                dayListA[0] = bean
                                dayListA.add(RankingListSfBean())
                            } else {
                                val bean = dayListA[1]
                                dayListA[1] = dayListA[0]
                                dayListA[0] = bean
                            }
                        }
                    }
                }
                // Redraws only while tab 1 is selected. Otherwise the data waits in dayListA until
                // updateTab(1) runs.
                if (tabType == 1){
                    updateTab(1)
                }
            }
            // Same flow as the gift observer, but it feeds dayListB and uses charmListType as its
            // page counter. Both observers redraw tab 1, and updateTab picks between them by
            // dayTopTab.
            viewModel.charmRankInfo.observe(activity) { info ->
                if (!isShowing) return@observe
                if (viewModel.charmListType == -1) return@observe
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (info != null) {
                    // The charm list's myRank is kept in viewModel.charmListMyRank, which updateTab
                    // reads for tab 1, sub-tab 2. A value of 0 means not on the list.
                    viewModel.charmListMyRank = info.myRank
                    val userRankInfoBeanList = info.userRankInfoBeanList
                    if (userRankInfoBeanList != null) {
                        if (viewModel.charmListType == 0) {
                            dayListB.clear()
                        }
                        dayListB.addAll(userRankInfoBeanList)
                        // As with the gift list, padding and the swap run only on the first page.
                        // Appended pages are added as the server sent them.
                        if (viewModel.charmListType == 0) {
                            if (dayListB.size == 0) {
                                dayListB.add(0, RankingListSfBean())
                                dayListB.add(0, RankingListSfBean())
                                dayListB.add(0, RankingListSfBean())
                            } else if (dayListB.size == 1) {
                                dayListB.add(0, RankingListSfBean())
                                dayListB.add(RankingListSfBean())
                            } else if (dayListB.size == 2) {
                                val bean = dayListB[1]
                                dayListB[1] = dayListB[0]
                                dayListB[0] = bean
                                dayListB.add(RankingListSfBean())
                            } else {
                                val bean = dayListB[1]
                                dayListB[1] = dayListB[0]
                                dayListB[0] = bean
                            }
                        }
                    }
                }
                if (tabType == 1){
                    updateTab(1)
                }
            }
            // Same flow for dayList, shown on tab 2 under sub-tab 1, with dailyListType as its
            // page counter.
            viewModel.dailyRankInfo.observe(activity) { info ->
                if (!isShowing) return@observe
                if (viewModel.dailyListType == -1) return@observe
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (info != null) {
                    // The daily list's myRank is kept in viewModel.dailyListMyRank, which updateTab reads
                    // for tab 2, sub-tab 1. A value of 0 means not on the list.
                    viewModel.dailyListMyRank = info.myRank
                    val userRankInfoBeanList = info.userRankInfoBeanList
                    if (userRankInfoBeanList != null) {
                        if (viewModel.dailyListType == 0) {
                            dayList.clear()
                        }
                        dayList.addAll(userRankInfoBeanList)
                        if (viewModel.dailyListType == 0) {
                            if (dayList.size == 0) {
                                dayList.add(0, RankingListSfBean())
                                dayList.add(0, RankingListSfBean())
                                dayList.add(0, RankingListSfBean())
                            } else if (dayList.size == 1) {
                                dayList.add(0, RankingListSfBean())
                                dayList.add(RankingListSfBean())
                            } else if (dayList.size == 2) {
                                val bean = dayList[1]
                                dayList[1] = dayList[0]
                                dayList[0] = bean
                                dayList.add(RankingListSfBean())
                            } else {
                                val bean = dayList[1]
                                dayList[1] = dayList[0]
                                dayList[0] = bean
                            }
                        }
                    }
                }
                // Tab 2 holds both the daily and the week list, so either observer redraws it.
                // updateTab then picks the list by weekTopTab.
                if (tabType == 2){
                    updateTab(2)
                }
            }
            // Feeds weekListA, the default view of tab 2 because weekTopTab starts at 2.
            // showWeekTab therefore usually fills this list first.
            viewModel.weekRankInfo.observe(activity) { info ->
                if (!isShowing) return@observe
                if (viewModel.weekListType == -1) return@observe
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (info != null) {
                    // The week list's myRank is kept in viewModel.weekListMyRank, which updateTab reads
                    // for tab 2, sub-tab 2. A value of 0 means not on the list.
                    viewModel.weekListMyRank = info.myRank
                    val userRankInfoBeanList = info.userRankInfoBeanList
                    if (userRankInfoBeanList != null) {
                        if (viewModel.weekListType == 0) {
                            weekListA.clear()
                        }
                        weekListA.addAll(userRankInfoBeanList)
                        if (viewModel.weekListType == 0) {
                            if (weekListA.size == 0) {
                                weekListA.add(0, RankingListSfBean())
                                weekListA.add(0, RankingListSfBean())
                                weekListA.add(0, RankingListSfBean())
                            } else if (weekListA.size == 1) {
                                weekListA.add(0, RankingListSfBean())
                                weekListA.add(RankingListSfBean())
                            } else if (weekListA.size == 2) {
                                val bean = weekListA[1]
                                weekListA[1] = weekListA[0]
                                weekListA[0] = bean
                                weekListA.add(RankingListSfBean())
                            } else {
                                val bean = weekListA[1]
                                weekListA[1] = weekListA[0]
                                weekListA[0] = bean
                            }
                        }
                    }
                }
                if (tabType == 2){
                    updateTab(2)
                }
            }
            // Guard data has no paging: each reply replaces guardList whole. There is no page
            // counter here, because isRankReady gates the request. The check that the activity is
            // still alive runs before any text view is written.
            viewModel.guardRankList.observe(activity) { list ->
                if (!isShowing) return@observe
                if (ActivityUtils.isDestroyed(activity)) return@observe
                if (list != null) {
                    guardList = list
                    guardAdapter?.notifyDataSetChanged()
                    // The count label is written only when at least one guard exists. For example,
                    // 5 entries put 5 into the guard_num format.
                    if (list.isNotEmpty()) {
                        findViewById<TextView>(R.id.tvGuardTopRanking).text =
                            String.format(
                                context.getString(com.jalvetor.coolcp.R.string.guard_num),
                                list.size.toString()
                            )
                    }
                    // Finds the current user's position by uid. Index 0 is shown as rank 1 through
                    // me_guard_ranking. When the user is not in the list, index stays -1 and the
                    // button gets the open-guard text instead of the renew text.
                    var index = -1
                    for (i in list.indices) {
                        if (UserSessionManager.getInstance().uid == list[i].userId) {
                            index = i
                            break
                        }
                    }
                    if (index == -1) {
                        findViewById<TextView>(R.id.tvLeftGuardRanking).text = "我还不是主播的守护"
                        findViewById<TextView>(R.id.tvPayGuard).text = "开通守护"
                    } else {
                        findViewById<TextView>(R.id.tvLeftGuardRanking).text =
                            String.format(
                                context.getString(com.jalvetor.coolcp.R.string.me_guard_ranking),
                                (index + 1).toString()
                            )
                        findViewById<TextView>(R.id.tvPayGuard).text = "续费守护"
                    }
                    // Uses the same uid test to keep the user's own entry, whose types drive the
                    // pay-guard click.
                    myGuardInfo = list.find { it.userId == UserSessionManager.getInstance().uid }
                }
                // Redraws only while tab 3 is the selected tab.
                if (tabType == 3) {
                    updateTab(3)
                }
            }
            // Tab 4 data, paged through smartRefreshLayoutRoom rather than smartRefreshLayout.
            // Only a first page (counter 0) clears giftRecords. There is no myRank and no podium
            // reordering, because GiftRecordAdapter draws every entry as an ordinary row.
            viewModel.streamRankList.observe(activity) { list ->
                if (!isShowing) return@observe
                if (viewModel.streamListType == -1) return@observe
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).finishLoadMore()
                if (list != null) {
                    if (viewModel.streamListType == 0) {
                        giftRecords.clear()
                    }
                    giftRecords.addAll(list)
                }
                if (tabType == 4) {
                    updateTab(4)
                }
            }
            // Feeds weekRoomList for tab 6 under sub-tab 1, with onlineListType as its page
            // counter.
            viewModel.onlineRankInfo.observe(activity) { info ->
                if (!isShowing) return@observe
                if (viewModel.onlineListType == -1) return@observe
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (info != null) {
                    // The online list's myRank is kept in viewModel.onlineListMyRank, which updateTab
                    // reads for tab 6, sub-tab 1. A value of 0 means not on the list.
                    viewModel.onlineListMyRank = info.myRank
                    val userRankInfoBeanList = info.userRankInfoBeanList
                    if (userRankInfoBeanList != null) {
                        if (viewModel.onlineListType == 0) {
                            weekRoomList.clear()
                        }
                        weekRoomList.addAll(userRankInfoBeanList)
                        if (viewModel.onlineListType == 0) {
                            if (weekRoomList.size == 0) {
                                weekRoomList.add(0, RankingListSfBean())
                                weekRoomList.add(0, RankingListSfBean())
                                weekRoomList.add(0, RankingListSfBean())
                            } else if (weekRoomList.size == 1) {
                                weekRoomList.add(0, RankingListSfBean())
                                weekRoomList.add(RankingListSfBean())
                            } else if (weekRoomList.size == 2) {
                                val bean = weekRoomList[1]
                                weekRoomList[1] = weekRoomList[0]
                                weekRoomList[0] = bean
                                weekRoomList.add(RankingListSfBean())
                            } else {
                                val bean = weekRoomList[1]
                                weekRoomList[1] = weekRoomList[0]
                                weekRoomList[0] = bean
                            }
                        }
                    }
                }
                if (tabType == 6){
                    updateTab(6)
                }
            }
            // Feeds weekListB for tab 6 under sub-tab 2, which is the default sub-tab of tab 6.
            viewModel.liveRankInfo.observe(activity) { info ->
                if (!isShowing) return@observe
                if (viewModel.liveListType == -1) return@observe
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (info != null) {
                    // The live list's myRank is kept in viewModel.liveListMyRank, which updateTab
                    // reads for tab 6, sub-tab 2. A value of 0 means not on the list.
                    viewModel.liveListMyRank = info.myRank
                    val userRankInfoBeanList = info.userRankInfoBeanList
                    if (userRankInfoBeanList != null) {
                        if (viewModel.liveListType == 0) {
                            weekListB.clear()
                        }
                        weekListB.addAll(userRankInfoBeanList)
                        if (viewModel.liveListType == 0) {
                            if (weekListB.size == 0) {
                                weekListB.add(0, RankingListSfBean())
                                weekListB.add(0, RankingListSfBean())
                                weekListB.add(0, RankingListSfBean())
                            } else if (weekListB.size == 1) {
                                weekListB.add(0, RankingListSfBean())
                                weekListB.add(RankingListSfBean())
                            } else if (weekListB.size == 2) {
                                val bean = weekListB[1]
                                weekListB[1] = weekListB[0]
                                weekListB[0] = bean
                                weekListB.add(RankingListSfBean())
                            } else {
                                val bean = weekListB[1]
                                weekListB[1] = weekListB[0]
                                weekListB[0] = bean
                            }
                        }
                    }
                }
                if (tabType == 6){
                    updateTab(6)
                }
            }
            // Feeds monthList for tab 7 under sub-tab 1, with sendListType as its page counter.
            viewModel.sendRankInfo.observe(activity) { info ->
                if (!isShowing) return@observe
                if (viewModel.sendListType == -1) return@observe
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (info != null) {
                    // The send list's myRank is kept in viewModel.sendListMyRank, which
                    // updateTab reads for tab 7, sub-tab 1. A value of 0 means not on the list.
                    viewModel.sendListMyRank = info.myRank
                    val userRankInfoBeanList = info.userRankInfoBeanList
                    if (userRankInfoBeanList != null) {
                        if (viewModel.sendListType == 0) {
                            monthList.clear()
                        }
                        monthList.addAll(userRankInfoBeanList)
                        if (viewModel.sendListType == 0) {
                            if (monthList.size == 0) {
                                monthList.add(0, RankingListSfBean())
                                monthList.add(0, RankingListSfBean())
                                monthList.add(0, RankingListSfBean())
                            } else if (monthList.size == 1) {
                                monthList.add(0, RankingListSfBean())
                                monthList.add(RankingListSfBean())
                            } else if (monthList.size == 2) {
                                val bean = monthList[1]
                                monthList[1] = monthList[0]
                                monthList[0] = bean
                                monthList.add(RankingListSfBean())
                            } else {
                                val bean = monthList[1]
                                monthList[1] = monthList[0]
                                monthList[0] = bean
                            }
                        }
                    }
                }
                if (tabType == 7){
                    updateTab(7)
                }
            }
            // Feeds yearList for tab 7 under sub-tab 2, which is the default sub-tab of tab 7.
            viewModel.receiveRankInfo.observe(activity) { info ->
                if (!isShowing) return@observe
                if (viewModel.receiveListType == -1) return@observe
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (info != null) {
                    // The receive list's myRank is kept in viewModel.receiveListMyRank, which updateTab
                    // reads for tab 7, sub-tab 2. A value of 0 means not on the list.
                    viewModel.receiveListMyRank = info.myRank
                    val userRankInfoBeanList = info.userRankInfoBeanList
                    if (userRankInfoBeanList != null) {
                        if (viewModel.receiveListType == 0) {
                            yearList.clear()
                        }
                        yearList.addAll(userRankInfoBeanList)
                        if (viewModel.receiveListType == 0) {
                            if (yearList.size == 0) {
                                yearList.add(0, RankingListSfBean())
                                yearList.add(0, RankingListSfBean())
                                yearList.add(0, RankingListSfBean())
                            } else if (yearList.size == 1) {
                                yearList.add(0, RankingListSfBean())
                                yearList.add(RankingListSfBean())
                            } else if (yearList.size == 2) {
                                val bean = yearList[1]
                                yearList[1] = yearList[0]
                                yearList[0] = bean
                                yearList.add(RankingListSfBean())
                            } else {
                                val bean = yearList[1]
                                yearList[1] = yearList[0]
                                yearList[0] = bean
                            }
                        }
                    }
                }
                if (tabType == 7){
                    updateTab(7)
                }
            }
        }

        // Draws tab 2 at construction without sending a request. Because weekListType is still -1,
        // the empty-state text stays hidden until showWeekTab or a tab click calls
        // loadCurrentTabData.
        updateTab(tabType)
        // Marks the dialog as gone, so the observers, which outlive it, stop updating its views.
        // No code in this class sets it back to true.
        setOnDismissListener { isShowing = false }
    }

    companion object

    /**
     * Inflates the layout at full width and 72 percent of the screen height, pinned to the bottom
     * of the parent RelativeLayout. On a 2000 px tall screen that is 1440 px, with toInt dropping
     * any fraction.
     */
    protected override fun createContentView(parent: ViewGroup): View {
        val contentView =
            View.inflate(context, com.jalvetor.coolcp.R.layout.dialog_room_ranking_list, null)
        val layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (DisplayUtils.getScreenHeight() * 0.72).toInt())
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        contentView.layoutParams = layoutParams
        return contentView
    }

    /**
     * Slides in from the bottom and, in the next method, out the same way, matching the
     * bottom-aligned content.
     */
    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, com.jalvetor.coolcp.R.anim.slide_in_bottom)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, com.jalvetor.coolcp.R.anim.slide_out_bottom)
    }

    /**
     * Sets up the tab buttons by role, the three recycler views, load-more paging and every click
     * handler. Each tab button runs updateTab and then loadCurrentTabData, so the view switches at
     * once and any request fills it later through the observers.
     */
    override fun initViews() {
        isGift = RoomController.getInstance().isRoomOwner
        // Only the room owner gets the gift-record tab button.
        if (isGift){
            findViewById<TextView>(R.id.tvGift).visibility = View.VISIBLE
        }
        // tvTopDay is hidden unless the user is owner or admin, and its click handler checks
        // visibility again.
        if (!isGift && !RoomAdminManager.isSelfAdmin()){
            findViewById<TextView>(R.id.tvTopDay).visibility = View.GONE
        }
        // Three spans: indices 0, 1 and 2 take one each (the podium, the swapped first place at
        // index 1 in the centre), and every later row spans the full width, as in the full list.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position < 3) {
                        return 1
                    }
                    return 3
                }
            }
        findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        rankingAdapter =
            RankingAdapter()
        findViewById<RecyclerView>(R.id.recycler).adapter = rankingAdapter
        // Keeps at most one decoration on the ranking list: an existing first decoration is
        // removed before the empty ItemDecoration is added.
        if (findViewById<RecyclerView>(R.id.recycler).itemDecorationCount > 0) {
            findViewById<RecyclerView>(R.id.recycler).removeItemDecorationAt(0)
        }
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // The stream list and the guard list are simple vertical lists with no podium.
        findViewById<RecyclerView>(R.id.recyclerRoom).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        giftRecordAdapter = GiftRecordAdapter()
        findViewById<RecyclerView>(R.id.recyclerRoom).adapter = giftRecordAdapter

        findViewById<RecyclerView>(R.id.recyclerGuard).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        guardAdapter = GuardAdapter()
        findViewById<RecyclerView>(R.id.recyclerGuard).adapter = guardAdapter
        // Raises the page counter of the list on screen and repeats that list's request with the
        // same arguments loadCurrentTabData uses. A counter above 0 makes the observer append the
        // reply. For example, once the week list is loaded its counter is 0, the first swipe makes
        // it 1, and the next page lands after the existing rows. Tabs 3 and 4 send nothing here,
        // since tab 4 pages through smartRefreshLayoutRoom.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            if (tabType == 2) {
                if (weekTopTab == 2) {
                    viewModel.weekListType++
                    viewModel.requestWeekRank(
                        RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 2, 0
                    )
                } else {
                    viewModel.dailyListType++
                    viewModel.requestDailyRank(
                        RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 1, 0
                    )
                }
            } else if (tabType == 1) {
                if (dayTopTab == 2) {
                    viewModel.charmListType++
                    viewModel.requestCharmRank(
                        RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 2, 1
                    )
                } else {
                    viewModel.giftListType++
                    viewModel.requestGiftRank(
                        RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 1, 1
                    )
                }
            } else if (tabType == 6) {
                if (dayRoomTab == 2) {
                    viewModel.liveListType++
                    viewModel.requestLiveRank(
                        RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 2, 3
                    )
                } else {
                    viewModel.onlineListType++
                    viewModel.requestOnlineRank(
                        RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 1, 3
                    )
                }
            } else if (tabType == 7) {
                if (weekRoomTab == 2) {
                    viewModel.receiveListType++
                    viewModel.requestReceiveRank(
                        RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 2, 2
                    )
                } else {
                    viewModel.sendListType++
                    viewModel.requestSendRank(
                        RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 1, 2
                    )
                }
            }
        }
        // Load-more for the tab 4 stream list. Pulls on any other tab are ignored.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).setOnLoadMoreListener {
            if (tabType == 4) {
                viewModel.streamListType++
                viewModel.requestStreamRank(
                    RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString()
                )
            }
        }

        // Each tab button switches first and then requests once. Coming back to a tab whose
        // counter is no longer -1 only redraws the cached rows.
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvGift)) {
            updateTab(4)
            loadCurrentTabData()
        }

        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvTopDay)) {
            // Keeps a click from reaching the tab while its button is hidden.
            if (findViewById<TextView>(R.id.tvTopDay).visibility != View.VISIBLE) return@throttleClick
            updateTab(1)
            loadCurrentTabData()
        }

        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvTopWeek)) {
            updateTab(2)
            loadCurrentTabData()
        }

        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvGuard)) {
            updateTab(3)
            loadCurrentTabData()
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvSilverCharm)) {
            updateTab(6)
            loadCurrentTabData()
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvSilverHelp)) {
            updateTab(7)
            loadCurrentTabData()
        }
        // Sub-tab 1 button. It stores the choice in the variable for the current top tab, then
        // redraws and loads. On tabs 3 and 4 no variable changes, and updateTab hides both sub-tab
        // buttons there.
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvTopDayB)) {
            when (tabType) {
                1 -> {
                    dayTopTab = 1
                }
                2 -> {
                    weekTopTab = 1
                }
                6 -> {
                    dayRoomTab = 1
                }
                7 -> {
                    weekRoomTab = 1
                }
            }
            updateTab(tabType)
            loadCurrentTabData()
        }
        // Sub-tab 2 button, with the same flow as the sub-tab 1 button but storing 2.
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvTopWeekB)) {
            when (tabType) {
                1 -> {
                    dayTopTab = 2
                }
                2 -> {
                    weekTopTab = 2
                }
                6 -> {
                    dayRoomTab = 2
                }
                7 -> {
                    weekRoomTab = 2
                }
            }
            updateTab(tabType)
            loadCurrentTabData()
        }
        // Reports the click, closes this dialog and opens RoomRankingListDialog on the same
        // activity.
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvTotal)) {
            EventTracker.report(activity, "click_all_leaderboard", null, null)
            // 关闭当前弹窗，并展示全部排行弹窗
            dismiss()
            RoomRankingListDialog(activity).show()
        }
        // Dismisses first, then posts RadioGuardDialogEvent for targetUser. The guard type is the
        // first of the user's own guard types, or 2 when there are none: types [3,1] gives 3, and
        // null or empty gives 2. Without a targetUser the dialog still closes but nothing is
        // posted.
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvPayGuard)) {
            dismiss()
            val user = targetUser ?: return@throttleClick
            val guardType = if (myGuardInfo?.types.isNullOrEmpty()) 2 else myGuardInfo?.types?.get(0) ?: 2
            EventBus.getDefault().post(RadioGuardDialogEvent(user, guardType.toInt()))
        }
        // Opens the profile of the user shown in the guard header and reports enter_profile with
        // that user's id.
        ViewClickUtils.throttleClick(findViewById<RoundImageView>(R.id.ivGuardTopHead)) {
            val user = targetUser ?: return@throttleClick
            val bundle = Bundle()
            bundle.putInt("DATA_PAGE_TYPE", 11536)
            bundle.putString("DATA_USER_ID", user.uid.toString())
            activity.router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
            val stringParams = StringParams()
            stringParams.put("targetUserId", user.uid.toString())
            EventTracker.reportWithParams(activity, "enter_profile", "page_from", "room_conlist_headphoto", stringParams)
        }
    }

    /**
     * Shows the VIP card only when the bean carries a card whose vipLevel is above 0. A null bean,
     * a null card or level 0 hides the view. The icon is looked up in the app config by level and
     * isGray, each defaulting to 0.
     */
    private fun bindVipCard(bean: RankingListSfBean?, view: ImageView) {
        val vipCard = bean?.roomVipCardInfo
        if (vipCard?.vipLevel ?: 0 > 0) {
            view.visibility = View.VISIBLE
            val config = AppConfigManager.instance.config
            ImageUtils.loadProcessedImage(context, view, config?.getVipCardIcon(vipCard?.vipLevel ?: 0, vipCard?.isGray ?: 0))
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Sends at most one request per list per dialog. A list is fetched only while its counter is
     * -1, and the counter is set to 0 before the call so the observer treats the reply as a first
     * page. The guard list uses isRankReady the same way, and the stream list also needs isGift.
     * All later pages come through the load-more listeners.
     */
    private fun loadCurrentTabData() {
        when (tabType) {
            1 -> {
                if (dayTopTab == 2) {
                    if (viewModel.charmListType == -1) {
                        viewModel.charmListType = 0
                        viewModel.requestCharmRank(
                            RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 2, 1
                        )
                    }
                } else {
                    if (viewModel.giftListType == -1) {
                        viewModel.giftListType = 0
                        viewModel.requestGiftRank(
                            RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 1, 1
                        )
                    }
                }
            }
            2 -> {
                if (weekTopTab == 2) {
                    if (viewModel.weekListType == -1) {
                        viewModel.weekListType = 0
                        viewModel.requestWeekRank(
                            RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 2, 0
                        )
                    }
                } else {
                    if (viewModel.dailyListType == -1) {
                        viewModel.dailyListType = 0
                        viewModel.requestDailyRank(
                            RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 1, 0
                        )
                    }
                }
            }
            3 -> {
                // isRankReady is set before the request so that updateTab, checking it, can show
                // the empty message once a request is out.
                if (!viewModel.isRankReady) {
                    viewModel.isRankReady = true
                    viewModel.requestGuardRank(
                        RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), targetUser?.uid.toString()
                    )
                }
            }
            // Only owners get a stream request, and tvGift is made visible only for owners.
            4 -> {
                if (isGift) {
                    if (viewModel.streamListType == -1) {
                        viewModel.streamListType = 0
                        viewModel.requestStreamRank(
                            RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString()
                        )
                    }
                }
            }
            6 -> {
                if (dayRoomTab == 2) {
                    if (viewModel.liveListType == -1) {
                        viewModel.liveListType = 0
                        viewModel.requestLiveRank(
                            RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 2, 3
                        )
                    }
                } else {
                    if (viewModel.onlineListType == -1) {
                        viewModel.onlineListType = 0
                        viewModel.requestOnlineRank(
                            RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 1, 3
                        )
                    }
                }
            }
            7 -> {
                if (weekRoomTab == 2) {
                    if (viewModel.receiveListType == -1) {
                        viewModel.receiveListType = 0
                        viewModel.requestReceiveRank(
                            RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 2, 2
                        )
                    }
                } else {
                    if (viewModel.sendListType == -1) {
                        viewModel.sendListType = 0
                        viewModel.requestSendRank(
                            RoomController.getInstance().roomId, RoomController.getInstance().roomType.toString(), 1, 2
                        )
                    }
                }
            }
        }
    }

    /**
     * Dims all six tab labels to color_ffffff_60 and hides their indicators, then lights the
     * selected tab in color_ffffff and shows its indicator. A value outside the six cases leaves
     * every tab dimmed.
     */
    private fun resetTabColors(tabType: Int) {
        findViewById<TextView>(R.id.tvGift).setTextColor(
            AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff_60)
        )
        findViewById<TextView>(R.id.tvTopDay).setTextColor(
            AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff_60)
        )
        findViewById<TextView>(R.id.tvTopWeek).setTextColor(
            AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff_60)
        )
        findViewById<TextView>(R.id.tvGuard).setTextColor(
            AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff_60)
        )
        findViewById<TextView>(R.id.tvSilverCharm).setTextColor(
            AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff_60)
        )
        findViewById<TextView>(R.id.tvSilverHelp).setTextColor(
            AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff_60)
        )
        findViewById<View>(R.id.tvTopDayIndicator).visibility = View.GONE
        findViewById<View>(R.id.tvTopWeekIndicator).visibility = View.GONE
        findViewById<View>(R.id.tvGuardIndicator).visibility = View.GONE
        findViewById<View>(R.id.tvGiftIndicator).visibility = View.GONE
        findViewById<View>(R.id.tvSilverCharmIndicator).visibility = View.GONE
        findViewById<View>(R.id.tvSilverHelpIndicator).visibility = View.GONE

        when (tabType) {
            1 -> {
                findViewById<TextView>(R.id.tvTopDay).setTextColor(
                    AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff)
                )
                findViewById<View>(R.id.tvTopDayIndicator).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<TextView>(R.id.tvTopWeek).setTextColor(
                    AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff)
                )
                findViewById<View>(R.id.tvTopWeekIndicator).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<TextView>(R.id.tvGuard).setTextColor(
                    AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff)
                )
                findViewById<View>(R.id.tvGuardIndicator).visibility = View.VISIBLE
            }
            4 -> {
                findViewById<TextView>(R.id.tvGift).setTextColor(
                    AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff)
                )
                findViewById<View>(R.id.tvGiftIndicator).visibility = View.VISIBLE
            }
            6 -> {
                findViewById<TextView>(R.id.tvSilverCharm).setTextColor(
                    AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff)
                )
                findViewById<View>(R.id.tvSilverCharmIndicator).visibility = View.VISIBLE
            }
            7 -> {
                findViewById<TextView>(R.id.tvSilverHelp).setTextColor(
                    AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff)
                )
                findViewById<View>(R.id.tvSilverHelpIndicator).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Switches to a top tab and redraws it from cached data without sending any request. For the
     * ranking tabs it points currentList at the sub-tab's list, writes the my-rank line and
     * decides the empty state. Tab 3 shows the guard views and tab 4 the stream list. It returns
     * early once the activity is destroyed, because observers can call it late.
     */
    @SuppressLint("SetTextI18n")
    private fun updateTab(tabType: Int) {
        if (ActivityUtils.isDestroyed(activity)) return
        // Stored first because the view holders read tabType when they bind after
        // notifyDataSetChanged.
        this.tabType = tabType
        resetTabColors(tabType)
        // Both are made visible before the branches, so each branch only has to hide what it does
        // not want.
        findViewById<View>(R.id.viewTopWeekParent).visibility = View.VISIBLE
        findViewById<View>(R.id.vWNoTop).visibility = View.VISIBLE
        when (tabType) {
            3 -> {
                findViewById<TextView>(R.id.tvTotal).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlTop).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerGuard).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPayGuard).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLeftRanking).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopDayB).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopWeekB).visibility = View.GONE
                findViewById<View>(R.id.viewTopWeekParent).visibility = View.GONE
                findViewById<View>(R.id.vWNoTop).visibility = View.GONE
                findViewById<TextView>(R.id.tvNo).text = "主播还没有守护哦，快来成为主播的第一个守护吧！"

                // Fills the header with the guarded user. When that user is the current user, the
                // pay button and the own-rank line are hidden.
                val user = targetUser
                if (user != null) {
                    ImageUtils.loadDefaultImage(
                        context, findViewById<RoundImageView>(R.id.ivGuardTopHead),
                        UrlUtils.resolveImageUrl(user.avatar)
                    )
                    findViewById<TextView>(R.id.tvGuardTopNme).text = user.userName
                    if (user.uid == UserSessionManager.getInstance().uid) {
                        findViewById<TextView>(R.id.tvPayGuard).visibility = View.GONE
                        findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.GONE
                    }
                }
                // A null guardList is treated as empty: both cases show ivNo and tvNo.
                val list = guardList
                if (list != null) {
                    if (list.isNotEmpty()) {
                        findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                        findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                }
                // Before the guard request is sent, the empty message is hidden, so it cannot
                // appear before any data could have arrived.
                if (!viewModel.isRankReady) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
            }
            1 -> {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopDayB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTopWeekB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPayGuard).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftRanking).visibility = View.VISIBLE
                // Sub-tab 2 shows charm rows with charmListMyRank, and sub-tab 1 shows gift rows
                // with giftListMyRank. The highlighted background moves to the chosen button.
                if (dayTopTab == 2) {
                    currentList = dayListB as ArrayList<RankingListSfBean>
                    findViewById<TextView>(R.id.tvTopDayB).setBackgroundResource(0)
                    findViewById<TextView>(R.id.tvTopWeekB).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_ffffff_10_r15)
                    if (viewModel.charmListMyRank == 0) {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                    } else {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我的排名：${viewModel.charmListMyRank}"
                    }
                } else if (dayTopTab == 1) {
                    currentList = dayListA as ArrayList<RankingListSfBean>
                    findViewById<TextView>(R.id.tvTopDayB).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_ffffff_10_r15)
                    findViewById<TextView>(R.id.tvTopWeekB).setBackgroundResource(0)
                    if (viewModel.giftListMyRank == 0) {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                    } else {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我的排名：${viewModel.giftListMyRank}"
                    }
                }
                // The adapter re-reads currentList, so this call shows the newly chosen list.
                rankingAdapter?.notifyDataSetChanged()
                // Once the guard tab has been used, its header and list are hidden again here.
                if (isGuard) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerGuard).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvTotal).visibility = View.GONE
                // The tab counts as empty when there are no rows or when the first three rows are
                // all placeholders. A first page with no results is padded to three empty beans,
                // so its size is 3 and the second test catches it: the message shows while vWNoTop
                // stays visible. Only a list with no page yet, of size 0, also hides vWNoTop.
                if (currentList?.size ?: 0 == 0 || (currentList?.getOrNull(0)?.user == null && currentList?.getOrNull(1)?.user == null && currentList?.getOrNull(2)?.user == null)) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).text = "虚位以待…."
                    if (currentList != null) {
                        if (currentList?.size ?: 0 == 0){
                            findViewById<View>(R.id.vWNoTop).visibility = View.GONE
                        }
                    } else {
                        findViewById<View>(R.id.vWNoTop).visibility = View.GONE
                    }
                } else {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
                // While the current sub-tab's list has never been requested, the empty message
                // stays hidden.
                if (dayTopTab == 2 && viewModel.charmListType == -1) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                } else if (dayTopTab == 1 && viewModel.giftListType == -1) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
            }
            2 -> {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopDayB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTopWeekB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPayGuard).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftRanking).visibility = View.VISIBLE
                // Only the week sub-tab shows tvTotal, which opens the full ranking dialog. The
                // daily sub-tab hides it.
                if (weekTopTab == 2) {
                    currentList = weekListA as ArrayList<RankingListSfBean>
                    findViewById<TextView>(R.id.tvTopDayB).setBackgroundResource(0)
                    findViewById<TextView>(R.id.tvTopWeekB).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_ffffff_10_r15)
                    if (viewModel.weekListMyRank == 0) {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                    } else {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我的排名：${viewModel.weekListMyRank}"
                    }
                    findViewById<TextView>(R.id.tvTotal).visibility = View.VISIBLE
                } else if (weekTopTab == 1) {
                    currentList = dayList as ArrayList<RankingListSfBean>
                    findViewById<TextView>(R.id.tvTopDayB).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_ffffff_10_r15)
                    findViewById<TextView>(R.id.tvTopWeekB).setBackgroundResource(0)
                    if (viewModel.dailyListMyRank == 0) {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                    } else {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我的排名：${viewModel.dailyListMyRank}"
                    }
                    findViewById<TextView>(R.id.tvTotal).visibility = View.GONE
                }
                rankingAdapter?.notifyDataSetChanged()
                if (isGuard) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerGuard).visibility = View.GONE
                }
                if (currentList?.size ?: 0 == 0 || (currentList?.getOrNull(0)?.user == null && currentList?.getOrNull(1)?.user == null && currentList?.getOrNull(2)?.user == null)) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).text = "虚位以待…."
                    if (currentList != null) {
                        if (currentList?.size ?: 0 == 0){
                            findViewById<View>(R.id.vWNoTop).visibility = View.GONE
                        }
                    } else {
                        findViewById<View>(R.id.vWNoTop).visibility = View.GONE
                    }
                } else {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
                if (weekTopTab == 2 && viewModel.weekListType == -1) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                } else if (weekTopTab == 1 && viewModel.dailyListType == -1) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
            }
            // Stream tab: only smartRefreshLayoutRoom is shown, with no sub-tab buttons and no
            // my-rank line. The empty message depends on giftRecords alone.
            4 -> {
                findViewById<TextView>(R.id.tvTotal).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerGuard).visibility = View.GONE
                findViewById<TextView>(R.id.tvPayGuard).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftRanking).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopDayB).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopWeekB).visibility = View.GONE
                findViewById<View>(R.id.viewTopWeekParent).visibility = View.GONE
                giftRecordAdapter?.notifyDataSetChanged()
                if (giftRecords.size == 0) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).text = "虚位以待…."
                } else {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
                // Same rule as the other tabs: no empty message before the first stream request.
                if (viewModel.streamListType == -1) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
            }
            // Sub-tab 2 shows weekListB with liveListMyRank, and sub-tab 1 shows weekRoomList with
            // onlineListMyRank. The rest of the branch works as tab 1 does, and the rows use the
            // charm icon.
            6 -> {
                findViewById<TextView>(R.id.tvTotal).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopDayB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTopWeekB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPayGuard).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftRanking).visibility = View.VISIBLE
                if (dayRoomTab == 2) {
                    currentList = weekListB as ArrayList<RankingListSfBean>
                    findViewById<TextView>(R.id.tvTopDayB).setBackgroundResource(0)
                    findViewById<TextView>(R.id.tvTopWeekB).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_ffffff_10_r15)
                    if (viewModel.liveListMyRank == 0) {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                    } else {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我的排名：${viewModel.liveListMyRank}"
                    }
                } else if (dayRoomTab == 1) {
                    currentList = weekRoomList as ArrayList<RankingListSfBean>
                    findViewById<TextView>(R.id.tvTopDayB).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_ffffff_10_r15)
                    findViewById<TextView>(R.id.tvTopWeekB).setBackgroundResource(0)
                    if (viewModel.onlineListMyRank == 0) {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                    } else {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我的排名：${viewModel.onlineListMyRank}"
                    }
                }
                rankingAdapter?.notifyDataSetChanged()
                if (isGuard) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerGuard).visibility = View.GONE
                }
                if (currentList?.size ?: 0 == 0 || (currentList?.getOrNull(0)?.user == null && currentList?.getOrNull(1)?.user == null && currentList?.getOrNull(2)?.user == null)) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).text = "虚位以待…."
                    if (currentList != null) {
                        if (currentList?.size ?: 0 == 0){
                            findViewById<View>(R.id.vWNoTop).visibility = View.GONE
                        }
                    } else {
                        findViewById<View>(R.id.vWNoTop).visibility = View.GONE
                    }
                } else {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
                if (dayRoomTab == 2 && viewModel.liveListType == -1) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                } else if (dayRoomTab == 1 && viewModel.onlineListType == -1) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
            }
            // Sub-tab 2 shows yearList with receiveListMyRank, and sub-tab 1 shows monthList with
            // sendListMyRank. The row value icons switch to the silver-coin image for this tab.
            7 -> {
                findViewById<TextView>(R.id.tvTotal).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopDayB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTopWeekB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPayGuard).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftRanking).visibility = View.VISIBLE
                if (weekRoomTab == 2) {
                    currentList = yearList as ArrayList<RankingListSfBean>
                    findViewById<TextView>(R.id.tvTopDayB).setBackgroundResource(0)
                    findViewById<TextView>(R.id.tvTopWeekB).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_ffffff_10_r15)
                    if (viewModel.receiveListMyRank == 0) {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                    } else {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我的排名：${viewModel.receiveListMyRank}"
                    }
                } else if (weekRoomTab == 1) {
                    currentList = monthList as ArrayList<RankingListSfBean>
                    findViewById<TextView>(R.id.tvTopDayB).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_ffffff_10_r15)
                    findViewById<TextView>(R.id.tvTopWeekB).setBackgroundResource(0)
                    if (viewModel.sendListMyRank == 0) {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                    } else {
                        findViewById<TextView>(R.id.tvLeftRanking).text = "我的排名：${viewModel.sendListMyRank}"
                    }
                }
                rankingAdapter?.notifyDataSetChanged()
                if (isGuard) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerGuard).visibility = View.GONE
                }
                if (currentList?.size ?: 0 == 0 || (currentList?.getOrNull(0)?.user == null && currentList?.getOrNull(1)?.user == null && currentList?.getOrNull(2)?.user == null)) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).text = "虚位以待…."
                    if (currentList != null) {
                        if (currentList?.size ?: 0 == 0){
                            findViewById<View>(R.id.vWNoTop).visibility = View.GONE
                        }
                    } else {
                        findViewById<View>(R.id.vWNoTop).visibility = View.GONE
                    }
                } else {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
                if (weekRoomTab == 2 && viewModel.receiveListType == -1) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                } else if (weekRoomTab == 1 && viewModel.sendListType == -1) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Opens the dialog on the guard tab for the given user, and does nothing at all for null. It
     * reveals tvGuard and rlTop, records the user, draws tab 3, sends the guard request once and
     * then shows the dialog.
     */
    fun showGuardTab(user: UserInfo?) {
        user ?: return
        findViewById<TextView>(R.id.tvGuard).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlTop).visibility = View.VISIBLE
        isGuard = true
        targetUser = user
        tabType = 3
        updateTab(3)
        loadCurrentTabData()
        show()
    }

    /**
     * Opens the dialog on tab 2. The week sub-tab is the default, so this usually requests
     * weekListA.
     */
    fun showWeekTab() {
        tabType = 2
        updateTab(2)
        loadCurrentTabData()
        show()
    }

    /**
     * Draws currentList with three view types chosen by position: 1004 for position 1 (the centre
     * card), 1003 for positions 0 and 2, and 1001 for every later row. This matches both the span
     * lookup in initViews and the swap the observers make.
     */
    inner class RankingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1003 -> {
                    RankingHeadViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(com.jalvetor.coolcp.R.layout.item_room_ranking_head_top, parent, false)
                    )
                }
                1004 -> {
                    RankingHeadTopViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(com.jalvetor.coolcp.R.layout.item_room_ranking_head_top_one, parent, false)
                    )
                }
                else -> {
                    RankingViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(com.jalvetor.coolcp.R.layout.item_room_ranking_list, parent, false)
                    )
                }
            }
        }

        /**
         * Follows whichever list updateTab chose last, and is 0 before the first choice.
         */
        override fun getItemCount(): Int {
            return currentList?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is RankingViewHolder) {
                val bean = currentList?.get(position)
                if (bean != null) {
                    holder.bind(bean, position)
                }
            } else if (holder is RankingHeadViewHolder) {
                val bean = currentList?.get(position)
                if (bean != null) {
                    holder.bind(bean, position)
                }
            } else if (holder is RankingHeadTopViewHolder) {
                val bean = currentList?.get(position)
                if (bean != null) {
                    holder.bind(bean, position)
                }
            }
        }

        /**
         * For example, position 0 gives 1003, position 1 gives 1004, position 2 gives 1003 and
         * position 7 gives 1001.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position < 3) {
                if (position == 1) {
                    1004
                } else {
                    1003
                }
            } else {
                1001
            }
        }
    }

    /**
     * Reads guardList directly. The guard observer swaps in the new list and then calls
     * notifyDataSetChanged.
     */
    inner class GuardAdapter : RecyclerView.Adapter<GuardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardViewHolder {
            return GuardViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_ranking_guard_layout, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return guardList?.size ?: 0
        }

        override fun onBindViewHolder(holder: GuardViewHolder, position: Int) {
            val bean = guardList?.get(position)
            if (bean != null) {
                holder.bind(bean, position)
            }
        }
    }

    /**
     * Plain list over giftRecords, one row per stream entry, in the order the pages arrived.
     */
    inner class GiftRecordAdapter : RecyclerView.Adapter<GiftRecordViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftRecordViewHolder {
            return GiftRecordViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_ranking_gift_record_layout, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return giftRecords.size
        }

        override fun onBindViewHolder(holder: GiftRecordViewHolder, position: Int) {
            holder.bind(giftRecords[position], position)
        }
    }

    /**
     * Row for positions 3 and up. The shown rank is position + 1, so position 3 reads 4. This
     * holds because the observers leave indices 3 and up in server order.
     */
    inner class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: RankingListSfBean, position: Int) {
            itemView.findViewById<TextView>(R.id.tvRanking).text = (position + 1).toString()
            itemView.findViewById<TextView>(R.id.tvWealth).text =
                NumberFormatter2.formatWithThousands(data.rankVal.toDouble(), 0)
            itemView.findViewById<TextView>(R.id.tvName).text = data.user.userName
            ImageUtils.loadImageWithPlaceholder(
                itemView.findViewById<RoundImageView>(R.id.ivHead).context,
                itemView.findViewById<RoundImageView>(R.id.ivHead),
                UrlUtils.resolveImageUrl(data.user.avatar),
                com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
            )
            // The profile jump runs only for users whose rankInvisibleId is 0. For other users the
            // click does nothing.
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead)) { view ->
                if (data.user.rankInvisibleId == 0){
                    val bundle = Bundle()
                    bundle.putInt("DATA_PAGE_TYPE", 11536)
                    bundle.putString("DATA_USER_ID", data.user.uid.toString())
                    activity.router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                    val stringParams = StringParams()
                    stringParams.put("targetUserId", data.user.uid.toString())
                    EventTracker.reportWithParams(activity, "enter_profile", "page_from", "room_conlist_headphoto", stringParams)
                }
            }
            // Value icon by tab: the charm icon for tabs 1 and 6, the silver coin for 7, and the
            // gold coin for 2 and any other tab.
            when (tabType) {
                1, 6 -> {
                    itemView.findViewById<ImageView>(R.id.ivNum3)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.icon_charm_value)
                }
                7 -> {
                    itemView.findViewById<ImageView>(R.id.ivNum3)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.icon_silver_coin)
                }
                else -> {
                    itemView.findViewById<ImageView>(R.id.ivNum3)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.ic_gold_coin)
                }
            }
            // The level badge shows only when rankInvisibleId is 0. It uses the first levelConfigs
            // range with minLevel at most the level and maxLevel at least it: with ranges 1–10 and
            // 11–20, level 15 takes the second. When no range matches, only the number text is
            // set.
            if (data.user.rankInvisibleId == 0){
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout).visibility = View.VISIBLE
                val level = data.user.userLevel
                itemView.findViewById<TextView>(R.id.levelNum).text = "$level"
                for (bean in levelConfigs) {
                    if (bean.maxLevel >= level && bean.minLevel <= level) {
                        LevelBadgeUtils.setLevelBadge(itemView.context, itemView.findViewById(R.id.levelImg),itemView.findViewById(R.id.levelNum), level, bean.picUrl)
                        break
                    }
                }
            }else{
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout).visibility = View.GONE
            }
            // The VIP card is bound for every row, even when the level layout is hidden.
            val ivVipCard = itemView.findViewById<ImageView>(R.id.ivVipCard)
            bindVipCard(data, ivVipCard)
        }
    }

    /**
     * Side podium card for positions 0 and 2, which hold ranks 2 and 3 after the swap. That is why
     * position 0 gets room_ranking2 and any other position room_ranking3.
     */
    inner class RankingHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: RankingListSfBean, position: Int) {
            // A placeholder bean, whose user is null, gets the empty-slot art, blank texts and no
            // tag row. Every field is reset because holders are recycled and may have shown a real
            // user before.
            if (data.user == null) {
                if (position == 0) {
                    itemView.findViewById<ImageView>(R.id.ivRanking)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking2)
                    itemView.findViewById<RoundImageView>(R.id.ivHead2)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking_no_2)
                } else {
                    itemView.findViewById<ImageView>(R.id.ivRanking)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking3)
                    itemView.findViewById<RoundImageView>(R.id.ivHead2)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking_no_3)
                }
                itemView.findViewById<ImageView>(R.id.ivNum2).setImageResource(0)
                itemView.findViewById<TextView>(R.id.tvNoUserTop2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvNoUser2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvName2).text = ""
                itemView.findViewById<TextView>(R.id.tvWealth2).text = ""
                itemView.findViewById<ConstraintLayout>(R.id.rankTagLayout2).visibility =
                    View.GONE
                // Binds an empty handler to the avatar in place of the profile jump that a filled
                // card binds.
                ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead2)) {

                }
            } else {
                // Shows the card and tag row again and hides the no-user texts that a recycled
                // placeholder may have left.
                itemView.visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.rankTagLayout2).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvNoUserTop2).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvNoUser2).visibility = View.GONE
                if (position == 0) {
                    itemView.findViewById<ImageView>(R.id.ivRanking)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking2)
                } else {
                    itemView.findViewById<ImageView>(R.id.ivRanking)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking3)
                }
                itemView.findViewById<TextView>(R.id.tvWealth2).text =
                    NumberFormatter2.formatWithThousands(data.rankVal.toDouble(), 0)
                itemView.findViewById<TextView>(R.id.tvName2).text = data.user.userName
                ImageUtils.loadImageWithPlaceholder(
                    itemView.findViewById<RoundImageView>(R.id.ivHead2).context,
                    itemView.findViewById<RoundImageView>(R.id.ivHead2),
                    UrlUtils.resolveImageUrl(data.user.avatar),
                    com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
                )
                ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead2)) { view ->
                    if (data.user.rankInvisibleId == 0){
                        val bundle = Bundle()
                        bundle.putInt("DATA_PAGE_TYPE", 11536)
                        bundle.putString("DATA_USER_ID", data.user.uid.toString())
                        activity.router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                        val stringParams = StringParams()
                        stringParams.put("targetUserId", data.user.uid.toString())
                        EventTracker.reportWithParams(activity, "enter_profile", "page_from", "room_conlist_headphoto", stringParams)
                    }
                }
                // Same icon choice as the plain rows, keyed on tabType.
                when (tabType) {
                    1, 6 -> {
                        itemView.findViewById<ImageView>(R.id.ivNum2)
                            .setImageResource(com.jalvetor.coolcp.R.mipmap.icon_charm_value)
                    }
                    7 -> {
                        itemView.findViewById<ImageView>(R.id.ivNum2)
                            .setImageResource(com.jalvetor.coolcp.R.mipmap.icon_silver_coin)
                    }
                    else -> {
                        itemView.findViewById<ImageView>(R.id.ivNum2)
                            .setImageResource(com.jalvetor.coolcp.R.mipmap.ic_gold_coin)
                    }
                }
                if (data.user.rankInvisibleId == 0){
                    itemView.findViewById<ImageView>(R.id.levelImg2).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.levelNum2).visibility = View.VISIBLE
                    val level = data.user.userLevel
                    itemView.findViewById<TextView>(R.id.levelNum2).text = "$level"
                    for (bean in levelConfigs) {
                        if (bean.maxLevel >= level && bean.minLevel <= level) {
                            LevelBadgeUtils.setLevelBadge(itemView.context, itemView.findViewById(R.id.levelImg2),itemView.findViewById(R.id.levelNum2), level, bean.picUrl)
                            break
                        }
                    }
                }else{
                    itemView.findViewById<ImageView>(R.id.levelImg2).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.levelNum2).visibility = View.GONE
                }

                val ivVipCard = itemView.findViewById<ImageView>(R.id.ivVipCard2)
                bindVipCard(data, ivVipCard)
            }
        }
    }

    /**
     * Centre podium card, bound only at position 1, which holds rank 1 after the swap. It handles
     * filled and empty beans the same way as the side card, using the views numbered 1.
     */
    inner class RankingHeadTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: RankingListSfBean, position: Int) {
            // Placeholder case: no value icon, the empty first-place image, blank texts and an
            // inert avatar click.
            if (data.user == null) {
                itemView.findViewById<ImageView>(R.id.ivNum1).setImageResource(0)
                itemView.findViewById<RoundImageView>(R.id.ivHead1).setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking_no_1)
                itemView.findViewById<TextView>(R.id.tvNoUserTop1).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvNoUser1).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvWealth1).text = ""
                itemView.findViewById<TextView>(R.id.tvName1).text = ""
                itemView.findViewById<ConstraintLayout>(R.id.rankTagLayout1).visibility =
                    View.GONE
                ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead1)) {

                }
            } else {
                // Filled case: restores what the placeholder case hid, then fills the name, value,
                // avatar, icon and badge.
                itemView.visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.rankTagLayout1).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvNoUserTop1).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvNoUser1).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvWealth1).text =
                    NumberFormatter2.formatWithThousands(data.rankVal.toDouble(), 0)
                itemView.findViewById<TextView>(R.id.tvName1).text = data.user.userName
                ImageUtils.loadImageWithPlaceholder(
                    itemView.findViewById<RoundImageView>(R.id.ivHead1).context,
                    itemView.findViewById<RoundImageView>(R.id.ivHead1),
                    UrlUtils.resolveImageUrl(data.user.avatar),
                    com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
                )
                ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead1)) { view ->
                    if (data.user.rankInvisibleId == 0){
                        val bundle = Bundle()
                        bundle.putInt("DATA_PAGE_TYPE", 11536)
                        bundle.putString("DATA_USER_ID", data.user.uid.toString())
                        activity.router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                        val stringParams = StringParams()
                        stringParams.put("targetUserId", data.user.uid.toString())
                        EventTracker.reportWithParams(activity, "enter_profile", "page_from", "room_conlist_headphoto", stringParams)
                    }
                }
                when (tabType) {
                    1, 6 -> {
                        itemView.findViewById<ImageView>(R.id.ivNum1)
                            .setImageResource(com.jalvetor.coolcp.R.mipmap.icon_charm_value)
                    }
                    7 -> {
                        itemView.findViewById<ImageView>(R.id.ivNum1)
                            .setImageResource(com.jalvetor.coolcp.R.mipmap.icon_silver_coin)
                    }
                    else -> {
                        itemView.findViewById<ImageView>(R.id.ivNum1)
                            .setImageResource(com.jalvetor.coolcp.R.mipmap.ic_gold_coin)
                    }
                }
                if (data.user.rankInvisibleId == 0){
                    itemView.findViewById<ImageView>(R.id.levelImg1).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.levelNum1).visibility = View.VISIBLE
                    val level = data.user.userLevel
                    itemView.findViewById<TextView>(R.id.levelNum1).text = "$level"
                    for (bean in levelConfigs) {
                        if (bean.maxLevel >= level && bean.minLevel <= level) {
                            LevelBadgeUtils.setLevelBadge(itemView.context, itemView.findViewById(R.id.levelImg1),itemView.findViewById(R.id.levelNum1), level, bean.picUrl)
                            break
                        }
                    }
                }else{
                    itemView.findViewById<ImageView>(R.id.levelImg1).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.levelNum1).visibility = View.GONE
                }
                val ivVipCard = itemView.findViewById<ImageView>(R.id.ivVipCard1)
                bindVipCard(data, ivVipCard)
            }
        }
    }

    inner class GuardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Draws one guard row: rank marker, avatar, name, remaining time, tier icons and a profile
         * click. The rank text is reset to 0 and ivCopper made visible first, because the row may
         * be recycled.
         */
        @SuppressLint("SetTextI18n")
        fun bind(item: RadioGuardRankInfo, position: Int) {
            itemView.findViewById<ImageView>(R.id.ivCopper).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivRankingLeft).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvRankingLeft).text = "0"
            // Rows 0 to 2 get the guard_ranking1 to guard_ranking3 image with the number hidden.
            // Later rows hide the image and show position + 1, so position 4 shows 5.
            when (position) {
                0 -> {
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvRankingLeft).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.guard_ranking1)
                }
                1 -> {
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvRankingLeft).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.guard_ranking2)
                }
                2 -> {
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvRankingLeft).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft)
                        .setImageResource(com.jalvetor.coolcp.R.mipmap.guard_ranking3)
                }
                else -> {
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvRankingLeft).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvRankingLeft).text = "${position + 1}"
                }
            }
            ImageUtils.loadDefaultImage(
                context,
                itemView.findViewById<RoundImageView>(R.id.ivGuardHead),
                UrlUtils.resolveImageUrl(item.avatar)
            )
            itemView.findViewById<TextView>(R.id.tvGuardName).text = item.userName

            // The label prefix comes from the first guard type: 1, 2 and 3 each pick a tier label,
            // and any other value or no types keeps the generic label.
            var time = "守护剩余"
            if (!item.types.isNullOrEmpty()) {
                when (item.types!![0]) {
                    1 -> {
                        time = "黄金守护剩余"
                    }
                    2 -> {
                        time = "白银守护剩余"
                    }
                    3 -> {
                        time = "青铜守护剩余"
                    }
                }
            }
            // expireSeconds is multiplied by 1000 to give milliseconds before DateUtils2 formats
            // the span. For example, 3600 seconds becomes 3600000.
            itemView.findViewById<TextView>(R.id.tvGuardTime).text =
                time + DateUtils2.formatTimeSpan(item.expireSeconds * 1000)

            // All three tier icons are hidden, then one is shown for each type in the list. Types
            // [1,3] show ivGold and ivCopper.
            itemView.findViewById<ImageView>(R.id.ivGold).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivSilver).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivCopper).visibility = View.GONE

            item.types?.forEach {
                when (it) {
                    1 -> {
                        itemView.findViewById<ImageView>(R.id.ivGold).visibility = View.VISIBLE
                    }
                    2 -> {
                        itemView.findViewById<ImageView>(R.id.ivSilver).visibility = View.VISIBLE
                    }
                    3 -> {
                        itemView.findViewById<ImageView>(R.id.ivCopper).visibility = View.VISIBLE
                    }
                }
            }
            // Opens the guard's profile by userId and reports enter_profile.
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivGuardHead)) {
                val bundle = Bundle()
                bundle.putInt("DATA_PAGE_TYPE", 11536)
                bundle.putString("DATA_USER_ID", item.userId.toString())
                activity.router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                val stringParams = StringParams()
                stringParams.put("targetUserId", item.userId.toString())
                EventTracker.reportWithParams(activity, "enter_profile", "page_from", "room_conlist_headphoto", stringParams)
            }
        }
    }

    /**
     * Draws one gift event: the sender and receiver avatars, the gift icon, the time, the total
     * value, and a coloured sentence naming sender, receiver and gift.
     */
    inner class GiftRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(item: RoomStreamInfo, position: Int) {
            // Both avatars fall back to ic_pic_default_oval while loading or when no image is
            // available.
            ImageUtils.loadImageSized(
                itemView.context,
                itemView.findViewById<RoundImageView>(R.id.ivUser),
                UrlUtils.resolveImageUrl(item.userHeadPic),
                com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
            )
            ImageUtils.loadImageSized(
                itemView.context,
                itemView.findViewById<RoundImageView>(R.id.ivToUser),
                UrlUtils.resolveImageUrl(item.toUserHeadPic),
                com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
            )
            ImageUtils.loadDefaultImage(
                itemView.context,
                itemView.findViewById<ImageView>(R.id.ivGift),
                UrlUtils.resolveImageUrl(item.goodsIcon)
            )
            itemView.findViewById<TextView>(R.id.tvTime).text =
                DateUtils2.formatDateTime(item.createTime)
            // goodsType 11 selects the silver-coin unit in the total text, and any other value the
            // gold-coin unit.
            if (item.goodsType == 11) {
                itemView.findViewById<TextView>(R.id.tvAll).text = "共计${item.consumeWorth}银币"
            } else {
                itemView.findViewById<TextView>(R.id.tvAll).text = "共计${item.consumeWorth}金币"
            }

            // Name and count joined with an asterisk: goodsName Rose with goodsNum 3 gives Rose*3.
            val gift = item.goodsName + "*" + item.goodsNum

            // Sender and receiver names are white, joined by white connecting words, and the gift
            // text is in color_ffe754. Every part is appended in order so each span covers exactly
            // its own text.
            val builder = SpannableStringBuilder()
            appendName(
                builder, item.userName, AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff)
            )
            appendText(
                builder,
                " 向 ",
                AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff)
            )
            appendName(
                builder, item.toUserName, AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff)
            )
            appendText(
                builder,
                " 赠送 ",
                AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff)
            )
            appendText(builder, gift, AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffe754))

            // Each avatar opens its own user's profile: the sender by userId, the receiver by
            // toUserId.
            itemView.findViewById<TextView>(R.id.tvDes).text = builder
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivUser)) {
                val bundle = Bundle()
                bundle.putInt("DATA_PAGE_TYPE", 11536)
                bundle.putString("DATA_USER_ID", item.userId.toString())
                activity.router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                val stringParams = StringParams()
                stringParams.put("targetUserId", item.userId.toString())
                EventTracker.reportWithParams(activity, "enter_profile", "page_from", "room_conlist_headphoto", stringParams)
            }
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivToUser)) {
                val bundle = Bundle()
                bundle.putInt("DATA_PAGE_TYPE", 11536)
                bundle.putString("DATA_USER_ID", item.toUserId.toString())
                activity.router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                val stringParams = StringParams()
                stringParams.put("targetUserId", item.userId.toString())
                EventTracker.reportWithParams(activity, "enter_profile", "page_from", "room_conlist_headphoto", stringParams)
            }
        }

        /**
         * Coloured append with no listener, delegating to appendClickableText.
         */
        fun appendText(builder: SpannableStringBuilder, text: String?, color: Int) {
            appendClickableText(builder, text, color, null)
        }

        /**
         * Records the builder length before and after the append, then colours exactly that range.
         * SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from taking on the colour.
         */
        fun appendClickableText(
            builder: SpannableStringBuilder, text: String?, color: Int, listener: View.OnClickListener?
        ) {
            val start = builder.length
            builder.append(text)
            val end = builder.length

            builder.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        /**
         * Wraps a name between two separator marks from appendSpace. A null or empty name adds
         * only the two marks.
         */
        private fun appendName(builder: SpannableStringBuilder, name: String?, color: Int) {
            appendSpace(
                builder,
                ContextCompat.getColor(
                    context,
                    com.jalvetor.coolcp.R.color.color_000000_0
                )
            )
            // A name that StringUtils.isEncoded reports as encoded goes through decodeText and
            // then encodeText before display. If the result is empty, nothing is added between the
            // marks.
            var displayName = name
            if (!displayName.isNullOrEmpty()) {
                if (StringUtils.isEncoded(displayName)) {
                    displayName = StringUtils.encodeText(StringUtils.decodeText(displayName))
                }
                if (!displayName.isNullOrEmpty()) {
                    appendText(builder, displayName, color)
                }
            }
            appendSpace(
                builder,
                ContextCompat.getColor(
                    context,
                    com.jalvetor.coolcp.R.color.color_000000_0
                )
            )
        }

        /**
         * Appends one separator character in color_000000_0 and shrinks it to 1 percent of the
         * text size, so it takes almost no width between the words.
         */
        fun appendSpace(builder: SpannableStringBuilder, color: Int) {
            val start = builder.length
            val space = "丨"
            builder.append(space)

            val end = builder.length
            builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The size span uses SPAN_INCLUSIVE_EXCLUSIVE, while the colour span above uses
            // SPAN_EXCLUSIVE_EXCLUSIVE. Both cover only the separator character.
            builder.setSpan(
                RelativeSizeSpan(0.01f),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }
}
