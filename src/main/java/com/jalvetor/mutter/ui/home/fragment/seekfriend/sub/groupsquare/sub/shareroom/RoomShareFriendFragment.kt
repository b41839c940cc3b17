/*
 * Shows a paged list of the user's followed accounts and lets the user share the clan given by
 * clanId with one of them. onActivityCreated, onRefresh and onLoadMore ask the activity-scoped
 * FocusViewModel for a page. Two observers then react: followingData merges rows into friends, and
 * followingState ends the refresh or load-more gesture and switches the empty or error view. Each
 * row opens a chat or a profile when tapped. Its status text sends the share through
 * RoomShareViewModel and records the target uid in the companion userId.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.viewmodel.FocusViewModel
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageStatus
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.view.GenderView
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus.*
import org.greenrobot.eventbus.EventBus

/**
 * clanId is passed unchanged as the room number of every shareToUser call made from the rows.
 */
class RoomShareFriendFragment(val clanId : Int) : BaseFragment() , OnRefreshLoadMoreListener {

    /**
     * It is scoped to the host activity, so any other fragment of that activity using
     * FocusViewModel sees the same followingData, followingState and isRefreshing.
     */
    private val focusViewModel by activityViewModels<FocusViewModel>()
    /**
     * Backs FriendAdapter and holds only entries whose toUserInfo is non-null, which
     * FriendHolder.bind relies on for its !! dereference.
     */
    private val friends = mutableListOf<FocusTargetInfo>()
    /**
     * Zero-based index of the page last requested; onFriendsLoaded and onStateChanged read it to
     * tell a first load from an appended one.
     */
    private var page = 0

    private fun onFriendsLoaded(list: List<FocusTargetInfo?>) {
        // Page 0 replaces the list and later pages append to it.
        if (page == 0) friends.clear()
        friends.addAll(list.filterNotNull().filter { it.toUserInfo != null })
        if (!friends.isNullOrEmpty()) {
            vPageState.hide()
        }
        rvContent.adapter?.notifyDataSetChanged()
        // A page shorter than 20 is taken as the last one, counted before null filtering; e.g. 20
        // entries keep load-more on, 13 turn it off.
        refreshLayout.setNoMoreData(list.size < 20)
    }

    private fun onStateChanged(state: PackageStatus) {
        when (state) {
                // The finished gesture is chosen by page, and an empty list shows the empty view
                // with load-more disabled.
                PackageStatus.PackageStatusPending -> {
                    if (page == 0) refreshLayout.finishRefresh()
                    else refreshLayout.finishLoadMore()
                    if(friends.isNullOrEmpty()){
                        vPageState.showEmpty()
                        refreshLayout.setEnableLoadMore(false)
                    }else{
                        vPageState.hide()
                        refreshLayout.setEnableLoadMore(true)
                    }
                }
                PackageStatus.PackageStatusInvalid -> {
                    if (page == 0) refreshLayout.finishRefresh()
                    else refreshLayout.finishLoadMore()
                    if(friends.isNullOrEmpty()){
                        // The error view appears only when nothing is loaded yet; otherwise the
                        // rows already shown stay visible.
                        vPageState.showError()
                        refreshLayout.setEnableLoadMore(false)
                    }else{
                        refreshLayout.setEnableLoadMore(true)
                    }
                }
                PackageStatus.PackageStatusFailed -> {
                    // Never goes below zero; e.g. a failure while loading page 3 leaves page at 2.
                    if (page > 0) page--
                    vPageState.hide()
                }
                else -> {}
            }

    }

