/*
 * Shows and edits the settings of the room held by RoomController, sending every change as a small
 * JSON upload through a RoomSettingsPresenter created with this fragment as its view. initViews
 * renders the cached room at once, then fetches fresh room info and renders again. renderRoom is
 * the single place that decides which sections, switches and divider lines are visible for the
 * room's type and the user's role. Taps arrive through accept(), keyed by view id. The view
 * overrides onNoticeClear and onNoticeShown dismiss the loading dialog, toast the outcome and
 * reset the pending flags, while EventBus events refresh the name, the cover or the whole screen.
 */
package com.jalvetor.mutter.ui.room.dialog.roomsetting

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.FragmentRoomSettingBinding
import com.jalvetor.mutter.manage.event.RefreshMoreSettingEvent
import com.jalvetor.mutter.manager.RoomAdminManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.contract.JsonUploadCallback
import com.jalvetor.mutter.contract.RoomPlayView
import com.jalvetor.mutter.room.presenter2.RoomSettingsPresenter
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.activity.BlacklistRoomActivity
import com.jalvetor.mutter.ui.room.activity.RoomAdminActivity
import com.jalvetor.mutter.ui.room.activity.RoomSelectBgActivity
import com.jalvetor.mutter.ui.room.activity.VipCardSettingActivity
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.dialog.CommonEditDialog
import com.jalvetor.mutter.ui.room.dialog.SettingWelcomeDialog
import com.jalvetor.mutter.ui.room.dialog.VestSettingDialog
import com.jalvetor.mutter.ui.room.dialog.roomnotice.RoomNoticeEditDialog
import com.jalvetor.mutter.ui.room.dialog.roomsetting.adpter.RoomManageAdapter
import com.jalvetor.mutter.ui.room.event.RoomCoverVerifySuccessEvent
import com.jalvetor.mutter.ui.room.event.RoomInfoChangedEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.utils.setVisibleIf
import com.jalvetor.mutter.utils.throttleClick
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File

/**
 * Acts as the throttled click Consumer for every tappable row and as the RoomPlayView that
 * receives upload results.
 */
