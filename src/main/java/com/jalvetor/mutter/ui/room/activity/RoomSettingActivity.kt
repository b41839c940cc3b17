/*
 * Shows and edits the settings of the room held by RoomController, and can also start creating a
 * new room from here. initData binds the cached room, attaches the click, switch and text
 * listeners, then rebinds with room data fetched by getVoiceInfo; the two onEvent handlers either
 * rebind everything or reload only the cover. Each edit sets its own changed flag and re-runs
 * checkConfirmEnabled, and the confirm click packs only the flagged fields into a JSONObject for
 * the settings presenter. onNoticeClear handles a saved result by posting a lock event, showing a
 * toast and clearing every flag, while onNoticeShown and showRoomError turn error codes into
 * toasts and showRoom joins a newly created room.
 */
package com.jalvetor.mutter.ui.room.activity

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manage.event.RefreshMoreSettingEvent
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.RoomSloganManager
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.contract.JsonUploadCallback
import com.jalvetor.mutter.contract.RoomPlayView
import com.jalvetor.mutter.contract.RoomView
import com.jalvetor.mutter.room.presenter2.CreateRoomPresenter
import com.jalvetor.mutter.room.presenter2.RoomSettingsPresenter
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.dialog.CreateRoomDialog
import com.jalvetor.mutter.ui.home.dialog.RoomRuleDialog
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.dialog.VestSettingDialog
import com.jalvetor.mutter.ui.room.event.LockRoomEvent
import com.jalvetor.mutter.ui.room.event.RoomCoverVerifySuccessEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils

import io.reactivex.functions.Consumer

import kotlin.random.Random

import kotlinx.android.synthetic.main.activity_room_setting.*

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 房间设置页面
 */
