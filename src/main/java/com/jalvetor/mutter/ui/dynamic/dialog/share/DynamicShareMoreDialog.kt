/*
 * Shows a bottom sheet of share targets for one dynamic and sends the share when a row is tapped.
 * Construction runs initView, which sets up the window, search box and list, then loadData fetches
 * the group through FriendManager, and after that the view model's keyword stream drives
 * searchUsers to build allDataList. dataList is the list given to the adapter and is refilled in
 * place: from allDataList by resetUsers while the input is empty, or from room results by
 * searchRooms when a search is submitted. setShareSource must supply the dynamic before a tap,
 * because shareDynamic sends nothing without its content id.
 */
package com.jalvetor.mutter.ui.dynamic.dialog.share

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
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.databinding.DialogDynamicShareMoreBinding
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.dynamic.adapter.DynamicShareMoreAdapter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.ShareUserInfo
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import org.greenrobot.eventbus.EventBus

/**
 * Takes an AppCompatActivity rather than any Context because it is both the lifecycle owner of
 * every LiveData observed here and the scope of the DynamicShareViewModel.
 */
class DynamicShareMoreDialog(private var activity: AppCompatActivity) : Dialog(activity,R.style.Dialog) {
    private val dataBindingView by lazy {
        DataBindingUtil.inflate<DialogDynamicShareMoreBinding>(
            LayoutInflater.from(context), R.layout.dialog_dynamic_share_more, null, false
        )
    }

    /**
     * Rows currently bound to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private val dataList = ArrayList<ShareUserInfo>()

    /**
     * Full target list from the latest keyword result: the group row first, when present, then one
     * row per user.
     */
    private val allDataList = ArrayList<ShareUserInfo>()

    /**
     * Rows from the last submitted search; copied into dataList as a whole.
     */
    private val searchInfoList = ArrayList<ShareUserInfo>()

    private val adapter by lazy { DynamicShareMoreAdapter(dataList) }

    private var dynamicInfo: DynamicInfoBean? = null
    private var source: String? = null
    private var clanGroup: GroupListBean? = null
    private var viewModel: DynamicShareViewModel? = null

    /**
     * Set on the first focus of the input so the card is enlarged only once; nothing resets it, so
     * the card stays tall while this dialog instance lives.
     */
    private var isExpand = false

    /**
     * Because initView runs from the constructor, the view model is obtained and loading starts as
     * soon as the dialog is created, before show() or setShareSource is called.
     */
    init {
        initView()
    }

    fun getDynamicInfo(): DynamicInfoBean? = dynamicInfo

    fun getViewModel(): DynamicShareViewModel? = viewModel

