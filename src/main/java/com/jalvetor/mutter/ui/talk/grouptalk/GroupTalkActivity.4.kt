package com.jalvetor.mutter.ui.talk.grouptalk

import ai.zile.app.base.ui.BaseActivity
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import b.a.a.f.a_2
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.im.bean.BaseMessageBean
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.common.event.RefreshUserBalanceEvent
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.pretendcp.api.GroupTalkPresenterView
import com.jalvetor.mutter.module.talk.helper.GroupTalkTimeMarker
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController
import com.jalvetor.mutter.presenter3.GroupMessagePresenter
import com.jalvetor.mutter.ui.dynamic.activity.UserAtInfo
import com.jalvetor.mutter.ui.home.event.GroupAllReadEvent
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.ui.talk.event.NewGroupMessageEvent
import com.jalvetor.mutter.ui.talk.view.audio.VoicePlayManager
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ThrottleUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.span.AtEditHelper
import com.jalvetor.mutter.view.span.AtUserSpan
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/home/talk/group")
class GroupTalkActivity : BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding>(), GroupTalkPresenterView, SendResultView, VoiceRecordController.VoiceRecordListener, ChatFaceItemAdapter.MoodListener, UCropEntity.SelectListener, ResultCallback<List<BaseMessageBean>> {

    /**
     * Both request codes are routed in onActivityResult, so they must stay distinct.
     */
    companion object {
        // AT成员选择请求码
        private const val REQUEST_CODE_UC_LIST_AT = 1109
        // 选择用户回调
        private const val REQUEST_CODE_SELECT_USER_INFO = 1110
    }
    private var sendGiftHintPending = false
    private var presenter: GroupMessagePresenter? = null
    private var chatInputHelper: VoiceRecordController? = null

    private var mRecyclerView: RecyclerView? = null
    private lateinit var mChatFaceAdapter: ChatFaceAdapter

    private var isSending = false


    private var lastRequestTime: Long = 0L

    /** 顶部轮播图是否显示 */
    private var bannerShown = false

    private var searchClanList = ObservableArrayList<SearchClanBean>()

    private val messageAdapter = MessageListAdapter()

    private val minPanelHeight = 0

    private var listHelper = GroupTalkTimeMarker()

    private var atHelper = AtEditHelper()

    /** 页面打开时输入框中的文本 */
    private var currentText: String? = null

