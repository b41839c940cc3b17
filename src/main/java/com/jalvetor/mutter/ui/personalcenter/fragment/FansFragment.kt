/*
 * Shows a pull-to-refresh, paged list of fan entries and lets the user follow or unfollow each one
 * from its row. Loads are requested through a FocusViewModel shared with the host activity, keyed
 * by pageIndex. Results come back through five LiveData observers registered in initViews. Page
 * data is merged into focusList, which the inner adapter and holder read directly, so every
 * handler that changes focusList or an entry's userState then calls notifyDataSetChanged. Follow
 * and unfollow outcomes update the matching entry's userState in place, and once handled the
 * fragment posts null back to those two result streams.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.CancelFollowDialog2
import com.jalvetor.mutter.ui.personalcenter.viewmodel.FocusViewModel
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageStatus
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageStatus.PackageStatusFailed
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageStatus.PackageStatusInvalid
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageStatus.PackageStatusPending
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class FansFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /**
     * Scoped to the activity's ViewModelStore, so this FocusViewModel and its LiveData outlive
     * this fragment's view and are the same instance for anything else in that activity resolving
     * it the same way.
     */
    private val viewModelLazy: Lazy<FocusViewModel> = createViewModelLazy(
        FocusViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private val requireViewModel: FocusViewModel
        get() = viewModelLazy.value
    /**
     * Backing list for FansAdapter; only entries with non-null toUserInfo are ever added, which is
     * what the non-null assertion in FansHolder.bind relies on.
     */
    private val focusList: MutableList<FocusTargetInfo> = ArrayList<FocusTargetInfo>()
    /**
     * Zero-based page most recently requested: onRefresh resets it, onLoadMore advances it and a
     * Failed state steps it back. The state handler also reads it to choose between finishRefresh
     * and finishLoadMore.
     */
    private var pageIndex = 0
    private fun onFocusListChanged(list: List<FocusTargetInfo>) {
        // Fewer than 20 rows marks the end: a page of 19 stops further loading, while a page of
        // exactly 20 keeps it on, so one more request follows even if the next page is empty. The
        // size is counted before the null filter below.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(list.size < 20)

        if (pageIndex == 0) {
            focusList.clear()
        }
        // Entries without toUserInfo are dropped here, so the shown count can be below list.size.
        focusList.addAll(list.filter { it.toUserInfo != null })
        // An empty result does not show the placeholder here; the empty and error views come from
        // onPageStateChanged.
        if (focusList.isNotEmpty()) {
            requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hide()
        }
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
    }

    /**
     * Handles cancelFriendResult, where first is the target user id and second the success flag.
     * On success the matching entry drops to userState 0, which bind shows as not followed.
     * Failures are ignored, and unlike the follow handlers this stream is not reset to null.
     */
    private fun onFriendStateUpdated(result: Triple<Int, Boolean, BaseBean<String>?>?) {
        result ?: return
        if (result.second) {
            val info = focusList.firstOrNull { it.toUserId == result.first }
            info?.userState = 0
            requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Failed steps a failed load-more page back and hides the placeholder. Pending and Invalid both
     * finish the refresh or load step chosen by pageIndex, then branch on whether any entries are
     * held.
     */
    private fun onPageStateChanged(state: PackageStatus) {
        if (state == PackageStatusFailed) {
            // Stepping back makes the next load-more ask for the same page again: a failed page 2
            // leaves pageIndex at 1, and the next onLoadMore requests 2.
            if (pageIndex > 0) pageIndex -= 1
            requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hide()
        } else if (state == PackageStatusPending) {
            if (pageIndex == 0) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            if (focusList.isEmpty()) {
                requireView().findViewById<PagePlaceholderView>(R.id.vPageState).showEmpty()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            } else {
                requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hide()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            }
        } else if (state == PackageStatusInvalid) {
            if (pageIndex == 0) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            if (focusList.isEmpty()) {
                // Invalid shows the error view where Pending shows the empty view; with entries
                // held, unlike Pending, the placeholder is left as it is.
                requireView().findViewById<PagePlaceholderView>(R.id.vPageState).showError()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            }
        }
    }

    /**
     * Handles followResult, where third is an optional message. On success the entry becomes
     * userState 1, so the next bind shows it as followed, or as mutual if toUserState is also 1.
     */
    private fun onFollowResult(result: Triple<Int, Boolean, String?>?) {
        result ?: return
        if(result.second){
            val info = focusList.firstOrNull { it.toUserId == (result.first) }
            info?.userState = 1
            requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
            ToastUtils.showShortFormatted("关注成功")
        } else {
            // A missing or empty message falls back to the generic network error string.
            if (result.third.isNullOrEmpty()) {
                ToastUtils.showShortRes(com.jalvetor.coolcp.R.string.network_error)
            } else {
                ToastUtils.showShortFormatted(result.third)
            }
        }
        // Clearing the value means an observer registered later, such as after view recreation,
        // receives null and returns early instead of replaying this toast. postValue applies the
        // change asynchronously.
        requireViewModel.followResult.postValue(null)
    }

    /**
     * Same flow as onFollowResult but for cancelFollowResult: the failure text is read from the
     * BaseBean's retMsg, and success resets the entry to userState 0.
     */
    private fun onUnfollowResult(result: Triple<Int, Boolean, BaseBean<String>?>?) {
        result ?: return
        if(result.second){
            val info = focusList.firstOrNull { it.toUserId == (result.first) }
            info?.userState = 0
            requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
            ToastUtils.showShortRes(com.jalvetor.coolcp.R.string.follow_cancel_success)
        } else {
            val msg = result.third?.retMsg
            if (msg.isNullOrEmpty()) {
                ToastUtils.showShortRes(com.jalvetor.coolcp.R.string.network_error)
            } else {
                ToastUtils.showShortFormatted(msg)
            }
        }
        requireViewModel.cancelFollowResult.postValue(null)
    }

    override fun getLayoutId(): Int {
        return com.jalvetor.coolcp.R.layout.fragment_focus
    }

    /**
     * Needs the view to exist because it uses requireView. Observers are tied to
     * viewLifecycleOwner, so they detach with the view while the ViewModel keeps its data.
     */
    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = FansAdapter()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)

        requireViewModel.fansData.observe(viewLifecycleOwner, { onFocusListChanged(it) })
        requireViewModel.fansState.observe(viewLifecycleOwner, { onPageStateChanged(it) })
        requireViewModel.followResult.observe(viewLifecycleOwner, { onFollowResult(it) })
        requireViewModel.cancelFollowResult.observe(viewLifecycleOwner, { onUnfollowResult(it) })
        requireViewModel.cancelFriendResult.observe(viewLifecycleOwner, { onFriendStateUpdated(it) })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 0
        requireViewModel.loadFansPage(pageIndex)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex += 1
        requireViewModel.loadFansPage(pageIndex)
    }

    /**
     * Requests page 0 when the host activity is created, independent of any pull-to-refresh
     * gesture.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        pageIndex = 0
        this.requireViewModel.loadFansPage(pageIndex)
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Reads focusList directly, so any change to that list must be followed by a notify call on
     * this adapter.
     */
    inner class FansAdapter : RecyclerView.Adapter<FansHolder>() {
        override fun onBindViewHolder(holder: FansHolder, position: Int) {
            holder.bind(focusList[position])
        }

        override fun getItemCount(): Int {
            return focusList.size
        }

        /**
         * Uses the entry's id converted to Long; RecyclerView consults this only when stable ids
         * are enabled.
         */
        override fun getItemId(position: Int): Long {
            return focusList[position].id.toLong()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FansHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.jalvetor.coolcp.R.layout.item_fans, parent, false)
            return FansHolder(view)
        }

    }

    /**
     * Sets all three status labels' visibility on every bind, because holders are recycled across
     * entries with different states.
     */
    inner class FansHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(focusTargetInfo: FocusTargetInfo) {
            // The assertion relies on onFocusListChanged filtering out entries whose toUserInfo is
            // null.
            val targetUserInfo = focusTargetInfo.toUserInfo!!
            targetUserInfo.apply {
                ImageUtils.loadImageSized(itemView.context, itemView.findViewById<RoundImageView>(R.id.ivAvatar), UrlUtils.resolveImageUrl(targetUserInfo.avatar), com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval)
                itemView.findViewById<TextView>(R.id.tvName).text = targetUserInfo.userName
                // Age and zodiac both come from birthday. The description joins them with dots and
                // adds the city when it is present.
                var age = DateUtils2.getAge(targetUserInfo.birthday)
                var star = DateUtils2.getZodiac(targetUserInfo.birthday)
                val lastLoginTime = DateUtils2.getActiveStringByNow(targetUserInfo.lastLoginTime)
                if (targetUserInfo.city.isNullOrEmpty()) {
                    var desc = "$age"+"岁·$star"
                    // Appends the same literal marker only when getActiveStringByNow's text
                    // contains it and the user is not set invisible.
                    if (lastLoginTime.contains("刚刚") && !targetUserInfo.isInvisible) {
                        desc += "·刚刚"
                    }
                    itemView.findViewById<TextView>(R.id.tvDesc).text = desc
                } else {
                    var desc = "$age"+"岁·$star·"+targetUserInfo.city
                    if (lastLoginTime.contains("刚刚") && !targetUserInfo.isInvisible) {
                        desc += "·刚刚"
                    }
                    itemView.findViewById<TextView>(R.id.tvDesc).text = desc
                }
                // The signed-in user's own row shows none of the three status labels, so no follow
                // action is offered on it.
                if (targetUserInfo.uid == UserSessionManager.instance.uid) {
                    itemView.findViewById<TextView>(R.id.tvFriendStatus).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvFollowStatus).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvFansStatus).visibility = View.GONE
                } else if (focusTargetInfo.userState == 1 && focusTargetInfo.toUserState == 1) { //互相关注
                    itemView.findViewById<TextView>(R.id.tvFriendStatus).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvFollowStatus).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvFansStatus).visibility = View.GONE
                    // Both the mutual and the followed branch confirm through CancelFollowDialog2
                    // before calling cancelFiendUser. The analytics call passes false as its third
                    // argument and, as its fourth, whether the target follows back.
                    ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.tvFriendStatus)) {
                        val dialog = CancelFollowDialog2(itemView.context)
                        dialog.setConfirmAction{
                            val analyticsTracker = AnalyticsTracker
                            analyticsTracker.trackFollowSimple(
                                targetUserInfo.uid.toString(),
                                "通讯录",
                                false,
                                focusTargetInfo.toUserState == 1
                            )
                            this@FansFragment.requireViewModel.cancelFiendUser(targetUserInfo.uid)
                        }
                        dialog.show()
                    }
                } else if (focusTargetInfo.userState == 1) { //已关注
                    itemView.findViewById<TextView>(R.id.tvFollowStatus).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvFriendStatus).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvFansStatus).visibility = View.GONE
                    ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.tvFollowStatus)) {
                        val dialog = CancelFollowDialog2(itemView.context)
                        dialog.setConfirmAction{
                            val analyticsTracker = AnalyticsTracker
                            analyticsTracker.trackFollowSimple(
                                targetUserInfo.uid.toString(),
                                "通讯录",
                                false,
                                focusTargetInfo.toUserState == 1
                            )
                            this@FansFragment.requireViewModel.cancelFiendUser(targetUserInfo.uid)
                        }
                        dialog.show()
                    }
                } else { //未关注
                    itemView.findViewById<TextView>(R.id.tvFansStatus).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvFollowStatus).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvFriendStatus).visibility = View.GONE
                    // Following needs no confirmation. The analytics call passes true, then
                    // followUser runs and the click is reported with focus_list as the page
                    // source.
                    ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.tvFansStatus)) {
                        val analyticsTracker = AnalyticsTracker
                        analyticsTracker.trackFollowSimple(
                            targetUserInfo.uid.toString(),
                            "通讯录",
                            true,
                            focusTargetInfo.toUserState == 1
                        )
                        this@FansFragment.requireViewModel.followUser(targetUserInfo.uid)
                        EventTracker.report(this@FansFragment.activity,"focuson_click","page_from","focus_list")
                    }
                }
                // Row click: while the ViewModel reports isRefreshing, it opens TalkActivity for
                // this user and stops. Otherwise it opens PersonalCenterActivity with the page
                // type and user id in the bundle.
                ViewClickUtils.throttleClick(itemView) {
                    if(this@FansFragment.requireViewModel.isRefreshing) {
                        TalkActivity.start(this@FansFragment.context, targetUserInfo.uid.toString(), "粉丝")
                        return@throttleClick
                    }
                    val bundle = Bundle()
                    bundle.putInt("DATA_PAGE_TYPE", 11536)
                    bundle.putString("DATA_USER_ID", targetUserInfo.uid.toString())
                    this@FansFragment.activityHelper.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                }

            }
        }
    }
}
