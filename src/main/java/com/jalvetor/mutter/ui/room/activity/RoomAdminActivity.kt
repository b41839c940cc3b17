/*
 * Lists the current room's administrators and lets the room owner remove them or open the add
 * screen. The local admins list is seeded from RoomAdminManager in initData, replaced on each
 * AddManagerRefreshEvent, and read directly by the adapter. A removal goes through a confirm
 * dialog, a full-screen loading dialog and RoomAdminViewModel. Its LiveData reply carries a
 * success flag and the row position, and on success that entry is dropped, posted as a DELETE
 * refresh event and the list redrawn. The toolbar's add action checks the room's admin limit
 * before opening AddAdminActivity.
 */
package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.CancelFollowDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.manage.event.RefreshRoomAdministratorEvent
import com.jalvetor.mutter.manager.RoomAdminManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.event.AddManagerRefreshEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomAdminViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomAdminActivity : BaseActivity() {

    /**
     * Backing list shared by the adapter, the delete observer and onEvent. Positions sent to the
     * view model index into it.
     */
    private val admins = mutableListOf<UserInfo>()
    /**
     * Created on first access and scoped to this activity.
     */
    private val viewModel: RoomAdminViewModel by lazy { ViewModelProvider(this).get(RoomAdminViewModel::class.java) }
    private lateinit var adapter: Adapter

    override fun getLayoutId(): Int {
        return R.layout.activity_room_admin
    }

    override fun isShowAudioRoomView(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        registerEvent()
        // The limit text is set only when a room exists. Otherwise the view keeps its layout text.
        if (RoomController.getInstance().room != null) {
            findViewById<TextView>(id.tvRoomMaxAdminNum).text =
                AppUtils.getFormattedString(
                    R.string.room_manager_warning,
                    RoomController.getInstance().room?.getRoomMaxAdminNum() ?: 0
                )
        }
        admins.addAll(RoomAdminManager.getAdministrators())
        adapter = Adapter()
        findViewById<RecyclerView>(id.roomAdminList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(id.roomAdminList).adapter = adapter
        // Registered once with this activity as owner, so replies stop arriving after it is
        // destroyed.
        observeDeleteResult()
    }

    private fun observeDeleteResult() {
        // removeAt relies on the returned position, so the list must not have been reordered
        // between the tap and the reply.
        viewModel.removeAdminLiveData.observe(this) { resultBean: Pair<Boolean, Int> ->
            FullScreenLoadingDialog.getInstance(this).dismiss()
            if (resultBean.first) {
                // The removed UserInfo is the receiver of apply, so it becomes the payload of the
                // DELETE event.
                admins.removeAt(resultBean.second).apply {
                    RefreshRoomAdministratorEvent.DELETE.postEvent(this)
                }
                // A full redraw rebinds every holder, so positions captured in click handlers
                // match the shortened list.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun toolBarSetting(baseToolBar: BaseToolBar?) {
        // With no toolbar, nothing is configured.
        baseToolBar ?: return
        baseToolBar.hideLine()
        // Non-owners get no add menu, only the line hidden.
        if (!RoomController.getInstance().isRoomOwner) {
            return
        }
        baseToolBar.setMenuText(baseToolBar.resources.getString(R.string.add)) {
            // The elvis binds tighter than <=, so the limit is compared to the number of admins
            // in the list. For example, with a max of 3 and 3 admins, the dialog shows.
            // Without a room, the add screen opens.
            if (RoomController.getInstance().room != null
                && RoomController.getInstance().room?.getRoomMaxAdminNum() ?: 0 <= admins.size
            ) {
                // This dialog only informs the user. Its confirm listener does nothing.
                CancelFollowDialog(this).apply {
                    setCanceledOnTouchOutside(false)
                    setAlertText("请提升房间等级或移除管理员")
                    setOkText("确定")
                    setOnConfirmListener {}
                    show()
                }
            } else {
                // This screen reloads its list only through onEvent.
                router.startActivity(AddAdminActivity::class.java)
            }
        }

    }

    inner class Adapter : RecyclerView.Adapter<AdminViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminViewHolder {
            return AdminViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_admin, parent, false)
            )
        }

        /**
         * Also refreshes the count header as a side effect each time RecyclerView asks for the
         * size. For example, 2 admins with a max of 5 shows "(2/5)", and with no room it shows
         * just "2".
         */
        override fun getItemCount(): Int {
            findViewById<TextView>(id.roomAdminNum).apply {
                var count = "${admins.size}"
                RoomController.getInstance().room?.apply {
                    count = "(${admins.size}/${this.getRoomMaxAdminNum()})"
                }
                text = count
            }
            return admins.size
        }

        override fun onBindViewHolder(holder: AdminViewHolder, position: Int) {
            holder.bind(admins[position], position)
        }
    }

    inner class AdminViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(userInfo: UserInfo, position: Int) {
            // Styled on every bind because holders are recycled.
            itemView.findViewById<TextView>(id.opBtn).apply {
                text = "移除"
                setTextColor(ContextCompat.getColor(this@RoomAdminActivity, R.color.color_ffffff))
                setBackgroundResource(R.drawable.rectangle_7f5cff_r25)
            }
            // Visibility is set in both branches so a recycled holder never keeps an earlier
            // state.
            if (RoomController.getInstance().isRoomOwner) {
                itemView.findViewById<TextView>(id.opBtn).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(id.opBtn).visibility = View.GONE
            }
            itemView.findViewById<TextView>(id.tvTag).visibility = View.VISIBLE
            ImageUtils.loadImageSized(
                itemView.findViewById<RoundImageView>(id.userAvatar).context,
                itemView.findViewById<RoundImageView>(id.userAvatar),
                UrlUtils.resolveImageUrl(userInfo.getAvatar()),
                R.mipmap.ic_pic_default_oval
            )
            itemView.findViewById<TextView>(id.userName).text = userInfo.getUserName()

            // The position captured here is the bind-time position. It travels to the view model
            // and comes back to the delete observer.
            ViewClickUtils.throttleClick(itemView.findViewById<TextView>(id.opBtn)) {
                ConfirmDialog(this@RoomAdminActivity).apply {
                    setTitle("要移除TA的房间管理员吗")
                        .setConfirmText(R.string.confirm)
                        .setCancelText(R.string.cancel_1)
                        .setOnConfirmListener {
                            FullScreenLoadingDialog.getInstance(this@RoomAdminActivity).show()
                            viewModel.removeRoomAdmin(
                                RoomController.getInstance().roomId,
                                RoomController.getInstance().roomType,
                                userInfo, position
                            )
                        }
                        .show()
                }
            }
            // Tapping the avatar opens that user's personal page through the activity's router.
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(id.userAvatar)) {
                RoomNavigator.openPersonalCenterInPage(
                    router, userInfo.getUid(),
                    1
                )
            }
        }
    }

    /**
     * Runs on the main thread, so the list and adapter are touched from the UI thread. It replaces
     * the whole list from RoomAdminManager rather than merging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddManagerRefreshEvent) {
        admins.clear()
        admins.addAll(RoomAdminManager.getAdministrators())
        adapter.notifyDataSetChanged()
    }

}