    override fun initView() {
        initBaseView()

        EventBusUtils.register(this)
        binding.let {
            atHelper.install(it.mEtInputContent)
            it.setActivity(this)
            it.lifecycleOwner = this

            setPanelLayout(it.mPanelRoot)
            setMRecyclerView(it.mRvMessage)

            // 加载群信息
            FriendManager.getInstance().fetchGroupList { b1 ->
                showClanName(it,b1)
            }

            // 操作事件
            ViewClickUtils.throttleClick(it.mIvCamera) { view ->
                openCamera(this, view)
            }
            ViewClickUtils.throttleClick(it.mIvGallery) { view ->
                openGallery(this, view)
            }
            ViewClickUtils.throttleClick(it.mIvFace) { view ->
                onFaceButtonClick(it, this, view)
            }
            ViewClickUtils.throttleClick(it.mIvVoice) { view ->
                onVoiceButtonClick(it, this, view)
            }
            ViewClickUtils.throttleClick(it.mIvShare) { view ->
                onShareClick(this, view)
            }
            ViewClickUtils.throttleClick(it.mIvMore) { view ->
                onMoreButtonClick(this, it, view)
            }
            ViewClickUtils.throttleClick(it.mIvSetting) { view ->
                openSettings(this, view)
            }
            ViewClickUtils.throttleClick(it.mViewReset) { view ->
                resetPanel(this, it, view)
            }
            it.mViewTip.visibility = View.GONE

            presenter = GroupMessagePresenter(this)
        }


        initChatList()
        initInputContent()
        chatInputHelper = VoiceRecordController(mainHandler,this, binding.mTvRecordVoice)
        initFacePanel()
        initGiftPanel()
        resolvePanelConflicts()
        loadGroupData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            //@人回调
            if (requestCode == REQUEST_CODE_UC_LIST_AT) {
                if (data == null) return
                val arrayList = data.getParcelableArrayListExtra<UserAtInfo>("userAtInfos")
                if (arrayList != null && arrayList.size > 0) {
                    val binding = binding
                    // 检查光标位置前字符，防止多字符追加
                    val editable = binding.mEtInputContent.text
                    // Only the first picked user is inserted and any further entries are ignored.
                    // An empty userName leaves the text untouched.
                    val model = arrayList[0]
                    if (TextUtils.isEmpty(model.userName)) return

                    // 创建@用户的span
                    val span = AtUserSpan(model.userId, model.userName)
                    span.setColor("#7F5CFF")

                    // 生成@文本
                    val resultSpannable = atHelper.buildMention(span)

                    val startPos: Int = binding.mEtInputContent.selectionStart
                    val endPos: Int = binding.mEtInputContent.selectionEnd
                    // eid is the text length before the replacement. Comparing the cursor with it
                    // tells whether the @ was typed at the very end.
                    val eid = editable.toString().length

                    // 替换光标前的@字符
                    if (startPos > 0 && editable.toString().getOrNull(startPos-1) == '@') {
                        try {
                            // Replaces the typed @, plus any selected text, with the mention span.
                            editable.replace(startPos-1, endPos, resultSpannable)
                            if (startPos == eid) {
                                // A trailing space is added only when the @ was at the end.
                                // Example: for "hi @" with the cursor at 4 and a mention of length
                                // 4, the space goes in at 3+4=7 and the cursor moves to 4+4=8, the
                                // new end of the text.
                                binding.mEtInputContent.text.insert(
                                    startPos-1+resultSpannable.length,
                                    " "
                                )
                                binding.mEtInputContent.setSelection(startPos+resultSpannable.length)
                            } else {
                                // In mid-text no space is added, and the cursor sits right after
                                // the mention.
                                binding.mEtInputContent.setSelection(startPos-1+resultSpannable.length)
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        // Without an @ before the cursor nothing is inserted, and changeToText is
                        // not called.
                        return
                    }
                    changeToText()
                }
            }
            //选择用户回调
            else if (requestCode == REQUEST_CODE_SELECT_USER_INFO) {
                val view = binding
                val userInfo = data?.getSerializableExtra("userInfo") as UserInfo?
                a_2.a(getPanelLayout())
                val bean = UserInfo()
                // Even when no user is returned, the gift panel still gets a target, with uid 0
                // and the other fields left at their defaults.
                bean.uid = userInfo?.uid ?: 0
                if (userInfo != null) {
                    bean.avatar = userInfo.avatar
                    bean.userName = userInfo.userName
                    bean.nid = userInfo.nid
                }
                view.mGiftPanel.setTargetUser(bean)
            }
        }
    }

    /** 底部面板打开时优先关闭 */
    override fun onBackPressed() {
        binding.let {
            // 优先关闭礼物面板
            if (it.mGiftPanel.visibility == View.VISIBLE) {
                // While the gift panel is visible, back only closes it. The activity finishes on a
                // later press.
                it.mGiftPanel.hide()
            } else {
                super.onBackPressed()
            }
        }
    }

    /** 页面销毁保存输入并释放礼物动画与语音 */
    override fun onDestroy() {
    val b = binding
        b?.mGiftShowView?.clearAll()
        // An empty clan id is used when no group list is loaded.
        var clanId = FriendManager.getInstance()?.groupList?.clanChatId ?: ""
        var currentTxt = ""
        // currentText holds the text at open, and a notice is sent only when the input differs
        // from it. If the input has no text but there was text at open, an empty string is sent.
        if (b?.mEtInputContent != null && b.mEtInputContent?.text == null) {
            if (!TextUtils.isEmpty(currentText)) {
                ImManager.sendNotice(clanId, currentTxt, true, null);
            }
        } else if (b?.mEtInputContent != null) {
            currentTxt = b.mEtInputContent?.text.toString();
            if (currentText != currentTxt) {
                ImManager.sendNotice(clanId, currentTxt, true, null);
            }
        }
        // Posted under the same comparison against the text at open, so it fires exactly when a
        // changed text was sent.
        if (currentText != currentTxt) {
            EventBus.getDefault().post(NewGroupMessageEvent(clanId));
        }
        super.onDestroy()
        // 释放其他资源
        EventBusUtils.unregister(this)
        DownloadManager.getInstance().cancelCurrent()
        chatInputHelper?.release()
        chatInputHelper = null
        VoicePlayManager.getInstance(this).release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(item: GroupTalkHistoryBean) {
        EventBus.getDefault().post(GroupAllReadEvent())
        var appendSize = 1
        // 礼物消息按接收人拆分
        if (item.messageType == 5) {
            // A gift message (type 5) becomes one list entry per recipient in toUserReturn.
            val multi = mutableListOf<GroupTalkHistoryBean>()
            item.toUserReturn.forEach { u ->
                val child = item.cloneGift(u)
                multi.add(child)
                // 展示礼物动画
                val from = child.userInfo
                val to = child.targetUserInfo
                val binding = binding ?: return@forEach
                val peek = binding.mGiftShowView ?: return@forEach
                // A missing sender or receiver only skips the animation. The clone was already
                // added to the list above.
                if (from == null || to == null) return@forEach
                peek.addTopGift(
                    UserInfo.Build(from.userId, from.surfing, from.nickName, from.sex, from.headPic),
                    UserInfo.Build(to.userId, to.surfing, to.nickName, to.sex, to.headPic),
                    PresentManager.getInstance().findPresent(child.goodsId),
                    child.goodsNum
                )
            }
            // Sets the original message's extra to "1" once, not once per recipient.
            ImManager.sendExtra(item.customMessageId, "1", null)
            listHelper.appendMessages(multi)
            // The adapter count already includes the appended items, so the inserted range starts
            // at itemCount - appendSize. Example: 10 items and 3 recipients give 13, and positions
            // 10..12 are inserted. An empty recipient list gives appendSize 0 and inserts nothing.
            appendSize = multi.size
        }else {
            listHelper.appendMessage(item)
        }
        // 刷新列表，在底部或自己发出的消息时滚动到底部
        messageAdapter.notifyItemRangeInserted(messageAdapter.itemCount - appendSize , appendSize)
        // Scrolls only when the list cannot scroll further down (already at the bottom) or when
        // messageItemType is 1. This way reading older messages is not interrupted.
        if (mRecyclerView?.canScrollVertically(1) != true || item.messageItemType == 1) {
            mRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        }
    }

    override fun onPause() {
        super.onPause()
        // The banner is stopped and restarted only once it has been shown.
        if (bannerShown) {
            binding.mBanner.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (bannerShown) {
            binding.mBanner.start()
        }
    }


    override fun updateGroupDetail(
        messageSendStatusCode: Int, message: GroupTalkHistoryBean,
        isProfilePanelVisible: Boolean, eventObj: Any?, msg: String?
    ) {
        sendHistoryMessage(message, false, messageSendStatusCode, msg)
        EventBus.getDefault()
            .post(NewGroupMessageEvent(FriendManager.getInstance().groupList.clanChatId))
        when {
            // Toast priority: 41003 has its own text, then any non-empty msg, then the fixed text
            // for every code other than -9. A -9 code with no msg shows nothing.
            messageSendStatusCode == 41003 -> ToastUtils.showShortRes(R.string.format_not_support_s)
            !msg.isNullOrEmpty() -> ToastUtils.showShortFormatted(msg)
            messageSendStatusCode != -9 -> ToastUtils.showShortFormatted("您不在家族内")
        }

        // Every entry equal to the failed message is marked FAILED in the list and in ImManager,
        // then redrawn in place.
        for (index in listHelper.messages.indices) {
            if (listHelper.messages[index] == message) {
                val status = MessageSendStatus.FAILED
                (listHelper.messages[index] as GroupTalkHistoryBean).apply {
                    this.messageSendStatus = status
                    this.messageSendStatusCode = messageSendStatusCode
                }
                ImManager.updateMessageStatus(
                    (listHelper.messages[index] as GroupTalkHistoryBean).customMessageId,
                    status
                )
                messageAdapter.notifyItemChanged(index)
                // Scrolling to the bottom is skipped while the profile panel is visible.
                if (!isProfilePanelVisible) {
                    mRecyclerView?.scrollToPosition(messageAdapter.itemCount - 1)
                }
            }
        }
    }

    override fun recordVoiceCancel() {
        val binding = binding
        binding.mTvRecordVoice.setBackgroundResource(R.drawable.rectangle_f7f7f7_r20)
        binding.mTvRecordVoice.setTextColor(AppUtils.getColor2(R.color.color_1C1C1C))
        binding.mIvVoice.visibility = View.VISIBLE
        binding.mIvMore.visibility = View.VISIBLE
    }

    override fun recordVoiceStart() {
        val binding = binding
        binding.mTvRecordVoice.setBackgroundResource(R.drawable.rectangle_7363ff_r20)
        binding.mTvRecordVoice.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
        // The voice and more buttons stay hidden while recording, and recordVoiceCancel shows them
        // again.
        binding.mIvVoice.visibility = View.GONE
        binding.mIvMore.visibility = View.GONE
    }

    override fun recordVoiceSuccess(filePath: String, duration: Int) {
        // A recording that finishes when there is no list view is dropped without sending.
        if (mRecyclerView == null) return
        sendVoiceMessage(filePath, duration)
    }

    override fun selectFailed(e: Throwable) {
        ToastUtils.showShortFormatted(e.message)
    }

    override fun selectSuccess(file: File) {
        // When rate-limited, the picked file is dropped before any message is created.
        if (ThrottleUtils.isRateLimited(System.currentTimeMillis())) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.msg_send_frequency_tip))
            return
        }
        val bean = GroupTalkHistoryBean.createSelfGroupImgMessage(file.path, MessageSendStatus.SENDING)
        bean.message_extern = RoomApiRequests.toUserJsonString(
            UserInfo.Build(UserSessionManager.getInstance().getUser(), bean.duration)
        )
        applySendGiftFlag(bean)
        // The image appears in the list with SENDING status before the request is made.
        getTalkListHelper().appendMessage(bean)
        messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
        getMRecyclerView()!!.scrollToPosition(messageAdapter.itemCount - 1)
        presenter!!.sendGroupMessage(FriendManager.getInstance().groupList.clanChatId, bean, false)
    }

