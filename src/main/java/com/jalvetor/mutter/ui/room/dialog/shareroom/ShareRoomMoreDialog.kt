/*
 * Shows a bottom-anchored dialog listing the user's friends, lets the user search them by name or
 * nid, and sends a room invite to the friend they tap. Building the dialog runs initView, which
 * sets up the window, creates the presenter and the activity-scoped view model, wires the search
 * and list listeners, then fills the list via loadFriends. friendUsers holds the full friend list,
 * while allUsers is the list the adapter shows and is refilled in place by filtering or reset. A
 * tap goes to shareInGame when inviteEvent marks a game invite; otherwise it goes to the
 * presenter, which reports back through showMessageC or showMessageD.
 */
package com.jalvetor.mutter.ui.room.dialog.shareroom

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.contract.ChatApi
import com.jalvetor.mutter.contract.RoomMessageView
import com.jalvetor.mutter.databinding.DialogRoomShareMoreBinding
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.room.presenter2.RoomEntryPresenter
import com.jalvetor.mutter.ui.dynamic.bean.ShareUserInfo
import com.jalvetor.mutter.ui.dynamic.dialog.share.DynamicShareViewModel
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.dialog.shareroom.adpter.RoomShareMoreAdapter
import com.jalvetor.mutter.ui.room.event.GameResultBeanEvent
import com.jalvetor.mutter.ui.room.event.OpenInviteEvent
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.event.RefreshMessageListEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import org.greenrobot.eventbus.EventBus

/**
 * Implements RoomMessageView so the RoomEntryPresenter built with this dialog can call back into
 * it. activity owns the view model and is the lifecycle owner for the game-share LiveData.
 */