    /**
     * Must be called before a target is tapped: with a null info the click is still reported, but
     * no share request is made.
     */
    fun setShareSource(info: DynamicInfoBean?, source: String?) {
        dynamicInfo = info
        this.source = source;
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        setContentView(dataBindingView.root)
        setCanceledOnTouchOutside(true)
        // 设置弹框的弹出动画
        window?.apply {
            setWindowAnimations(R.style.dialog_animation) // 设置窗口弹出动画
            val params = attributes
            // Anchors the window at the bottom, full width and as tall as its content; the
            // keyboard starts hidden and the layout flags let the content lay out as if the status
            // bar were hidden.
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = params
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // Returning true consumes the touch so ACTION_UP arrives; the dialog closes on ACTION_UP
        // over the top area.
        dataBindingView.vWTop.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                dismiss()
            }
            true
        }
        initSearchInput()
        // Whenever the list stops scrolling, the keyboard of the search input is hidden.
        dataBindingView.recyclerView0.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 在此处执行滚动完成后的操作
                    KeyboardUtils2.hideSoftInput(dataBindingView.etContent)
                }
            }
        })
        dataBindingView.recyclerView0.adapter = adapter
        adapter.shareClickListener = { it ->
            // 点击分享
            shareDynamic(it)
        }
        loadData()
    }

    /**
     * Picks the target fields by row type: type 1 sends the group's clanId with an empty uid, type
     * 0 sends the user's uid with clanId 0. For example a group row with clanId 42 gives (42, ""),
     * a user row with uid 1001 gives (0, "1001"), and any other type gives (0, "").
     */
    private fun shareDynamic(it: ShareUserInfo?) {
        if (null == it) {
            return
        }
        val clanId = if (it.type == 1) {
            it.groupBean?.clanId ?: 0
        } else {
            0
        }
        val uid = if (it.type == 0) {
            it.userInfo?.uid?.toString() ?: ""
        } else {
            ""
        }
        // The click is reported before dynamicInfo is checked, so it is tracked even when no share
        // request follows.
        ContentReporter.trackShareClick(dynamicInfo, source, clanId, uid, null)

        val dynamicInfo = this.dynamicInfo ?: return
        val contentId = dynamicInfo.content?.id ?: return
        // Success toasts and closes. Code 250028 shows the server message or a fallback, stops all
        // Jzvd players and posts DynamicDeleteEvent with the content id before closing. Any other
        // failure only toasts and leaves the dialog open so another target can be tried.
        viewModel?.shareDynamicUsers(contentId, uid, clanId, 0, null)?.observe(activity) {
            if (it.requestSuccess()) {
                ToastUtils.showShortFormatted("分享成功")
                dismiss()
            } else if (it.code == 250028) {
                if (!TextUtils.isEmpty(it.retMsg)) {
                    ToastUtils.showShortFormatted(it.retMsg)
                } else {
                    ToastUtils.showShortFormatted("作品不存在")
                }
                Jzvd.releaseAllVideos()
                EventBus.getDefault().post(DynamicDeleteEvent(contentId))
                dismiss()
            } else {
                if (!TextUtils.isEmpty(it.retMsg)) {
                    ToastUtils.showShortFormatted(it.retMsg)
                } else {
                    ToastUtils.showShortFormatted("分享失败")
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadData() {
        dataList.clear()
        // The view model is scoped to the activity, so the same instance is returned to anything
        // else in that activity asking for DynamicShareViewModel; getViewModel exposes it.
        viewModel = ViewModelProvider(activity)[DynamicShareViewModel::class.java]
        // 加载群数据
        FriendManager.getInstance().fetchGroupList { group ->
            clanGroup = group
            // Keyword observation starts only inside the group callback, so clanGroup is already
            // set when searchUsers decides whether to add the group row.
            observeKeyword()
        }
    }

    private fun observeKeyword() {
        viewModel?.loadConversationIds()?.observe(activity) {
            // 搜索
            searchUsers(it)
        }
    }

    /**
     * Rebuilds allDataList on each result: a group row (type 1) is added only when a group was
     * fetched and the response has clanShow == 1, followed by one row per user, whose type is left
     * as ShareUserInfo sets it.
     */
    private fun searchUsers(key: String) {
        viewModel?.getShareUsers(key, null)?.observe(activity) {
            // Results that arrive after the activity is destroyed, and null results, leave both
            // lists untouched.
            if (ActivityUtils.isDestroyed(activity)) return@observe
            it ?: return@observe
            allDataList.clear()
            // 添加家族
            clanGroup?.let { group ->
                if (it.clanShow == 1) {
                    val info = ShareUserInfo()
                    info.groupBean = group
                    info.type = 1
                    allDataList.add(info)
                }
            }
            // 添加用户
            (it.shareUsers as Iterable<*>?)?.let { users ->
                for (userInfo in users) {
                    val info = ShareUserInfo()
                    info.userInfo = userInfo as UserInfo
                    allDataList.add(info)
                }
            }

            // The visible list is refreshed only while the input is empty; otherwise allDataList is
            // shown again once the input is cleared.
            if (TextUtils.isEmpty(dataBindingView.etContent.text)) {
                resetUsers()
            }
        }
    }

    /**
     * Unlike searchUsers, this replaces the visible rows at once and toggles the empty layout;
     * allDataList is kept so clearing the input can restore it. No group row is added to search
     * results.
     */
    private fun searchRooms(key: String) {
        viewModel?.loadRoomInfo(key)?.observe(activity) {
            if (ActivityUtils.isDestroyed(activity)) return@observe
            it ?: return@observe

            searchInfoList.clear()
            it.userInfos?.let { users ->
                for (userInfo in users) {
                    val info = ShareUserInfo()
                    info.userInfo = userInfo
                    searchInfoList.add(info)
                }
            }
            dataList.clear()
            dataList.addAll(searchInfoList)
            adapter.notifyDataSetChanged()
            if (dataList.isEmpty()) {
                dataBindingView.lyEmpty.setVisible()
            } else {
                dataBindingView.lyEmpty.setGone()
            }
        }
    }

    /**
     * Public so callers can restore the full list; the empty layout is hidden here even when
     * allDataList has no rows.
     */
    fun resetUsers() {
        dataList.clear()
        dataList.addAll(allDataList)
        adapter.notifyDataSetChanged()
        dataBindingView.lyEmpty.setGone()
    }

    /**
     * 初始化搜索输入框
     */
    private fun initSearchInput() {

        // On first focus beautyCard grows to 550dp and is laid out again.
        dataBindingView.etContent.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !isExpand) {
                isExpand = true
                dataBindingView.beautyCard.layoutParams.height = DisplayUtils.dp2px(550f)
                dataBindingView.beautyCard.requestLayout()
            }
        }
        // 添加输入监听
        dataBindingView.etContent.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Only clearing the field is handled; typed text does not filter the list, searching
            // waits for the editor action.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    resetUsers()
                }
            }
        })
        dataBindingView.etContent.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, event ->
            val content = view.text.toString()
            // Handles both the IME search action and a hardware Enter key. For key events only
            // ACTION_DOWN runs the search, while the matching ACTION_UP is still consumed. Empty
            // text shows a prompt instead of searching; other actions return false and keep
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return@OnEditorActionListener true
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortFormatted("请输入搜索内容")
                } else {
                    searchRooms(content)
                    KeyboardUtils2.hideSoftInput(dataBindingView.etContent)
                }
                return@OnEditorActionListener true
            }
            false
        })
    }
}
