/*
 * Shows a top-anchored dialog for switching the current room to a new mode, offering recently used
 * modes, a row of themes and the selected theme's tags. At construction it inflates the layout,
 * wires the three adapters, watches the activity-scoped view model for room history and requests
 * the theme list. The theme response goes through onThemesLoaded into selectTheme, which sets the
 * selection flags and refills the tag list. A click on a recent mode or on a tag dismisses the
 * dialog and asks the presenter to create a room. The presenter then reports back through
 * showRoomError or showRoom.
 */
package com.jalvetor.mutter.ui.room.dialog.createroom

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.scheduler.ApiSchedulers
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.DialogRoomCreateRoomNewBinding
import com.jalvetor.mutter.manage.bean.RoomModelBean
import com.jalvetor.mutter.manage.bean.RoomThemeBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.RoomMessageManager
import com.jalvetor.mutter.contract.RoomView
import com.jalvetor.mutter.room.presenter2.CreateRoomPresenter
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.dialog.createroom.adpter.RoomCreateModeAdapter
import com.jalvetor.mutter.ui.room.dialog.createroom.adpter.RoomCreateRecentlyAdapter
import com.jalvetor.mutter.ui.room.dialog.createroom.adpter.RoomCreateTagAdapter
import com.jalvetor.mutter.ui.room.viewmodel.RoomCreateRoomViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ResourceUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils

/**
 * Acts as the presenter's RoomView, so its callbacks still arrive after the dialog itself has been
 * dismissed.
 */
