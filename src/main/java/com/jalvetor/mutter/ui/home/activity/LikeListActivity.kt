/*
 * Shows a pull-to-refresh list of users, fed by LikeListViewModel's LiveData. Refresh and
 * load-more gestures call the view model: refreshList replaces the shared likeList, moreList
 * appends to it, and the adapter reads likeList directly. Tapping a row's like control stores that
 * row in selectedInfo, shows a full-screen loading dialog and calls viewModel.like. The likeResult
 * observer then dismisses the dialog, drops the stored row, posts LikeChangeEvent and opens a chat
 * with the target. Tapping elsewhere on a row opens that user's personal center.
 */
package com.jalvetor.mutter.ui.home.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.ui.home.event.LikeChangeEvent
import com.jalvetor.mutter.ui.home.viewmodel.LikeListViewModel
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.refresh.AppRefreshFooter2
import com.jalvetor.mutter.view.refresh.AppRefreshHeader2
import kotlinx.android.synthetic.main.activity_like_list.*
import kotlinx.android.synthetic.main.item_like_list.view.*
import org.greenrobot.eventbus.EventBus

class LikeListActivity : BaseActivity() {
    private val adapter by lazy { LikeAdapter() }
    private val viewModel: LikeListViewModel by lazy {
        ViewModelProvider(this).get(LikeListViewModel::class.java)
    }

    /**
     * Sole backing list for LikeAdapter; every change below is followed by notifyDataSetChanged so
     * the adapter's count stays in step with it.
     */
    val likeList: MutableList<FocusTargetInfo> = mutableListOf()
    /**
     * Holds the row of the most recent like tap; the likeResult observer removes exactly this row.
     */
    var selectedInfo: FocusTargetInfo? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_like_list
    }

    override fun initData(bundle: Bundle?) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        smartRefreshLayout.setRefreshHeader(
            AppRefreshHeader2(this).apply {
                setLottieAnimation("lottie_drop2.json")
            }
        )
        smartRefreshLayout.setRefreshFooter(AppRefreshFooter2(this).apply {
            setLottieAnimation("lottie_drop2.json")
        })
        smartRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            viewModel.loadMore()
        }

        // Both indicators are finished because either gesture may be pending. A null result is
        // treated as empty, so likeList ends up empty and the empty view is shown.
        viewModel.refreshList.observe(this) {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
            likeList.clear()
            if (it != null) {
                likeList.addAll(it)
            }
            if (likeList.size > 0) {
                vwfFiled.showContent()
            } else {
                vwfFiled.showEmpty()
            }
            adapter.notifyDataSetChanged()
        }
        // Appends to the current list. A null page changes nothing, including the content or empty
        // state.
        viewModel.moreList.observe(this) {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
            if (it != null) {
                likeList.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.likeResult.observe(this) {
            // Dismissed before the null checks so the dialog closes even when the handler returns
            // early.
            FullScreenLoadingDialog.getInstance(this).dismiss()
            if (it == null) return@observe
            // With no targetId the handler stops here: no toast, no removal, no event and no chat.
            val targetId = viewModel.targetId?.toInt() ?: return@observe
            ToastUtils.showShortFormatted("恭喜，你们成为好友啦")
            // Removal goes through FocusTargetInfo equality; if no element matches, the list is
            // left as it is.
            selectedInfo?.let { removeInfo ->
                likeList.remove(removeInfo)
                adapter.notifyDataSetChanged()
            }
            EventBus.getDefault().post(LikeChangeEvent())
            TalkActivity.start(this, targetId.toString(), "喜欢列表")
        }
        // The first load is requested only after the observers above are attached, so its result
        // is handled.
        viewModel.refresh()
        vwfFiled.setTextColor(R.color.color_ffffff)
    }


    inner class LikeAdapter : RecyclerView.Adapter<AccompanyHolder>() {
        override fun getItemCount(): Int {
            return likeList.size
        }

        override fun onBindViewHolder(holder: AccompanyHolder, position: Int) {
            val item = likeList[position]
            holder.bind(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccompanyHolder {
            return AccompanyHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_like_list, parent, false)
            )
        }
    }

    inner class AccompanyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(item: FocusTargetInfo) {
            // A row with no toUserInfo returns here, leaving the holder's views as they already
            // were.
            val userInfo = item.toUserInfo ?: return
            itemView.apply {
                tvName.text = userInfo.userName
                ImageUtils.loadImageWithPlaceholder(
                    context,
                    ivAvatar,
                    UrlUtils.resolveImageUrl(userInfo.avatar),
                    R.mipmap.ic_pic_default_oval
                )
                iv_gender.setSex(userInfo.sex)
                // Status text priority: invisible wins over online, and online wins over the
                // last-login relative time.
                when {
                    userInfo.isInvisible -> {
                        tvTime.text = "隐身中"
                    }
                    userInfo.isOnline -> {
                        tvTime.text = "刚刚"
                    }
                    else -> {
                        tvTime.text = DateUtils2.getRelativeTime(userInfo.lastLoginTime) + resources.getString(R.string.active_s)
                    }
                }

                val ageContent = AppUtils.getString2(R.string.age)
                val formattedAge = String.format(ageContent, DateUtils2.getAge(userInfo.birthday))
                val constellation =
                    DateUtils2.getConstellationByMillis(userInfo.birthday)
                if (TextUtils.isEmpty(userInfo.city)) {
                    tvUserDesc.text = "$formattedAge $constellation"
                } else {
                    tvUserDesc.text = "$formattedAge $constellation ${userInfo.city}"
                }
                if (TextUtils.isEmpty(userInfo.intro)) {
                    tvDes.text = "此人很懒，什么也没有写"
                } else {
                    tvDes.text = userInfo.intro
                }

                // Throttled tap on the whole row opens the user's personal center by uid.
                ViewClickUtils.throttleClick(this) {
                    RoomNavigator.openPersonalCenterInPageWithType(router, userInfo.uid, 0, 0)
                }
                // Order matters: selectedInfo is set before like is called so the result observer
                // knows which row to remove.
                ViewClickUtils.throttleClick(laFollowed) {
                    selectedInfo = item
                    FullScreenLoadingDialog.getInstance(context).show()
                    viewModel.like(userInfo.uid)
                }
            }
        }
    }
}
