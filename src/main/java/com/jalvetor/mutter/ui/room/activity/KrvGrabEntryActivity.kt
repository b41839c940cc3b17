/*
 * Runs the grab-sing entry screen: it shows the signed-in user's avatar, name, level and two
 * compact counts, opens ranking and record web pages, and starts a quick match or a room creation.
 * Each start button shows the full-screen loading dialog, sets trackLabel and triggers a
 * view-model request. The observed result either joins a matched room or calls
 * CreateRoomPresenter.createRoom. The outcome arrives in showRoom or showRoomError, which read the
 * creatingRoom flag and reset it. initData must register the observers first, and onResume
 * observes the grab info again on every resume after the first.
 */
package com.jalvetor.mutter.ui.room.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.contract.RoomView
import com.jalvetor.mutter.databinding.ActivityKtvGrabEntryBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.room.presenter2.CreateRoomPresenter
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.ui.room.bean.KtvGrabCreateRoomBean
import com.jalvetor.mutter.ui.room.bean.KtvGrabEnTryInfo
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.viewmodel.KtvGrabEntryViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * Implementing RoomView lets the activity be passed to CreateRoomPresenter and receive its
 * showRoom and showRoomError callbacks.
 */
class KrvGrabEntryActivity : BaseDbActivity<ActivityKtvGrabEntryBinding>(), RoomView {

    //创建房间
    private var creatingRoom = false
    /**
     * Created only in showRoom for the delayed entry after creation; onDestroy clears its queue so
     * that entry cannot run after the screen is gone.
     */
    private var handler: Handler? = null
    private val ktvGrabViewModel: KtvGrabEntryViewModel by viewModels()
    private val soulMatchViewModel: SoulMatchViewModel by viewModels()
    /**
     * Built on first use with this activity as its view, so the presenter exists only once a
     * creation is attempted.
     */
    private val roomCreator: CreateRoomPresenter by lazy {
        CreateRoomPresenter(
            this
        )
    }
    /**
     * Set by the quick-start and create buttons before their requests; handleQuickMatch and
     * showRoom pass it to RoomStatistics.setEnterFrom. It stays empty if neither button was used.
     */
    private var trackLabel: String = ""
    /**
     * Lets onResume skip the first resume, because initData has already registered the grab-info
     * observer.
     */
    private var firstResume = true

    private fun openRealNameAuth(dialog: ConfirmDialog) {
        ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo").withInt("fromType", 1)
            .navigation()
    }

    /**
     * Runs 1200 ms after a creation result, so it checks again that the activity is not destroyed.
     * The loading dialog is dismissed here only when the user is already in this same room.
     */
    private fun enterRoomAfterCreate(room: Room) {
        if (ActivityUtils.isActivityDestroyed(this)) return
        if (RoomController.getInstance().isInRoom() && RoomController.getInstance().roomId == room.roomNo) {
            FullScreenLoadingDialog.getInstance(this).dismiss()
        }
        RoomNavigator.joinRoom(this, room.roomNo, room.roomType, "")
    }

