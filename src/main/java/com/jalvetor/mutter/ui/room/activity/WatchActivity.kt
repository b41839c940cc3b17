/*
 * Shows a pull-to-refresh list of users supplied by RoomInspectionViewModel, grouped under sticky
 * role headers. A refresh runs from refreshLayout through onRefresh to viewModel.refresh(). The
 * view model's adminList feeds the shared users list that the adapter reads, and its loading flag
 * ends the refresh and picks the placeholder state. The header decoration is rebuilt after each
 * data change so group titles follow the new list.
 */
package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.viewmodel.RoomInspectionViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kotlinx.android.synthetic.main.activity_room_inspection.*
import kotlinx.android.synthetic.main.item_room_online_manager.view.*
import kotlinx.android.synthetic.main.item_room_user_top.view.*

class WatchActivity : BaseActivity(), OnRefreshListener {

    // Backing list read by InspectionAdapter for counts, rows and header ids; it is only replaced
    // as a whole in updateUsers.
    private val users = mutableListOf<UserInfo>()

    private val viewModel by viewModels<RoomInspectionViewModel>()

    // Swaps the whole list, then fires a full change notice, which also reaches the observer in
    // initData that clears cached sticky headers.
    private fun updateUsers(list: List<UserInfo>) {
        users.clear()
        users.addAll(list)
        rvContent.adapter?.notifyDataSetChanged()
    }

    // A null loading value counts as not loading. If loading is true but rows are already shown,
    // the placeholder is hidden so the old list stays visible during the refresh.
    private fun updatePlaceholder(loading: Boolean?) {
        when {
            loading == true && users.isEmpty() -> {
                pageStateView.showLoading()
                pageStateView.visibility = View.VISIBLE
            }
            users.isEmpty() -> {
                pageStateView.showEmpty()
                pageStateView.visibility = View.VISIBLE
            }
            else -> {
                pageStateView.visibility = View.GONE
            }
        }
    }

    // autoRefresh shows the refresh animation and calls the registered onRefresh, so the
    // failed-page retry goes through the same path as a pull.
    private fun reloadData() {
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh()
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.adminList.observe(this) {
            updateUsers(it)
        }

        viewModel.loading.observe(this) {
            // Every request posts false when it ends, success or failure, so the pull-to-refresh
            // ends here once per request.
            if (it != true) refreshLayout.finishRefresh()
            updatePlaceholder(it)
        }

        pageStateView.setFailedCallback {
            reloadData()
        }

        rvContent.setHasFixedSize(true)
        // The decoration is built around this adapter so it can ask for header ids and header
        // views.
        rvContent.adapter = InspectionAdapter().apply {
            val headersDecor = StickyRecyclerHeadersDecoration(this)
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // The decoration caches header views, so without this a new list could keep
                // showing stale group titles.
                override fun onChanged() {
                    headersDecor.invalidateHeaders()
                }
            })
            rvContent.addItemDecoration(headersDecor)
        }

        // The listener is set before autoRefresh, so the first refresh reaches onRefresh and loads
        // data.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_room_inspection
    }

    override fun isShowAudioRoomView(): Boolean {
        return false
    }

    inner class InspectionAdapter : RecyclerView.Adapter<InspectionHolder>(),
        StickyRecyclerHeadersAdapter<HeaderHolder> {

        /**
         * Rows next to each other with the same roleType share one header. The list therefore
         * needs to arrive grouped by role: role types 110, 110, 5 give two headers, but 110, 5,
         * 110 give three.
         */
        override fun getHeaderId(position: Int): Long {
            return users[position].roleType.toLong()
        }

        override fun onBindHeaderViewHolder(holder: HeaderHolder, position: Int) {
            holder.setRoleTitle(getHeaderId(position))
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder {
            return HeaderHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_user_top, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return users.size
        }

        override fun onBindViewHolder(holder: InspectionHolder, position: Int) {
            holder.bindUser(users[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InspectionHolder {
            return InspectionHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_online_manager, parent, false)
            )
        }
    }

    inner class InspectionHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindUser(userInfo: UserInfo, position: Int) {
            itemView.tv_user_invition_id.visibility = View.GONE
            itemView.iv_head_id.loadAvatarWithBan(
                userInfo.avatar,
                userInfo.status,
                userInfo.headGearId
            )
            itemView.tv_user_name_id.text = userInfo.userName
            // Any sex value other than 1, including unknown values, shows the female icon.
            itemView.iv_user_sex_id.setImageResource(
                if (userInfo.sex == 1) R.mipmap.ic_male else R.mipmap.ic_female
            )
            val age = AppUtils.getString2(R.string.age)
            // The age string resource is used as a format pattern, filled with the age worked out
            // from the birthday.
            val ageStr = String.format(age, DateUtils2.getAge(userInfo.birthday))
            val zodiac = DateUtils2.getConstellationByMillis(userInfo.birthday)
            // TextUtils.isEmpty is true for both null and "", so in either case the city segment
            // and its separator are left out.
            if (TextUtils.isEmpty(userInfo.city)) {
                itemView.tv_user_address_id.text = "$ageStr·$zodiac"
            } else {
                itemView.tv_user_address_id.text = "$ageStr·$zodiac·${userInfo.city}"
            }
            // The click is throttled so quick repeated taps don't open the profile more than once.
            ViewClickUtils.throttleClick(itemView) {
                openUserProfile(this@WatchActivity, userInfo, it)
            }
        }

        private fun openUserProfile(activity: WatchActivity, userInfo: UserInfo, view: View) {
            RoomNavigator.openPersonalCenterInPage(activity.router, userInfo.uid, 1)
        }
    }

    // This is a nested class, not an inner one, because it only writes to its own header view and
    // needs nothing from the activity.
    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Role type 110 marks inspection accounts; every other role is shown as super admin.
        fun setRoleTitle(roleId: Long) {
            if (roleId == 110L) {
                itemView.tv_title_id.text = "视察账户"
            } else {
                itemView.tv_title_id.text = "超管"
            }
        }
    }
}