    /** 发送文本：发送消息实体 */
    fun sendMessage() {
        val binding = binding
        val message = binding.mEtInputContent.text.toString()
        sendTextMessage(message)
    }

    override fun sendGiftFailed(code: Int, presentCode: Int, msg: String?) {
        when (code) {
            // For 60003 and 60056, a presentCode of 1 shows the balance warning, and any other
            // presentCode shows the package limit toast.
            60003, 60056 -> {
                if (presentCode == 1) {
                    AppUtils.showBalanceWarningFor(this, code)
                } else {
                    ToastUtils.showShortRes(R.string.package_limit)
                }
            }
            else -> if (!msg.isNullOrEmpty()) {
                ToastUtils.showShortFormatted(msg)
            } else {
                // Without a message, the code itself is put into the failure text.
                ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code))
            }
        }
    }

    override fun sendGiftSuccess(
        presentInfo: PresentInfo, count: Int, type: Boolean, data: GoodsNumInfoPerBean
    ) {
        EventBus.getDefault().post(RefreshUserBalanceEvent())
        // Only type 108 has its own counter. Every other type overwrites the item100 count.
        if (data.type == 108) {
            GoodsNumCache.getInstance().setItem108Count(data.num)
        } else {
            GoodsNumCache.getInstance().setItem100Count(data.num)
        }
        binding!!.mGiftPanel.refreshData()
        binding!!.mGiftPanel.hide()
    }



}
