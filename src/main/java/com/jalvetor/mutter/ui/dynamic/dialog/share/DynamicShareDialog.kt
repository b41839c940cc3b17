/*
 * A bottom dialog for one DynamicInfoBean that shares it to in-app users or a group and to outside
 * channels, and lets the owner delete, pin or hide it. Construction runs initViews, which sets up
 * the window and user list and then chains the view model, group list, conversation ids and
 * share-user search through callbacks. Callers then set simpleMode if needed and call setShareData
 * or setData, which stores the content, picks the owner or visitor controls and, in simple mode,
 * loads outside share options. Each action calls DynamicShareViewModel and observes the returned
 * LiveData with the activity as lifecycle owner. On success it posts an EventBus event, runs the
 * matching callback and dismisses.
 */
package com.jalvetor.mutter.ui.dynamic.dialog.share

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.jalvetor.game_module.core.bean.ShareLinkImageBean
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.DialogDynamicShareBinding
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.LinkOpener
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.dynamic.adapter.DynamicOutsideShareAdapter
import com.jalvetor.mutter.ui.dynamic.adapter.DynamicShareAdapter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.ShareUserInfo
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicTopEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicWorkHiddenEvent
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageSaver2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The activity is both the dialog's context and the owner that every LiveData observer and
 * follow-up dialog is tied to.
 */