class RoomSettingFragment : BaseDbFragment<FragmentRoomSettingBinding>(), Consumer<View>,
    RoomPlayView {

    /**
     * Looked up from the root view in initViews; renderRoom does nothing while it is null.
     */
    private var topLayout: ConstraintLayout? = null
    /**
     * Room last rendered; accept() and refreshAdmins read the owner, id and type from it rather
     * than from RoomController.
     */
    private var currentRoom: com.jalvetor.mutter.ui.room.bean.Room? = null
    /**
     * Created in initViews; each upload path checks it for null, so nothing is sent before
     * initViews has run.
     */
    private var presenter: JsonUploadCallback? = null
    /**
     * Set before a name or cover upload so that onNoticeClear can show the under-review toast
     * instead of plain success; both result callbacks clear all three flags.
     */
    private var pendingName = false
    private var pendingCover = false
    private var pendingSetting = false

    /**
     * Backing list shared with the adapter: the owner comes first, then the administrators, and it
     * is rebuilt on each refreshAdmins.
     */
    private val members = ArrayList<UserInfo>()
    private val adapter by lazy { RoomManageAdapter(members) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_setting
    }

    /**
     * Order matters: the presenter and topLayout must exist before renderRoom, and the first
     * render uses the cached room so the screen is filled before the network answers.
     */
    override fun initViews() {
        registerEventBus()
        presenter = RoomSettingsPresenter(this)
        topLayout = rootView?.findViewById(R.id.clTop)
        currentRoom = RoomController.getInstance().room
        setupAdapter()
        renderRoom(currentRoom)
        bindClicks()
        // Requests fresh data only when a room is cached, and then renders the server's copy,
        // which also replaces currentRoom.
        currentRoom?.let { room ->
            RoomApiRequests.getVoiceInfo(room.roomNo, room.roomType, object : ApiObserver<Room?>() {
                override fun onSuccess(bean: Room?) {
                    // Drops the reply if the host activity was destroyed while the request was in
                    // flight.
                    if (ActivityUtils.isActivityDestroyed(activity)) return
                    bean?.roomLevel
                        ?.let {
                            // Copies the new level into the shared controller room only when the
                            // experience value differs, so other readers of the controller see the
                            // updated level.
                            val levelExpChanged = it.userExp != RoomController.getInstance().room?.roomLevel?.userExp
                            if (levelExpChanged) {
                                RoomController.getInstance().room?.roomLevel = bean.roomLevel
                            }
                        }
                    renderRoom(bean)
                }

                // Failures are ignored and the screen keeps the cached render.
                override fun onError(e: ApiException) {
                }
            })
        }
    }

    private fun setupAdapter() {
        binding.recyclerView.adapter = adapter
        // Tapping any member, owner included, opens the administrator screen.
        adapter.itemClickListener = {
            activityHelper.startActivity(RoomAdminActivity::class.java)
        }
    }

    /**
     * Rebuilds the admin count text and the member list. The text shows the current count over the
     * room limit when a room is cached: for example 2 admins with roomMaxAdminNum 5 gives "2/5";
     * with no room it shows the bare count.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshAdmins() {
        val adminCount = RoomAdminManager.getAdministrators().size.toString()
        val room = RoomController.getInstance().room
        binding.manageNumText.text = if (room != null) {
            "${RoomAdminManager.getAdministrators().size}/${room.roomMaxAdminNum}"
        } else {
            adminCount
        }
        members.clear()
        // The owner entry is built from the room's user and marked with isOwnerLocal so the
        // adapter can tell it apart from administrators.
        currentRoom?.let { room ->
            room.user?.let { owner ->
                members.add(UserInfo().apply {
                    isOwnerLocal = true
                    userName = owner.userName
                    avatar = owner.avatar
                    uid = owner.uid
                })
            }
        }
        RoomAdminManager.getAdministrators()?.let { members.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    /**
     * Renders a room into every section and replaces currentRoom with it; a null room changes
     * nothing. It is called at startup, after the fresh fetch and on RefreshMoreSettingEvent.
     */
    @SuppressLint("SetTextI18n")
    private fun renderRoom(room: com.jalvetor.mutter.ui.room.bean.Room?) {
        // Guards against rendering before the view hierarchy has been found.
        if (topLayout == null) return
        room?.let { r ->
            currentRoom = r
            val vipLevel = r.roomLevel
            // The level block is shown only when the room has a level with a non-empty icon;
            // otherwise the plain header style is used.
            if (vipLevel != null && !TextUtils.isEmpty(vipLevel.icon)) {
                setUpVipLevelLayout(true)
                ImageUtils.loadDefaultImage(
                    activity,
                    binding.roomLevelIcon,
                    UrlUtils.resolveImageUrl(vipLevel.icon)
                )
                ImageUtils.loadImageSized(
                    activity,
                    binding.roomLevelBg,
                    UrlUtils.resolveImageUrl(vipLevel.iconBg),
                    R.color.color_8899B9
                )
                binding.roomLevelText.text = "Lv." + vipLevel.level
                binding.roomLevelNumText.text = vipLevel.userExp.toString() + "/" + vipLevel.levelExp
                // Uses a 0–10000 scale for finer steps: userExp 250 with levelExp 1000 gives 0.25
                // × 10000 = 2500. When levelExp is 0 or less the division is skipped and progress
                // stays at 0.
                binding.roomLevelProgress.max  = 10000
                var chargingProgress = 0
                if (vipLevel.levelExp > 0) {
                    chargingProgress =
                        ((vipLevel.userExp / vipLevel.levelExp.toDouble()) * 10000).toInt()
                }
                binding.roomLevelProgress.progress = chargingProgress
            } else {
                setUpVipLevelLayout(false)
            }
            binding.roomNameText.text = r.roomTitle
            // Room type 15 shows the clan number as the id, and every other type shows the owner's
            // nid; accept() copies the same value.
            if (r.roomType == 15){
                r.roomClanInfo?.let { uid ->
                    binding.roomIdText.text = "房间ID:" + uid.clanNo
                }
            }else{
                r.user?.let { uid ->
                    binding.roomIdText.text = "房间ID:" + uid.nid
                }
            }
            // The change-cover entry follows the room's switch, except that RoomController's room
            // type 15 always hides it.
            val enableCustomCover = if (RoomController.getInstance().roomType == 15) false else r.isUseCustomizedCoverSwitch
            binding.changeCoverText.visibility = if (enableCustomCover) View.VISIBLE else View.GONE
            // Uses the custom cover only when it is enabled and has a URL, and otherwise falls
            // back to topicCover; both use the same placeholder.
            if (r.isUseCustomizedCover && !TextUtils.isEmpty(r.customizedCover)) {
                ImageUtils.loadImageWithPlaceholder(
                    activity, binding.roomCover,
                    UrlUtils.resolveImageUrl(r.customizedCover),
                    R.mipmap.ic_door_default
                )
            } else {
                ImageUtils.loadImageWithPlaceholder(
                    activity, binding.roomCover,
                    UrlUtils.resolveImageUrl(r.topicCover),
                    R.mipmap.ic_door_default
                )
            }
            // The notice row is visible only to the room owner.
            binding.roomNoticeLayout.visibility =
                if (RoomController.getInstance().isRoomOwner) View.VISIBLE else View.GONE

            // Type 16 hides the whole admin section and the notice divider, and hides the
            // blacklist divider too for non-owners.
            if (r.roomType == 16) {
                binding.manageView.visibility = View.GONE
                binding.manageTitleText.visibility = View.GONE
                binding.manageNumText.visibility = View.GONE
                binding.manageArrowIcon.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.roomNoticeLine.visibility = View.GONE
                if (!RoomController.getInstance().isRoomOwner) {
                    binding.blacklistLine.visibility = View.GONE
                }
            }

            // Refreshed here because currentRoom, and so the owner entry, may have just changed.
            refreshAdmins()
            if (canShowWelcome()) {
                binding.welcomeLayout.visibility = View.VISIBLE
            } else {
                binding.welcomeLayout.visibility = View.GONE
            }
            // The background row is hidden for types 11–16 and for any type Room.is8mic accepts,
            // and shown for all others.
            val isPracticeOrTeamRoom = r.roomType == 11 || r.roomType == 12 || r.roomType == 16 || r.roomType == 13 || r.roomType == 14
            binding.roomBgLayout.visibility = if(isPracticeOrTeamRoom || r.roomType == 15 ||  Room.is8mic(r.roomType)) View.GONE else View.VISIBLE
            // The vest row is visible only to the owner of a type 5 room.
            binding.roomVestLayout.visibility = if (RoomController.getInstance().isRoomOwner && r.roomType == 5) View.VISIBLE else View.GONE
            // The divider flags are collected across the sections below. The top line is turned on
            // by the song section or, later, by the guild-join section; the bottom line only by
            // the song section.
            var topLineVisibility = false
            var bottomLineVisibility = false
            val isGuildFullMic = r.roomType == 2
            val isGuildRoom = r.roomType == 16
            // Types 2 and 16 hide the free-mic row; every other type syncs the switch and installs
            // its listener.
            if(isGuildFullMic || isGuildRoom){
                binding.reeMicLayout.visibility = View.GONE
            }else{
                // The server value 2 maps to off and any other value to on; setState is called
                // only when the switch differs from it.
                val targetOpen = r.mikeType != 2
                if (targetOpen != binding.freeMicSwitch.isChecked) {
                    binding.freeMicSwitch.setState(targetOpen)
                }
                binding.freeMicSwitch.setOnCheckChangeListener {
                    if (presenter == null) return@setOnCheckChangeListener
                    // With no network the toggle is undone by flipping the switch back, so the
                    // switch keeps matching the server.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showShortRes(R.string.no_network)
                        binding.freeMicSwitch.setState(!binding.freeMicSwitch.isChecked)
                    } else {
                        val json = JSONObject()
                        // Sends "1" when the switch is now on and "2" when it is off, matching how
                        // mikeType is read above.
                        json.put("51", if (binding.freeMicSwitch.isChecked) "1" else "2")
                        presenter?.uploadJson(null, json)
                    }
                }
            }
            // Types 11 and 15 show the song switch, which uses the same 2-means-off rule and
            // offline revert as the free-mic switch.
            if(r.roomType == 11 || r.roomType == 15){
                topLineVisibility = true
                bottomLineVisibility = true
                binding.songLayout.visibility = View.VISIBLE
                val targetOpen = r.ktvOnlyMic != 2
                if (targetOpen != binding.songSwitch.isChecked) {
                    binding.songSwitch.setState(targetOpen)
                }
                binding.songSwitch.setOnCheckChangeListener(){
                    if (presenter == null) return@setOnCheckChangeListener
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showShortRes(R.string.no_network)
                        binding.songSwitch.setState(!binding.songSwitch.isChecked)
                    } else {
                        val json = JSONObject()
                        json.put("115", if (binding.songSwitch.isChecked) "1" else "2")
                        presenter?.uploadJson(null, json)
                    }
                }
            }else{
                binding.songLayout.visibility = View.GONE
            }
            // The VIP card row needs both a guild room and type 5.
            if (r.isGuildRoom && r.roomType == 5){
                binding.vipCardLayout.visibility = View.VISIBLE
            }else{
                binding.vipCardLayout.visibility = View.GONE
            }
            // Asks for the owner's user details to decide on the guild-join row. The reply comes
            // later, so the divider flags captured here are applied once now and again in the
            // callback.
            ServiceApi.fetchUserDetail(RoomController.getInstance()?.room?.uid.toString(),object : ApiObserver<UserDetailPerBean?>() {
                override fun onSuccess(bean: UserDetailPerBean?) {
                    if(binding.guildJoinLayout == null) return
                    // The row appears only when the owner and the signed-in user are both guild
                    // members and the room is not type 16; it then forces the top divider on.
                    if(bean != null && bean.isGuildMember == 1 && UserSessionManager.getInstance().getUser()?.isGuildMember == 1 && r.roomType != 16){
                        topLineVisibility = true
                        binding.guildJoinLayout.visibility = View.VISIBLE
                        val targetOpen = r.inviteLink != 2
                        if (targetOpen != binding.guildJoinSwitch.isChecked) {
                            binding.guildJoinSwitch.setState(targetOpen)
                        }
                        binding.guildJoinSwitch.setOnCheckChangeListener(){
                            if (presenter == null) return@setOnCheckChangeListener
                            if (!NetworkUtils.isNetworkAvailable()) {
                                ToastUtils.showShortRes(R.string.no_network)
                                binding.guildJoinSwitch.setState(!binding.guildJoinSwitch.isChecked)
                            } else {
                                val json = JSONObject()
                                json.put("117", if (binding.guildJoinSwitch.isChecked) "1" else "2")
                                presenter?.uploadJson(null, json)
                            }
                        }
                    }else{
                        binding.guildJoinLayout.visibility = View.GONE
                    }
                    // Reapplies the dividers because this callback may have turned the top line on
                    // after the synchronous pass.
                    updateLineVisibility(binding,topLineVisibility,bottomLineVisibility)
                }

                // On failure the guild-join row keeps its previous visibility and the dividers
                // stay as set synchronously.
                override fun onError(e: ApiException?) {
                }
            })
            // First pass, using only the flags known without the user-detail reply.
            updateLineVisibility(binding,topLineVisibility,bottomLineVisibility)
        }
    }

    /**
     * The top flag drives the line under the free-mic row and the bottom flag the line under the
     * guild-join row.
     */
    private fun updateLineVisibility(binding: FragmentRoomSettingBinding, topLineVisibility: Boolean, bottomLineVisibility: Boolean) {
        binding.reeMicLine.setVisibleIf(topLineVisibility)
        binding.guildJoinLine.setVisibleIf(bottomLineVisibility)
    }

    /**
     * The welcome row is shown only in type 4 when the user's mic id is 5, or in types 5 and 6
     * when the mic id is -1; all other types return false.
     */
    fun canShowWelcome(): Boolean {
        val roomType = RoomController.getInstance().roomType
        return when (roomType) {
            4 -> RoomController.getInstance()
                .myMicId == 5
            5, 6 -> (RoomController.getInstance()
                .myMicId == -1)
            else -> false
        }
    }

    /**
     * Switches the header between the levelled style, with light text and "1" icons over the level
     * background, and the plain style, with dark text over noRoomLevelBg.
     */
    private fun setUpVipLevelLayout(visible: Boolean){
        if(visible){
            binding.noRoomLevelBg.setGone()
            binding.roomLevelBg.setVisible()
            binding.roomLevelView.setVisible()
            binding.roomLevelIcon.setVisible()
            binding.roomLevelText.setVisible()
            binding.roomLevelNumText.setVisible()
            binding.roomLevelProgress.setVisible()
            binding.roomLevelBadge.setVisible()
            binding.roomLevelPanel.setVisible()
            binding.roomNameText.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
            binding.editNameIcon.setImageResource(R.mipmap.room_setting_edit_name1)
            binding.copyIdIcon.setImageResource(R.mipmap.room_setting_copy_id1)
            binding.roomIdText.setTextColor(AppUtils.getColor2(R.color.color_ffffff_85))
        }else{
            binding.noRoomLevelBg.setVisible()
            binding.roomLevelBg.setGone()
            binding.roomLevelView.setGone()
            binding.roomLevelIcon.setGone()
            binding.roomLevelText.setGone()
            binding.roomLevelNumText.setGone()
            binding.roomLevelProgress.setGone()
            binding.roomLevelBadge.setGone()
            binding.roomLevelPanel.setGone()
            binding.roomNameText.setTextColor(AppUtils.getColor2(R.color.color_282828))
            binding.editNameIcon.setImageResource(R.mipmap.room_setting_edit_name)
            binding.copyIdIcon.setImageResource(R.mipmap.room_setting_copy_id)
            binding.roomIdText.setTextColor(AppUtils.getColor2(R.color.color_6F6F6F))
        }
    }

    /**
     * Every row goes through throttleClick into accept(), so rapid repeat taps are filtered before
     * dispatch.
     */
    fun bindClicks() {
        binding.changeCoverText.throttleClick(this)
        binding.copyIdIcon.throttleClick(this)
        binding.roomIdText.throttleClick(this)
        binding.editNameIcon.throttleClick(this)
        binding.manageView.throttleClick(this)
        binding.roomNoticeLayout.throttleClick(this)
        binding.welcomeLayout.throttleClick(this)
        binding.roomBgLayout.throttleClick(this)
        binding.roomVestLayout.throttleClick(this)
        binding.blacklistLayout.throttleClick(this)
        binding.roomLevelPanel.throttleClick(this)
        binding.vipCardLayout.throttleClick(this)
    }

    /**
     * Updates only the title, reading it from RoomController instead of the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomInfoChangedEvent?) {
        val r = RoomController.getInstance().room
        r?.let {
            binding.roomNameText.text = it.roomTitle
        }
    }

    /**
     * Re-reads the administrators on every resume, so changes made on the admin screen show up on
     * return.
     */
    override fun onResume() {
        super.onResume()
        refreshAdmins()
    }

    /**
     * Called after a successful upload. A pending name or cover means the change awaits review, so
     * that toast is shown instead of plain success.
     */
    override fun onNoticeClear() {
        LoadingDialog.getInstance(activity).dismiss()
        if (pendingName || pendingCover || pendingSetting) {
            ToastUtils.showShortRes(R.string.room_settings_examine)
        } else {
            ToastUtils.showShortRes(R.string.modify_success)
        }
        pendingName = false
        pendingCover = false
        pendingSetting = false
    }

    /**
     * Three known error codes map to fixed messages. Any other code shows the server message, or a
     * formatted failure text with the code when the message is empty.
     */
    override fun onNoticeShown(errorCode: Int, errorMsg: String?) {
        LoadingDialog.getInstance(activity).dismiss()
        when (errorCode) {
            40045 -> ToastUtils.showShortRes(R.string.contain_key_desc_s)
            40046 -> ToastUtils.showShortRes(R.string.room_desc_contain_key_s)
            40070 -> ToastUtils.showShortText("红包发送过程中不能锁房")
            else -> {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShortText(errorMsg)
                } else {
                    ToastUtils.showShortText(
                        String.format(
                            AppUtils.getString2(R.string.request_failed_s),
                            errorCode
                        )
                    )
                }
            }
        }
        // Reset on failure too, so a later successful upload does not report a review that never
        // started.
        pendingName = false
        pendingCover = false
        pendingSetting = false
    }

    /**
     * After the cover passes review, adopts the controller's room and reloads its custom cover,
     * keeping the old currentRoom if the controller has none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomCoverVerifySuccessEvent) {
        val r = RoomController.getInstance().room
        r?.let {
            currentRoom = it
        }
        ImageUtils.loadImageWithPlaceholder(
            activity,
            binding.roomCover,
            UrlUtils.resolveImageUrl(currentRoom?.customizedCover),
            R.mipmap.room_cover_default_icon
        )
    }

    /**
     * Re-renders everything from the controller's room and ignores the event when no room is
     * cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshMoreSettingEvent) {
        val room = RoomController.getInstance().room ?: return
        renderRoom(room)
    }

    /**
     * Does nothing until a room has been rendered, because several branches read its owner, id or
     * type.
     */
    override fun accept(t: View?) {
        val current = currentRoom ?: return
        when (t?.id) {
            R.id.ivEditName -> {
                val dialog = CommonEditDialog(activity)
                // Names are capped at 10 characters, and the field starts with the title currently
                // shown.
                dialog.setMaxLength(10)
                dialog.setHint(AppUtils.getString2(R.string.input_room_name_s))
                dialog.setText(binding.roomNameText.text.toString())
                dialog.setTitle("房间主题设置")
                dialog.setListener(object : CommonEditDialog.SubmitListener {
                    override fun onSubmit(content: String) {
                        val name = content.trim()
                        // Whitespace-only input is rejected with a toast and the dialog stays open
                        // for correction.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShortText("请输入内容")
                            return
                        }
                        dialog.dismiss()
                        // Marked before sending so that onNoticeClear reports a name change as
                        // under review.
                        pendingName = true
                        val json = JSONObject()
                        json.put("1", name)
                        // The loading dialog is shown only when an upload actually starts, so one
                        // of the result callbacks always dismisses it.
                        presenter?.let {
                            LoadingDialog.getInstance(activity).show()
                            it.uploadJson(null, json)
                        }
                    }
                })
                dialog.show()
            }

            // Copies the same id the header shows, the clan number for type 15 and the owner nid
            // otherwise, and toasts only when that source exists.
            R.id.ivCopyId, R.id.tvRoomId -> {
                if(current.roomType == 15){
                    current.roomClanInfo?.let {
                        AppUtils.copyToClipboard("" + it.clanNo)
                        ToastUtils.showShortText(AppUtils.getString2(R.string.copy_success_s))
                    }
                }else{
                    current.user?.let {
                        AppUtils.copyToClipboard("" + it.nid)
                        ToastUtils.showShortText(AppUtils.getString2(R.string.copy_success_s))
                    }
                }
            }

            // Opens the photo picker after its permission prompt; a failed pick only toasts the
            // error message, if there is one.
            R.id.tvChangeCover -> {
                val entity = UCropEntity.Builder.from(activity)
                AppUtils.showPhotoPermissionDialog(activity,entity,object : UCropEntity.SelectListener{
                    override fun selectFailed(e: Throwable?) {
                        e?.let { ToastUtils.showShortText(it.message) }
                    }
                    // The picked file is uploaded with the JSON, and the pending flag makes the
                    // result read as under review.
                    override fun selectSuccess(file: File?) {
                        pendingCover = true
                        presenter?.let {
                            LoadingDialog.getInstance(activity).show()
                            val jo = JSONObject()
                            jo.put("110", "1")
                            it.uploadJson(file, jo)
                        }
                    }
                })
            }

            R.id.ivRoomLevelPanel -> {
                val url = UrlUtils.getUrl("roomLevelTask")
                WebLuckDrawActivity.start(activity, url, 0)
            }

            R.id.roomNoticeLayout -> {
                val act = activity
                if (act is AppCompatActivity) {
                    val dialog = RoomNoticeEditDialog(act)
                    // The notice editor is opened in verifying mode and needs an AppCompatActivity
                    // host.
                    dialog.setVerifying(true)
                    dialog.show()
                }
            }

            R.id.rlWelcome -> {
                activity?.let { SettingWelcomeDialog(it).show() }
            }

            R.id.rlRoomBg -> {
                activityHelper.startActivity(RoomSelectBgActivity::class.java)
            }

            // The vest dialog is prefilled with the controller room's current vest, and its result
            // is uploaded as a single JSON field.
            R.id.rlRoomVest -> {
                val dialog = activity?.let { VestSettingDialog(it) }
                dialog?.setListeners({ vest ->
                    val vestText = vest ?: ""
                    // A null vest is sent as an empty string.
                    val json = JSONObject()
                    json.put("114", vestText)
                    presenter?.let {
                        LoadingDialog.getInstance(activity).show()
                        it.uploadJson(null, json)
                    }
                })
                dialog?.applyInitialText(RoomController.getInstance().room?.roomVest)
                dialog?.show()
            }

            R.id.vWManage -> {
                activityHelper.startActivity(RoomAdminActivity::class.java)
            }

            R.id.rlBlacklist -> {
                activityHelper.startActivity(BlacklistRoomActivity::class.java)
            }

            R.id.rlVipCard -> {
                activityHelper.startActivity(VipCardSettingActivity::class.java)
            }
        }
    }

}
