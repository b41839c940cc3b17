/*
 * Lets the user pick room members to promote to room administrator. initData filters the room's
 * user list into candidates once, then binds them to a RecyclerView through the inner Adapter and
 * ViewHolder. Tapping a row's button first checks the admin limit and asks for confirmation. It
 * then shows a full-screen loading dialog and calls RoomAdminViewModel.addRoomAdmin. The outcome
 * arrives through addAdminLiveData, which observeAddResult watches to hide the dialog, post
 * refresh events and rebind the rows.
 */
package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.manage.event.RefreshRoomAdministratorEvent
import com.jalvetor.mutter.manager.RoomAdminManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.RoomUserManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.event.AddManagerRefreshEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomAdminViewModel
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

class AddAdminActivity : BaseActivity() {

    /**
     * Filled only in initData and not changed afterwards. The adapter reads it by position, so
     * rows follow the order of RoomUserManager's users after filtering.
     */
    private var candidates = mutableListOf<UserInfo>()
    private lateinit var adapter: Adapter
    private val viewModel by viewModels<RoomAdminViewModel>()

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)

        val currentUser = RoomController.getInstance().room

        // Keeps each user whose uid differs from the room's uid and whose roomInvisible is 0. For
        // example, a user with roomInvisible 1 never appears in the list.
        val users = RoomUserManager.getInstance().users
        users.forEach {
            if ((currentUser.uid != it.uid) && (it.roomInvisible == 0)) {
                candidates.add(it)
            }
        }

        adapter = Adapter()
        findViewById<RecyclerView>(MutterR.id.roomUserList).run {
            layoutManager = LinearLayoutManager(this@AddAdminActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@AddAdminActivity.adapter
        }

        // The observer is registered with this activity as owner, so results are delivered only
        // while the activity is active.
        observeAddResult()
    }

    private fun observeAddResult(){
        viewModel.addAdminLiveData.observe(this) {
            // Dismissed for every result, success or failure. This pairs with the show in
            // onConfirmAdd, so a failed add does not leave the loading dialog up.
            FullScreenLoadingDialog.getInstance(this@AddAdminActivity).dismiss()
                // it is a pair: first is the success flag, and second is the value posted with the
                // ADD event.
                if (it.first) {
                    RefreshRoomAdministratorEvent.ADD.postEvent(it.second)
                    AddManagerRefreshEvent.postEvent()
                    // Rebinding all rows makes each button re-read RoomAdminManager.isAdmin and
                    // switch its label and style.
                    adapter.notifyDataSetChanged()
                }
            }
        }

    override fun getLayoutId() = R.layout.activity_add_admin

    override fun isShowAudioRoomView(): Boolean {
        return false
    }
    inner class Adapter: RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_admin, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(candidates[position])
        }

        override fun getItemCount(): Int {
            // RecyclerView calls this during layout, so the empty-state view is toggled here as a
            // side effect. It is visible when there are zero candidates and hidden otherwise.
            findViewById<TextView>(MutterR.id.noData).visibility = if (candidates.size == 0) View.VISIBLE else View.GONE
            return candidates.size
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private fun onAvatarClick(view: View, userInfo: UserInfo) {
            RoomNavigator.openPersonalCenterInPage(router, userInfo.uid, 1)
        }

        private fun onOpClick(view: View, userInfo: UserInfo) {
            // The limit check runs only when a room is set. With getAdminCount 5 and
            // roomMaxAdminNum 5, the toast is shown and no confirmation dialog opens.
            if (RoomController.getInstance().room != null && RoomAdminManager.getAdminCount() >= RoomController.getInstance().room.roomMaxAdminNum) {
                ToastUtils.showShortFormatted("管理员已经到达上限，移除后重试")
                return
            }
            val confirmDialog = ConfirmDialog(this@AddAdminActivity)
            confirmDialog.setTitle("添加他为房间管理员吗？")
                .setConfirmText(R.string.confirm)
                .setCancelText(R.string.cancel_1)
                .setOnConfirmListener { dialog ->
                    onConfirmAdd(dialog, userInfo)
                }.show()
        }

        private fun onConfirmAdd (dialog: ConfirmDialog, userInfo: UserInfo) {
            // The loading dialog stays up until the addAdminLiveData observer dismisses it.
            FullScreenLoadingDialog.getInstance(this@AddAdminActivity).show()
            viewModel.addRoomAdmin(
                RoomController.getInstance().roomId,
                RoomController.getInstance().roomType,
                userInfo)
        }

        @SuppressLint("SetTextI18n")
        fun bind(userInfo: UserInfo) {
            // The avatar URL is passed through UrlUtils.resolveImageUrl first, with
            // ic_pic_default_oval given as the default image.
            ImageUtils.loadImageSized(
                itemView.findViewById<RoundImageView>(MutterR.id.userAvatar).context,
                itemView.findViewById<RoundImageView>(MutterR.id.userAvatar),
                UrlUtils.resolveImageUrl(userInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )
            itemView.findViewById<TextView>(MutterR.id.userName).text = userInfo.userName
            // Listeners are reattached on every bind, so the lambdas capture the current row's
            // userInfo rather than the user a recycled holder showed before.
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(MutterR.id.userAvatar)) {
                onAvatarClick(it, userInfo)
            }
            ViewClickUtils.throttleClick(itemView.findViewById<TextView>(MutterR.id.opBtn)) {
                onOpClick(it, userInfo)
            }


            // Both branches set text, background, color and clickability, because a recycled
            // holder may still carry the other state. isClickable is set after the click listener
            // is attached.
            itemView.findViewById<TextView>(MutterR.id.opBtn).run {
                if (RoomAdminManager.isAdmin(userInfo)) {
                    text = "管理员"
                    setBackgroundResource(R.drawable.rectangle_f7f7f7_r26)
                    setTextColor(ContextCompat.getColor(this@AddAdminActivity,R.color.color_B0B0B0))
                    isClickable = false
                } else {
                    text = "添加"
                    setBackgroundResource(R.drawable.state_selected_admin)
                    setTextColor(ContextCompat.getColor(this@AddAdminActivity,R.color.color_ffffff))
                    isClickable = true
                }
            }
        }
    }
}
