/*
 * Shows the signed-in user's followed rooms in a swipeable list, lets them unfollow a room, and
 * opens a room when a row is tapped. initData wires a view-model observer, the swipe menu, the
 * adapter and pull-to-refresh, then starts a refresh whose result replaces the shared rooms list.
 * The adapter and holder read that same list. The refresh observer and the unfollow handler both
 * change it, notify the adapter and then call updatePlaceholder so the empty view matches the
 * list. Unfollowing removes the row locally first and only then asks the view model to update the
 * relation.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.bean.HouseTypeTagItemBean
import com.jalvetor.mutter.common.dialog.ListDialog
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.personalcenter.viewmodel.FollowRoomViewModel
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class FollowRoomActivity:BaseActivity() {

    /**
     * Backing list shared by the adapter, the refresh observer and the unfollow handler; a refresh
     * swaps in the list from the response rather than copying into this one.
     */
    private var rooms: MutableList<RoomsInfo.AudioRoomInfo>? = ArrayList()
    private lateinit var adapter: RecentlyAdapter
    /**
     * Row picked from the swipe menu, kept so the confirm dialog's callback knows which room to
     * remove.
     */
    var selectedPosition = 0
    val viewModel by lazy { ViewModelProvider(this)[FollowRoomViewModel::class.java] }

    override fun getLayoutId(): Int {
        return R.layout.activity_recently_browse_lay
    }


    override fun initData(bundle: Bundle?) {
        findViewById<PagePlaceholderView>(MutterR.id.data_failedview_id)
            .setEmptyText(getString(R.string.follow_room_no_data_desc_s))
        // Each delivery first ends the refresh animation. A response without data leaves the
        // current list alone and only resyncs the placeholder, while a response with data but no
        // follow list empties it.
        viewModel.roomsResult.observe(this) { baseBean ->
            findViewById<SmartRefreshLayout>(MutterR.id.smartRefreshLayout_id).finishRefresh()
            if (baseBean.dataInfo != null) {
                val followList: List<RoomsInfo.AudioRoomInfo>? =
                    (baseBean.dataInfo as RoomsInfo).followList
                if (followList != null) {
                    // From here on the rows read the response's own list, so removals below change
                    // it directly.
                    rooms = followList as MutableList<RoomsInfo.AudioRoomInfo>
                } else {
                    rooms?.clear()
                }
                adapter.notifyDataSetChanged()
                updatePlaceholder()
            } else {
                updatePlaceholder()
            }
        }
        findViewById<SwipeRecyclerView>(MutterR.id.act_rv).setLayoutManager(LinearLayoutManager(this))
        findViewById<SwipeRecyclerView>(MutterR.id.act_rv).setSwipeMenuCreator(swipeMenuCreator)
        // The right menu holds a single item (see swipeMenuCreator), so menu position 0 is the
        // unfollow action.
        findViewById<SwipeRecyclerView>(MutterR.id.act_rv).setOnItemMenuClickListener { menuBridge, adapterPosition ->
            // 任意位置按钮点击。
            menuBridge.closeMenu();
            val menuPosition: Int = menuBridge.getPosition();
            if (menuPosition == 0) {
                selectedPosition=adapterPosition;
                AppUtils.showSingleActionDialogWithTitle(
                    this@FollowRoomActivity,
                    getString(R.string.cancel_follow_confirm),
                    getString(
                        R.string.cancel_follow
                    ),
                    getString(
                        R.string.cancel_s
                    ),
                    object : ListDialog.ItemClickListener {
                        // Removes the row before telling the server. The range check skips the
                        // removal if a refresh has shortened the list since the swipe:
                        // selectedPosition 3 with only 2 rooms left does nothing.
                        override fun onItemClick(item: ListDialog.ListItem, position: Int) {
                            if (rooms != null) {
                                //执行删除操作
                                if (selectedPosition < rooms!!.size) {
                                    val audioRoomInfo: RoomsInfo.AudioRoomInfo =
                                        rooms!![selectedPosition]
                                    rooms!!.removeAt(selectedPosition)
                                    adapter.notifyDataSetChanged()
                                    updatePlaceholder()
                                    viewModel.updateRelation(audioRoomInfo.roomNo, audioRoomInfo.roomType)
                                }
                            }
                        }

                        override fun onCancel() {}
                    })
            }
        }
        // Created after the observer is registered but before autoRefresh below, which fires the
        // refresh listener and so loadFollowRooms.
        adapter = RecentlyAdapter()
        findViewById<SwipeRecyclerView>(MutterR.id.act_rv).setAdapter(adapter)
        findViewById<SmartRefreshLayout>(MutterR.id.smartRefreshLayout_id).setOnRefreshListener { viewModel.loadFollowRooms() }
        // Paging is off; each refresh reloads the whole list.
        findViewById<SmartRefreshLayout>(MutterR.id.smartRefreshLayout_id).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(MutterR.id.smartRefreshLayout_id).autoRefresh()
    }

    /**
     * Builds the same menu for every view type: one red unfollow button on the right, 80dp wide
     * and as tall as the row; the left menu stays empty.
     */
    private val swipeMenuCreator: SwipeMenuCreator=SwipeMenuCreator { leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int ->
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            val deleteItem: SwipeMenuItem = SwipeMenuItem(this)
               .setWidth(DisplayUtils.dp2px(80f))
               .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
               .setBackgroundColorResource(R.color.color_e03520)
               .setTextColor(AppUtils.getColor2(R.color.color_ffffff))
               .setText(AppUtils.getString2(R.string.cancel_collection))
            rightMenu.addMenuItem(deleteItem)
    }

    override fun toolBarSetting(toolBar: BaseToolBar) {
        toolBar.setTitle(resources.getString(R.string.collection_room))
    }



    inner class RecentlyAdapter : RecyclerView.Adapter<FollowHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FollowHolder {
            return FollowHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.item_follow_room, viewGroup, false)
            )
        }
        override fun onBindViewHolder(recentlyHolder: FollowHolder, position: Int) {
            // Positions come from getItemCount, which reports 0 when rooms is null.
            if (rooms != null) {
                recentlyHolder.bind(rooms!![position])
            }
        }

        override fun getItemCount(): Int {
            return rooms?.size ?: 0
        }
    }



    inner class FollowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(roomInfo: RoomsInfo.AudioRoomInfo) {
            // Cover choice: the room's custom cover when useCustomizedCover is set, otherwise the
            // current occupant's avatar, otherwise the loader is called with an empty address.
            if (!roomInfo.useCustomizedCover) {
                if (roomInfo.curUser != null) {
                    ImageUtils.loadProcessedImage(
                        this@FollowRoomActivity,
                        itemView.findViewById<RoundImageView>(MutterR.id.iv_avatar),
                        UrlUtils.resolveImageUrl(roomInfo.curUser.avatar)
                    )
                } else ImageUtils.loadProcessedImage(
                    this@FollowRoomActivity,
                    itemView.findViewById<RoundImageView>(MutterR.id.iv_avatar),
                    ""
                )
            } else ImageUtils.loadProcessedImage(
                this@FollowRoomActivity,
                itemView.findViewById<RoundImageView>(MutterR.id.iv_avatar),
                UrlUtils.resolveImageUrl(roomInfo.customizedCover)
            )

            // Line breaks are stripped from the title. An empty title sets the text to empty so a
            // reused row does not keep the previous room's name.
            if (!TextUtils.isEmpty(roomInfo.roomTitle)) {
                itemView.findViewById<TextView>(MutterR.id.tv_name)
                    .setText(roomInfo.roomTitle.replace("\n", ""))
            } else {
                itemView.findViewById<TextView>(MutterR.id.tv_name).text=""
            }
            // Only the first tag id is shown, looked up together with the room type. The tag view
            // is hidden when there are no tags or the lookup finds nothing, and set visible again
            // otherwise because holders are reused.
            if (roomInfo.tagIds == null || roomInfo.tagIds.size == 0) {
                itemView.findViewById<TextView>(MutterR.id.tvTag).setVisibility(View.GONE);
            } else {
                val id = roomInfo.tagIds[0]
                val bean: HouseTypeTagItemBean.TagInfoBeansBean? =
                    GoodsResourceManager.getInstance().findTagInfo(roomInfo.roomType, id.toString())
                if (bean == null) {
                    itemView.findViewById<TextView>(MutterR.id.tvTag).setVisibility(View.GONE);
                } else {
                    itemView.findViewById<TextView>(MutterR.id.tvTag).setVisibility(View.VISIBLE);
                    itemView.findViewById<TextView>(MutterR.id.tvTag).setText(bean.name);
                }
            }
            // Clicks are throttled. With no session user it logs out, shows the login-expired
            // toast and reports nothing. A locked room (pwStatus 1) owned by someone else asks for
            // a password in a dialog and joins from its callback. Any other room is joined at once
            // with an empty password. The source page is set to "follow" before each join.
            ViewClickUtils.throttleClick(this.itemView) {
                if(UserSessionManager.getInstance().user == null) {
                    UserSessionManager.getInstance().logout(false)
                    ToastUtils.showShortRes(R.string.login_expired_desc_s)
                    return@throttleClick
                } else if (roomInfo.pwStatus == 1 && roomInfo.uid != UserSessionManager.getInstance().user.uid) {
                    LockRoomDialog(itemView.context)
                        .setListener { password: String? ->
                            RoomNavigator.lastPageFrom="follow"
                            RoomNavigator.joinRoom(
                                itemView.context, roomInfo.roomNo,
                                roomInfo.roomType, password
                            )
                        }
                        .setConfirmText(R.string.confirm).show()
                } else {
                    RoomNavigator.lastPageFrom="follow"
                    RoomNavigator.joinRoom(
                        itemView.context, roomInfo.roomNo,
                        roomInfo.roomType,""
                    )
                }
                // Reached from both joining branches, so for a locked room the event is reported
                // when the password dialog opens, whether or not the user goes on to join.
                AnalyticsManager.getInstance().reportEvent("home_enter_room")
            }
        }
    }

    /**
     * Hides the placeholder when there is at least one room and shows its empty state for a null
     * or empty list.
     */
    private fun updatePlaceholder() {
        if (rooms != null && rooms!!.isNotEmpty()) {
            findViewById<PagePlaceholderView>(MutterR.id.data_failedview_id).hide()
        } else {
            findViewById<PagePlaceholderView>(MutterR.id.data_failedview_id).showEmpty()
        }
    }
}
