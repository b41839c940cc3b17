/*
 * Shows and edits the settings of the room held by RoomController. It binds that room's data into
 * the views and keeps one changed flag per setting, which the listeners set. On confirm, only the
 * flagged settings go into a JSONObject keyed by numeric setting codes, and the presenter submits
 * it with an optional cropped cover file. initData binds the room from RoomController, wires
 * listeners, then refetches the room and binds again. Presenter callbacks close the loading dialog
 * and report the outcome, and the success callback clears every flag. EventBus events rebind the
 * page or reload the cover.
 */
package com.jalvetor.mutter.ui.room.activity

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.TextView

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.core.account.UserCenter
import com.jalvetor.mutter.core.net.callback.ResultCallback
import com.jalvetor.mutter.core.net.error.ErrorInfo
import com.jalvetor.mutter.core.net.url.ImageUrl
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.logic.TopicManager
import com.jalvetor.mutter.logic.remote.api.RoomRepository
import com.jalvetor.mutter.tracking.Analytics
import com.jalvetor.mutter.tracking.EventTracker
import com.jalvetor.mutter.mvp.room.contract.RoomSettingCallback
import com.jalvetor.mutter.mvp.room.contract.RoomSettingPresenter
import com.jalvetor.mutter.mvp.room.contract.RoomSettingView
import com.jalvetor.mutter.mvp.room.presenter.RoomCoverPresenter
import com.jalvetor.mutter.mvp.room.presenter.RoomSettingPresenterImpl
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manage.event.RefreshMoreSettingEvent
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.dialog.CreateRoomDialog
import com.jalvetor.mutter.ui.home.dialog.RoomCreatePopup
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.dialog.VestDialog
import com.jalvetor.mutter.ui.room.event.LockRoomEvent
import com.jalvetor.mutter.ui.room.event.RoomCoverVerifySuccessEvent
import com.jalvetor.mutter.utils.ActivityStateUtils
import com.jalvetor.mutter.utils.DensityUtils
import com.jalvetor.mutter.utils.H5Navigator
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.KeyboardUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.PrefsCache
import com.jalvetor.mutter.utils.ResUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickBinder

import io.reactivex.functions.Consumer

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.activity_room_setting.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import java.io.File

import kotlin.random.Random

/**
 * Receives every bound click through accept, presenter results through the RoomSettingView and
 * RoomSettingCallback methods, crop results through selectSuccess and selectFailed, and delete
 * keys in the password boxes through onKey.
 */