    override fun initViews() {
        rvContent.adapter = FriendAdapter()
        refreshLayout.setOnRefreshLoadMoreListener(this)
        focusViewModel.followingData.run {
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
            // synthetic views are not touched after that.
            observe(viewLifecycleOwner, { friends ->
                onFriendsLoaded(friends)
            })
        }
        focusViewModel.followingState.run {
            observe(viewLifecycleOwner, {
                onStateChanged(it)
            })
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        // Resetting to 0 makes the result replace friends instead of appending.
        focusViewModel.loadFollowingPage(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request. A failed load steps it back, so the next load-more asks
        // for the same page again.
        page++
        focusViewModel.loadFollowingPage(page)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Initial load of the first page when the fragment is first set up.
        page = 0
        focusViewModel.loadFollowingPage(page)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * rvContent, refreshLayout and vPageState are the synthetic views of this fragment_focus
     * layout.
     */
    override fun getLayoutId(): Int = com.jalvetor.coolcp.R.layout.fragment_focus

    inner class FriendAdapter : RecyclerView.Adapter<FriendHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendHolder =
            FriendHolder(LayoutInflater.from(parent.context).inflate(com.jalvetor.coolcp.R.layout.item_share_friend, parent, false))

        override fun getItemCount(): Int = friends.size

        override fun getItemId(position: Int): Long = friends[position].id.toLong()

        override fun onBindViewHolder(holder: FriendHolder, position: Int) {
            holder.bind(friends[position])
        }
    }

    inner class FriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(focusTargetInfo: FocusTargetInfo) {
            // Non-null is guaranteed by the filter in onFriendsLoaded.
            val targetUserInfo = focusTargetInfo.toUserInfo!!
            ImageUtils.loadImageSized(
                itemView.context,
                itemView.findViewById<RoundImageView>(R.id.ivAvatar),
                UrlUtils.resolveImageUrl(targetUserInfo.avatar),
                com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
            )
            itemView.findViewById<TextView>(R.id.tvName).text = targetUserInfo.userName
            itemView.findViewById<GenderView>(R.id.sex).setSex(targetUserInfo.sex)
            val age = DateUtils2.getAge(targetUserInfo.birthday)
            val constellation = DateUtils2.getConstellationByMillis(targetUserInfo.birthday)
            val city = targetUserInfo.city
            // Builds "<age>岁·<constellation>" and appends "·<city>" only when the city is
            // non-empty; age and constellation both derive from the birthday.
            val text = if (city.isNullOrEmpty()) {
                "$age" + "岁" + "·$constellation"
            } else {
                "$age" + "岁" + "·$constellation" + "·${targetUserInfo.city}"
            }

            val tvDesc = itemView.findViewById<TextView>(R.id.tvDesc)
            val lastLoginTime = DateUtils2.getRelativeTime(targetUserInfo.lastLoginTime)
            // The recent marker is appended only when the relative login time contains it and the
            // user is not invisible.
            val desc = if(lastLoginTime.contains("刚刚") && !targetUserInfo.isInvisible){
                "$text·刚刚"
            }else{
                text
            }
            tvDesc.text = desc
            itemView.throttleClick {
                // With isRefreshing true the tap opens a chat with this uid and the
                // ROOM_SHARE_FRIEND tag; otherwise it opens the personal center page for the uid.
                if (focusViewModel.isRefreshing){
                    TalkActivity.start(context, targetUserInfo.uid.toString(), "ROOM_SHARE_FRIEND");
                }else {
                    val bundle = Bundle()
                    bundle.putInt("DATA_PAGE_TYPE", 11536)
                    bundle.putString("DATA_USER_ID", targetUserInfo.uid.toString())
                    activityHelper.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                }
            }
            val tvFriendStatus = itemView.findViewById<TextView>(R.id.tvFriendStatus)
            tvFriendStatus.throttleClick {
                // Each tap creates a new LiveData, observed with the fragment itself as owner.
                // onShared runs whenever RoomShareViewModel sets its value: on success, and on a
                // ResultException with code 0.
                roomShareViewModel.shareToUser(1,RoomApiRequests.getExternString(UserInfo.BuildSelf()),clanId,targetUserInfo.uid)
                    .observe(this@RoomShareFriendFragment){
                        onShared(it)
                    }
                // This is set right after the request starts, before any result arrives.
                userId = targetUserInfo.uid.toString()
            }
        }

        /**
         * Shows the shared toast and posts FriendListChangeEvent(true) to EventBus subscribers.
         */
        private fun onShared(it: Any?) {
            ToastUtils.showShortText("已分享至该用户")
            var historyBean = CustomTalkHistoryBean()
            historyBean.sendUserId = UserSessionManager.getInstance().getUid().toString();
            EventBus.getDefault().post(FriendListChangeEvent(true));
        }
    }
    /**
     * Because userId lives in the companion, it outlives this fragment and is shared by every
     * instance.
     */
    companion object{
        /*用于记录当前分享给的UID*/
        var userId: String = ""
    }

    /**
     * It is built directly rather than through a ViewModelProvider, so each fragment instance has
     * its own and it is not kept across recreation. It is created on the first share tap, once
     * requireActivity is valid.
     */
    val roomShareViewModel by lazy {
        RoomShareViewModel(requireActivity().application).apply {
            initFliterAttribute(requireActivity())
        }
    }


}
