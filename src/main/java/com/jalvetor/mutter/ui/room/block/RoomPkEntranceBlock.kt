/*
 * Decides where the PK button and its guide sit, and whether they show, from room type, the user's
 * role, the mic state and the PK status. initViews lays out the button and guide by room type,
 * resets both to hidden, then computes the first visibility. Mic, PK info, admin change and
 * admin-finish events recompute it later, and an admin change for the current user reruns
 * initViews in full. initPkButton maps a PK status to show or hide. The guide fades in and out and
 * appears at most three times, counted in SpHelper.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.manage.api.message.room.AdminChangeMessage
import com.jalvetor.mutter.manager.RoomAdminManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.dialog.SearchRoomDialog
import com.jalvetor.mutter.ui.room.event.PkRoomInfoEvent
import com.jalvetor.mutter.ui.room.event.RCAdminFinishEvent
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间PK区块
 * 显示PK按钮和引导
 */
class RoomPkEntranceBlock : BaseSlice<RoomActivity>() {

    override fun getLayoutRes(): Int = R.layout.block_room_pk_entrance

    override fun initViews() {
        register()
        
        // 动态调整 PK 相关按钮位置
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootView.findViewById<ConstraintLayout>(MutterR.id.roomPKEntranceBlock))
        // For room types other than 5 and 6, including 11, the guide sits at the top right with
        // the button below it and uses the bottom icon. Types 5 and 6 put the button on top with
        // the guide below and use the top icon.
        if (RoomController.getInstance().roomType != 5 && RoomController.getInstance().roomType != 6) {
            constraintSet.connect(R.id.roomPKGuide, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(R.id.roomPKGuide, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(R.id.roomPKButton, ConstraintSet.TOP, R.id.roomPKGuide, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.roomPKButton, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            rootView.findViewById<ImageView>(MutterR.id.roomPKGuide).setImageResource(R.mipmap.pk_guide_bottom_icon)
        } else {
            constraintSet.connect(R.id.roomPKButton, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(R.id.roomPKButton, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(R.id.roomPKGuide, ConstraintSet.TOP, R.id.roomPKButton, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.roomPKGuide, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            rootView.findViewById<ImageView>(MutterR.id.roomPKGuide).setImageResource(R.mipmap.pk_guide_top_icon)
        }
        constraintSet.applyTo(rootView.findViewById<ConstraintLayout>(MutterR.id.roomPKEntranceBlock))
        
        ViewClickUtils.throttleClick(rootView.findViewById<ImageView>(MutterR.id.roomPKButton)) {
            SearchRoomDialog(activity).show()
        }

        // Everything starts hidden. The branches below are the only paths that show the block
        // during setup.
        rootView.findViewById<ImageView>(MutterR.id.roomPKGuide).visibility = View.GONE

        // 默认隐藏
        hideWithAnimation(false)

        // In type 4 only the owner or an admin can see the block. PK info decides through its
        // status. With no PK info the block shows and the guide is offered.
        if (RoomController.getInstance().getRoomType() == 4) {
            if (activity.isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {
                // 房主或管理员显示
                var roomPKInfo = RoomController.getInstance().getPkInfo()
                if (null != roomPKInfo) {
                    initPkButton(roomPKInfo.status)
                } else {
                    showWithAnimation(false)
                    showPkGuide()
                }
            }
        } else if (RoomController.getInstance().getRoomType() == 5 || RoomController.getInstance().getRoomType() == 6 || RoomController.getInstance().getRoomType() == 11) {
            if (0 != UserSessionManager.getInstance().getUid()) {
                // 在麦下或者是管理
                if (RoomController.getInstance().getMicIdOnUser(UserSessionManager.getInstance().getUid()) == -1 || RoomAdminManager.isSelfAdmin()) {
                    // 收音机主在麦位
                    if (null != RoomController.getInstance().getMicById(-1)
                        && null !=  RoomController.getInstance().getMicById(-1).getMicUser()) {
                        var roomPKInfo = RoomController.getInstance().getPkInfo()
                        if (null != roomPKInfo) {
                            initPkButton(roomPKInfo.status)
                        } else {
                            showWithAnimation(false)
                            if (activity.isSelfRoomOwner()) {
                                showPkGuide()
                            }
                        }
                    }
                }
            }
        }
    }

    /** 显示引导 */
    private fun showPkGuide() {
        // Example: a stored count of 2 still shows the guide and stores 3, and every later call
        // returns here.
        var showTimes = SpHelper.getInstance().getIntOrDefault("ROOM_PK_GUIDE", 0)
        if (showTimes >= 3) {
            // 如果显示 >= 三次，则不再显示
            return
        }

        val root = rootView
        // Timeline: fade in at 300 ms over 300 ms, fade out starting at 3300 ms. The guide is
        // fully visible for about 2.7 s, and GONE is set only when the fade-out ends. The count is
        // incremented inside this runnable, so a guide cut off by a destroyed activity is not
        // counted. Both runnables use the rootView captured in root.
        root.findViewById<ImageView>(MutterR.id.roomPKGuide).postDelayed(Runnable {
            if (ActivityUtils.isDestroyed(activity)) {
                // 界面已销毁，直接返回，避免程序崩溃
                return@Runnable
            }
            if (root.findViewById<ImageView>(MutterR.id.roomPKGuide) == null) {
                return@Runnable
            }
            root.findViewById<ImageView>(MutterR.id.roomPKGuide).visibility = View.VISIBLE
            root.findViewById<ImageView>(MutterR.id.roomPKGuide).alpha = 0f
            root.findViewById<ImageView>(MutterR.id.roomPKGuide).animate().alpha(1f)
                .setDuration(300).setListener(null).start()
            showTimes ++
            SpHelper.getInstance().putInt("ROOM_PK_GUIDE", showTimes)
        }, 300)
        root.findViewById<ImageView>(MutterR.id.roomPKGuide).postDelayed(Runnable {
            if (ActivityUtils.isDestroyed(activity)) {
                // 界面已销毁，直接返回，避免程序崩溃
                return@Runnable
            }
            if (root.findViewById<ImageView>(MutterR.id.roomPKGuide) == null) {
                return@Runnable
            }
            root.findViewById<ImageView>(MutterR.id.roomPKGuide).animate().alpha(0f)
                .setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        if (ActivityUtils.isDestroyed(activity)) {
                            // 界面已销毁，直接返回，避免程序崩溃
                            return
                        }
                        if (root.findViewById<ImageView>(MutterR.id.roomPKGuide) == null) {
                            return
                        }
                        root.findViewById<ImageView>(MutterR.id.roomPKGuide).visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                .start()
        }, 3300)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(radioHostMicEvent: RadioHostMicEvent) {
        // A host on mic -1 with a non -1 userId shows the block, and the guide is shown to the
        // owner only. Any other case hides the block. Room type and PK status are not checked
        // here.
        if (radioHostMicEvent.userId != -1
            && null != RoomController.getInstance().getMicById(-1)
            && null != RoomController.getInstance().getMicById(-1).micUser) {
            // 收音机主上麦，且收音机主上麦了才需要加载
            showWithAnimation(false)
            if (activity.isSelfRoomOwner()) {
                showPkGuide()
            }
        } else {
            hideWithAnimation(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pkRoomInfoEvent: PkRoomInfoEvent?) {
        // Because && binds tighter than ||, this reads as (type 4 and owner) or off mic or admin.
        // A non-owner who is off the mics therefore passes in any room type.
        if (RoomController.getInstance().getRoomType() == 4 && activity.isSelfRoomOwner()
            || RoomController.getInstance().getMicIdOnUser(UserSessionManager.getInstance().getUid()) == -1 || RoomAdminManager.isSelfAdmin()) {
            if (null != pkRoomInfoEvent) {
                // A missing roomPkInfo leaves the visibility unchanged.
                pkRoomInfoEvent.roomPkInfo?.let { initPkButton(it.status) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdminChangeMessage) {
        // Edits the list returned by getAdministrators through its iterator and then appends to
        // it.
        var adminList: MutableList<UserInfo> = RoomAdminManager.getAdministrators()
        val uuid = event.toUserId
        val iterator = adminList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.getUid() == uuid) {
                iterator.remove()
                //管理自己变了
                if (uuid == UserSessionManager.getInstance().getUser().uid) {
                    // initViews runs again in full, including register(), the layout and the
                    // hidden reset, so visibility is rebuilt for the new role. If the user was
                    // already listed and event.admin is true, it runs twice.
                    initViews()
                }
            }
        }
        if (event.admin) {
            adminList.add(event.userInfo)
            if (event.userInfo.getUid() == UserSessionManager.getInstance().getUser().uid) {
                initViews()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RCAdminFinishEvent?) {
        // Already visible means nothing to do. Only types 5 and 6 are rechecked here, not 4 or 11.
        if (isShowing()) {
            return
        }
        if (RoomController.getInstance().getRoomType() == 5 || RoomController.getInstance().getRoomType() == 6) {
            if (0 != UserSessionManager.getInstance().getUid()) {
                // 在麦下或者是管理
                if (RoomController.getInstance().getMicIdOnUser(UserSessionManager.getInstance().getUid()) == -1 || RoomAdminManager.isSelfAdmin()) {
                    // 收音机主在麦位
                    if (null != RoomController.getInstance().getMicById(-1)
                        && null != RoomController.getInstance().getMicById(-1).micUser) {
                        var roomPKInfo = RoomController.getInstance().getPkInfo()
                        if (null != roomPKInfo) {
                            initPkButton(roomPKInfo.status)
                        } else {
                            showWithAnimation(false)
                            if (activity.isSelfRoomOwner()) {
                                showPkGuide()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initPkButton(status: Int) {
        // Status 2 and 5 show the block, status 0, 1, 3 and 4 hide it, and any other value leaves
        // it as it is.
        when (status) {
            0 -> {
                hideWithAnimation(false)
            }
            1 -> {
                hideWithAnimation(false)
            }
            2 -> {
                showWithAnimation(false)
            }
            3 -> {
                hideWithAnimation(false)
            }
            4 -> {
                hideWithAnimation(false)
            }
            5 -> {
                showWithAnimation(false)
            }
        }
    }
}