class ShareRoomMoreDialog(private var activity: AppCompatActivity) :
    Dialog(activity, R.style.Dialog), RoomMessageView {

    /**
     * Inflated with no parent on first access. That first access is setContentView in initView.
     */
    private val binding: DialogRoomShareMoreBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(this.context), R.layout.dialog_room_share_more, null, false
        )
    }
    /**
     * Obtained through ViewModelProvider(activity), so code in the same activity that asks for
     * DynamicShareViewModel gets this same instance.
     */
    var shareViewModel: DynamicShareViewModel? = null
        private set
    private var presenter: ChatApi? = null

    /**
     * Set by the caller. While it is null, taps take the presenter path, because the isFromGame
     * check is not true.
     */
    var inviteEvent: OpenInviteEvent? = null

    /**
     * The adapter keeps this exact list, so it is cleared and refilled, never reassigned.
     */
    private val allUsers = arrayListOf<ShareUserInfo>()
    /**
     * Full friend list from loadFriends. Searches always filter this list rather than allUsers.
     */
    private val friendUsers = arrayListOf<ShareUserInfo>()
    private val filteredUsers = arrayListOf<ShareUserInfo>()

    private val adapter: RoomShareMoreAdapter by lazy { RoomShareMoreAdapter(allUsers) }

    /**
     * Once set to true it is never reset, so the card grows only the first time the field gains
     * focus.
     */
    private var layoutExpanded = false

    init {
        // Runs from the constructor, so every listener and the friend list are ready before the
        // caller shows the dialog.
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.run {
            setWindowAnimations(R.style.dialog_animation)
            attributes.run {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Places the dialog at the bottom with full width and content height. The keyboard
                // starts hidden, and the layout flags let the content extend under the status bar.
                decorView.layoutParams = this
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        // Releasing a touch on the top area closes the dialog. Returning true consumes the touch
        // so ACTION_UP arrives.
        binding.vWTop.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                dismiss()
            }
            true
        }

        shareViewModel = ViewModelProvider(activity)[DynamicShareViewModel::class.java]
        presenter = RoomEntryPresenter(this)

        initSearchListeners()

        binding.recyclerView0.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard each time a list scroll comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    KeyboardUtils2.hideSoftInput(binding.etContent)
                }
            }
        })
        binding.recyclerView0.adapter = adapter
        adapter.onItemClick = { item ->
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showShortRes(R.string.no_network)
            } else {
                shareToUser(item)
            }
        }
        loadFriends()
    }

    private fun initSearchListeners() {
        binding.etContent.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !layoutExpanded) {
                layoutExpanded = true
                binding.beautyCard.layoutParams.height = DisplayUtils.dp2px(550f)
                binding.beautyCard.requestLayout()
            }
        }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Clearing the text restores the full list. Typing text does not filter anything
                // until a search action fires.
                if (TextUtils.isEmpty(s.toString())) {
                    showAllUsers()
                }
            }
        })
        binding.etContent.setOnEditorActionListener { v, actionId, event ->
            val key = v.text.toString()
            // Either the IME search action or an Enter key event starts a search, and both consume
            // the event. A blank query only shows a prompt toast.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showShortFormatted("请输入搜索内容")
                } else {
                    filterUsers(key)
                    KeyboardUtils2.hideSoftInput(binding.etContent)
                }
                true
            } else false
        }
    }

    /**
     * Keeps friends whose userName contains the query ignoring case, or whose nid string equals
     * the query exactly. For example, "ann" matches a friend named "Joanna", and "123" matches nid
     * 123 but not nid 1234. An empty result shows lyEmpty.
     */
    private fun filterUsers(query: String) {
        filteredUsers.clear()
        filteredUsers += friendUsers.filter {
            (it.userInfo?.userName?.lowercase()?.contains(query.lowercase()) == true) ||
                    (it.userInfo?.nid?.toString() == query)
        }
        allUsers.clear()
        allUsers.addAll(filteredUsers)
        adapter.notifyDataSetChanged()
        if (allUsers.isEmpty()) binding.lyEmpty.setVisible() else binding.lyEmpty.setGone()
    }

    /** 从 FriendManager 加载好友列表 */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadFriends() {
        friendUsers.clear()
        // Keeps the order returned by friendsByActiveTime. It skips entries with no userInfo and
        // users whose status is 2, and copies only the listed fields into a new UserInfo.
        FriendManager.getInstance().friendsByActiveTime?.forEach { friendInfo ->
            val u = friendInfo?.userInfo ?: return@forEach
            if (u.status == 2) return@forEach
            friendUsers.add(ShareUserInfo().also { share ->
                share.userInfo = UserInfo().also { ui ->
                    ui.uid = u.uid
                    ui.avatar = u.avatar
                    ui.userName = u.userName
                    ui.nid = u.nid
                    // lastLoginTime is widened to Long for the copied UserInfo.
                    ui.lastLoginTime = u.lastLoginTime.toLong()
                    ui.onlineInvisible = u.onlineInvisible
                }
            })
        }
        // Resets the visible list to every friend. lyEmpty is not changed here.
        allUsers.clear()
        allUsers.addAll(friendUsers)
        adapter.notifyDataSetChanged()
    }

    /** 分享邀约逻辑 */
    private fun shareToUser(item: ShareUserInfo?) {
        if (item == null) return
        // A missing userInfo gives an empty uid string.
        val uid = item.userInfo?.let { it.uid.toString() } ?: ""
        // Game invites go through the ViewModel. Other invites go through the presenter, which
        // answers via showMessageC or showMessageD.
        if (inviteEvent?.isFromGame == true) {
            shareInGame(uid)
        } else {
            // The room type is passed as a string. The result comes back asynchronously through
            // showMessageC or showMessageD.
            presenter?.sendChatWithExtra(
                RoomController.getInstance().roomId,
                "" + RoomController.getInstance().roomType, uid
            )
        }
    }

    private fun shareInGame(uid: String?) {
        // shareToUser never passes null, so in practice this requires only that the view model
        // exists. Each call starts its own request.
        if (uid != null && shareViewModel != null) {
            val liveData = shareViewModel?.shareGameUsers(
                RoomController.getInstance().roomId,
                uid,
                inviteEvent?.gameId,
                inviteEvent?.inviterType
            )
            liveData?.observe(activity, Observer { baseBean ->
                // Each call builds its own LiveData, so its observer goes after the one result.
                liveData?.removeObservers(activity)
                // On success, a GameResultBeanEvent is posted with the invite's inviterType. The
                // success toast appears only when inviterType is 0, and the dialog closes only if
                // the activity is not finishing.
                if (baseBean.requestSuccess()) {
                    inviteEvent?.let {
                        EventBus.getDefault().post(
                            GameResultBeanEvent(
                                1, it.inviterType,
                                1
                            )
                        )
                    }
                    if (!ActivityUtils.isActivityFinishing(activity)) {
                        if (inviteEvent != null && inviteEvent?.inviterType == 0) {
                            ToastUtils.showShortFormatted("分享成功")
                        }
                        dismiss()
                    }
                } else {
                    // On failure, the server's retMsg is shown, or a generic failure toast if it
                    // is empty. The dialog stays open so another friend can be tried.
                    if (!TextUtils.isEmpty(baseBean.retMsg)) {
                        ToastUtils.showShortFormatted(baseBean.retMsg)
                    } else {
                        ToastUtils.showShortFormatted("分享失败")
                    }
                }
            })
        }
    }

    /**
     * Left empty, so these presenter callbacks have no effect on the dialog.
     */
    override fun showMessageA() {}

    override fun showMessageB(resultCode: Int, resultMsg: String?) {}

    /**
     * Success callback for the presenter path. It stores the returned doorId on the current room,
     * sends an invite message to uid over IM, and asks message lists to refresh. The success toast
     * appears even when uid is null.
     */
    override fun showMessageC(uid: String?, doorId: Int) {
        if (uid != null) {
            RoomController.getInstance().room?.let {
                it.doorId = doorId
                ImManager.sendMessageNow(
                    uid, MessageSendStatus.SENT,
                    CustomTalkHistoryBean.createSelfInviteRoomMessage(it).toInviteRoomMessage(), null
                )
            }
            EventBus.getDefault().post(RefreshMessageListEvent())
        }
        ToastUtils.showShortFormatted("分享成功")
        if (!ActivityUtils.isActivityFinishing(activity)) {
            dismiss()
        }
    }

    override fun showMessageD(resultCode: Int, method: String?, resultMsg: String?) {
        // With no server message, the toast shows the request_failed_s text formatted with
        // resultCode. Otherwise it shows resultMsg unchanged.
        if (TextUtils.isEmpty(resultMsg)) {
            ToastUtils.showShortFormatted(
                String.format(
                    AppUtils.getString2(R.string.request_failed_s),
                    resultCode
                )
            )
        } else {
            ToastUtils.showShortFormatted(resultMsg)
        }
    }

    /**
     * Unlike loadFriends, this also hides lyEmpty, which a failed search may have left visible.
     */
    fun showAllUsers() {
        allUsers.clear()
        allUsers.addAll(friendUsers)
        adapter.notifyDataSetChanged()
        binding.lyEmpty.setGone()
    }
}
