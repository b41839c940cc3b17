/*
 * Shows the user's chat contacts in a pull-to-refresh list and lets them share a room with one
 * contact. The activity-scoped FriendViewModel is seeded from FriendManager's friends, and each
 * refresh event rebuilds messageList from the view model's message list, which the adapter then
 * reads. Each row is drawn from either a cached ChatUserInfoBean or the FriendRelationshipInfo
 * itself, depending on friendStatus. Tapping a row opens that user's personal center, while
 * tapping its status view shares the room through roomShareViewModel, using the shareType passed
 * to the constructor.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.ui.home.viewmodel.FriendViewModel
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.MsgListBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_focus.*
import kotlinx.android.synthetic.main.item_share_friend.view.*

class RoomShareFriend02Fragment(val shareType:Int) : BaseFragment(), OnRefreshListener {
    // Scoped to the host activity, so every fragment of that activity gets the same instance and
    // the same refresh events.
    private val friendViewModel: FriendViewModel by activityViewModels()
    // Stays null until the first refresh event arrives, so the adapter shows zero rows until then.
    var messageList: List<MsgListBean>? = null
        private set
    // Built lazily on the first share tap, which needs the fragment attached to an activity;
    // initFliterAttribute runs once, at creation.
    val roomShareViewModel by lazy {
        RoomShareViewModel(requireActivity().application).apply {
            initFliterAttribute(
                requireActivity()
            )
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_focus
    }

    override fun initViews() {
        rvContent.adapter = FriendAdapter()
        refreshLayout.setOnRefreshListener(this@RoomShareFriend02Fragment)
        refreshLayout.setEnableLoadMore(false)

        // Friends are loaded before the observer is attached; the observer handles each emission,
        // and null emissions are skipped by the let.
        friendViewModel.loadFriends(FriendManager.getInstance().getFriends())
        friendViewModel.getRefreshEvent().observe(viewLifecycleOwner) {
            it?.let {
                refreshLayout.finishRefresh()
                val waitList = friendViewModel.getMessageListOrNull()
                // Keeps only entries whose isFindFriend, isHelper and isGroup each equal false, so
                // a group or helper conversation never appears as a share target.
                messageList = waitList?.filterNotNull()?.filter { it.isFindFriend == false && it.isHelper == false && it.isGroup == false }
                // An empty result and a null message list both show the empty state.
                if (!messageList.isNullOrEmpty()){
                    vPageState.showContent()
                } else{
                    vPageState.showEmpty()
                }
                // The whole list reference is replaced, so every row is rebound rather than
                // diffed.
                rvContent.adapter?.notifyDataSetChanged()
            }
        }
    }

    // Only stops the pull indicator; the rows change only when friendViewModel emits a refresh
    // event.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
    }


    inner class FriendAdapter : RecyclerView.Adapter<FriendHolder>() {
        override fun getItemCount(): Int {
            return messageList?.size ?: 0
        }

        override fun getItemId(position: Int): Long {
            // Uses the contact's uid as the item id, and falls back to 0 when any link in the
            // chain is null.
            return messageList?.get(position)?.userData?.userInfo?.uid?.toLong() ?: 0L
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_share_friend, parent, false)
            return FriendHolder(view)
        }

        override fun onBindViewHolder(holder: FriendHolder, position: Int) {
            // Entries without userData are not passed to bind.
            messageList?.get(position)?.userData?.let { holder.bind(it) }
        }
    }


    inner class FriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(targetUserInfo: FriendRelationshipInfo) {
            // The cache is keyed by uid as a string.
            val userInfo: ChatUserInfoBean? = friendViewModel.getUserInfoCache()[targetUserInfo.uid.toString()]
            // Rows with friendStatus -1000 take their profile from the cache; all other rows read
            // targetUserInfo.userInfo directly.
            if (targetUserInfo.friendStatus == -1000) {

                if (userInfo == null) {
                    itemView.tvDesc.text = ""
                } else {
                    // Hidden or invisible users get no activity text.
                    if (userInfo.onlineHidden || userInfo.onlineInvisible > 0) {
                        itemView.tvDesc.text = ""
                    } else {
                        val time = DateUtils2.getRelativeTime(userInfo.lastLoginTime)
                        if (!TextUtils.isEmpty(time)) {
                            if (time.contains("刚刚")) {
                                itemView.tvDesc.text =
                                    String.format(AppUtils.getString(R.string.time_last_active_s), time)
                            } else {
                                itemView.tvDesc.text = ""
                            }
                        } else {
                            itemView.tvDesc.text = ""
                        }
                    }
                    itemView.tvName.text = userInfo.userName
                    ImageUtils.loadImageSized(
                        itemView.context,
                        itemView.ivAvatar,
                        UrlUtils.resolveImageUrl(userInfo.avatar),
                        R.mipmap.ic_pic_default_oval
                    )
                    itemView.sex.setSex(userInfo.sex)
                    val age = DateUtils2.getAge(userInfo.birthday)
                    val conste = DateUtils2.getConstellationByMillis(userInfo.birthday)
                    // For example, age 23 with no city gives "23岁·" followed by the constellation,
                    // and a city adds one more "·"-joined part.
                    var ageInfo = if (userInfo.city.isNullOrEmpty()) {
                        "${age}岁·${conste}"
                    } else {
                        "${age}岁·${conste}·${userInfo.city}"
                    }

                    // This replaces the description set above: "·刚刚" is appended only when the
                    // relative login time contains 刚刚, the user is not hidden, and both
                    // invisibility values are zero or below.
                    itemView.tvDesc.text =
                        if (DateUtils2.getRelativeTime(userInfo.lastLoginTime)
                                .contains("刚刚") && targetUserInfo.userInfo.onlineInvisible == 0 && !userInfo.onlineHidden && userInfo.onlineInvisible <= 0
                        ) "$ageInfo·刚刚" else ageInfo
                }
            } else {
                ImageUtils.loadImageSized(
                    itemView.context,
                    itemView.ivAvatar,
                    UrlUtils.resolveImageUrl(targetUserInfo.userInfo.avatar),
                    R.mipmap.ic_pic_default_oval
                )

                // A non-empty tags value is shown instead of the user name.
                if (TextUtils.isEmpty(targetUserInfo.tags)) {
                    itemView.tvName.text = targetUserInfo.userInfo.userName
                } else {
                    itemView.tvName.text = targetUserInfo.tags
                }
                val age = DateUtils2.getAge(targetUserInfo.userInfo.birthday)
                val conste = DateUtils2.getConstellationByMillis(targetUserInfo.userInfo.birthday)
                var ageInfo = if (targetUserInfo.userInfo.city.isNullOrEmpty()) {
                    "${age}岁·${conste}"
                } else {
                    "${age}岁·${conste}·${targetUserInfo.userInfo.city}"
                }
                // Unlike the cached branch, only targetUserInfo's onlineInvisible is checked
                // before "·刚刚" is appended.
                itemView.tvDesc.text =
                    if (DateUtils2.getRelativeTime(targetUserInfo.userInfo.lastLoginTime)
                            .contains("刚刚") && targetUserInfo.userInfo.onlineInvisible == 0
                    ) "$ageInfo·刚刚" else ageInfo
            }
            // Throttled so that repeated taps do not open several profile pages.
            ViewClickUtils.throttleClick(itemView) {
                val bundle = Bundle()
                bundle.putInt(
                    "DATA_PAGE_TYPE",
                    11536
                )
                bundle.putString(
                    "DATA_USER_ID",
                    targetUserInfo.uid.toString()
                )
                activityHelper.startActivityWithBundle(
                    PersonalCenterActivity::class.java,
                    bundle
                )
            }

            ViewClickUtils.throttleClick(itemView.tvFriendStatus) {
                // Stores the target in RoomShareFriendFragment's shared userId before the request
                // is sent, so code reading that field sees this user.
                RoomShareFriendFragment.userId = targetUserInfo.uid.toString()
                // Sends 1, the extern string built from the current user, this fragment's
                // shareType and the target uid; the fragment, not its view, owns the observer.
                roomShareViewModel.shareToUser(
                    1,
                    RoomApiRequests.getExternString(UserInfo.BuildSelf()),
                    shareType,
                    targetUserInfo.uid
                )
                    .observe(this@RoomShareFriend02Fragment) {
                        // Shows the toast on every emission of the returned LiveData.
                        ToastUtils.showShortFormatted("已分享至该用户")
                        CustomTalkHistoryBean().sendUserId =
                            UserSessionManager.getInstance().uid.toString()
                    }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