class RoomSettingFragment : BaseFragment(), Consumer<View>, RoomSettingView,
    UCropEntity.ImageSelectListener, View.OnKeyListener, RoomSettingCallback {

    /**
     * Built only when getPresenter is first called, which happens only in the room-create confirm
     * flow; settings submits go through presenter instead.
     */
    private val presenterLazy = lazy { RoomSettingPresenterImpl(this) }
    /**
     * Set true in onRoomUpdated and read only by the create dialog's dismiss listener.
     */
    private var roomCreated: Boolean = false

    /**
     * Assigned in initData only after a room was found; while null, confirm builds its JSON but
     * submits nothing and shows no loading dialog.
     */
    private var presenter: RoomSettingPresenter? = null
    private var room: Room? = null

    /**
     * Toggled on each moreSetting click and decides which way the arrow rotates and whether the
     * container shows.
     */
    private var moreSettingExpanded = false

    /**
     * The changed flags decide which keys confirm puts into the JSON. They are all cleared
     * together only in onRoomLockSuccess, and passwordChanged is also cleared at the end of each
     * bindRoom.
     */
    private var roomNameChanged = false
    private var freeMicChanged = false
    private var songChanged = false
    private var passwordChanged = false
    private var coverModeChanged = false
    private var vestChanged = false
    private var guildJoinChanged = false
    private var coverChanged = false

    /**
     * Created on the first vest click and reused afterwards, so its callback is attached once.
     */
    private var vestDialog: VestDialog? = null

    /** 1=使用用户自定义封面，2=使用默认封面 */
    private var coverMode: Int = 2
    /**
     * Holds the last file from selectSuccess; it is sent only while coverChanged is true and also
     * lets the self cover be chosen when the room has no customized cover.
     */
    private var coverFile: File? = null
    /**
     * Refilled from TopicManager on each bind, but only when the lookup returns a non-empty list,
     * so an empty lookup keeps the earlier names.
     */
    private var topicNames: MutableList<String> = mutableListOf()
    private var selectedIndex: Int = -1

    /**
     * Both dialogs are created on first need and reused on later calls.
     */
    private var createRoomDialog: CreateRoomDialog? = null
    private var healthLimitDialog: HealthLimitDialog? = null

    /**
     * 根据房间名和密码输入更新确认按钮可用性
     */
    private fun checkConfirmEnabled() {
        // True when the name field is blank or only whitespace, whether or not it differs from the
        // room title; a blank name always disables confirm.
        val nameUnchanged = editRoomName.text.toString().isBlank()
        if (nameUnchanged) {
            confirm.isEnabled = false
            return
        }
        val lockOn = lockRoomSwitch.isChecked()
        // Password length is checked only while the lock switch is on and the boxes are shown. For
        // example, boxes "1", "2", "" and "4" join to "124", length 3, so confirm stays disabled.
        if (lockOn && pwContainer.visibility == View.VISIBLE) {
            val pwText = (pwNum1.text.toString().trim() + pwNum2.text.toString().trim()
                    + pwNum3.text.toString().trim() + pwNum4.text.toString().trim())
            if (pwText.length < 4) {
                confirm.isEnabled = false
                return
            }
        }
        // The changed flags are not consulted here, so confirm can be enabled with nothing
        // changed; the confirm branch then shows the unchanged-settings toast.
        confirm.isEnabled = true
    }

    private fun rotateArrow(view: View, fromDegrees: Float, toDegrees: Float) {
        // Animates the view's rotation property between the two angles over 200 ms; moreSetting
        // uses 0 to 90 to open and 90 to 0 to close.
        val animator = ObjectAnimator.ofFloat(view, "rotation", fromDegrees, toDegrees)
        animator.duration = 200
        animator.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_room_setting
    }

    private fun getPresenter(): RoomSettingPresenterImpl = presenterLazy.value

    override fun initData() {
        // Runs before the room check, so registration happens even when there is no room to show.
        registerEventBus()

        room = RoomController.getInstance().getRoom()
        // Without a room, no views are bound, no listeners are attached and presenter stays null.
        if (room == null) return

        presenter = RoomCoverPresenter(this)

        // Binding before bindListeners means the setText calls in this first bind fire no watchers
        // and set no changed flags.
        bindRoom(room)
        initViews()
        bindListeners()

        // Fetches the same room by number and type so the page is bound again with server data
        // once it arrives.
        room?.let { currentRoom ->
            RoomRepository.fetchRoom(
                currentRoom.roomNo,
                currentRoom.roomType,
                object : ResultCallback<Room> {
                    override fun onSuccess(result: Room?) {
                        // A late response after the host is destroyed is dropped. On error, the
                        // data already bound from RoomController stays.
                        if (ActivityStateUtils.isDestroyed(activity)) return
                        result?.let { bindRoom(it) }
                    }

                    override fun onError(e: ErrorInfo) {
                    }
                })
        }
    }

    /**
     * Copies the room into every view and replaces the room field first, so the name watcher
     * compares against the newly bound title. It ends with confirm disabled, because a bind is
     * never itself an edit.
     */
    private fun bindRoom(room: Room?) {
        if (room == null) return
        this.room = room

        voiceMangeRule.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        voiceMangeRule.paint.isAntiAlias = true

        roomCoverSetting.visibility = if (room.isUseCustomizedCoverSwitch) View.VISIBLE else View.GONE

        // This check reads RoomController's room type, not the bound room's, and for type 15 it
        // overrides the cover-switch visibility set just above.
        if (RoomController.getInstance().getRoomType() == 15) {
            roomCoverSetting.visibility = View.GONE
        } else {
            roomCoverSetting.visibility = if (room.isUseCustomizedCoverSwitch) View.VISIBLE else View.GONE
        }
        // The manager and room-type groups start visible only for the room owner. Type 16 then
        // hides both and type 15 hides the room-type group; the unconditional assignment after
        // these checks leaves roomTypeGroup hidden for every room.
        managerGroup.visibility = if (RoomController.getInstance().isRoomOwner()) View.VISIBLE else View.GONE
        roomTypeGroup.visibility = if (RoomController.getInstance().isRoomOwner()) View.VISIBLE else View.GONE

        if (room.roomType == 16) {
            managerGroup.visibility = View.GONE
            roomTypeGroup.visibility = View.GONE
        }
        if (room.roomType == 15) {
            roomTypeGroup.visibility = View.GONE
        }
        roomTypeGroup.visibility = View.GONE

        // The background entry is hidden for room types 11 through 16 and for any type Room.is8mic
        // accepts, and is shown otherwise.
        roomBgGroup.visibility =
            if (room.roomType == 11 || room.roomType == 12
                || room.roomType == 16 || room.roomType == 13
                || room.roomType == 14 || room.roomType == 15
                || Room.is8mic(room.roomType)
            ) View.GONE else View.VISIBLE
        // The vest entry shows only for the owner of a type 5 room.
        vestSetting.visibility =
            if (RoomController.getInstance().isRoomOwner() && room.roomType == 5) View.VISIBLE else View.GONE
        val loginUser = UserCenter.getInstance().getUser()
        // The guild-join row needs a logged-in user with isGuildMember equal to 1 in a room whose
        // type is not 16.
        rlGuildJoinRoom.visibility =
            if (loginUser != null && loginUser.isGuildMember == 1 && room.roomType != 16) View.VISIBLE else View.GONE
        songLayout.visibility =
            if (room.roomType == 11 || room.roomType == 15) View.VISIBLE else View.GONE

        // Data
        roomTheme.text = room.tagName
        roomThemeDefault.text = room.tagName
        // 使用 topicColor 作为渐变色
        val themeGradientBg = roomTheme
        val themeGradientBgDefault = roomThemeDefault
        // Each of the two theme labels gets its own drawable from the same topicColor.
        applyGradientBackground(themeGradientBg, room.topicColor)
        applyGradientBackground(themeGradientBgDefault, room.topicColor)

        roomPersonCount.text = getString(R.string.room_online_person_count, room.onlineCount)
        roomPersonCountDefault.text = getString(R.string.room_online_person_count, room.onlineCount)

        // With showRoomHot equal to 1 in the cached config, the server's hot value is shown.
        // Otherwise it is onlineCount times 10 plus a random 1 to 10, so 3 online gives a value
        // from 31 to 40, drawn again on every bind.
        val conf = PrefsCache.getInstance().get("config_data", ConfigBean::class.java)
        val hotStr = if (conf != null && conf.showRoomHot == 1) {
            room.hot.toString()
        } else {
            (room.onlineCount * 10 + Random.nextInt(10) + 1).toString()
        }

        roomHotValue.text = hotStr
        roomHotValueDefault.text = hotStr

        ImageLoader.loadCircle(
            activity,
            userAvatar,
            ImageUrl.toUrl(room.owner.avatar),
            R.mipmap.ic_pic_default_oval
        )
        ImageLoader.loadCircle(
            activity,
            userAvatarDefault,
            ImageUrl.toUrl(room.owner.avatar),
            R.mipmap.ic_pic_default_oval
        )
        userName.text = room.owner.userName
        userNameDefault.text = room.owner.userName

        roomName.text = room.roomTitle
        roomNameDefault.text = room.roomTitle

        // An empty vest shows a placeholder label. The vest dialog callback and the vest click
        // compare against that same placeholder to recognise the no-vest state.
        val vestStr = room.roomVest
        if (vestStr == null || vestStr.isEmpty()) {
            vestTv.text = "点我设置房间队形"
        } else {
            vestTv.text = room.roomVest
        }

        // coverMode becomes 1 only when the room uses a customized cover and that cover string is
        // non-empty; every other case selects mode 2 and ticks the default option.
        if (room.isUseCustomizedCover) {
            val cover = room.customizedCover
            if (cover != null && cover.isNotEmpty()) {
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

        // The preview shows the customized cover whenever one exists, regardless of coverMode,
        // while the default preview below always shows the topic cover.
        if (room.customizedCover.isNullOrBlank()) {
            ImageLoader.loadRound(
                activity,
                ivRoomBg,
                ImageUrl.toUrl(room.topicCover),
                R.mipmap.room_cover_default_icon
            )
        } else {
            ImageLoader.loadRound(
                activity,
                ivRoomBg,
                ImageUrl.toUrl(room.customizedCover),
                R.mipmap.room_cover_default_icon
            )
        }
        ImageLoader.loadRound(
            activity,
            ivRoomBgDefault,
            ImageUrl.toUrl(room.topicCover),
            R.mipmap.room_cover_default_icon
        )
        //编辑房间名称

        TopicManager.getTopicNames(room.topicType)?.takeIf { it.isNotEmpty() }?.let {
            topicNames.clear()
            topicNames.addAll(it)
        }
        // A blank title is replaced by a random topic name, or a fixed text when there are none,
        // with the cursor moved to the end.
        if (room.roomTitle.isNullOrBlank()) {
            editRoomName.setText(
                if (topicNames.size > 0)
                    topicNames[topicNames.indices.random()]
                else "时光在，你在"
            )
            editRoomName.setSelection(editRoomName.text.toString().length)
        } else {
            editRoomName.setText(room.roomTitle)
        }

        // pwStatus 1 turns the lock on, but the boxes appear only if the stored password has at
        // least 4 characters. For example, "12345" fills the boxes with 1, 2, 3 and 4. A shorter
        // password leaves the boxes hidden with the lock on, which also skips the length check in
        // checkConfirmEnabled.
        if (room.pwStatus == 1) {
            lockRoomSwitch.setState(true)
            val pw = room.roomPw
            if (pw.isNullOrBlank() || pw.length < 4) {
                pwContainer.visibility = View.GONE
            } else {
                pwContainer.visibility = View.VISIBLE
                pwNum1.setText(pw[0].toString())
                pwNum2.setText(pw[1].toString())
                pwNum3.setText(pw[2].toString())
                pwNum4.setText(pw[3].toString())
                // Places the cursor after the single digit in the last box.
                pwNum4.setSelection(1)
            }
        } else {
            lockRoomSwitch.setState(false)
            pwContainer.visibility = View.GONE
        }
        // On later binds the password setText calls fire the watchers, which set this flag;
        // clearing it here keeps a rebind from looking like a password edit.
        passwordChanged = false
        // A stored value of 2 means off and any other value means on, matching the "1" or "2" that
        // confirm sends for these switches.
        freeMicSwitch.setState(room.mikeType != 2)
        sbGuildJoinRoom.setState(room.inviteLink != 2)
        songSwitch.setState(room.ktvOnlyMic != 2)

        // Free mic is hidden for room types 2 and 16, while its switch state is still bound above.
        if (room.roomType == 2 || room.roomType == 16) {
            freeMicLayout.visibility = View.GONE
        }

        // A rebind can fire the name watcher, which may enable confirm; this final assignment
        // disables it again.
        confirm.isEnabled = false
    }

    private fun bindListeners() {
        pwNum1.addTextChangedListener(object : android.text.TextWatcher {
            // Holds the box's content from just before each edit, so onTextChanged can tell an
            // insert from a replacement.
            var temp = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                temp = s?.toString() ?: ""
            }

            // beforeTextChanged has saved the earlier content in temp. If the box already held a
            // digit, only the newly typed text is kept, so "3" followed by a typed "7"
            // becomes "7". The box always holds one character, and focus moves on to pwNum2.
            override fun onTextChanged(textLength: CharSequence?, start: Int, before: Int, count: Int) {
                if (textLength != null) {
                    if (textLength.length > temp.length) {
                        if (temp.isNotEmpty()) {
                            // This setText re-enters the watcher with temp "37" and new text "7".
                            // Being shorter, that pass only sets passwordChanged and rechecks
                            // confirm.
                            pwNum1.setText(textLength.subSequence(start, start + count).toString())
                        }
                        pwNum2.requestFocus()
                    } else if (textLength.length == temp.length && temp.isNotEmpty()) {
                        // Equal length with a non-empty previous value is a replacement, such as
                        // selecting "3" and typing "7", and focus still moves on.
                        pwNum2.requestFocus()
                    }
                    // Set on every change, including clears from onKey and from switching the lock
                    // off.
                    passwordChanged = true
                    checkConfirmEnabled()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Same handling as the first box, moving focus to pwNum3.
        pwNum2.addTextChangedListener(object : android.text.TextWatcher {
            var temp = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                temp = s?.toString() ?: ""
            }

            override fun onTextChanged(textLength: CharSequence?, start: Int, before: Int, count: Int) {
                if (textLength != null) {
                    if (textLength.length > temp.length) {
                        if (temp.isNotEmpty()) {
                            pwNum2.setText(textLength.subSequence(start, start + count).toString())
                        }
                        pwNum3.requestFocus()
                    } else if (textLength.length == temp.length && temp.isNotEmpty()) {
                        pwNum3.requestFocus()
                    }
                    passwordChanged = true
                    checkConfirmEnabled()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Same handling as the first box, moving focus to pwNum4.
        pwNum3.addTextChangedListener(object : android.text.TextWatcher {
            var temp = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                temp = s?.toString() ?: ""
            }

            override fun onTextChanged(textLength: CharSequence?, start: Int, before: Int, count: Int) {
                if (textLength != null) {
                    if (textLength.length > temp.length) {
                        if (temp.isNotEmpty()) {
                            pwNum3.setText(textLength.subSequence(start, start + count).toString())
                        }
                        pwNum4.requestFocus()
                    } else if (textLength.length == temp.length && temp.isNotEmpty()) {
                        pwNum4.requestFocus()
                    }
                    passwordChanged = true
                    checkConfirmEnabled()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // As the last box, it keeps only the newly typed text and moves focus nowhere.
        pwNum4.addTextChangedListener(object : android.text.TextWatcher {
            var temp = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                temp = s?.toString() ?: ""
            }

            override fun onTextChanged(textLength: CharSequence?, start: Int, before: Int, count: Int) {
                if (textLength != null) {
                    if (textLength.length > temp.length && temp.isNotEmpty()) {
                        pwNum4.setText(textLength.subSequence(start, start + count).toString())
                    }
                    passwordChanged = true
                    checkConfirmEnabled()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // All four boxes share onKey, which handles delete and steps back through the boxes.
        pwNum1.setOnKeyListener(this)
        pwNum2.setOnKeyListener(this)
        pwNum3.setOnKeyListener(this)
        pwNum4.setOnKeyListener(this)

        // 房间名监听
        editRoomName.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
 
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    
            }

            // The comparison uses the untrimmed text while confirm sends the trimmed name. For
            // example, with title "abc", typing "abc " marks a change and sends "abc". The length
            // label also counts the untrimmed text. With no room bound, the name never counts as
            // changed.
            override fun afterTextChanged(s: android.text.Editable?) {
                s?.let {
                    val currentText = it.toString()
                    roomNameChanged = room != null && currentText != room?.roomTitle
                    checkConfirmEnabled()
                    
                    // 更新房间名长度显示
                    roomNameLength.text =
                        "${getString(R.string.room_name_length, currentText.length)}"
                }
            }
        })
    }



    private fun applyGradientBackground(view: TextView, topicColor: String?) {
        // A blank topicColor falls back to a fixed drawable resource instead of a built gradient.
        if (topicColor.isNullOrBlank()) {
            view.setBackgroundResource(R.drawable.rectangle_gradient_5bfbbd_4dd5b0_rtl6_rbr6)
            return
        }

        // topicColor 格式: "#RRGGBB,#RRGGBB"
        val colors = topicColor.split(",")
        // With at least two comma-separated entries, only the first two are parsed, so
        // "#112233,#445566" runs left to right between them. A single entry uses the default color
        // pair. Color.parseColor throws IllegalArgumentException for an entry it cannot parse.
        val gradientColors = if (colors.size > 1) {
            intArrayOf(
                Color.parseColor(colors[0]),
                Color.parseColor(colors[1])
            )
        } else {
            // 不足两种颜色时使用默认渐变色
            intArrayOf(
                ResUtils.getColor(R.color.color_5bfbbd),
                ResUtils.getColor(R.color.color_4dd5b0)
            )
        }

        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            gradientColors
        )
        // Converts 6 dp to pixels, so the rounded corners keep the same physical size at any
        // screen density.
        val cornerR = DensityUtils.dp2px(6f)
        gradientDrawable.cornerRadii = floatArrayOf(
            cornerR.toFloat(), cornerR.toFloat(), // top-left
            0f, 0f,  // top-right
            cornerR.toFloat(), cornerR.toFloat(), // bottom-right
            0f, 0f   // bottom-left
        )
        view.background = gradientDrawable
    }

    /**
     * Routes each view's clicks to accept through ViewClickBinder.
     */
    private fun setClickListeners(vararg views: View) {
        views.forEach {
            ViewClickBinder.bindClick(it, this)
        }
    }

    private fun initViews() {
        setClickListeners(
            managerSetting,
            blacklistSetting,
            roomBgSetting,
            roomTypeSetting,
            uploadCoverPic,
            ivCheckSelf,
            ivCheckSelfDefault,
            back,
            moreSetting,
            confirm,
            tvCheckSelf,
            tvCheckSelfDefault,
            voiceMangeRule,
            vestSetting
        )
        // nextBtn reaches accept only through this throttled binding, with argument 10.
        ViewClickBinder.bindThrottledClick(moreSetting, this, 10)
        ViewClickBinder.bindThrottledClick(nextBtn, this, 10)

        // Each switch sets its flag on any change, even when toggled back. The flag then stays set
        // until success, so confirm sends the switch's current state.
        freeMicSwitch.setOnCheckChangeListener {
            freeMicChanged = true
            checkConfirmEnabled()
        }
        sbGuildJoinRoom.setOnCheckChangeListener {
            guildJoinChanged = true
            checkConfirmEnabled()
        }

        songSwitch.setOnCheckChangeListener {
            songChanged = true
            checkConfirmEnabled()
        }

        // Turning the lock on shows the boxes, focuses the first one, opens the keyboard and
        // disables confirm until four digits are entered. Turning it off clears all boxes, which
        // fires their watchers, so the password confirm sends is then an empty string.
        lockRoomSwitch.setOnCheckChangeListener { isOpen ->
            if (isOpen) {
                pwContainer.visibility = View.VISIBLE
            } else {
                pwContainer.visibility = View.GONE
            }
            passwordChanged = true
            if (isOpen) {
                pwNum1.requestFocus()
                KeyboardUtils.showKeyboard(pwNum1)
                confirm.isEnabled = false
            } else {
                pwNum1.setText("")
                pwNum2.setText("")
                pwNum3.setText("")
                pwNum4.setText("")
                checkConfirmEnabled()
            }
        }
    }

    /**
     * Dispatches clicks by view id; a null view or an id not listed does nothing.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.nextBtn -> {
                // Setting the text fires the name watcher, so a random pick counts as a name
                // change whenever it differs from the bound title.
                editRoomName.setText(
                    if (topicNames.size > 0)
                        topicNames[topicNames.indices.random()]
                    else "123"
                )
                editRoomName.setSelection(editRoomName.text.toString().length)
                // Spins the icon once around its own centre over 300 ms.
                val rotateAnimation = RotateAnimation(
                    0f,
                    360f,
                    nextIcon.width / 2f,
                    nextIcon.height / 2f
                )
                rotateAnimation.duration = 300
                nextIcon.startAnimation(rotateAnimation)
            }
            R.id.managerSetting -> {
                // 管理员设置
                activityNavigator.start(RoomAdminActivity::class.java)
            }
            R.id.blacklistSetting -> {
                // 黑名单设置
                activityNavigator.start(BlacklistRoomActivity::class.java)
            }
            R.id.roomBgSetting -> {
                activityNavigator.start(RoomSelectBgActivity::class.java)
                EventTracker.track(activity, "tools_background", null, null)
            }
            R.id.roomTypeSetting -> {
                showCreateRoomDialog()
            }
            R.id.vestSetting -> {
                // When activity is null the dialog is not created, and the calls below do nothing.
                if (vestDialog == null) {
                    vestDialog = activity?.let {
                        VestDialog(it).also { dialog ->
                            dialog.setVestCallback { content ->
                                if ((content.isNullOrEmpty() && vestTv.text.toString() != "点我设置房间队形") ||
                                    (!content.isNullOrEmpty() && vestTv.text.toString() != content)
                                ) {
                                    if (content.isNullOrEmpty()) {
                                        vestTv.text = "点我设置房间队形"
                                    } else {
                                        vestTv.text = content
                                    }
                                }
                                vestChanged = true
                                checkConfirmEnabled()
                            }
                        }
                    }
                }
                // The placeholder is turned back into an empty string so the dialog never receives
                // it as a vest.
                vestDialog?.setVestText(
                    if (vestTv.text.toString() == "点我设置房间队形") "" else vestTv.text.toString()
                )
                vestDialog?.show()
            }
            R.id.uploadCoverPic -> {
                // Starts the crop flow with this fragment as listener; the result comes back
                // through selectSuccess or selectFailed.
                val uCropBuilder = UCropEntity.UCropBuilder.create(activity)
                ResUtils.startCrop(activity, uCropBuilder, this)
            }
            R.id.ivCheckSelf, R.id.tvCheckSelf -> {
                // Acts only when switching modes, so repeated taps do not set the flag. Picking
                // the self cover needs either a stored customized cover or a file chosen in this
                // session.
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
                    EventTracker.track(activity,"home_cover","mode","user_defined")
                }
            }
            R.id.ivCheckSelfDefault, R.id.tvCheckSelfDefault -> {
                if (coverMode != 2) {
                    ivCheckSelf.setImageResource(R.mipmap.no_check_icon)
                    ivCheckSelfDefault.setImageResource(R.mipmap.check_icon)

                    coverMode = 2
                    coverModeChanged = true
                    checkConfirmEnabled()
                    EventTracker.track(activity,"home_cover","mode","default")
                }
            }
            R.id.back -> {
                // 返回按钮在此不做处理
            }
            R.id.moreSetting -> {
                // Flips the state first, then rotates the arrow and shows or hides the container
                // to match.
                moreSettingExpanded = !moreSettingExpanded
                if (moreSettingExpanded) {
                    rotateArrow(moreSettingArrow, 0f, 90f)
                    moreSettingContainer.visibility = View.VISIBLE
                } else {
                    rotateArrow(moreSettingArrow, 90f, 0f)
                    moreSettingContainer.visibility = View.GONE
                }
            }
            R.id.confirm -> {
                // Only flagged settings are written. For example, renaming to " New " and turning
                // free mic off gives {"1":"New","51":"2"}. Password is the four boxes joined, and
                // switches send "1" for on and "2" for off.
                if (roomNameChanged || freeMicChanged || guildJoinChanged || songChanged || passwordChanged || coverModeChanged || vestChanged || coverChanged) {
                    try {
                        val jsonObject = JSONObject()
                        if (roomNameChanged) {
                            jsonObject.put(
                                "1",
                                editRoomName.text.toString().trim()
                            )
                        }
                        if (passwordChanged) {
                            jsonObject.put(
                                "54",
                                pwNum1.text.toString().trim() + pwNum2.text.toString()
                                    .trim() + pwNum3.text.toString().trim() + pwNum4.text.toString()
                                    .trim()
                            )
                        }
                        if (freeMicChanged) {
                            jsonObject.put(
                                "51",
                                if (freeMicSwitch.isChecked()) "1" else "2"
                            )
                        }
                        if (songChanged) {
                            jsonObject.put(
                                "115",
                                if (songSwitch.isChecked()) "1" else "2"
                            )
                        }
                        if (coverModeChanged) {
                            jsonObject.put("110", coverMode.toString())
                        }
                        if (vestChanged) {
                            jsonObject.put(
                                "114",
                                vestTv.text.toString().trim()
                            )
                        }

                        if (guildJoinChanged) {
                            jsonObject.put(
                                "117",
                                if (sbGuildJoinRoom.isChecked()) "1" else "2"
                            )
                        }


                        // The loading dialog shows before submitting and is dismissed by the
                        // presenter callbacks. The cover file is passed only when a new one was
                        // picked, and null is passed otherwise.
                        presenter?.let {
                            LoadingDialog.create(activity).show()
                            if (!coverChanged) {
                                it.submit(null, jsonObject)
                            } else {
                                it.submit(coverFile, jsonObject)
                            }
                        }
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        Result.failure<Throwable>(e)
                    }
                } else {
                    // Reached when no flag is set, even if confirm was enabled.
                    ToastUtils.showShortText("未修改设置")
                }
            }
            R.id.voiceMangeRule -> {
                H5Navigator.openUrl(activity, ImageUrl.h5Url("h5_green_chat"))

            }
        }
    }

    fun showCreateRoomDialog() {
        // Checks run in order: network, then healthy mode, then a live host activity. Each failure
        // returns before any dialog is built.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortRes(R.string.no_network)
            return
        }

        // 健康模式下不允许创建房间
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            if (healthLimitDialog == null) {
                healthLimitDialog = HealthLimitDialog.newInstance(activity)
            }
            healthLimitDialog?.show()
            return
        }

        val hostActivity = this.activity?:return

        // The dialog and its create listener are built once. The listener opens a confirm popup,
        // and confirming either blocks users whose riskLevel is 2 or shows loading and calls
        // createRoom. The name, mode and both numbers are passed through, with the numbers as
        // strings.
        if (createRoomDialog == null) {
            createRoomDialog =
                CreateRoomDialog(
                    hostActivity,
                    1
                )
                    .setOnCreateListener { name, mode, num1, num2 ->
                        activity?.let {
                            RoomCreatePopup(it)
                                .setOnConfirmListener {
                                    val user = UserCenter.getInstance().getUser()
                                    if (user != null && user.riskLevel == 2) {
                                        ToastUtils.showShortRes(R.string.msg_room_create_no_right)
                                    } else {
                                        LoadingDialog.create(hostActivity).show()
                                        Analytics.trackAction("切换")
                                        getPresenter().createRoom(
                                            name,
                                            mode,
                                            num1.toString(),
                                            num2.toString(),
                                            0,
                                            0
                                        )
                                    }
                                }.show()
                        }
                    }
        }
        this.createRoomDialog?.setOnDismissListener { di ->
            if (!RoomController.getInstance().isInRoom() && RoomController.getInstance().getRoom() == null && !roomCreated) {
            }
        }
        this.createRoomDialog?.show()
    }

    /**
     * Dismisses the loading dialog, then maps known codes to messages. 41018 offers a dialog that
     * starts real-name auth. Any other code shows the server message, or a formatted message with
     * the code when the server sends none.
     */
    override fun onCreateRoomError(code: Int, msg: String?) {
        LoadingDialog.create(activity).dismiss()
        when (code) {
            20042 -> {
                ToastUtils.showShortRes(R.string.msg_room_create_no_right)
            }
            41018 -> {
                val dialog: ConfirmDialog? = activity?.let { ConfirmDialog(it) }
                dialog?.setMessage(ResUtils.getString(R.string.msg_room_create_real_name))
                dialog?.setConfirmText("开始认证")
                dialog?.setOnConfirmListener {
                    startRealNameAuth(it)
                }
                dialog?.show()
            }
            41001 -> {
                ToastUtils.showShortRes(R.string.msg_room_create_radio_failure)
            }
            40045 -> {
                ToastUtils.showShortRes(R.string.contain_key_desc_s)
            }
            else -> {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortText(msg)
                } else
                    ToastUtils.showShortText(
                        String.format(
                            ResUtils.getString(R.string.request_failed_s),
                            code
                        )
                    )
            }
        }
    }

    /**
     * Maps the two known codes to messages and formats any other code into the generic failure
     * text.
     */
    override fun onOperationFailed(code: Int) {
        LoadingDialog.create(activity).dismiss()
        when (code) {
            40070 -> {
                ToastUtils.showShortText("红包发送过程中不能锁房")
            }
            40045 -> {
                ToastUtils.showShortRes(R.string.contain_key_desc_s)
            }
            else -> {
                ToastUtils.showShortText(
                    String.format(
                        ResUtils.getString(R.string.request_failed_s),
                        code
                    )
                )
            }
        }
    }

    /**
     * The room parameter shadows the field. The review toast shows when UserCenter has no room or
     * its title differs from the given title. A non-null room is then stored, tracked and entered,
     * and the create dialog is closed.
     */
    override fun onRoomUpdated(room: Room?, title: String?) {
        LoadingDialog.create(activity).dismiss()

        val currentRoom = UserCenter.getInstance().getRoom()
        if (currentRoom == null) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        } else {
            if (currentRoom.roomTitle != title) {
                ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
            }
        }

        room?.let {
            UserCenter.getInstance().setRoom(it)
            // 打点
            Analytics.setPage("房间设置")
            Analytics.trackRoom(it)
            H5Navigator.enterRoom(activity, it.roomNo, it.roomType, "")
        }
        roomCreated = true
        createRoomDialog?.dismiss()
    }

    override fun onRoomLockSuccess() {
        LoadingDialog.create(activity).dismiss()
        // Notifies listeners of the lock state only when the password was touched, sending 1 if
        // the switch is on and 2 otherwise.
        if (passwordChanged) {
            EventBus.getDefault().post(
                LockRoomEvent(
                    UserInfo.BuildSelf(),
                    if (lockRoomSwitch.isChecked()) 1 else 2
                )
            )
        }

        // A renamed room or a new cover gets the under-review message instead of plain success.
        if (!roomNameChanged && !coverChanged) ToastUtils.showShortRes(R.string.modify_success) else ToastUtils.showShortRes(
            R.string.room_settings_examine
        )
        // Clearing every flag makes the next confirm without edits report no change.
        roomNameChanged = false
        freeMicChanged = false
        songChanged = false
        guildJoinChanged = false
        passwordChanged = false
        coverModeChanged = false
        vestChanged = false
        coverChanged = false
        // 刷新按钮状态
        confirm.isEnabled = false
    }

    private fun startRealNameAuth(dialog: ConfirmDialog) {
        // Opens the personal-info route through ARouter with fromType 1.
        ARouter.getInstance()
            .build("/mine/ui/union/inputpersonalinfo")
            .withInt("fromType", 1)
            .navigation()
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only a key-down delete is handled. A box with text is cleared; an empty box clears the
        // previous box and moves focus there. With "1", "2", "", "" and focus on the empty third
        // box, delete clears "2" and focuses the second box. Each clear fires that box's watcher.
        if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            // The cast holds because this listener is attached only to the four password boxes.
            val et = view as EditText
            if (et.text.length > 0) {
                et.setText("")
            } else {
                when (et.id) {
                    R.id.pwNum4 -> {
                        pwNum3.setText("")
                        pwNum3.requestFocus()
                    }
                    R.id.pwNum3 -> {
                        pwNum2.setText("")
                        pwNum2.requestFocus()
                    }
                    R.id.pwNum2 -> {
                        pwNum1.setText("")
                        pwNum1.requestFocus()
                    }
                }
            }
        }
        // Returning false lets the default key handling still run after this.
        return false
    }

    override fun selectFailed(throwable: Throwable?) {
        // A null throwable shows nothing.
        if (throwable != null) {
            ToastUtils.showShortText(throwable.message)
        }
    }

    override fun selectSuccess(file: File?) {
        // The flag is set even if file is null, and the preview is replaced with the picked file
        // before anything is submitted.
        coverFile = file
        coverChanged = true
        ImageLoader.loadFile(activity, ivRoomBg, file, R.mipmap.room_cover_default_icon)
        checkConfirmEnabled()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomCoverVerifySuccessEvent) {
        // Keeps the bound room when RoomController has none, then reloads the preview from its
        // customized cover.
        RoomController.getInstance().getRoom()?.let { room = it }
        ImageLoader.loadRound(
            activity,
            ivRoomBg,
            ImageUrl.toUrl(room?.customizedCover),
            R.mipmap.room_cover_default_icon
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshMoreSettingEvent) {
        // 刷新页面信息
        val room =
            RoomController.getInstance().getRoom()
                ?: return
        // Rebinding resets the password flag and disables confirm, but the other changed flags
        // keep their values.
        bindRoom(room)

        // Names the user who changed the settings as the event's userName followed by its userNid
        // in parentheses.
        ToastUtils.showShortText(event.userName + "(" + event.userNid + ")进行了操作")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