class DynamicShareDialog(activity1: AppCompatActivity)
    : Dialog(activity1, com.jalvetor.coolcp.R.style.Dialog) {

    /**
     * Kept separately so observers can use it as a LifecycleOwner, which the dialog's own context
     * is not typed as.
     */
    private var activity: AppCompatActivity = activity1
    
    /**
     * Inflated without a parent on first access, which is the setContentView call in initViews.
     */
    private val binding: DialogDynamicShareBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), com.jalvetor.coolcp.R.layout.dialog_dynamic_share, null, false)
    }

    /**
     * Backing list for shareAdapter, shared by reference, so it must be changed in place and
     * followed by a notify call, never replaced.
     */
    private val userItems = arrayListOf<ShareUserInfo>()
    private val shareAdapter: DynamicShareAdapter by lazy {
        DynamicShareAdapter(userItems)
    }

    /**
     * Read by initShareList when setShareData runs and by searchUsers when its result arrives, so
     * it must be set before both.
     */
    var simpleMode: Boolean = false

    /**
     * Null until initViewModel runs, and every call goes through ?., so an action before then does
     * nothing.
     */
    var viewModel: DynamicShareViewModel? = null
        private set

    /**
     * Filled by the group-list callback; searchUsers adds a group entry only when this is
     * non-null.
     */
    private var group: GroupListBean? = null

    var dynamicInfo: DynamicInfoBean? = null
        private set

    var shareSource: String? = null
        private set

    /**
     * Called after the matching request succeeds and before dismiss; onTopChanged and
     * onHiddenChanged receive the new 0 or 1 value.
     */
    var onDeleted: () -> Unit = {}
    var onTopChanged: (Int) -> Unit = {}
    var onHiddenChanged: (Int) -> Unit = {}

    /**
     * Backing list for outsideAdapter, filled in place by loadOutsideLinks and also read by the h
     * list's item decoration to find the last position.
     */
    val outsideLinks = arrayListOf<ShareLinkImageBean>()
    private val outsideAdapter: DynamicOutsideShareAdapter by lazy {
        DynamicOutsideShareAdapter(outsideLinks)
    }

    /**
     * Runs after the property initializers above it, so userItems, shareAdapter and outsideLinks
     * already exist when initViews uses them; moving them below this block would break it.
     */
    init {
        initViews()
    }


    /**
     * Swaps b and m whenever any entry is selected. INVISIBLE, not GONE, keeps both views' space
     * so the layout does not shift.
     */
    private fun onSelected() {
        val hasSelected = userItems.any { it.isSelect }
        if (hasSelected) {
            binding.b.visibility = View.INVISIBLE
            binding.m.visibility = View.VISIBLE
        } else {
            binding.b.visibility = View.VISIBLE
            binding.m.visibility = View.INVISIBLE
        }
    }

    /**
     * channel stays 0 unless a selected group entry has a clanId; searchUsers adds at most one
     * group entry, so at most one clanId can apply.
     */
    private fun doShare() {
        var channel = 0
        val users = mutableListOf<String>()
        userItems.forEach {
            if (it.isSelect) {
                if (it.type == 1) { // 群
                    val clanId = it.groupBean?.clanId ?: return@forEach
                    channel = clanId
                } else if (it.type == 0) { // 人
                    // Entries with a null uid or clanId are skipped without affecting the rest.
                    val userId = it.userInfo?.uid ?: return@forEach
                    users.add("$userId")
                }
            }
        }

        // Joins the ids with commas and drops the trailing one, e.g. ["12","34"] gives "12,34,"
        // then "12,34"; no selected users gives an empty string.
        val userIds = if (users.size > 0) {
            val builder = StringBuilder()
            for (uid in users) {
                builder.append(uid)
                builder.append(",")
            }
            builder.deleteCharAt(builder.length - 1)
            builder.toString()
        } else {
            ""
        }

        // The click is tracked before the content id check, so it is recorded even if the request
        // is never sent.
        ContentReporter.trackShareClick(dynamicInfo, shareSource, channel, userIds, null)

        val contentId = dynamicInfo?.content?.id ?: return
        // The dialog stays open on failure so the user can retry; only success dismisses it.
        viewModel?.shareDynamicUsers(contentId, userIds, channel, 0, null)?.observe(activity) { result ->
            if (result.requestSuccess()) {
                ToastUtils.showShortFormatted("分享成功")
                dismiss()
            } else {
                // This one code, besides its toast, stops all video playback and posts
                // DynamicDeleteEvent for the content id.
                if (result.code == 250028) {
                    if (!TextUtils.isEmpty(result.retMsg)) {
                        ToastUtils.showShortFormatted(result.retMsg)
                    } else {
                        ToastUtils.showShortFormatted("作品不存在")
                    }
                    Jzvd.releaseAllVideos()
                    EventBus.getDefault().post(DynamicDeleteEvent(contentId))
                } else if (!TextUtils.isEmpty(result.retMsg)) {
                    ToastUtils.showShortFormatted(result.retMsg)
                } else {
                    ToastUtils.showShortFormatted("分享失败")
                }
            }
        }
    }

    /**
     * Deletion is only reached through the confirm dialog in onDeleteClick; a false result does
     * nothing, with no toast and no dismiss.
     */
    private fun doDelete(contentId: Int) {
        viewModel?.sendDynamicShare(contentId)?.observe(activity) { result ->
            if (result) {
                ToastUtils.showShortFormatted("删除成功")
                Jzvd.releaseAllVideos()
                // Posts the id from the current dynamicInfo, which is the same content whose id
                // was passed in.
                dynamicInfo?.content?.apply {
                    EventBus.getDefault().post(DynamicDeleteEvent(id))
                }
                ContentReporter.trackStatusChange(dynamicInfo)
                onDeleted()
                dismiss()
            }
        }
    }

    /**
     * Second link of the startup chain: the conversation-id result is passed to searchUsers as its
     * keyword.
     */
    private fun observeKeyword() {
        viewModel?.loadConversationIds()?.observe(activity) {
            searchUsers(it)
        }
    }

    /**
     * top is the target state, 1 to pin and 0 to unpin, and also chooses the toast text.
     */
    private fun prepareTop(contentId: Int, userId: Int, top: Int) {
        viewModel?.setShareVisibility(contentId, userId, top)?.observe(activity) {
            if (it) {
                ToastUtils.showShortFormatted(if (top == 1) "置顶成功" else "取消置顶成功")
                EventBus.getDefault().post(DynamicTopEvent())
                onTopChanged(top)
                dismiss()
            }
        }
    }

    /**
     * The click is tracked before the request, so it is recorded even if the request fails; hidden
     * is the target state, 1 to hide and 0 to show.
     */
    private fun prepareProtect(contentId: Int, userId: Int, hidden: Int) {
        dynamicInfo?.content?.let { content ->
            ContentReporter.trackPrivateClicked(
                contentId,
                content.category,
                hidden
            )
        }
        viewModel?.setShareForbidden(contentId, userId, hidden)?.observe(activity) { result ->
            if (result) {
                ToastUtils.showShortFormatted(if (hidden == 1) "作品已隐藏" else "作品已公开")
                EventBus.getDefault().post(DynamicWorkHiddenEvent(contentId, hidden))
                onHiddenChanged(hidden)
                dismiss()
            }
        }
    }

    /**
     * Only simple mode changes anything: it hides the eight owner and visitor control views and
     * switches to the outside share list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initShareList() {
        if (simpleMode) {
            binding.c.visibility = View.GONE
            binding.i.visibility = View.GONE
            binding.f.visibility = View.GONE
            binding.l.visibility = View.GONE
            binding.e.visibility = View.GONE
            binding.k.visibility = View.GONE
            binding.d.visibility = View.GONE
            binding.j.visibility = View.GONE

            // Adds a new decoration each time this runs, so setShareData is meant to be called
            // once per dialog.
            binding.h.adapter = outsideAdapter
            binding.h.addItemDecoration(object :RecyclerView.ItemDecoration() {
                private val innerMargin = DisplayUtils.dp2px(6f)
                private val leftMargin = DisplayUtils.dp2px(12.5f)
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // First item gets the wide margin on its left, last item on its right, all
                    // others 6dp on both sides; e.g. with three items the offsets are 12.5/6, 6/6
                    // and 6/12.5 dp. With one item the first-item case wins.
                    val childLayoutPosition = parent.getChildLayoutPosition(view)
                    if (childLayoutPosition == 0) {
                        outRect.right = innerMargin
                        outRect.left = leftMargin
                    } else if (childLayoutPosition == outsideLinks.size - 1) {
                        outRect.left = innerMargin
                        outRect.right = leftMargin
                    } else {
                        outRect.right = innerMargin
                        outRect.left = innerMargin
                    }
                }
            })
            outsideAdapter.onShare = onShare@{
                // Content with verifyStatus 10 cannot be shared outside; the toast is shown and
                // the dialog stays open.
                val isUnderReview = dynamicInfo?.content?.verifyStatus == 10
                if (isUnderReview) {
                    ToastUtils.showShortFormatted("作品审核中，请稍后重试")
                    return@onShare
                }
                // A null bean does nothing and keeps the dialog open; any non-null bean, even an
                // unknown type or channel, ends in dismiss.
                it?.let { bean ->
                    if ("link" == bean.type) {
                        when(bean.channel) {
                            "qq" -> {
                                ContentReporter.trackShareClick(dynamicInfo, shareSource, 0, null, "QQ")
                                LinkOpener.instance.shareLink(activity, bean.title, bean.desc, bean.link, bean.imgUrl)
                            }
                            "qzone"-> {
                                ContentReporter.trackShareClick(dynamicInfo, shareSource, 0, null, "QQ空间")
                                LinkOpener.instance.shareToWeChatCircle(activity, bean.title, bean.desc, bean.link, bean.imgUrl)
                            }
                            "we_chat_timeline"-> {
                                ContentReporter.trackShareClick(dynamicInfo, shareSource, 0, null, "朋友圈")
                                LinkOpener.instance.shareToWeChat(activity, bean.title, bean.desc, bean.link, bean.imgUrl)
                            }
                            "we_chat"-> {
                                ContentReporter.trackShareClick(dynamicInfo, shareSource, 0, null, "微信")
                                LinkOpener.instance.shareToWeChatApp(activity, bean.title, bean.desc, bean.link, bean.imgUrl)
                            }
                            "copy_link" -> {
                                ContentReporter.trackShareClick(dynamicInfo, shareSource, 0, null, "复制链接")
                                AppUtils.copyToClipboard("${bean.link}")
                                ToastUtils.showShortFormatted(AppUtils.getString2(com.jalvetor.coolcp.R.string.copy_success_s))
                            }
                            "friend" -> {
                                DynamicShareMoreDialog(activity).apply {
                                    setShareSource(dynamicInfo, shareSource)
                                }.show()
                            }
                            else -> {
                                ToastUtils.showShortFormatted("暂不支持")
                            }
                        }
                    } else if ("image" == bean.type) {
                        when(bean.channel) {
                            "qq" -> {
                                ContentReporter.trackShareClick(dynamicInfo, shareSource, 0, null, "QQ")
                                LinkOpener.instance.openPageExternal(activity, bean.imageData)
                            }
                            "qzone"-> {
                                ContentReporter.trackShareClick(dynamicInfo, shareSource, 0, null, "QQ空间")
                                LinkOpener.instance.openPage(activity, bean.imageData)
                            }
                            "we_chat_timeline"-> {
                                ContentReporter.trackShareClick(dynamicInfo, shareSource, 0, null, "朋友圈")
                                LinkOpener.instance.shareWeChatPicture(activity, bean.imageData)
                            }
                            "we_chat"-> {
                                ContentReporter.trackShareClick(dynamicInfo, shareSource, 0, null, "微信")
                                LinkOpener.instance.sharePicture(activity, bean.imageData)
                            }
                            "download_photos" -> {
                                ContentReporter.trackShareClick(dynamicInfo, shareSource, 0, null, "保存图片")
                                // Tracking fires even when there is no image data to save.
                                if (bean.imageData != null && bean.imageData!!.isNotEmpty()) {
                                    ImageSaver2().requestSaveImagePermission(activity, bean.imageData)
                                }
                            }
                            "friends" -> {
                                DynamicShareMoreDialog(activity).apply {
                                    setShareSource(dynamicInfo, shareSource)
                                }.show()
                            }
                            else -> {
                            }
                        }
                    }
                    // Dismiss runs right after the share or follow-up dialog is started, not when
                    // it completes.
                    dismiss()
                }
            }
            // Needs dynamicInfo already set, which holds because setShareData assigns it before
            // calling initShareList.
            loadOutsideLinks()
        }
    }

    /**
     * Rebuilds the whole list on each result. Order: an optional type 3 entry (not in simple
     * mode), an optional group entry, user entries, and always a trailing type 2 entry.
     */
    private fun searchUsers(keyword: String?) {
        viewModel?.getShareUsers(keyword, null)?.observe(activity) {
            // A destroyed activity or null result still leaves the placeholder entries so the list
            // is never empty.
            if (ActivityUtils.isActivityDestroyed(activity) || it == null) {
                userItems.clear()
                if (!simpleMode) {
                    userItems.add(ShareUserInfo().apply {
                        type = 3
                    })
                }
                userItems.add(ShareUserInfo().apply {
                    type = 2
                })
                shareAdapter.notifyDataSetChanged()
                return@observe
            }
            userItems.clear()
            if (!simpleMode) {
                userItems.add(ShareUserInfo().apply {
                    type = 3
                })
            }

            // The group is shown only when it has loaded and the server result has clanShow set to
            // 1.
            if (group != null) {
                if (it.clanShow == 1) {
                    userItems.add(ShareUserInfo().apply {
                        groupBean = group
                        type = 1
                    })
                }
            }

            // The cap counts entries already added, so users fill up to 10 entries: with the type
            // 3 and group entries present, at most 8 users fit, then the type 2 entry makes 11.
            it.shareUsers?.forEach {shareUser ->
                if (userItems.size < 10) {
                    userItems.add(ShareUserInfo().apply {
                        // User entries set only userInfo and keep the default type, which doShare
                        // must see as 0 to collect the uid.
                        userInfo = shareUser
                    })
                }
            }
            userItems.add(ShareUserInfo().apply {
                type = 2
            })
            shareAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Start of the startup chain: view model, then group list, then conversation ids, then user
     * search.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initViewModel() {
        userItems.clear()
        // Scoped to the activity, so every share dialog opened from the same activity shares one
        // view model instance.
        viewModel = ViewModelProvider(activity)[DynamicShareViewModel::class.java]
        // The chain continues only from this callback, so if it never runs the user list stays
        // empty.
        FriendManager.getInstance().fetchGroupList {
            group = it
            observeKeyword()
        }
    }

    /**
     * Also wires click handlers and runs initShareList, so calling it twice adds duplicate
     * decorations and handlers.
     */
    fun setShareData(data: DynamicInfoBean?, fromSource: String?, canTop: Boolean, canProtect: Boolean) {
        dynamicInfo = data
        shareSource = fromSource
        // Owner content hides f and l and keeps c, e and d with their handlers; anyone else's
        // content hides c, i, e, k, d and j and keeps only the f handler.
        if (dynamicInfo?.userInfo?.uid == UserSessionManager.getInstance().uid) {
            // 自己的动态
            binding.f.visibility = View.GONE
            binding.l.visibility = View.GONE

            val status = dynamicInfo?.content?.verifyStatus
            // e and k are hidden unless canTop is true and verifyStatus is not 10, 30 or 50.
            if (!canTop || status == 10 || status == 30 || status == 50) {
                binding.e.visibility = View.GONE
                binding.k.visibility = View.GONE
            }

            // d and j follow the same rule with canProtect and only statuses 10 and 30, so status
            // 50 still allows hiding.
            if (!canProtect || status == 10 || status == 30) {
                binding.d.visibility = View.GONE
                binding.j.visibility = View.GONE
            }

            // Icon and label show the action the click will take, e.g. topPersonal 1 shows the
            // unpin icon.
            val isTop = dynamicInfo?.content?.topPersonal == 1
            binding.e.setImageResource(
                if (isTop) com.jalvetor.coolcp.R.mipmap.ic_dynamic_control_un_top else com.jalvetor.coolcp.R.mipmap.ic_dynamic_control_top
            )
            binding.k.text = if (isTop) "取消置顶" else "置顶"

            val isHidden = dynamicInfo?.content?.hidden == 1
            binding.d.setImageResource(
                if (isHidden) com.jalvetor.coolcp.R.mipmap.ic_dynamic_control_un_privacy else com.jalvetor.coolcp.R.mipmap.ic_dynamic_control_privacy
            )
            binding.j.text = if (isHidden) "公开作品" else "隐藏作品"

            ViewClickUtils.throttleClick(binding.c) {
                onDeleteClick()
            }

            ViewClickUtils.throttleClick(binding.e) {
                onTopClick()
            }

            ViewClickUtils.throttleClick(binding.d) {
                onPrivacyClick()
            }
        } else {
            // 别人动态
            binding.c.visibility = View.GONE
            binding.i.visibility = View.GONE
            binding.e.visibility = View.GONE
            binding.k.visibility = View.GONE
            binding.d.visibility = View.GONE
            binding.j.visibility = View.GONE
            // 举报
            ViewClickUtils.throttleClick(binding.f) {
                onReportClick()
            }
        }

        // Runs after the visibility choices above so simple mode can hide the owner and visitor
        // controls either way.
        initShareList()
        ViewClickUtils.throttleClick(binding.m) {
            doShare()
        }
    }

    /**
     * Opens the report screen with this content's ids and DATA_TYPE 20, then closes this dialog
     * without waiting.
     */
    private fun onReportClick() {
        ActivityRouter(activity).startActivityWithBundle(
            ReportPerActivity::class.java,
            Bundle().apply {
                putString(
                    "DATA_ID",
                    "${dynamicInfo?.content?.userId}"
                )
                putString(
                    "CONTENT_ID",
                    "${dynamicInfo?.content?.id}"
                )
                putInt(
                    "DATA_TYPE",
                    20
                )
            }
        )
        dismiss()
    }

    /**
     * Captures the id now, so the confirm callback deletes this content even if dynamicInfo
     * changes later.
     */
    private fun onDeleteClick() {
        val contentId = dynamicInfo?.content?.id ?: return
        val confirmDialog = ConfirmDialog(activity)
        confirmDialog.setTitle("确定删除作品吗")
        confirmDialog.setOnConfirmListener {
            doDelete(contentId)
        }
        confirmDialog.show()
    }

    private fun onTopClick() {
        val contentId = dynamicInfo?.content?.id ?: return
        val confirmDialog = ConfirmDialog(activity)
        val isTop = dynamicInfo?.content?.topPersonal == 1
        confirmDialog.setTitle(if (isTop) "确定取消置顶作品吗？" else "确定置顶作品吗？")
        confirmDialog.setOnConfirmListener {
            // Re-reads topPersonal when confirmed and sends the opposite, e.g. topPersonal 1 sends
            // 0 to unpin.
            prepareTop(contentId, UserSessionManager.getInstance().uid, if (dynamicInfo?.content?.topPersonal == 1) 0 else 1)
        }
        confirmDialog.show()
    }

    private fun onPrivacyClick() {
        val contentId = dynamicInfo?.content?.id ?: return
        val confirmDialog = ConfirmDialog(activity)
        val isHidden = dynamicInfo?.content?.hidden == 1
        confirmDialog.setTitle(if (isHidden) "确定公开作品吗？" else "确定隐藏作品吗？")
        confirmDialog.setOnConfirmListener {
            // Same toggle for hidden: hidden 1 sends 0 to make the content public again.
            prepareProtect(contentId, UserSessionManager.getInstance().uid, if (dynamicInfo?.content?.hidden == 1) 0 else 1)
        }
        confirmDialog.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadOutsideLinks() {
        // Without content the outside list stays empty and no request is made.
        val mainWorkDetail = dynamicInfo ?: return
        val content = mainWorkDetail.content ?: return
        val contentId = content.id
        val userId = content.userId

        val commonParam = JSONObject()
        // A failed put is ignored, so the request goes out with whatever keys were added.
        try {
            commonParam.put("contentId", contentId)
            commonParam.put("contentUserId", userId)
        } catch (e: Exception) {
        }

        val loadOptions = viewModel?.getShareOptions(1, commonParam.toString())
        // Replaces the list in place and redraws it; a null result clears the list.
        loadOptions?.observe(activity) { links ->
            outsideLinks.clear()
            if (links != null) {
                outsideLinks.addAll(links)
            }
            outsideAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shortcut with canTop and canProtect both false, so on the owner's content the pin and hide
     * controls are hidden.
     */
    fun setData(data: DynamicInfoBean?, fromSource: String?) {
        setShareData(data, fromSource, false, false)
    }

    /**
     * Tracking runs after super.show, once for every show call.
     */
    override fun show() {
        super.show()
        ContentReporter.trackShareViewed(dynamicInfo, shareSource)
    }

    /**
     * Called from init, before simpleMode or the share data can be set, so nothing here may depend
     * on them.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        // Pins the dialog to the bottom at full width with content height, and lays it out under
        // the system bars.
        window?.let { window ->
            window.setWindowAnimations(com.jalvetor.coolcp.R.style.dialog_animation) // 添加动画
            val lp = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.decorView.layoutParams = lp
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }

        // Dismisses when the finger lifts on o; returning false leaves the touch unconsumed by
        // this listener.
        binding.o.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                dismiss()
            }
            return@setOnTouchListener false
        }

        // The adapter reports selection changes so the b/m swap follows the current selection.
        shareAdapter.onSelectionChanged = {
            onSelected()
        }
        shareAdapter.onMoreClick = {
            DynamicShareMoreDialog(activity).apply {
                setShareSource(dynamicInfo, shareSource)
            }.show()
            dismiss()
        }
        // The qualified this copies the share dialog's dynamicInfo, since a plain dynamicInfo
        // inside apply would be the new dialog's own property.
        shareAdapter.onExternalShareClick = {
            ShareWorkCodeDialog(activity).apply {
                dynamicInfo = this@DynamicShareDialog.dynamicInfo
            }.show()
            dismiss()
        }
        binding.g.adapter = shareAdapter
        // Same offset rule as the outside list, but keyed to userItems, whose last entry is the
        // trailing type 2 entry.
        binding.g.addItemDecoration(object :RecyclerView.ItemDecoration() {
            private val innerMargin = DisplayUtils.dp2px(6f)
            private val leftMargin = DisplayUtils.dp2px(12.5f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val childLayoutPosition = parent.getChildLayoutPosition(view)
                if (childLayoutPosition == 0) {
                    outRect.right = innerMargin
                    outRect.left = leftMargin
                } else if (childLayoutPosition == userItems.size - 1) {
                    outRect.left = innerMargin
                    outRect.right = leftMargin
                } else {
                    outRect.right = innerMargin
                    outRect.left = innerMargin
                }
            }
        })

        // Runs last so the adapter and decoration are ready before any user result can fill the
        // list.
        initViewModel()
    }

}
