/*
 * Shows a paged list of users the current user follows and lets each row follow, unfollow, or open
 * a conversation or profile. Refresh and load-more callbacks set pageIndex and ask FocusViewModel
 * for a page. LiveData observers merge each page into focusList, drive the refresh footer and
 * page-state view from the load status, and patch userState after follow results. FocusAdapter and
 * FocusHolder read focusList directly, so every change to it is followed by notifyDataSetChanged.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.CancelFollowDialog2
import com.jalvetor.mutter.ui.personalcenter.viewmodel.FocusViewModel
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageStatus
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus.*
import kotlinx.android.synthetic.main.item_follow.view.*

class FollowFragment : BaseFragment(), OnRefreshLoadMoreListener {

    // Scoped to the activity, so fragments of the same activity share this list and its result
    // LiveData.
    private val viewModel by activityViewModels<FocusViewModel>()

    // Page currently requested. Zero means a refresh that replaces the list; higher values append
    // to it.
    private var pageIndex = 0

    // Backing store for the adapter. It holds only entries whose toUserInfo is non-null.
    private val focusList = arrayListOf<FocusTargetInfo>()


    override fun getLayoutId(): Int {
        return R.layout.fragment_focus
    }

    override fun initViews() {
        rvContent.adapter = FocusAdapter()
        refreshLayout.setOnRefreshLoadMoreListener(this)
        // A page at index zero replaces the list and later pages append. Entries without
        // toUserInfo are dropped so the holder can assert it non-null. A page of fewer than 20 raw
        // items, counted before filtering, marks the end so load more stops; for example, 20 items
        // with 3 filtered out still allows another page.
        viewModel.listData.observe(viewLifecycleOwner, Observer {
            if (pageIndex == 0) {
                focusList.clear()
            }
            focusList.addAll(it.filter { it.toUserInfo != null })
            if (focusList.isNotEmpty()) {
                vPageState.hide()
            }
            rvContent.adapter?.notifyDataSetChanged()
            refreshLayout.setNoMoreData(it.size < 20)
        })
        // On failure the page index rolls back by one so the next load more asks for the same page
        // again: from 0, load more requests page 1, and a failure returns the index to 0. The
        // other two states end whichever gesture started the request, judged by pageIndex, and
        // show the empty or error view only when nothing has been loaded.
        viewModel.listState.observe(viewLifecycleOwner, Observer {
            if (it == PackageStatus.PackageStatusFailed) {
                if (pageIndex > 0) pageIndex -= 1
                vPageState.hide()
            } else if (it == PackageStatus.PackageStatusPending) {
                if (pageIndex == 0) {
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
                if (focusList.isEmpty()) {
                    vPageState.showEmpty()
                    refreshLayout.setEnableLoadMore(false)
                } else {
                    vPageState.hide()
                    refreshLayout.setEnableLoadMore(true)
                }
            } else if (it == PackageStatus.PackageStatusInvalid) {
                if (pageIndex == 0) {
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
                if (focusList.isEmpty()) {
                    vPageState.showError()
                    refreshLayout.setEnableLoadMore(false)
                } else {
                    refreshLayout.setEnableLoadMore(true)
                }
            }
        })
        // The value is read as target user id, success flag and response bean. On success the
        // matching row's userState becomes 0, so the next bind shows the follow button. On failure
        // the server message is shown, falling back to the network error text.
        viewModel.cancelFollowResult.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            if (it.second) {
                val info = focusList.firstOrNull { info -> info.toUserId == it.first }
                info?.userState = 0
                rvContent.adapter?.notifyDataSetChanged()
                ToastUtils.showShortRes(R.string.follow_cancel_success)
            } else {
                val bean = it.third
                if (!TextUtils.isEmpty(bean?.retMsg)) {
                    ToastUtils.showShortText(bean?.retMsg)
                } else {
                    ToastUtils.showShortRes(R.string.network_error)
                }
            }
            // Resets the value to null so it is not delivered again to a later observer; the null
            // check above skips that reset.
            viewModel.cancelFollowResult.postValue(null)
        })
        // Same handling as unfollow, but success sets userState to 1, and the third value is a
        // message string rather than a bean.
        viewModel.followResult.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (it.second) {
                val info = focusList.firstOrNull { info -> info.toUserId == it.first }
                info?.userState = 1
                rvContent.adapter?.notifyDataSetChanged()
                ToastUtils.showShortText("关注成功")
            } else {
                val message = it.third
                if (message.isNullOrEmpty()) {
                    ToastUtils.showShortRes(R.string.network_error)
                } else {
                    ToastUtils.showShortText(message)
                }
            }
            viewModel.followResult.postValue(null)
        }
        // Only success is handled here: the row drops back to userState 0 with no toast, and the
        // value is not reset afterwards.
        viewModel.cancelFriendResult.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (it.second) {
                val info = focusList.firstOrNull { info -> info.toUserId == it.first }
                info?.userState = 0
                rvContent.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to zero makes the list observer clear focusList before adding the new page.
        pageIndex = 0
        viewModel.loadListPage(pageIndex)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Increments before the call, so the first load more after a refresh asks for page 1.
        viewModel.loadListPage(++pageIndex)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts from page zero so the first delivered page replaces focusList.
        pageIndex = 0
        viewModel.loadListPage(pageIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Reads focusList by position; each item's id comes from the entry's id field.
    inner class FocusAdapter : RecyclerView.Adapter<FocusHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FocusHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_follow, parent, false)
            return FocusHolder(itemView)
        }

        override fun onBindViewHolder(holder: FocusHolder, position: Int) {
            holder.bind(focusList[position])
        }

        override fun getItemCount(): Int {
            return focusList.size
        }

        override fun getItemId(position: Int): Long {
            return focusList[position].id.toLong()
        }
    }

    inner class FocusHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(focusTargetInfo: FocusTargetInfo) {
            // Non-null holds because the list observer only admits entries with a non-null
            // toUserInfo into focusList.
            val targetUserInfo = focusTargetInfo.toUserInfo!!
            ImageUtils.loadImageSized(
                itemView.context,
                itemView.ivAvatar,
                UrlUtils.resolveImageUrl(targetUserInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )
            itemView.tvName.text = targetUserInfo.userName
            val age = DateUtils2.getAge(targetUserInfo.birthday)
            val constellationByMillis = DateUtils2.getZodiac(targetUserInfo.birthday)

            //位置信息
            val city = targetUserInfo.city
            // The description joins age and zodiac, plus the city when one is present.
            val content = if (city.isNullOrEmpty()) {
                ("${age}岁·${constellationByMillis}")
            } else {
                ("${age}岁·${constellationByMillis}·${targetUserInfo.city}")
            }
            // The active marker is appended only when the activity string contains it and the user
            // is not invisible; otherwise only the description is shown.
            itemView.tvDesc.text =
                DateUtils2.getActiveStringByNow(targetUserInfo.lastLoginTime).let {
                    if (!it.contains("刚刚") || targetUserInfo.isInvisible) {
                        return@let content
                    } else {
                        return@let "${content}·刚刚"
                    }
                }

            // The current user's own row shows no action button.
            if (focusTargetInfo.toUserInfo.uid == UserSessionManager.getInstance().uid) {
                itemView.tvFollowStatus.visibility = View.GONE
                itemView.tvFriendStatus.visibility = View.GONE
                itemView.tvFansStatus.visibility = View.GONE
            } else {
                //0:不关注，1:已关注
                if (focusTargetInfo.toUserState == 1 && focusTargetInfo.userState == 1) {
                    // Both sides following each other shows the friend button. After the dialog is
                    // confirmed it calls cancelFiendUser, whose result arrives through
                    // cancelFriendResult.
                    itemView.tvFriendStatus.visibility = View.VISIBLE
                    itemView.tvFollowStatus.visibility = View.GONE
                    itemView.tvFansStatus.visibility = View.GONE
                    ViewClickUtils.throttleClick(itemView.tvFriendStatus) {
                        CancelFollowDialog2(itemView.context).apply {
                            setConfirmAction {
                                AnalyticsTracker.trackFollowSimple(
                                    targetUserInfo.uid.toString(), "通讯录", false,
                                    focusTargetInfo.toUserState == 1
                                )
                                viewModel.cancelFiendUser(targetUserInfo.uid)
                            }
                            show()
                        }
                    }
                } else if (focusTargetInfo.userState == 1) {
                    // Only the current user follows this person: the follow button opens the same
                    // dialog and unfollows through cancelFollowUser, answered by
                    // cancelFollowResult.
                    itemView.tvFollowStatus.visibility = View.VISIBLE
                    itemView.tvFriendStatus.visibility = View.GONE
                    itemView.tvFansStatus.visibility = View.GONE
                    ViewClickUtils.throttleClick(itemView.tvFollowStatus) {
                        CancelFollowDialog2(itemView.context).apply {
                            setConfirmAction {
                                AnalyticsTracker.trackFollowSimple(
                                    targetUserInfo.uid.toString(), "通讯录", false,
                                    focusTargetInfo.toUserState == 1
                                )
                                viewModel.cancelFollowUser(targetUserInfo.uid)
                            }
                            show()
                        }
                    }
                } else {
                    // Otherwise the fans button follows directly, without a dialog. The analytics
                    // call passes true for this follow and false in the two cancel branches.
                    itemView.tvFansStatus.visibility = View.VISIBLE
                    itemView.tvFollowStatus.visibility = View.GONE
                    itemView.tvFriendStatus.visibility = View.GONE
                    ViewClickUtils.throttleClick(itemView.tvFansStatus) {
                        AnalyticsTracker.trackFollowSimple(
                            targetUserInfo.uid.toString(), "通讯录", true,
                            focusTargetInfo.toUserState == 1
                        )
                        viewModel.followUser(targetUserInfo.uid)
                    }
                }
            }

            // Tapping the row opens a conversation while viewModel.isRefreshing is true. Otherwise
            // it opens the personal center page for this user, with the page type and user id in
            // the bundle.
            ViewClickUtils.throttleClick(itemView) {
                if (viewModel.isRefreshing) {
                    TalkActivity.start(context, targetUserInfo.uid.toString(), "关注")
                } else {
                    val bundle = Bundle()
                    bundle.putInt("DATA_PAGE_TYPE", 11536)
                    bundle.putString("DATA_USER_ID", targetUserInfo.uid.toString())
                    activityHelper.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                }
            }
        }
    }

}
