/*
 * Shows a cancelable, animated dialog that lists the current room's voice users in a four-column
 * grid, so that one of them can be picked for a gift. Each show() clears the list, then requests
 * up to 5000 users starting at offset 0. From the result it drops room-invisible users and the
 * signed-in user, passes the rest through AppUtils.filterAllowedUsers, and prepends an empty
 * UserInfo entry. Tapping a cell dismisses the dialog and posts an ExchangeGiftShowEvent with that
 * user over EventBus, so the event's receiver acts on the choice. The dialog and its adapter share
 * one ObservableArrayList by reference.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.DialogRoomExchangeGiftUserLayoutBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoPageSfBean
import com.jalvetor.mutter.ui.room.event.ExchangeGiftShowEvent
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import org.greenrobot.eventbus.EventBus

/**
 * 选择用户弹窗
 */
class RoomExchangeGiftUserDialog(activity: ComponentActivity) :
    Dialog(activity, com.jalvetor.coolcp.R.style.Dialog) {
    var userList = ObservableArrayList<UserInfo>()
    /**
     * Built lazily on its first use in setupViews, which runs from init. hostActivity is declared
     * above init and is therefore already set then; moving init above it would make
     * getActivity()!! throw.
     */
    val adapter: RoomExchangeGiftItemAdapter by lazy {
        RoomExchangeGiftItemAdapter(getActivity()!!.application, userList) {
            dismiss()
            // The dialog is dismissed before the event is posted, so a receiver that opens another
            // view does not stack it on top of this dialog.
            EventBus.getDefault().post(ExchangeGiftShowEvent(it))
        }
    }
    private var binding: DialogRoomExchangeGiftUserLayoutBinding? = null
    private var hostActivity: ComponentActivity? = activity

    init {
        setupViews()
    }

    fun getActivity(): ComponentActivity? {
        return hostActivity
    }

    private fun setupViews() {
        binding =
            DataBindingUtil.inflate(layoutInflater, com.jalvetor.coolcp.R.layout.dialog_room_exchange_gift_user_layout, null, false)
        setContentView(binding!!.getRoot())

        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = getWindow()
        if (window != null) {
            window.setWindowAnimations(com.jalvetor.coolcp.R.style.dialog_animation)
        }
        val viewBinding = binding!!
        // Four cells per row; the user list is never paged.
        viewBinding.recyclerView.layoutManager = GridLayoutManager(getActivity(), 4)
        viewBinding.recyclerView.adapter = adapter
        // Exposes the dialog to the layout's data binding variables.
        viewBinding.dialog = this
    }

    override fun show() {
        // super.show() runs first so that isShowing is already true when the network callback
        // checks it.
        super.show()
        val roomId = RoomController.getInstance().roomId
        val roomType = RoomController.getInstance().roomType
        // Clearing and notifying here keeps users from an earlier show() off screen while the new
        // request is pending.
        userList.clear()
        adapter.notifyDataSetChanged()
        RoomApiRequests.getVoiceUserList(roomId, roomType, 0, 5000, object : ApiObserver<UserInfoPageSfBean?>() {

            override fun onSuccess(bean: UserInfoPageSfBean?) {
                // A response that arrives after the dialog is dismissed is dropped.
                if (!isShowing) {
                    return
                }
                // A null response leaves the list empty, without even the leading placeholder
                // cell.
                if (bean != null) {
                    val userListTemp: MutableList<UserInfo> = ArrayList()
                    for (resultBean in bean.data) {
                        val userInfo: UserInfo = resultBean.toUserInfo()
                        userInfo.followStatus = resultBean.followState
                        // Example: users with uid 7 (invisible = 0), 8 (invisible = 1) and the
                        // session's own uid; only uid 7 is kept.
                        if (userInfo.roomInvisible == 0 && userInfo.uid != UserSessionManager.getInstance().uid) {
                            userListTemp.add(userInfo)
                        }
                    }
                    val allowedUsers: List<UserInfo> = AppUtils.filterAllowedUsers(userListTemp)
                    if (allowedUsers.size > 0) {
                        for (userBean in allowedUsers) {
                            userList.add(userBean)
                        }
                    }
                    // The placeholder is inserted after filtering, so filterAllowedUsers never
                    // sees it and it always sits first.
                    userList.add(0, UserInfo())
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onError(e: ApiException?) {

            }
        })
    }


    /**
     * Binds cells straight from the dialog's list and passes the click lambda to every holder it
     * creates.
     */
    class RoomExchangeGiftItemAdapter(
        context: Context,
        list: ObservableArrayList<UserInfo>,
        private val onItemClick: (UserInfo) -> Unit
    ) :
        RecyclerView.Adapter<RoomExchangeGiftHolder>() {
        private var context: Context = context
        private var list: ObservableArrayList<UserInfo>? = list

        override fun onBindViewHolder(holder: RoomExchangeGiftHolder, position: Int) {
            list?.let {
                // The position is passed through because the holder treats index 0 as the
                // placeholder cell.
                holder.bind(it[position], position)
            }
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomExchangeGiftHolder {
            val view: View =
                LayoutInflater.from(context).inflate(com.jalvetor.coolcp.R.layout.item_room_exchange_gift_user_layout, parent, false)
            return RoomExchangeGiftHolder(view, onItemClick)
        }
    }

    class RoomExchangeGiftHolder(itemView: View,private val onItemClick: (UserInfo) -> Unit) : RecyclerView.ViewHolder(itemView) {
        fun bind(resultBean: UserInfo, position: Int) {
            // Position 0 always shows the fixed icon and label, whatever UserInfo sits there. This
            // depends on the dialog inserting its placeholder at index 0.
            if (position == 0) {
                itemView.findViewById<RoundImageView>(R.id.rivUserHeader).setImageResource(com.jalvetor.coolcp.R.mipmap.ic_exchange_gift_user_header)
                itemView.findViewById<TextView>(R.id.tvUserName).setText("不指定")
            } else {
                // When the avatar URL fails to load, the default oval image is shown.
                ImageUtils.loadImageWithPlaceholder(itemView.context, itemView.findViewById<RoundImageView>(R.id.rivUserHeader), UrlUtils.resolveImageUrl(resultBean.avatar), com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval)
                itemView.findViewById<TextView>(R.id.tvUserName).setText(resultBean.userName)
            }
            // Clicks are throttled. Tapping the placeholder delivers the empty UserInfo to
            // onItemClick.
            ViewClickUtils.throttleClick(itemView){
                onItemViewClick(resultBean)
            }
        }

        private fun onItemViewClick(resultBean: UserInfo) {
            onItemClick(resultBean)
        }

    }
}
