package com.jalvetor.mutter.ui.talk.grouptalk

import ai.zile.app.base.ui.BaseActivity
import android.Manifest
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.gift.presenter.GiftSendPresenter
import com.jalvetor.mutter.pretendcp.api.GroupTalkPresenterView
import com.jalvetor.mutter.module.talk.helper.GroupTalkTimeMarker
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController
import com.jalvetor.mutter.presenter3.GroupMessagePresenter
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean
import com.jalvetor.mutter.manage.bean.AgreementInfo
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.dynamic.activity.ShareDynamicActivity
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.GroupWelcomeBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.TouchDismissHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.view.span.AtUserInfo
import keyboard.panel.switcher.util.KeyboardHelper
import keyboard.panel.switcher.util.PanelConflictResolver

/**
 * Group chat screen registered under the route "/home/talk/group". It hosts the message list, the
 * text, voice and face input panels, the gift panel and the "more" panel, and it receives the
 * results of gift sends and media selection.
 */
@Route(path = "/home/talk/group")
class GroupTalkActivity : BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding?>(), GroupTalkPresenterView, SendResultView, VoiceRecordController.VoiceRecordListener,
    ChatFaceItemAdapter.MoodListener, UCropEntity.SelectListener, ResultCallback {
    private var chatInputHelper: VoiceRecordController? = null
    private lateinit var keyboardPanel: KPSwitchPanelLinearLayout
    private var messageRecyclerView: RecyclerView? = null
    private var mChatFaceAdapter: ChatFaceAdapter? = null // 表情适配器

    private var isSending = false

    private val clanChatType = 0

    private var searchClanList: ObservableArrayList<SearchClanBean> = ObservableArrayList()

    private val mAdapter = MessageListAdapter()
    private var presenter: GroupMessagePresenter? = null

    private val minPanelHeight = 0

    companion object

    private var listHelper: GroupTalkTimeMarker ?= null
    private var giftSender: GiftSendPresenter? = null
    private var currentTextsize: String ?= null

    private lateinit var layoutManager : LinearLayoutManager

    private var levelBadgeConfigs: List<LevelConfigBean>? = null


    /**
     * Wires the gift panel's send callback. Each send makes at most one server call and then
     * always emits one analytics event, unless the package count check returns early.
     */
    private fun initGiftPanel() {
        val binding = binding
        binding!!.giftPanel.setCallback(object : GiftPanelLayout.GiftSendCallback {
            override fun sendGift(
                gift: GiftPanelPreBean,
                giftCount: Int,
                isSelect: Boolean,
                receivers: List<UserInfo>,
                sendToSingle: Boolean,
                selectIndex: Int
            ){

                val useIdType = gift.goodsSendTypeId
                var goodsNumCount = 0


                // A send type of -1 marks an item taken from the user's package. Only package
                // items of type 2 or 11 are sent, but other types still reach the analytics event
                // below.
                if (useIdType == -1) {
                    val goodsInfo = gift.giftInfo as PackageInfoPurBean
                    if (goodsInfo.type == 2 || goodsInfo.type == 11) {
                        // The owned count must cover the requested count. For example, owning 3
                        // and sending 5 shows the limit toast and returns before any send or
                        // analytics event.
                        if (goodsInfo.num < giftCount) {
                            ToastUtils.showShortRes(R.string.package_limit)
                            return
                        }
                        // When the group list or its clanId is null, the clan id falls back to 0.
                        giftSender!!.sendPackageToUsers(
                            receivers,
                            gift.giftInfo as PackageInfoPurBean,
                            giftCount,
                            (if (isSelect) 1 else 0),
                            RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()),
                            FriendManager.getInstance().groupList?.clanId?:0
                        )
                    }
                } else if (gift.goodsType == 2 || gift.goodsType == 11) {
                    giftSender!!.sendGiftToUsers(
                        receivers,
                        gift.giftInfo as PresentInfo,
                        giftCount,
                        (if (isSelect) 1 else 0),
                        RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()),
                        FriendManager.getInstance().groupList?.clanId?:0
                    )
                }
                // These defaults (0 and "") are what gets tracked when none of the branches below
                // match.
                var giftId = 0
                var per = 0
                var giftType = 0
                var giftName = ""
                var giftWorth = 0


                // Branch order decides the panel tab name. Package items are checked first, then
                // the noble, level or contract flags. So a privileged gift with goodsType 2 is
                // tagged "特权", not "礼物".
                if (gift.goodsSendTypeId == -1) {
                    val mInfo = gift.giftInfo as PackageInfoPurBean
                    giftId = gift.sendId
                    per = gift.goodsId
                    giftType = mInfo.goodsType
                    giftWorth = mInfo.goodsWorth
                    giftName = "背包"
                    goodsNumCount = giftCount
                } else if (gift.goodsNoble == 1 || gift.goodsLevel > 0 || gift.goodsContractLevel > 0) {
                    val mInfo = gift.giftInfo as PresentInfo
                    giftId = gift.sendId
                    per = gift.goodsId
                    giftType = mInfo.goodsType
                    giftWorth = mInfo.goodsWorth
                    giftName = "特权"
                    goodsNumCount = giftCount
                } else if (listOf(11, 2).contains(gift.goodsType)) {
                    val mInfo = gift.giftInfo as PresentInfo
                    giftId = gift.sendId
                    per = gift.goodsId
                    giftType = mInfo.goodsType
                    giftWorth = mInfo.goodsWorth
                    giftName = if (gift.goodsType == 2) { "礼物" } else {"银币礼物"}
                    goodsNumCount = giftCount
                } else if (gift.goodsType == 112) {
                    val mInfo = gift.giftInfo as AgreementInfo
                    giftId = gift.sendId
                    per = gift.goodsId
                    giftType = mInfo.goodsType
                    giftWorth = mInfo.goodsWorth
                    giftName = "契约"
                    goodsNumCount = giftCount
                }


                val eventParams = EventParams()
                // A null group list or clanId is interpolated as the text "null".
                eventParams.put("clan_id", "${FriendManager.getInstance().groupList?.clanId}")
                // A panel send reports selectIndex + 1 (selectIndex 2 gives 3). A single-avatar
                // send always reports 1.
                eventParams.put("clan_member_num", if (!binding.giftPanel.sendToSingle) selectIndex + 1 else 1)
                eventParams.put("user_count", receivers.size)
                eventParams.put("gift_id", giftId)
                eventParams.put("goods_id", per)
                eventParams.put("goods_type", giftType.toString())
                eventParams.put("goods_worth", giftWorth)
                eventParams.put("goods_num", goodsNumCount)
                eventParams.put("panel_tab", giftName)
                eventParams.put("send_type", if (binding.giftPanel.sendToSingle) "点击头像赠送" else "面板赠送")
                SensorsTracker.track("IM ChatGroup Send Gift", eventParams)
            }



            override fun sendSurpriseBox(
                gift: GiftPanelPreBean,
                giftCount: Int,
                surBoxNum: Int,
                toUserIds: List<Int>
            ) {

            }
        })
        // Balances are refreshed once, right after the callback is attached.
        binding!!.giftPanel.updateCoinBalances()
    }


    private fun sendWelcomeMessage(
        noticeUserInfoBean: GroupChatNoticeUserInfoBean,
        activity: GroupTalkActivity,
        welcomeBean: GroupWelcomeBean?
    ) {
        // Without welcome text, nothing is appended or sent.
        if (welcomeBean?.welcomeStr == null) return
        val userName = noticeUserInfoBean.nickName ?: ""
        val welcome = welcomeBean.welcomeStr

        val atUsers = mutableListOf<AtUserInfo>()
        val atName = "@" + userName // 显示给用户看的 @名字

        val messageText = "$atName $welcome"
        // The mention span covers only "@name", from 0 to atName.length. For the name "Ann" that
        // is 0 to 4, so the space after it is excluded. A null nickname gives the span "@" of
        // length 1.
        atUsers.add(AtUserInfo(noticeUserInfoBean.userId, userName, 0, atName.length))

        val messageInfo = GroupTalkHistoryBean.createSelfTextMessage(messageText, MessageSendStatus.SENDING, )
        // 设置附加字段（atInfos）
        messageInfo.message_extern = RoomApiRequests.buildAtUsersJson(
            UserInfo.Build(UserSessionManager.getInstance().user, messageInfo.duration), atUsers
        )
        messageInfo.atInfoEntityList = atUsers

        // 加入消息列表（插入新消息）
        activity.listHelper!!.appendMessage(messageInfo)
        // The message is appended first, so itemCount - 1 is the index of the new row.
        activity.mAdapter.notifyItemInserted(activity.mAdapter.itemCount - 1)
        activity.messageRecyclerView?.scrollToPosition(activity.mAdapter.itemCount - 1)

        // 发送消息
        activity.presenter?.sendGroupMessage(FriendManager.getInstance().groupList.clanChatId, messageInfo, false)
    }

    private fun handleEditorAction(binding: FragmentHomeGruopTalkBinding, activity: GroupTalkActivity, view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Consumes both the IME send action and any Enter key event, which keeps Enter from
        // inserting a newline.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode
                == KeyEvent.KEYCODE_ENTER)
        ) {
            // Empty input sends nothing, but the event is still consumed.
            if (binding.etInput.getText().length > 0) {
                val text: String = binding.etInput.getText().toString()
                activity.sendTextMessage(text)
            }
            return true
        }
        return false
    }

    private fun showClanName(binding: FragmentHomeGruopTalkBinding, data: GroupListBean?) {
        if (data != null) {
            binding.tvTitle.setText(data.clanName)
        }
    }

    /**
     * Opens the camera for one uncompressed image. Request code 19022 differs from the gallery's
     * 19011.
     */
    private fun openCamera(activity: GroupTalkActivity, v: View) {
        val builder = UCropEntity.Builder.from(activity)
        builder.compressEnabled = false
        builder.maxSelectCount = 1
        builder.mimeTypes(Manifest.permission.CAMERA)
        builder.outputPath(
            AppUtils.getString2(R.string.permission_tip_normal_camera)
        )
        builder.requestCode = 19022
        builder.build().start(activity)
        // The extra panel is hidden once the picker has started.
        activity.hideExtraPanel()
    }

    private fun resetPanel(activity: GroupTalkActivity, binding: FragmentHomeGruopTalkBinding, v: View) {
        KeyboardHelper.hidePanel(activity.keyboardPanel)
        binding.giftPanel.openPanelForReceivers(null)
    }



    private fun openGallery(activity: GroupTalkActivity, view: View) {
        val builder = UCropEntity.Builder.from(activity)
        builder.mimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE)
        builder.compressEnabled = false
        builder.maxSelectCount = 1
        builder.outputPath(
            AppUtils.getString2(R.string.permission_tip_normal_read_external_storage)
        )
        builder.requestCode = 19011
        builder.build().start(activity)
        activity.hideExtraPanel()
    }

    private fun initChatList(){
        val binding = binding
        binding!!.setHandler(this)
        binding.setLifecycleOwner(this)

        val recyclerView = binding.rvMessage
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter

        val activity: GroupTalkActivity = this
        // Every layout change of the refresh layout is forwarded with its new and old bounds.
        binding.refreshLayout.addOnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            onMessageLayoutChanged(binding,
                activity,
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom)
        }

        // Pull-to-refresh is disabled while load-more stays enabled.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener{ refreshLayout -> onRefresh(activity, refreshLayout) }

    }

    private fun initFacePanel() {
        val binding = binding
        mChatFaceAdapter =
            ChatFaceAdapter(this, binding!!.faceIndicator, this)
        binding.vpFace!!.setAdapter(mChatFaceAdapter)
        binding.vpFace!!.addOnPageChangeListener(mChatFaceAdapter!!)
    }

    private fun initInputContent(){
        val binding = binding

        // 监听输入区域文本变化
        binding!!.etInput.addTextChangedListener(MentionTextWatcher(binding, this))
        // 输入框回车发送
        val activity: GroupTalkActivity = this
        binding.etInput.setOnEditorActionListener{v: TextView?, actionId: Int, event: KeyEvent? -> this.handleEditorAction(binding, activity, v, actionId, event) }
    }

    /**
     * Toggles between face and text input. The "chat_emoj" event is reported only when switching
     * to face, and the extra panel is hidden either way.
     */
    private fun onFaceButtonClick(binding: FragmentHomeGruopTalkBinding, activity: GroupTalkActivity, v: View) {
        if (binding.ivFace.isSelected()) {
            activity.changeToText()
        } else {
            activity.changeToFace()
            AnalyticsManager.getInstance().reportEvent("chat_emoj")
        }
        activity.hideExtraPanel()
    }

    /**
     * Toggles between voice and text input and always hides the extra panel.
     */
    private fun onVoiceButtonClick(binding: FragmentHomeGruopTalkBinding, activity: GroupTalkActivity, v: View) {
        if (binding.ivVoice.isSelected()) {
            activity.changeToText()
        } else {
            activity.changeToVoice()
        }
        activity.hideExtraPanel()
    }

    /**
     * The group list is fetched asynchronously. Sharing starts only if the result is non-null, as
     * a clan share of type 1.
     */
    private fun onShareClick(activity: GroupTalkActivity, v: View) {
        activity.hideExtraPanel()
        // 获取群列表
        FriendManager.getInstance().fetchGroupList { groupList: GroupListBean? ->
            shareClan(
                activity, groupList
            )
        }
    }

    private fun shareClan(activity: GroupTalkActivity, groupList: GroupListBean?) {
        if (groupList != null) {
            ShareDynamicActivity.start(activity, groupList.clanId, 1)
        }
    }

    /**
     * The keyboard panel is hidden before the "more" panel is toggled, so the two are never both
     * open.
     */
    private fun onMoreButtonClick(activity: GroupTalkActivity, binding: FragmentHomeGruopTalkBinding, v: View) {
        KeyboardHelper.hidePanel(activity.keyboardPanel)

        // 如果面板已显示，隐藏面板并切换状态
        if (binding.llMore.getVisibility() == View.VISIBLE) {
            activity.hideExtraPanel()
            activity.changeToText()
        } else {
            // 如果键盘可见，隐藏键盘并延迟显示面板
            if (AppUtils.isKeyboardShown(activity)) {
                // The soft keyboard is closed first, and the panel is shown after 200 ms so it
                // appears once the keyboard has gone.
                KeyboardUtils2.hideSoftInput(binding.etInput)
                // 延迟显示“更多”面板
                binding.llMore.postDelayed({
                    if (!ActivityUtils.isActivityAlive(activity) && binding.llMore != null && binding.ivMore != null) {
                        binding.llMore.setVisibility(View.VISIBLE)
                        binding.ivMore.setImageResource(R.mipmap.keyboard_more_icon)
                    }
                }, 200)
            } else {
                // 如果键盘不可见，直接显示“更多”面板
                binding.llMore.setVisibility(View.VISIBLE)
                // 更新按钮图标
                binding.ivMore.setImageResource(R.mipmap.keyboard_more_icon)
            }
        }
    }


    private fun openSettings(activity: GroupTalkActivity, v: View) {
        GroupTalkSettingActivity.start(activity)
    }

    private fun resolvePanelConflicts(){
        val binding = binding
        // While a panel is shown, input is locked. Every panel state change also resets sharing
        // with -1.
        PanelConflictResolver.bind(this, getPanelLayout(), object : PanelConflictResolver.PanelStateListener {
            override fun onPanelStateChanged(showPanel: Boolean) {
                val activity: GroupTalkActivity = this@GroupTalkActivity
                activity.setInputLocked(showPanel)
                activity.setSharing(-1)
            }
        })


        val activity: GroupTalkActivity = this
        // Touching outside the panel and input field hides the panel through onSwitchToPanel.
        TouchDismissHelper.setupTouchDismiss(getPanelLayout(), binding!!.etInput,
            { show -> onSwitchToPanel(activity, show) })

        // This runs on every global layout pass of the content view, so the emoji button state
        // follows keyboard and panel changes.
        findViewById<View>(android.R.id.content).getViewTreeObserver()
            .addOnGlobalLayoutListener{ updateEmojiButtonState(activity, binding) }
        // 初始化触摸监听器
        val recyclerView = mRecyclerView!!
        // Touches on the message list go to onPanelTouch.
        recyclerView.setOnTouchListener({ v, event ->
            onPanelTouch(
                activity,
                v,
                event
            )
        })
    }



}
