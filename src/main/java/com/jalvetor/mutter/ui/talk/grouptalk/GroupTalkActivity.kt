package com.jalvetor.mutter.ui.talk.grouptalk

import ai.zile.app.base.ui.BaseActivity
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.gift.presenter.GiftSendPresenter
import com.jalvetor.mutter.pretendcp.api.GroupTalkPresenterView
import com.jalvetor.mutter.module.talk.helper.GroupTalkTimeMarker
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController
import com.jalvetor.mutter.presenter3.GroupMessagePresenter
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.bean.GroupBannerBean
import com.jalvetor.mutter.ui.talk.bean.GroupBannerListInfo
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.ui.talk.viewmodel.GroupTalkViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.KeyboardUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.span.AtEditHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import keyboard.switcher.util.KeyboardHelper
import keyboard.switcher.util.PanelSwitchHelper

@Route(path = "/home/talk/group")
class GroupTalkActivity :
    BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding>(),
    GroupTalkPresenterView, SendResultView, VoiceRecordController.VoiceRecordListener, ChatFaceItemAdapter.MoodListener, UCropEntity.SelectListener, ResultCallback<List<GroupTalkHistoryBean>> {

    companion object

    private var lastMessageTime: Long = 0
    private var sendGiftHintPending = false
    private var presenter: GroupMessagePresenter? = null
    private var chatInputHelper: VoiceRecordController? = null
    private var keyboardPanel: KPSwitchPanelLinearLayout? = null
    private var messageRecyclerView: RecyclerView? = null
    private var chatFaceAdapter: ChatFaceAdapter? = null
    private var isSending: Boolean = false
    private var lastRequestTime: Long = 0
    private var inputLocked = false
    private var bannerShown = false
    private var searchClanList: ObservableArrayList<SearchClanBean> = ObservableArrayList()

    private val messageAdapter = MessageListAdapter()

    private val clanChatType = 11
    private val minPanelHeight = 50
    private var listHelper = GroupTalkTimeMarker()

    private val viewModel: GroupTalkViewModel by viewModels()
    private var atHelper = AtEditHelper

    private val bannerList = ArrayList<GroupBannerBean>()
    private var giftSender: GiftSendPresenter = GiftSendPresenter(this)
    private var currentText = ""

    private var layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    //第一次进来
    private var firstLoad = true

    // 本地缓存的等级徽章配置
    private var levelConfigs: List<LevelConfigBean> = ArrayList<LevelConfigBean>().apply {
        // A missing saved list leaves the configs empty rather than null.
        SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)?.let { addAll(it) }
    }
    private val customRequestCode = 11111

    /**
     * One-shot flag: the first call after it is set clears it, even when bean is null, so only one
     * message can ever receive the send-gift hint.
     */
    private fun applySendGiftFlag(bean: GroupTalkHistoryBean?) {
        if (sendGiftHintPending) {
            sendGiftHintPending = false
            bean?.let { it.isShowSendGift = true }
        }
    }

    private fun openAtUserPage() {
        val intent = Intent(this, GroupTalkAtUserActivity::class.java)
        startActivityForResult(intent, 1109)
    }

    private fun sendHistoryMessage(bean: GroupTalkHistoryBean, isSuccess: Boolean, errorCode: Int, errorMessage: String?) {
        // Error text for tracking is null on success. On failure a non-empty errorMessage is used
        // as is; if it is empty, code -9 maps to a fixed network-error text and any other code is
        // sent as its number, e.g. 404 becomes "404".
        val errorMsgForTrack = if (!isSuccess) {
            if (TextUtils.isEmpty(errorMessage)) {
                if (errorCode == -9) {
                    "网络异常"
                } else {
                    "$errorCode"
                }
            } else {
                errorMessage
            }
        } else {
            null
        }
        AnalyticsTracker.trackGroupMessageSend(
            listHelper,
            bean,
            FriendManager.getInstance().currentGroup,
            errorMsgForTrack,
            isSuccess
        )
    }

    private fun showKeyboardPanel(activity: GroupTalkActivity, binding: FragmentHomeGruopTalkBinding) {
        if (!ActivityUtils.isInvalid(activity)) {
            val panel = activity.keyboardPanel
            // Both views are shown together, and only if both exist.
            if (panel != null && binding.emojiPanel != null) {
                panel.visibility = View.VISIBLE
                binding.emojiPanel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The keyboard is shown first, then the more-actions panel is closed.
     */
    private fun showKeyboardAndHidePanel(binding: FragmentHomeGruopTalkBinding, activity: GroupTalkActivity) {
        val etContent = binding.etContent
        if (etContent != null) {
            KeyboardHelper.showKeyboard(etContent)
            activity.hideExtraPanel()
        }
    }

    private fun updateBannerVisibility(activity: GroupTalkActivity) {
        if (ActivityUtils.isInvalid(activity)) {
            return
        }
        // Asserts keyboardPanel is set; calling this before the panel is assigned throws instead
        // of silently skipping.
        val panel = activity.keyboardPanel!!
        // 面板收起且未禁言时才显示Banner
        if (panel.visibility != View.VISIBLE && !activity.inputLocked) {
            activity.binding.banner.visibility = View.VISIBLE
        } else {
            activity.binding.banner.visibility = View.GONE
        }
    }

    private fun showBanners(activity: GroupTalkActivity, info: GroupBannerListInfo?) {
        // A null or empty list only hides the banner; bannerShown and the old bannerList are left
        // as they were.
        if (info == null || info.bannerList.isNullOrEmpty()) {
            activity.binding.banner.visibility = View.GONE
            return
        }
        // 显示Banner
        activity.bannerShown = true
        activity.binding.banner.visibility = View.VISIBLE
        // bannerList is cleared and refilled before the adapter is built on it, so the click
        // position used in onBannerClicked indexes the same items that are displayed.
        activity.bannerList.clear()
        info.bannerList?.let { activity.bannerList.addAll(it) } // 安全调用
        val adapter = object : BannerImageAdapter<GroupBannerBean>(activity.bannerList) {
            override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
                val imageView = RoundImageView(activity)
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                imageView.layoutParams = params
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setCornerRadius(5)
                return BannerImageHolder(imageView)
            }

            override fun onBindView(holder: BannerImageHolder, data: GroupBannerBean, position: Int, size: Int) {
                ImageUtils.loadImage(activity, holder.imageView, UrlUtils.getImageUrl(data.bannerIcon))
            }
        }

        val banner = activity.binding.banner
        banner.setAdapter(adapter)
        banner.addBannerLifecycleObserver(activity)
        banner.setIndicator(CircleIndicator(activity))
        banner.setOnBannerListener { data, position ->
            onBannerClicked(activity, data, position)
        }
        banner.start()
    }

    private fun onBannerClicked(activity: GroupTalkActivity, data: Any?, position: Int) {
        // position indexes bannerList directly; a banner with no router is shown but does nothing
        // on click.
        val url = activity.bannerList[position].bannerRouter
        if (url != null) {
            RoomNavigator.navigate(activity, url, "家族群聊") // 如果 url 为 null，则不执行导航
        }
    }

    private fun handleStringEvent(activity: GroupTalkActivity, message: String?) {
        // The message is ignored; any event here closes the screen.
        activity.finish()
    }

    private fun getTalkViewModel(): GroupTalkViewModel = viewModel

    private fun handleStringEventAlt(activity: GroupTalkActivity, message: String?) {
        activity.binding.tvReplyTitle.setText(message)
    }

    private fun handleGroupList(activity: GroupTalkActivity, entity: GroupListBean?) {
        entity?.let { group ->
            // 获取 IM 管理器实例
            val imManager = ImManager
            // 加载最新一页历史消息
            imManager.loadHistoryMessages(group.clanChatId, "0", activity.minPanelHeight, activity)
            // 获取本地草稿消息
            imManager.getDraft(group.clanChatId, true,
                object : ResultCallback<String> {
                    override fun onSuccess(s: String?) {
                        // A null or empty draft leaves the input field and currentText untouched.
                        if (activity.binding?.etContent == null || TextUtils.isEmpty(s)) {
                            return
                        }
                        // currentText is set before setText so it already matches the field when
                        // any text listener runs.
                        activity.currentText = s ?: ""
                        activity.binding?.etContent?.setText(s)
                    }

                    override fun onFailure(code: Int, errorMsg: String) {}
                })
        }
    }

    private fun openClanDetail(activity: GroupTalkActivity, entity: GroupListBean?) {
        entity?.let { group ->
            val baseUrl = UrlUtils.getUrl("new_clan_detail")
            val fullPath = UrlUtils.appendParam(
                baseUrl,
                "clanId",
                "${group.clanId}",
                "家族群聊"
            )
            RoomNavigator.openWebPage(activity, fullPath, "", true)
        }
    }

    private fun onSwitchToPanel(activity: GroupTalkActivity, isPanel: Boolean) {
        LogUtils.v(com.jalvetor.mutter.base.activity.BaseActivity.TAG, "switchToPanel::$isPanel")
        // Only a switch away from the panel returns to text input and reports the chat event.
        if (!isPanel) {
            activity.changeToText()
            AnalyticsManager.getInstance().report("chat_message")
        }
    }

    private fun hideExtraPanel() {
        binding?.layoutMore?.visibility = View.GONE
        binding?.ivMore?.setImageResource(com.jalvetor.coolcp.R.mipmap.keyboard_more_icon)
    }

    private fun updateEmojiButtonState(activity: GroupTalkActivity, binding: FragmentHomeGruopTalkBinding) {
        // Without a panel the emoji button state is left unchanged.
        val panel = activity.keyboardPanel ?: return
        if (panel.visibility == View.VISIBLE) {
            // 检查表情面板是否可见
            binding.ivEmoji.isSelected = binding.emojiPanel.visibility == View.VISIBLE
        } else {
            binding.ivEmoji.isSelected = false
        }
    }

    private fun scrollToBottomOnLayoutChange(
        binding: FragmentHomeGruopTalkBinding, activity: GroupTalkActivity, view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // 布局变矮（如弹出键盘）时滚动到最后一条消息
        if (bottom < oldBottom) {
            binding.rvChat.scrollToPosition(activity.messageAdapter.itemCount - 1)
        }
    }

    private fun onChatTouch(activity: GroupTalkActivity, view: View, motionEvent: MotionEvent): Boolean {
        // Only ACTION_UP is handled. When isSending is set, one release skips hiding the panel and
        // keyboard, and the flag is always cleared afterwards.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (!activity.isSending) {
                activity.hideExtraPanel()
                PanelSwitchHelper.hidePanelAndKeyboard(activity.keyboardPanel)
                activity.setInputMode(-1)
            }
            activity.isSending = false
        }
        // Returning false leaves the event unconsumed, so the list still scrolls.
        return false
    }

    private fun onRefresh(activity: GroupTalkActivity, refreshLayout: RefreshLayout) {
        // With nothing loaded the anchor is "0", the same as the first page; otherwise the first
        // item, the oldest shown, anchors the request for earlier messages.
        var lastMessageId = "0"
        if (activity.listHelper.data.size > 0) {
            lastMessageId = activity.listHelper.data[0].realMessageId
        }
        FriendManager.getInstance().getGroupInfo { bean -> loadMoreHistory(lastMessageId, activity, bean) }
    }

    private fun loadMoreHistory(lastMessageId: String, activity: GroupTalkActivity, bean: GroupListBean?) {
        // If no group info is returned, nothing is requested.
        if (bean != null) {
            ImManager.loadHistoryMessages(bean.clanChatId, lastMessageId, activity.minPanelHeight, activity)
        }
    }

    private fun changeToText() {
        val binding = binding
        binding.ivVoice.isSelected = false
        binding.ivEmoji.isSelected = false
        binding.tvVoiceRecord.visibility = View.GONE
        binding.layoutTextInput.visibility = View.VISIBLE
        // The panel is hidden at once, but the keyboard is only shown 200 ms later, after which
        // the extra panel is also hidden.
        val panel = getPanelView()!!
        panel.visibility = View.GONE
        getPanelView()!!.postDelayed({ showKeyboardAndHidePanel(binding, this) }, 200)
        setInputMode(0)
        binding.inputActions.visibility = View.VISIBLE
        binding.ivEmoji.visibility = View.VISIBLE
    }

    private fun changeToVoice() {
        val binding = binding
        val panel = getPanelView()!!
        panel.visibility = View.GONE
        binding.emojiPanel.visibility = View.GONE
        binding.ivVoice.isSelected = true
        binding.ivEmoji.isSelected = false
        binding.tvVoiceRecord.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the text input's space in the layout while the voice
        // button is shown.
        binding.layoutTextInput.visibility = View.INVISIBLE
        KeyboardUtils.hideSoftInput(binding.etContent)
        setInputMode(1)
        binding.inputActions.visibility = View.GONE
        binding.ivEmoji.visibility = View.GONE
        // Switching to voice discards any typed text.
        binding.etContent.setText("")
    }
}