    /**
     * Every button handler goes through ViewClickUtils.throttleClick rather than a plain click
     * listener.
     */
    private fun bindClickListeners() {
        ViewClickUtils.throttleClick(mDatabind.a) { onCloseClick(it) }
        ViewClickUtils.throttleClick(mDatabind.b) { onRankClick(it) }
        ViewClickUtils.throttleClick(mDatabind.l) { onGradeExplainClick(it) }
        ViewClickUtils.throttleClick(mDatabind.k) { onBeckoningRecordClick(it) }
        ViewClickUtils.throttleClick(mDatabind.m) { onLightRecordClick(it) }
        ViewClickUtils.throttleClick(mDatabind.h) { onQuickStartClick(it) }
        ViewClickUtils.throttleClick(mDatabind.e) { onCreateRoomClick(it) }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onRankClick(view: View) {
        RoomNavigator.openWebPageWithScreen(
            this,
            UrlUtils.getHostUrl("carrySingBeLightRank"),
            "",
            true
        )
    }

    private fun onGradeExplainClick(view: View) {
        RoomNavigator.openWebPageWithScreen(
            this,
            UrlUtils.getHostUrl("carrySingGradeExplain"),
            "",
            true
        )
    }

    private fun onBeckoningRecordClick(view: View) {
        RoomNavigator.openWebPageWithScreen(
            this,
            UrlUtils.getHostUrl("carrySingBeckoningRecord"),
            "",
            true
        )
    }

    private fun onLightRecordClick(view: View) {
        RoomNavigator.openWebPageWithScreen(
            this,
            UrlUtils.getHostUrl("carrySingLightRecord"),
            "",
            true
        )
    }

    private fun onQuickStartClick(view: View) {
        // Starts only if more than 3000 ms have passed since RoomNavigator.lastJoinTime. For
        // example, a click 2000 ms after a join does nothing: no dialog and no request.
        if (System.currentTimeMillis() - RoomNavigator.lastJoinTime > 3000L) {
            FullScreenLoadingDialog.getInstance(this).show()
            trackLabel = "抢唱二级-快速开始"
            // The match result comes back through quickMatchRoom, which observeQuickMatch routes
            // to handleQuickMatch.
            soulMatchViewModel.startQuickMatch(15)
        }
    }

    private fun onCreateRoomClick(view: View) {
        if (System.currentTimeMillis() - RoomNavigator.lastJoinTime > 3000L) {
            FullScreenLoadingDialog.getInstance(this).show()
            trackLabel = "抢唱二级-创建房间"
            // Observing the create-info LiveData from the click is what starts that flow; each
            // result goes to handleCreateRoomResult.
            observeCreateRoom()
        }
    }

    private fun observeKtvGrabInfo() {
        // Called again from onResume, so the level and counts are refreshed when the user returns
        // to this screen.
        ktvGrabViewModel.getUserKtvGrabInfo().observe(this) { ktvGrabEnTryInfo ->
            updateGrabInfo(ktvGrabEnTryInfo)
        }
    }

    private fun updateGrabInfo(info: KtvGrabEnTryInfo?) {
        if (info == null) return
        // The level is set only when userLevel is present. heartNum and lightNum are widened to
        // Long for the compact formatter.
        info.userLevel?.let { mDatabind.d.setLevel(it.level) }
        mDatabind.f.text = NumberFormatter2.formatCompactLongCount(info.heartNum.toLong())
        mDatabind.g.text = NumberFormatter2.formatCompactLongCount(info.lightNum.toLong())
    }

    /**
     * A null bean only dismisses the dialog. A non-zero matchingRoomId joins that room. Otherwise
     * a room is created, but only when roomName is non-empty and roomMode, freeMic and roomType
     * are all non-zero; if any is missing the user gets a toast instead.
     */
    private fun handleQuickMatch(bean: QuickMatchRoomBean?) {
        if (bean != null) {
            val matchingRoomId = bean.matchingRoomId
            if (matchingRoomId != 0) {
                RoomStatistics.setEnterFrom(trackLabel)
                RoomStatistics.buildParams("", "", 0, 0, 0, "")
                // The dialog is dismissed only when the user is already in the matched room; in
                // every other case it stays up while joinRoom runs.
                if (RoomController.getInstance().isInRoom() && RoomController.getInstance().roomId == matchingRoomId) {
                    FullScreenLoadingDialog.getInstance(this).dismiss()
                }
                RoomNavigator.joinRoom(this, matchingRoomId, bean.matchingRoomType, "")
            } else {
                if (!TextUtils.isEmpty(bean.roomName) && bean.roomMode != 0 && bean.freeMic != 0 && bean.roomType != 0) {
                    val user = UserSessionManager.instance.user
                    if (user != null) {
                        // riskLevel 2 blocks creation. If there is no session user, the check is
                        // skipped and creation goes ahead.
                        if (user.riskLevel == 2) {
                            FullScreenLoadingDialog.getInstance(this).dismiss()
                            ToastUtils.showShortRes(R.string.msg_room_create_no_right)
                            return
                        }
                    }

                    FullScreenLoadingDialog.getInstance(this).show()
                    // Set before createRoom so that showRoom takes the delayed-entry path;
                    // showRoom and showRoomError set it back to false.
                    creatingRoom = true
                    roomCreator.createRoom(
                        bean.roomName,
                        bean.roomMode,
                        bean.roomType.toString(),
                        bean.freeMic.toString(), 0, 0
                    )
                } else {
                    FullScreenLoadingDialog.getInstance(this).dismiss()
                    ToastUtils.showShortText("当前没有该房间，快去创建吧")
                }
            }
        } else {
            FullScreenLoadingDialog.getInstance(this).dismiss()
        }

    }

    /**
     * Applies the same riskLevel 2 check as handleQuickMatch and then creates the room from the
     * bean's fields, but it leaves creatingRoom false, so showRoom joins at once. A null bean only
     * dismisses the dialog.
     */
    private fun handleCreateRoomResult(bean: KtvGrabCreateRoomBean?) {
        if (bean != null) {
            val user = UserSessionManager.instance.user
            if (user != null) {
                if (user.riskLevel == 2) {
                    FullScreenLoadingDialog.getInstance(this).dismiss()
                    ToastUtils.showShortRes(R.string.msg_room_create_no_right)
                    return
                }
            }
            roomCreator.createRoom(
                bean.roomName,
                bean.roomMode,
                bean.roomType.toString(),
                bean.freeMic.toString(), 0, 0
            )
        } else {
            FullScreenLoadingDialog.getInstance(this).dismiss()
        }
    }

    fun observeQuickMatch() {
        soulMatchViewModel.quickMatchRoom.observe(this) { bean -> handleQuickMatch(bean) }
    }

    /**
     * The views and click bindings are set up before the two observers are registered.
     */
    override fun initData(state: Bundle?) {
        initView()
        observeKtvGrabInfo()
        observeQuickMatch()
    }

    fun initView() {
        bindClickListeners()
        // With no session user, the avatar and name views are left as they are.
        val user = UserSessionManager.instance.user
        if (user != null) {
            ImageUtils.loadAvatar(this, mDatabind.c, UrlUtils.resolveImageUrl(user.avatar))
            mDatabind.j.text = user.userName
        }
    }

    fun observeCreateRoom() {
        ktvGrabViewModel.getUserKtvGrabCreateInfo().observe(this) { bean -> handleCreateRoomResult(bean) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending enterRoomAfterCreate post along with any other queued message.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows initData, so it only clears the flag; every later resume
        // observes the grab info again.
        if (firstResume) {
            firstResume = false
        } else {
            observeKtvGrabInfo()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ktv_grab_entry
    }

    override fun isShowAudioRoomView(): Boolean {
        return false
    }

    override fun showRoomError(errorType: Int, message: String?) {
        // Returns early if the activity is destroyed; otherwise it clears creatingRoom and
        // dismisses the loading dialog before choosing a message.
        if (ActivityUtils.isActivityDestroyed(this)) return
        creatingRoom = false
        FullScreenLoadingDialog.getInstance(this).dismiss()
        // Four error codes map to fixed string resources, and one of them opens a confirm dialog
        // that leads to openRealNameAuth. Any other code shows the server message, or, when that
        // message is empty, request_failed_s formatted with the code, e.g. code 500 with an empty
        // message.
        when (errorType) {
            20042 -> {
                ToastUtils.showShortRes(R.string.msg_room_create_no_right)
            }
            40045 -> {
                ToastUtils.showShortRes(R.string.contain_key_desc_s)
            }
            41001 -> {
                ToastUtils.showShortRes(R.string.msg_room_create_radio_failure)
            }
            41018 -> {
                val dialog = ConfirmDialog(this)
                dialog.setContentText(AppUtils.getString2(R.string.msg_room_create_real_name))
                dialog.setConfirmText("开始认证")
                dialog.setOnConfirmListener { openRealNameAuth(it) }
                dialog.show()
            }
            else -> {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortText(message)
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorType))
                }
            }
        }
    }