class RoomSettingActivity : BaseActivity(), Consumer<View>, RoomPlayView, UCropEntity.SelectListener,
    View.OnKeyListener, RoomView {
    /**
     * Typed as the upload interface but set to a RoomSettingsPresenter in initData; it stays null
     * when initData returns early for lack of a room, and the confirm click then sends nothing.
     */
    private var presenter: JsonUploadCallback? = null
    /**
     * Room being edited; bindRoom and the cover event replace it, and the name watcher compares
     * the edited title against its roomTitle.
     */
    private var room: Room? = null

    private var moreSettingExpanded = false // 当前是否展开

    // 各项修改状态
    private var roomNameChanged = false
    /**
     * Together with roomNameChanged these flags decide which keys the confirm click sends;
     * onNoticeClear resets all of them after a save, while bindRoom resets only lockChanged.
     */
    private var freeMicChanged = false
    private var songChanged = false
    private var lockChanged = false
    private var coverModeChanged = false
    private var vestChanged = false
    private var guildJoinChanged = false
    /**
     * Set only by selectSuccess; it makes the save send coverFile and makes onNoticeClear show the
     * review toast instead of the success one.
     */
    private var coverFileChosen = false

    /**
     * Built once on the first vest click and reused, so its confirm callback is attached only
     * once.
     */
    private var vestDialog: VestSettingDialog? = null
    /**
     * Last cropped cover from selectSuccess; it also lets the custom cover mode be picked before
     * any server cover exists.
     */
    private var coverFile: File? = null

    /**
     * Decides only whether the form is complete, not whether anything changed; the confirm click
     * checks the change flags itself. Example: lock on, container shown, boxes "1", "2", "", "4"
     * join to "124" of length 3, so confirm is disabled. When the lock is on but bindRoom hid the
     * container because the stored password was shorter than four characters, the password test is
     * skipped.
     */
    private fun checkConfirmEnabled() {
            val nameText = editRoomName.text.toString()
            // 名称为空时，直接禁用确认按钮
            if (nameText.isBlank()) {
                confirm.isEnabled = false
                return
            }
            // 若开启锁房，需检查密码是否完整
            if (lockRoomSwitch.isChecked && pwContainer.visibility == View.VISIBLE) {
                val pwCode = pwNum1.text.toString().trim()
                val pwCode2 = pwNum2.text.toString().trim()
                val pwCode3 = pwNum3.text.toString().trim()
                val pwCode4 = pwNum4.text.toString().trim()
                val fullPw = pwCode+pwCode2+pwCode3+pwCode4
                if (fullPw.length < 4) {
                    confirm.isEnabled = false
                    return
                }
            }
            // 其他情况启用按钮
            confirm.isEnabled = true
        }

    /**
     * Animates the view's rotation property over 200 ms; the start value is set explicitly, so
     * from must match the current angle or the arrow jumps before turning.
     */
    private fun rotateArrow(arrow: View, from: Float, to: Float) {
        val importRotation = ObjectAnimator.ofFloat(arrow, "rotation", from, to).apply {
            duration = 200
        }
        importRotation.start()
    }

    /**
     * Created once in showRoomTypeDialog; its dismiss listener finishes this screen unless a room
     * exists or showRoom has set roomCreated.
     */
    private var createRoomDialog: CreateRoomDialog? = null
    private var healthLimitDialog: HealthLimitDialog? = null
    /**
     * Set by showRoom before it dismisses the create dialog, so the dismiss listener does not
     * finish the activity.
     */
    private var roomCreated = false
    /**
     * 1 selects the custom cover and 2 the default one, matching which of ivCheckSelf and
     * ivCheckSelfDefault shows check_icon; it is sent as key "110" when coverModeChanged is set.
     */
    private var coverMode = 2
    /**
     * Slogans for the room's topic, filled by bindRoom; both the blank-title case and nextBtn pick
     * a random entry from it, falling back to a literal when it is empty.
     */
    private var topicTitles: MutableList<String> = mutableListOf()
    private var selectedIndex = -1

    /**
     * Created on first use, only by the create-room flow in showRoomTypeDialog, and given this
     * activity.
     */
    private val presenterLazy = lazy { CreateRoomPresenter(this) }
    private val roomPresenter: CreateRoomPresenter
        get() = presenterLazy.value

    /**
     * Runs after the first bindRoom in initData, so the values written by that binding are set
     * before any of these listeners exist.
     */
    private fun initViews() {
        setClickListeners(
            managerSetting, blacklistSetting, roomBgSetting, roomTypeSetting,
            uploadCoverPic, ivCheckSelf, ivCheckSelfDefault, back,
            moreSetting, confirm, tvCheckSelf, tvCheckSelfDefault, voiceMangeRule, vestSetting
        )
        // moreSetting and nextBtn get the interval variant; nextBtn is wired only here.
        ViewClickUtils.throttleClickWithInterval(moreSetting, this, 10)
        ViewClickUtils.throttleClickWithInterval(nextBtn, this, 10)

        // Any toggle sets the flag, even toggling back to the stored value; the flag is cleared
        // only by onNoticeClear.
        freeMicSwitch.setOnCheckChangeListener { _ ->
            freeMicChanged = true
            checkConfirmEnabled()
        }
        sbGuildJoinRoom.setOnCheckChangeListener { _ ->
            guildJoinChanged = true
            checkConfirmEnabled()
        }
        songSwitch.setOnCheckChangeListener { _ ->
            songChanged = true
            checkConfirmEnabled()
        }
        // Switching on shows the boxes, focuses the first and disables confirm until four digits
        // are typed; switching off clears all four boxes, which runs their watchers, so key "54"
        // is then sent as an empty string.
        lockRoomSwitch.setOnCheckChangeListener { isCheck ->
            if (isCheck) {
                pwContainer.visibility = View.VISIBLE
            } else {
                pwContainer.visibility = View.GONE
            }
            lockChanged = true
            if (isCheck) {
                pwNum1.requestFocus()
                KeyboardUtils2.showSoftInput(pwNum1)
                confirm.isEnabled = false
            } else {
                // 关闭锁房时清空密码栏
                pwNum1.setText("")
                pwNum2.setText("")
                pwNum3.setText("")
                pwNum4.setText("")
                checkConfirmEnabled()
            }
        }
    }

    /**
     * This is also called again with fresh server data and on RefreshMoreSettingEvent. Those later
     * calls run after the watchers are attached, so the setText calls below fire them; lockChanged
     * is cleared after the boxes are filled and the final line disables confirm again.
     */
    private fun bindRoom(room: Room?) {
        // A null room leaves both the views and this.room untouched.
        if (room == null) {
            return
        }
        this.room = room
        voiceMangeRule.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        voiceMangeRule.paint.isAntiAlias = true
        roomCoverSetting.visibility = if (room!!.isUseCustomizedCoverSwitch()) View.VISIBLE else View.GONE

        // roomType 15 hides the cover row regardless of the room's custom cover switch.
        if (RoomController.getInstance().roomType == 15) {
            roomCoverSetting.visibility = View.GONE
        } else {
            roomCoverSetting.visibility =
                if (room!!.isUseCustomizedCoverSwitch()) View.VISIBLE else View.GONE
        }
        // managerGroup is shown only to the room owner and never for roomType 16.
        managerGroup.visibility =
            if (RoomController.getInstance().isRoomOwner) View.VISIBLE else View.GONE
        roomTypeGroup.visibility =
            if (RoomController.getInstance().isRoomOwner) View.VISIBLE else View.GONE
        if (room!!.roomType == 16) {
            managerGroup.visibility = View.GONE
            roomTypeGroup.visibility = View.GONE
        }

        if (room!!.roomType == 15) {
            roomTypeGroup.visibility = View.GONE
        }

        if (room!!.roomType == 14) {
            roomTypeGroup.visibility = View.GONE
        }

        roomTypeGroup.visibility = View.GONE

        // The background row is hidden for every roomType from 11 through 16 and for any type
        // Room.is8mic accepts.
        roomBgGroup.visibility =
            if (room!!.roomType == 11 || room!!.roomType == 12 || room!!.roomType == 16 || room!!.roomType == 13 || room!!.roomType == 14 || room!!.roomType == 15 || Room.is8mic(
                    room!!.roomType
                )
            ) View.GONE else View.VISIBLE

        // The vest row appears only for the room owner in roomType 5.
        vestSetting.visibility =
            if (RoomController.getInstance().isRoomOwner && room!!.roomType == 5) View.VISIBLE else View.GONE

        // Shown only when the session has a user whose isGuildMember is 1 and the room type is not
        // 16.
        rlGuildJoinRoom.visibility =
            if (UserSessionManager.getInstance().user != null && UserSessionManager.getInstance().user.isGuildMember == 1 && room!!.roomType != 16) View.VISIBLE else View.GONE

        // The song switch row appears only for roomType 11 or 15.
        songLayout.visibility =
            if (room!!.roomType == 11 || room!!.roomType == 15) View.VISIBLE else View.GONE

        roomTheme.text = room!!.tagName
        roomThemeDefault.text = room!!.tagName
        // 1. 创建背景（可复用变量）
        fun TextView.applyTopicBackground(topicColor: String?) {
            // Local extension used on both theme labels. topicColor is read as comma-separated
            // colours: with two or more parts the first two form a left-to-right gradient, e.g.
            // "#FF0000,#0000FF"; with a single part the resource colours are used, and null or
            // blank falls back to the drawable resource. Each used part must be a string
            // Color.parseColor accepts, and split does not trim spaces.
            if (topicColor.isNullOrBlank()) {
                setBackgroundResource(R.drawable.rectangle_gradient_5bfbbd_4dd5b0_rtl6_rbr6)
                return
            }
            val parts = topicColor.split(",".toRegex()).toTypedArray()
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                if (parts.size > 1) intArrayOf(
                    Color.parseColor(parts[0]),
                    Color.parseColor(parts[1])
                ) else intArrayOf(
                    AppUtils.getColor2(R.color.color_5bfbbd),
                    AppUtils.getColor2(R.color.color_4dd5b0)
                )
            ).apply {
                val radius = DisplayUtils.dp2px(6.0f).toFloat()
                // The eight values are x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top-left and bottom-right corners are rounded.
                cornerRadii = floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
            }
            background = gradient
        }

// 2. 应用背景
        roomTheme.applyTopicBackground(room?.topicColor)
        roomThemeDefault.applyTopicBackground(room?.topicColor)
        roomPersonCount.text = getString(R.string.room_online_person_count, room?.onlineCount)
        roomPersonCountDefault.text = getString(R.string.room_online_person_count, room?.onlineCount)

        val bean: ConfigBean? = AppConfigManager.instance.config

        // With showRoomHot equal to 1 the room's hot value is shown; otherwise onlineCount times
        // 10 plus a random 1 to 10, e.g. 3 online gives 31 to 40 and a null count gives 1 to 10.
        // The random part is drawn again on every bind.
        if (bean != null && bean.showRoomHot == 1) {
            roomHotValue.text = room!!.hot.toString()
            roomHotValueDefault.text = room!!.hot.toString()
        } else {

            val temp = (room?.onlineCount?.times(10) ?: 0) +
                    Random.nextInt(10) + 1

            roomHotValue.text = temp.toString()
            roomHotValueDefault.text = temp.toString()

        }
        // Both header variants load the same owner avatar.
        ImageUtils.loadImageSized(
            this,
            userAvatar,
            UrlUtils.resolveImageUrl(room!!.owner.avatar),
            R.mipmap.ic_pic_default_oval
        )
        ImageUtils.loadImageSized(
            this,
            userAvatarDefault,
            UrlUtils.resolveImageUrl(room!!.owner.avatar),
            R.mipmap.ic_pic_default_oval
        )

        userName.text = room!!.owner.userName
        userNameDefault.text = room!!.owner.userName
        roomName.text = room!!.roomTitle
        roomNameDefault.text = room!!.roomTitle
        val vest = room!!.roomVest
        // The placeholder text stands for an empty vest; the vestSetting click compares against
        // this same literal, so every copy must stay identical.
        if (!vest.isNullOrEmpty()) {
            vestTv.text = room!!.roomVest
        } else {
            vestTv.text = "点我设置房间队形"
        }

        // 封面模式
        if (room!!.isUseCustomizedCover) {
            val cover = room!!.customizedCover
            if (!cover.isNullOrEmpty()) {
                ivCheckSelf.setImageResource(R.mipmap.check_icon)
                ivCheckSelfDefault.setImageResource(R.mipmap.no_check_icon)
                coverMode = 1
            } else {
                ivCheckSelf.setImageResource(R.mipmap.no_check_icon)
                ivCheckSelfDefault.setImageResource(R.mipmap.check_icon)
                coverMode = 2
            }
        } else {
            ivCheckSelf.setImageResource(R.mipmap.no_check_icon)
            ivCheckSelfDefault.setImageResource(R.mipmap.check_icon)
            coverMode = 2
        }
        //下面头布局的房间封面信息
        if (room!!.customizedCover.isNullOrBlank()) {
            // 加载默认封面
            ImageUtils.loadImageWithPlaceholder(
                this,
                ivRoomBg,
                UrlUtils.resolveImageUrl(room!!.topicCover),
                R.mipmap.room_cover_default_icon
            )
        } else {
                    // 加载自定义封面
            ImageUtils.loadImageWithPlaceholder(
                this,
                ivRoomBg,
                UrlUtils.resolveImageUrl(room!!.customizedCover),
                R.mipmap.room_cover_default_icon
            )
        }
        // The default header always shows the topic cover, while ivRoomBg above prefers the custom
        // one.
        ImageUtils.loadImageWithPlaceholder(this,
            ivRoomBgDefault,
            UrlUtils.resolveImageUrl(room!!.topicCover),
            R.mipmap.room_cover_default_icon
        )
        // 房间标题
        val slogans = RoomSloganManager.getSlogans(room!!.topicType)
        // An empty slogan list keeps whatever titles an earlier bind loaded.
        if (slogans.isNullOrEmpty().not()) {
            topicTitles.clear()
            topicTitles.addAll(slogans!!)
        }
        // A blank title is replaced by a random slogan or the literal, with the cursor moved to
        // the end; on later binds this runs the name watcher, and since the text differs from the
        // blank roomTitle, roomNameChanged becomes true.
        if (room!!.roomTitle.isNullOrBlank()) {
            editRoomName.setText(
                if (topicTitles.size > 0) topicTitles.random() else "时光在，你在"
            )
            editRoomName.setSelection(editRoomName.text!!.length)
        } else {
            editRoomName.setText(room!!.roomTitle)
        }

        // 锁房和密码
        if (room!!.pwStatus == 1) {
            lockRoomSwitch.setState(true)
            val pw = room!!.roomPw
            // Only the first four characters of roomPw go into the boxes, one each; a password
            // shorter than four keeps the switch on but hides the boxes.
            if (!pw.isNullOrBlank() && pw.length >= 4) {
                pwContainer.visibility = View.VISIBLE
                pwNum1.setText(pw[0].toString())
                pwNum2.setText(pw[1].toString())
                pwNum3.setText(pw[2].toString())
                pwNum4.setText(pw[3].toString())
                // Places the cursor after the single character in the last box.
                pwNum4.setSelection(1)
            } else {
                pwContainer.visibility = View.GONE
            }
        } else {
            lockRoomSwitch.setState(false)
            pwContainer.visibility = View.GONE
        }
        lockChanged = false

        // For these three switches a stored value of 2 maps to off and any other value to on.
        freeMicSwitch.setState(room!!.mikeType != 2)
        sbGuildJoinRoom.setState(room!!.inviteLink != 2)
        songSwitch.setState(room!!.ktvOnlyMic != 2)
        // The free mic row is hidden for roomType 2 or 16.
        if (room!!.roomType == 2 || room!!.roomType == 16) {
            freeMicLayout.visibility = View.GONE
        }

        // 初始时确认按钮不可用
        confirm.isEnabled = false
    }

    /**
     * Each box keeps its text from before the edit in its own pwLast variable, captured by its
     * watcher. When a box holding a digit gets a second one, the old text is removed and focus
     * moves on: box holds "3", user types 7, s is "37", replaceFirst leaves "7", and setText
     * reruns the watcher with "7", shorter than "37", so only the flag and check run again. Every
     * edit, including programmatic ones, sets lockChanged.
     */
    private fun bindPasswordWatchers() {
        var pwLast1 = ""
        var pwLast2 = ""
        var pwLast3 = ""
        var pwLast4 = ""
        pwNum1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                pwLast1 = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) return
                when {
                    s.length > pwLast1.length -> {
                        // 只保留最新输入的数字
                        if (pwLast1.isNotEmpty()) {
                            pwNum1.setText(s.toString().replaceFirst(pwLast1, ""))
                        }
                        pwNum2.requestFocus()
                    }

                    // Same length means a digit was overwritten in place; focus moves on only when
                    // the box was not empty before.
                    s.length == pwLast1.length -> {
                        if (pwLast1.isNotEmpty()) {
                            pwNum2.requestFocus()
                        }
                    }
                }
                // Any edit marks the lock as changed, including clearing the boxes when the lock is
                // switched off; bindRoom clears the flag again after filling the boxes.
                lockChanged = true
                checkConfirmEnabled()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        pwNum2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                pwLast2 = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) return
                when {
                    s.length > pwLast2.length -> {
                        if (pwLast2.isNotEmpty()) {
                            pwNum2.setText(s.toString().replaceFirst(pwLast2, ""))
                        }
                        pwNum3.requestFocus()
                    }

                    s.length == pwLast2.length -> {
                        if (pwLast2.isNotEmpty()) {
                            pwNum3.requestFocus()
                        }
                    }
                }
                lockChanged = true
                checkConfirmEnabled()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        pwNum3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                pwLast3 = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) return
                when {
                    s.length > pwLast3.length -> {
                        if (pwLast3.isNotEmpty()) {
                            pwNum3.setText(s.toString().replaceFirst(pwLast3, ""))
                        }
                        pwNum4.requestFocus()
                    }

                    s.length == pwLast3.length -> {
                        if (pwLast3.isNotEmpty()) {
                            pwNum4.requestFocus()
                        }
                    }
                }
                lockChanged = true
                checkConfirmEnabled()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        pwNum4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                pwLast4 = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) return
                // The last box has no next box, so it only trims its text to the newest digit.
                if (s.length > pwLast4.length && pwLast4.isNotEmpty()) {
                    pwNum4.setText(s.toString().replaceFirst(pwLast4, ""))
                }
                lockChanged = true
                checkConfirmEnabled()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // All four boxes share onKey so backspace can move across boxes.
        pwNum1.setOnKeyListener(this)
        pwNum2.setOnKeyListener(this)
        pwNum3.setOnKeyListener(this)
        pwNum4.setOnKeyListener(this)
        // 重命名提醒
        editRoomName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                val newName = s.toString()
                val oldName = room?.roomTitle
                roomNameChanged = room != null && newName != oldName
                checkConfirmEnabled()
                roomNameLength.text = getString(R.string.room_name_length, newName.length)
            }
        })
    }

    /**
     * Every listed view sends its clicks to accept through the throttled helper.
     */
    private fun setClickListeners(vararg views: View) {
        for (view in views) {
            ViewClickUtils.throttleClick(view, this)
        }
    }

    /**
     * Stops at no network or healthy mode before any create dialog exists. The create dialog and
     * its listener are built once; confirming it opens RoomRuleDialog, and only that dialog's
     * confirm action checks riskLevel 2, shows the full-screen loading dialog that showRoom and
     * showRoomError dismiss, and calls createRoom.
     */
    fun showRoomTypeDialog() {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showShortRes(R.string.no_network)
            return
        }

        if (HealthyHelper.instance().isHealthyModelOpen) {
            if (healthLimitDialog == null) {
                healthLimitDialog = HealthLimitDialog.create(this)
            }

            healthLimitDialog?.show()

            return
        }

        if (createRoomDialog == null) {
            createRoomDialog = CreateRoomDialog(this, 1).setOnConfirmListener { roomName, tagId, roomType, topicPosition ->
                RoomRuleDialog(this).setConfirmAction {
                    if (
                        UserSessionManager.getInstance().user?.riskLevel == 2
                    ) {
                        ToastUtils.showShortRes(R.string.msg_room_create_no_right)
                        return@setConfirmAction
                    }
                    FullScreenLoadingDialog.getInstance(this@RoomSettingActivity).show()

                    RoomStatistics.createMethod = "切换"
                    roomPresenter.createRoom(
                        roomName,
                        tagId,
                        roomType.toString(),
                        topicPosition.toString(),
                        0,
                        0
                    )
                }.show()

            }
        }

        // Set on every call; closing the dialog without a created room while not in any room also
        // closes this screen.
        createRoomDialog?.setOnDismissListener(
            DialogInterface.OnDismissListener {

                // 没有创建房间，也没有在房间中
                if (RoomController.getInstance().isInRoom.not() && RoomController.getInstance().room == null && roomCreated.not()) {
                    // 关闭当前页面
                    this@RoomSettingActivity.finish()
                }

            }
        )


        createRoomDialog?.show()
    }

    /**
     * Order matters: the cached room is bound before initViews and bindPasswordWatchers attach
     * listeners, so the initial values set no change flags. Without a cached room the method
     * returns before the presenter is created and nothing is bound.
     */
    override fun initData(bundle: Bundle?) {
        registerEvent()
        room = RoomController.getInstance().getRoom() ?: return
        presenter = RoomSettingsPresenter(this)

        bindRoom(room)
        initViews()
        bindPasswordWatchers()
        // 查询最新数据
        RoomApiRequests.getVoiceInfo(
            room!!.roomNo,
            room!!.roomType,
            object : ApiObserver<Room?>() {
                // A non-null room rebinds every view after the watchers exist, as the note on
                // bindRoom describes; a null result or an error leaves the cached binding in
                // place.
                override fun onSuccess(data: Room?) {
                    // The reply can arrive after this screen has been destroyed, and then it is
                    // dropped.
                    if (ActivityUtils.isActivityDestroyed(this@RoomSettingActivity)) return

                    data?.let { bindRoom(it) }
                }


                override fun onError(e: ApiException) {}
            }
        )

    }

    /**
     * Only the ivRoomBg cover is reloaded, not the rest of the screen; if the controller has no
     * room, the previous room's custom cover is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomCoverVerifySuccessEvent) {
        // 刷新房间
        val latest = RoomController.getInstance().getRoom()
        if (latest != null) {
            this.room = latest
        }
        // 加载房间封面图（更新自定义封面）
        ImageUtils.loadImageWithPlaceholder(
            this,
            ivRoomBg,
            UrlUtils.resolveImageUrl(room?.customizedCover),
            R.mipmap.room_cover_default_icon
        )
    }

    /**
     * Backspace on a box with text clears it; on an empty box it clears the previous box and moves
     * focus there, so repeated presses walk back from the fourth box to the first. Returning false
     * lets the key still reach the box's own handling.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
            val editText = view as EditText
            val text = editText.text.toString()
            if (text.isNotEmpty()) {
                editText.setText("")
            } else {
                // 当前为空，清除前一个并聚焦
                when (editText.id) {
                    R.id.pwNum2 -> {
                        pwNum1.setText("")
                        pwNum1.requestFocus()
                    }

                    R.id.pwNum3 -> {
                        pwNum2.setText("")
                        pwNum2.requestFocus()
                    }

                    R.id.pwNum4 -> {
                        pwNum3.setText("")
                        pwNum3.requestFocus()
                    }
                }
            }
        }
        return false
    }

    /**
     * Posts the lock state as 1 for locked and 2 for unlocked when lockChanged is set, so the
     * flags must be read before the reset below. A changed name or new cover file gets the review
     * toast, any other save the success toast. Clearing every flag and disabling confirm means the
     * next save needs a fresh edit.
     */
    override fun onNoticeClear() {
        FullScreenLoadingDialog.getInstance(this).dismiss()
        if (lockChanged) {
            val isLock = lockRoomSwitch.isChecked
            EventBus.getDefault().post(LockRoomEvent(UserInfo.BuildSelf(), if (isLock) 1 else 2))
        }

        // 修改了房间名称或封面时提示审核中，否则提示修改成功
        if (roomNameChanged || coverFileChosen){
            ToastUtils.showShortRes(R.string.room_settings_examine)
        }else{
            ToastUtils.showShortRes(R.string.modify_success)
        }
        roomNameChanged = false
        freeMicChanged = false
        songChanged = false
        guildJoinChanged = false
        lockChanged = false
        coverModeChanged = false
        vestChanged = false
        coverFileChosen = false
        confirm?.isEnabled = false
    }

    /**
     * Rebinds the whole screen from the controller, overwriting any unsaved edits in the name and
     * password boxes, then names the user from the event in a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshMoreSettingEvent) {
        val room = RoomController.getInstance().getRoom() ?: return
        bindRoom(room)
        ToastUtils.showShortText(event.userName + "(" + event.userNid + ")进行了操作")
    }

    /**
     * Dismisses the loading dialog; unlisted codes show the message or, if it is empty, the
     * formatted code.
     */
    override fun showRoomError(errCode: Int, message: String?) {
        FullScreenLoadingDialog.getInstance(this).dismiss()
        when (errCode) {
            40045-> {
                ToastUtils.showShortRes(R.string.contain_key_desc_s)
            }

            41001 -> {
                ToastUtils.showShortRes(R.string.msg_room_create_radio_failure)
            }

            41018 -> {
                // This code offers a dialog whose confirm opens the personal-info route with
                // fromType 1.
                val mRealAuthDialog = ConfirmDialog(this)
                mRealAuthDialog.setContentText(AppUtils.getString2(R.string.msg_room_create_real_name))
                mRealAuthDialog.setConfirmText("开始认证")
                mRealAuthDialog.setOnConfirmListener {
                    ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo")
                        .withInt("fromType", 1)
                        .navigation()
                }
                mRealAuthDialog.show()
            }

            20042 -> {
                ToastUtils.showShortRes(R.string.msg_room_create_no_right)
            }

            else -> {
                when {
                    message?.isNotEmpty() == true -> {
                        ToastUtils.showShortText(message)
                    }

                    else -> {
                        ToastUtils.showShortText(
                            String.format(
                                AppUtils.getString2(R.string.request_failed_s),
                                errCode
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * A null error shows nothing.
     */
    override fun selectFailed(e: Throwable?) {
        if (e != null) {
            ToastUtils.showShortText(e.message)
        }
    }


    /**
     * Only previews and records the file; it is uploaded on the next confirm click, and choosing
     * it does not switch coverMode to custom.
     */
    override fun selectSuccess(file: File?) {
        coverFile = file
        coverFileChosen = true
        ImageUtils.loadFileImageWithSize(
            this,
            ivRoomBg,
            file,
            R.mipmap.room_cover_default_icon
        )
        checkConfirmEnabled()
    }

    /**
     * Unlisted codes always show the formatted code, never the message.
     */
    override fun onNoticeShown(errCode: Int, message: String?) {
        FullScreenLoadingDialog.getInstance(this).dismiss()
        when (errCode) {
            40045 -> {
                ToastUtils.showShortRes(R.string.contain_key_desc_s)
            }

            40070 -> {
                ToastUtils.showShortText("红包发送过程中不能锁房")
            }

            else -> {
                ToastUtils.showShortText(
                    String.format(
                        AppUtils.getString2(R.string.request_failed_s),
                        errCode
                    )
                )
            }
        }
    }

    /**
     * Toasts when the session has no room or its title differs from oldRoomName, then stores and
     * joins a non-null room. roomCreated is set before the dialog is dismissed so the dismiss
     * listener does not finish this screen.
     */
    override fun showRoom(room: Room?, oldRoomName: String?) {
        FullScreenLoadingDialog.getInstance(this).dismiss()
        if (UserSessionManager.getInstance().room == null) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        } else if (UserSessionManager.getInstance().room?.roomTitle != oldRoomName) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        }
        if (room != null) {
            UserSessionManager.getInstance().room = room
            RoomStatistics.setEnterFrom("房间设置")
            RoomStatistics.updateRoomParams(room)
            RoomNavigator.joinRoom(this, room.roomNo, room.roomType, "")
        }
        roomCreated = true

        createRoomDialog?.dismiss()
    }


    /**
     * Receives every throttled click, and the view id picks the action.
     */
    override fun accept(view: View?) {
        val id = view?.id
        when (id) {
            R.id.managerSetting -> router.startActivity(RoomAdminActivity::class.java)
            R.id.blacklistSetting -> router.startActivity(BlacklistRoomActivity::class.java)
            // 设置房间背景
            R.id.roomBgSetting -> {
                router.startActivity(RoomSelectBgActivity::class.java)
                EventTracker.report(this, "tools_background", null, null)
            }

            R.id.uploadCoverPic -> AppUtils.showPhotoPermissionDialog(
                this,
                UCropEntity.Builder.from(this),
                this
            )

            // Picking the custom cover needs either a server custom cover or a chosen file;
            // clicking the mode already selected does nothing and sets no flag.
            R.id.ivCheckSelf, R.id.tvCheckSelf -> {
                if (coverMode != 1) {
                    if (room?.customizedCover.isNullOrEmpty() && coverFile == null) {
                        ToastUtils.showShortText("还没有可用的封面哦~")
                        return
                    }
                    ivCheckSelf.setImageResource(R.mipmap.check_icon)
                    ivCheckSelfDefault.setImageResource(R.mipmap.no_check_icon)
                    coverMode = 1
                    coverModeChanged = true
                    checkConfirmEnabled()
                    EventTracker.report(this, "home_cover", "mode", "user_defined")
                }
            }

            R.id.ivCheckSelfDefault, R.id.tvCheckSelfDefault -> {
                if (coverMode != 2) {
                    ivCheckSelf.setImageResource(R.mipmap.no_check_icon)
                    ivCheckSelfDefault.setImageResource(R.mipmap.check_icon)
                    coverMode = 2
                    coverModeChanged = true
                    checkConfirmEnabled()
                    EventTracker.report(this, "home_cover", "mode", "default")
                }
            }

            R.id.back -> onBackPressed()
            // Toggles the extra settings and turns the arrow between 0 and 90 degrees;
            // moreSettingExpanded must match the arrow's angle because rotateArrow always starts
            // from a fixed value.
            R.id.moreSetting -> {
                if (!moreSettingExpanded) {
                    rotateArrow(moreSettingArrow, 0f, 90f)
                    moreSettingContainer.visibility = View.VISIBLE
                    moreSettingExpanded = true
                } else {
                    rotateArrow(moreSettingArrow, 90f, 0f)
                    moreSettingContainer.visibility = View.GONE
                    moreSettingExpanded = false
                }
            }

            // With no flag set only a toast shows. Otherwise only flagged fields are sent, under
            // fixed numeric string keys, with switches as "1" for on and "2" for off. Example:
            // only the lock switched on with 1, 2, 3, 4 gives {"54":"1234"}; switching the lock
            // off clears the boxes, so "54" is sent as an empty string. runCatching drops any
            // exception thrown in this block.
            R.id.confirm -> {
                if (!roomNameChanged && !freeMicChanged && !guildJoinChanged &&
                    !songChanged && !lockChanged && !coverModeChanged &&
                    !vestChanged && !coverFileChosen
                ) {
                    ToastUtils.showShortText("未修改设置")
                    return
                }
                runCatching {
                    val params = JSONObject().apply {
                        if (roomNameChanged) put("1", editRoomName.text.toString().trim())
                        if (lockChanged) put("54", "" + pwNum1.text.toString().trim() + pwNum2.text.toString().trim() + pwNum3.text.toString().trim() + pwNum4.text.toString().trim())
                        if (freeMicChanged) put("51", if (freeMicSwitch.isChecked) "1" else "2")
                        if (songChanged) put("115", if (songSwitch.isChecked) "1" else "2")
                        if (coverModeChanged) put("110", coverMode.toString())
                        if (vestChanged) put("114", vestTv.text.toString().trim())
                        if (guildJoinChanged) put("117", if (sbGuildJoinRoom.isChecked) "1" else "2")
                    }
                    // With no presenter nothing is sent and no loading dialog shows; the cover
                    // file goes along only when one was chosen since the last save.
                    presenter?.let {
                        FullScreenLoadingDialog.getInstance(this).show()
                        if (coverFileChosen) it.uploadJson(coverFile, params) else it.uploadJson(
                            null,
                            params
                        )
                    }
                }
            }
            // 跳转到房间规范页面
            R.id.voiceMangeRule->{
                RoomNavigator.openWebUrl(this, UrlUtils.getHostUrl("h5_green_chat"))
            }
            // The confirm callback writes the new vest, or the placeholder for an empty one, when
            // it differs from the label, and sets vestChanged even when nothing differs. The
            // dialog starts from the label text, or from an empty string when the label shows the
            // placeholder.
            R.id.vestSetting -> {
                if (vestDialog == null) {
                    val dialog = VestSettingDialog(this)
                    dialog.setListeners(confirm = { vest ->
                        val isTextEmpty = vest.isNullOrEmpty()
                        if ((isTextEmpty && vestTv.text.toString() != "点我设置房间队形") ||
                            (!isTextEmpty && vestTv.text.toString() != vest)) {
                            if (vest.isNullOrEmpty()) {
                                vestTv.text = "点我设置房间队形"
                            } else {
                                vestTv.text = vest
                            }
                        }
                        vestChanged = true
                        checkConfirmEnabled()
                    })
                    vestDialog = dialog
                }
                if (vestTv.text.toString() == "点我设置房间队形") {
                    vestDialog?.applyInitialText("")
                } else {
                    vestDialog?.applyInitialText(vestTv.text.toString())
                }

                vestDialog?.show()
            }

            // Setting the text runs the name watcher, so a title different from roomTitle sets
            // roomNameChanged; the icon spins once around its centre in 300 ms.
            R.id.nextBtn -> {
                val newTitle = if (topicTitles.size > 0) topicTitles.random() else "123"
                editRoomName.setText(newTitle)
                editRoomName.setSelection(editRoomName.text.toString().length)
                // 动画
                val anim = RotateAnimation(
                    0f, 360f,
                    nextIcon.width / 2f, nextIcon.height / 2f
                ).apply { duration = 300 }
                nextIcon.startAnimation(anim)
            }

            R.id.roomTypeSetting -> {
                showRoomTypeDialog()
            }
        }
    }

    override fun isShowAudioRoomView(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_room_setting
}