class RoomCreateRoomNewDialog(private val activity: AppCompatActivity) : Dialog(activity, R.style.Dialog), RoomView {
    /**
     * Inflated with no parent on first access, which happens in initView when it is passed to
     * setContentView.
     */
    private val dataBinding: DialogRoomCreateRoomNewBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_room_create_room_new,
            null,
            false
        )
    }

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with the activity and
     * outlives this dialog.
     */
    private var viewModel: RoomCreateRoomViewModel? = null

    private val presenter: CreateRoomPresenter by lazy { CreateRoomPresenter(this) }

    private var roomTitle: String? = null

    /**
     * Backs the recent-modes adapter and is also read by that list's item decoration to find the
     * last position.
     */
    private val recentlyGames = ArrayList<RoomModelBean>()

    private val recentlyAdapter: RoomCreateRecentlyAdapter by lazy { RoomCreateRecentlyAdapter(recentlyGames) }

    /**
     * Backs the theme adapter and the theme decoration's last-position check; it is only appended
     * to, in onThemesLoaded.
     */
    private val themeList = ArrayList<RoomThemeBean>()

    private val modeAdapter: RoomCreateModeAdapter by lazy { RoomCreateModeAdapter(themeList) }

    /**
     * Holds the tags of the selected theme; selectTheme clears and refills it in place so the tag
     * adapter keeps the same list.
     */
    private val tagList = ArrayList<RoomThemeBean.RoomThemeInfo>()

    private val tagAdapter: RoomCreateTagAdapter by lazy { RoomCreateTagAdapter(tagList) }

    init {
        // Everything is set up from the constructor, so the dialog has its listeners, observers
        // and network request running before it is shown.
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        setContentView(dataBinding.root)
        setCanceledOnTouchOutside(true)
        window?.let { win ->
            win.setWindowAnimations(R.style.dialog_animation_top)
            val attr = win.attributes
            attr.gravity = Gravity.TOP
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Full width and wrap-content height with TOP gravity make the dialog a strip across
            // the top of the screen.
            win.decorView.layoutParams = attr
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // These flags let the content lay out behind the status bar.
            win.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        // Must run before observeRoomData, which calls the view model through a null-safe chain
        // and would do nothing while it is still null.
        viewModel = ViewModelProvider(activity).get(RoomCreateRoomViewModel::class.java)

        // Adapters and decorations are attached before any data arrives, so the later notify calls
        // refresh lists that are already bound.
        bindListeners()

        observeRoomData()

        loadRoomThemes()
    }

    private fun loadRoomThemes() {
        // The request is asynchronous; its result reaches the UI only through onThemesLoaded, and
        // an error leaves the theme and tag lists empty.
        HttpManager.getInstance().getMapApiService().observeRoomThemes(
            UrlUtils.getUrl("get_topic_tag_type")
        )
            .map(HttpManager.BaseBeanMapper<List<RoomThemeBean>>())
            .compose(ApiSchedulers.getIoMainTransformer())
            .subscribe(object : ApiObserver<List<RoomThemeBean>>() {
                override fun onSuccess(list: List<RoomThemeBean>?) {
                    // The response can arrive after the host is gone, so views are not touched in
                    // that case.
                    if (ActivityUtils.isContextDestroyed(context)) return
                    // 移除首个房间类型为 15 的标签
                    list?.forEach { bean ->
                        val childList = bean.roomTagInfoVoList
                        if (childList != null) {
                            // Works on a mutable copy and writes it back only when something was
                            // removed; for example, children [A whose first type is 15, B whose
                            // first type is 3] become [B].
                            val removeList = childList.toMutableList()
                            val iterator = removeList.iterator()
                            var needRemove = false
                            while (iterator.hasNext()) {
                                val child = iterator.next()
                                val firstType = child.roomTypeInfoVoList?.getOrNull(0)
                                if (firstType?.type == 15) {
                                    iterator.remove()
                                    needRemove = true
                                }
                            }
                            if (needRemove) {
                                bean.roomTagInfoVoList = removeList
                            }
                        }
                    }
                    onThemesLoaded(list)
                }

                override fun onError(e: ApiException?) {
                }
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun observeRoomData() {
        // The history is keyed by the current room id as a string; each emission sets the title
        // used for later room creation.
        viewModel?.getRoomHistory(RoomController.getInstance().roomId.toString())?.observe(activity) { roomModelRecentlyBean ->
            roomModelRecentlyBean?.let { bean ->
                setRoomTitle(bean.roomName)
                bean.recentlyGame?.let { game ->
                    recentlyGames.addAll(game)
                }
            }
            // The section is hidden only once, when no recent modes have been collected; an
            // emission with data afterwards does not show it again.
            if (recentlyGames.isEmpty()) {
                dataBinding.recyclerViewRecently.visibility = View.GONE
                dataBinding.tvRecently.visibility = View.GONE
            }
            recentlyAdapter.notifyDataSetChanged()
        }

    }

    fun bindListeners() {
        // Each click handler forwards to a method that is also reachable directly, so clicks and
        // the initial selection take the same path.
        recentlyAdapter.onItemClick = {
            createRoomByModel(it)
        }

        modeAdapter.onItemClick = {
            selectTheme(it)
        }

        tagAdapter.onItemClick = {
            createRoomByTheme(it)
        }
        dataBinding.recyclerViewRecently.adapter = recentlyAdapter
        // 创建间距
        val spacing = DisplayUtils.dp2px(5.5f)
        // With three recent modes, position 0 gets left spacing, position 2 gets right spacing and
        // position 1 gets none, so only the outer ends are padded; a single item gets left spacing
        // only.
        dataBinding.recyclerViewRecently.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // 获取当前 item 的位置
                val itemPosition = parent.getChildLayoutPosition(view)

                // 第一个 item 和最后一个 item 设置不同的左右边距
                if (itemPosition == 0) {
                    // 第一个项：左边有边距，右边无边距
                    outRect.left = spacing
                    outRect.right = 0
                } else if (itemPosition == recentlyGames.size - 1) {
                    // 最后一个项：左边无边距，右边有边距
                    outRect.left = 0
                    outRect.right = spacing
                } else {
                    // 中间项：左右无边距
                    outRect.left = 0
                    outRect.right = 0
                }
            }
        })

        dataBinding.recyclerView.adapter = modeAdapter
        // 创建左右间距
        val edgeSpacing = DisplayUtils.dp2px(13f)
        val itemSpacing = DisplayUtils.dp2px(6.5f)
        // Edge spacing is twice the item spacing, so every gap is 13dp. With four themes, 0|1 gets
        // 6.5+6.5, 1|2 gets 6.5+6.5, and both outer edges get 13.
        dataBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // 获取当前 item 的位置
                val itemPosition = parent.getChildLayoutPosition(view)

                // 第一个 item 和最后一个 item 设置不同的左右边距
                if (itemPosition == 0) {
                    // 第一个项：左边为边缘间距，右边为项间距
                    outRect.left = edgeSpacing
                    outRect.right = itemSpacing
                } else if (itemPosition == themeList.size - 1) {
                    // 最后一个项：左边为项间距，右边为边缘间距
                    outRect.left = itemSpacing
                    outRect.right = edgeSpacing
                } else {
                    // 中间项：左右均为项间距
                    outRect.right = itemSpacing
                    outRect.left = itemSpacing
                }
            }
        })

        dataBinding.tvGame.adapter = tagAdapter

    }

    @SuppressLint("NotifyDataSetChanged")
    fun onThemesLoaded(list: List<RoomThemeBean>?) {
        // A null response leaves everything untouched. An empty response still calls selectTheme
        // with null, which only clears flags and refreshes the lists.
        list?.let {
            themeList.addAll(it)

            // 根据 tagIds[0] 查询选择
            val room = RoomController.getInstance().room
            // With no current room or no tag ids, 0 is used as the tag id to match.
            val currentTagId = room?.tagIds?.getOrNull(0) ?: 0
            val selectedTheme = themeList.firstOrNull { theme ->
                theme.roomTagInfoVoList?.any { it.tagId == currentTagId } == true
            }

            // 如果找到了匹配的主题，则选择它；否则选择第一个主题
            val themeToSelect = selectedTheme ?: themeList.getOrNull(0)
            // The first theme containing the current room's first tag id is chosen, otherwise the
            // first theme, so the current room's tag appears highlighted.
            selectTheme(themeToSelect)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectTheme(themeBean: RoomThemeBean?) {
        // Flags are reset on every theme and tag first, so after this call at most one theme and,
        // within it, at most one tag are marked selected.
        themeList.forEach { theme ->
            theme.isSelected = false
            theme.roomTagInfoVoList?.forEach { tag ->
                tag.isSelected = false
            }
        }

        // 获取当前房间 tagIds[0]
        val room = RoomController.getInstance().room
        // The same lookup as in onThemesLoaded, defaulting to 0, so a tag whose id is 0 is marked
        // when the room has no tags.
        val currentTagId = room?.tagIds?.getOrNull(0) ?: 0

        themeBean?.let { theme ->
            theme.isSelected = true

            // 根据 tagIds[0] 查询选择对应的标签
            theme.roomTagInfoVoList?.firstOrNull { it.tagId == currentTagId }?.let { matchedTag ->
                matchedTag.isSelected = true
            }

            // When themeBean is null the previous tags stay in the list, but their selection flags
            // have already been cleared above.
            tagList.clear()
            theme.roomTagInfoVoList?.let {
                tagList.addAll(it)
            }
        }

        modeAdapter.notifyDataSetChanged()
        tagAdapter.notifyDataSetChanged()
    }

    /**
     * A null bean is ignored. Otherwise the dialog closes and a full-screen loader stays up until
     * showRoom or showRoomError dismisses it.
     */
    fun createRoomByModel(bean: RoomModelBean?) {
        bean?.let {
            dismiss()
            FullScreenLoadingDialog.getInstance(activity).show()
            RoomStatistics.createMethod = "切换"
            // Uses the title stored from room history, which may still be null at this point,
            // together with the bean's room type and tag id.
            presenter.createRoomWithCheck(
                getRoomTitle(),
                it.roomType,
                it.tagId.toString(),
                "1",
                0,
                0,
                false
            )
        }

    }

    /**
     * Unlike createRoomByModel, the room type comes from the tag's first type entry, defaulting to
     * 0, and the title has fallbacks.
     */
    fun createRoomByTheme(item: RoomThemeBean.RoomThemeInfo?) {
        item?.let {
            dismiss()
            FullScreenLoadingDialog.getInstance(activity).show()
            RoomStatistics.createMethod = "切换"
            // 获取类型
            val type = it.roomTypeInfoVoList?.getOrNull(0)?.type ?: 0
            // 获取名称
            var roomTitle: String? = getRoomTitle()
            // The title falls back from the stored history title, to the current room's title, to
            // a fixed default string.
            if (TextUtils.isEmpty(roomTitle)) {
                val room = RoomController.getInstance().room
                roomTitle = room?.roomTitle
            }
            if (TextUtils.isEmpty(roomTitle)) {
                roomTitle = "时光在，你在"
            }
            // The arguments after the tag id match createRoomByModel, so the two paths differ only
            // in title and type.
            presenter.createRoomWithCheck(roomTitle, type, it.tagId.toString(), "1", 0, 0, false)
        }
    }

    fun getRoomTitle(): String? {
        return roomTitle
    }

    fun setRoomTitle(title: String?) {
        this.roomTitle = title
    }

    override fun showRoomError(code: Int, message: String?) {
        // The dialog is already dismissed by now, so the guard checks the activity that owns the
        // loader and the toasts.
        if (ActivityUtils.isActivityDestroyed(activity)) return
        // The loader is dismissed before any message is shown, whatever the code.
        FullScreenLoadingDialog.getInstance(activity).dismiss()
        when (code) {
            20042 -> ToastUtils.showShortRes(R.string.msg_room_create_no_right)
            40045 -> ToastUtils.showShortRes(R.string.contain_key_desc_s)
            41001 -> ToastUtils.showShortRes(R.string.msg_room_create_radio_failure)
            41018 -> {
                // 需要实名认证
                val dialog = ConfirmDialog(activity)
                dialog.setContentText(ResourceUtils.getString(R.string.msg_room_create_real_name))
                dialog.setConfirmText("开始认证")
                dialog.setOnConfirmListener {
                    // Confirming opens the personal-info input route with fromType set to 1.
                    ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo").withInt("fromType", 1).navigation()
                }
                dialog.show()
            }
            else -> {
                // For unmapped codes the server message is shown, or, if it is empty, a formatted
                // string containing the numeric code.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortText(message)
                } else {
                    ToastUtils.showShortText(String.format(ResourceUtils.getString(R.string.request_failed_s), code))
                }
            }
        }
    }

    override fun showRoom(room: Room?, message: String?) {
        // The loader is dismissed before any early return below, so it never stays visible after a
        // successful response.
        if (ActivityUtils.isActivityDestroyed(activity)) return
        FullScreenLoadingDialog.getInstance(activity).dismiss()
        val context = activity
        room?.let {
            // The new room is stored in the user session before the re-entry checks, so it is kept
            // even when no re-entry happens.
            UserSessionManager.getInstance().setRoom(room)

            // 已在类型 14 的房间中时不再重新进入
            if (it.roomType == 14) {
                if (RoomController.getInstance().room?.roomType == 14 && RoomController.getInstance().isInRoom) {
                    return
                }
            }
            // 已在同类型房间中时不再重新进入
            if (it.roomType == RoomController.getInstance().room?.roomType && RoomController.getInstance().isInRoom) {
                // This return exits showRoom itself, not just the let block: being in a room of
                // the same type skips leaving and re-entering.
                return
            }

            // When switching from a different type, the old type is recorded and the current room
            // is left before the new one is entered.
            if (RoomController.getInstance().isInRoom) {
                (RoomController.getInstance().room)?.let {
                    RoomMessageManager.getInstance().lastRoomType = it.roomType
                }
                RoomController.getInstance().leaveRoomInternal(true, false, true)
            }
            val enterStatistics = StringBuilder("房间切换模式重新进入")
            RoomStatistics.setEnterFrom(enterStatistics.toString())
            RoomStatistics.updateRoomParams(room)

            // Enters the new room by number and type using the reenter join method; the statistics
            // source and parameters were set just before.
            RoomNavigator.enterRoom(
                context, room.roomNo, room.roomType, "", "",
                "", false, false,
                false, 0,
                RoomNavigator.JOIN_METHOD_REENTER,
                true
            )
        }
    }
}