    override fun showRoom(room: Room?, title: String?) {
        if (ActivityUtils.isActivityDestroyed(this)) return
        // Shows a toast when the session has no room or its roomTitle differs from title; this
        // runs even when room is null.
        val userRoom = UserSessionManager.instance.room
        if (userRoom == null) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        } else if (userRoom.roomTitle != title) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        }
        // A non-null room replaces the session room and feeds the statistics before the join. A
        // null room only dismisses the loading dialog.
        if (room != null) {
            UserSessionManager.instance.room = room
            RoomStatistics.setEnterFrom(trackLabel)
            RoomStatistics.updateRoomParams(room)
            if (this.creatingRoom) {
                if (handler == null) {
                    handler = Handler(Looper.getMainLooper())
                }
                ToastUtils.showShortText(AppUtils.getString2(R.string.room_ktv_grab_no_create))
                // The 1200 ms delay leaves time for the no-create toast to be seen before the room
                // opens.
                handler?.postDelayed({
                    enterRoomAfterCreate(room)
                }, 1200)
            } else {
                if (RoomController.getInstance().isInRoom() && RoomController.getInstance().roomId == room.roomNo) {
                    FullScreenLoadingDialog.getInstance(this).dismiss()
                }
                RoomNavigator.joinRoom(this, room.roomNo, room.roomType, "")
            }
        } else {
            FullScreenLoadingDialog.getInstance(this).dismiss()
        }
        // Cleared on every path, including a null room, so a later result is not treated as a
        // creation.
        creatingRoom = false

    }
}
