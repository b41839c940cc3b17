/*
 * Runs the clan group chat screen. It loads message history through ImManager into listHelper,
 * shows that list with MessageListAdapter, and sends text, voice, image and welcome messages
 * through GroupMessagePresenter. Every outgoing message takes one path: a bean is created with
 * SENDING status, appended to listHelper, the adapter is told about the new last row, the list
 * scrolls down, and the presenter sends it; updateGroupItem or updateGroupDetail later find that
 * same bean by equality and set it to SENT or FAILED. Incoming messages arrive as EventBus events
 * and older pages arrive through onSuccess, and both paths split gift messages into one row per
 * receiver with cloneGift. The input bar switches between keyboard, voice, emoji panel and a
 * "more" menu using keyboardPanel, the KPSwitch helpers and 200 ms delays that let the keyboard
 * close before a panel opens. initView must run first, because it sets keyboardPanel,
 * messageRecyclerView and presenter, which later methods dereference with !!.
 */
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
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import android.Manifest
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean
import com.jalvetor.mutter.manage.bean.AgreementInfo
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.dynamic.activity.ShareDynamicActivity
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.bean.GroupWelcomeBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.TouchDismissHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.view.span.AtUserInfo
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import com.jalvetor.mutter.base.im.bean.BaseMessageBean
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.ui.talk.event.NewGroupMessageEvent
import com.jalvetor.mutter.utils.ThrottleUtils
import com.jalvetor.mutter.view.span.AtUserSpan
import org.greenrobot.eventbus.EventBus
import android.app.Activity
import com.jalvetor.mutter.common.event.RefreshUserBalanceEvent
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.ui.dynamic.activity.UserAtInfo
import com.jalvetor.mutter.ui.home.event.GroupAllReadEvent
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.jalvetor.mutter.databinding.ItemTalkRichTextBinding
import com.jalvetor.mutter.databinding.ItemTalkSystemNotifyDonateBinding
import com.jalvetor.mutter.databinding.ItemTalkSystemV1Binding
import com.jalvetor.mutter.manager.PackageManager2
import com.jalvetor.mutter.ui.room.event.DownSvgaEndEvent
import com.jalvetor.mutter.ui.talk.adapter.holder.GroupTalkNotifyDonateHolder
import com.jalvetor.mutter.ui.talk.adapter.holder.TalkRichTextHolder
import com.jalvetor.mutter.ui.talk.adapter.holder.TalkSystemV1Holder
import com.jalvetor.mutter.ui.talk.bean.GroupTalkGiftBean
import com.jalvetor.mutter.ui.talk.event.ImImageVerifyEvent
import io.reactivex.functions.Consumer
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.jalvetor.mutter.game.layout.GameCardLayout
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.TextSpanUtils
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.ChatLinkCardView
import com.jalvetor.mutter.view.ChatLinkView
import com.jalvetor.mutter.view.ChatShareDynamicView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import android.text.Html
import com.jalvetor.mutter.im.parse.UserInfoParser
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.utils.LevelBadgeUtils
import org.json.JSONObject
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.uber.autodispose.AutoDispose


/**
 * The activity is its own callback for several components. GroupMessagePresenter reports send
 * results through GroupTalkPresenterView, GiftSendPresenter through SendResultView,
 * VoiceRecordController through VoiceRecordListener, the emoji pages through MoodListener and the
 * image picker through SelectListener. ImManager history loads report through ResultCallback,
 * whose onSuccess and onFailure below handle each page.
 */
@Route(path = "/home/talk/group")
class GroupTalkActivity : BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding>(), GroupTalkPresenterView, SendResultView, VoiceRecordController.VoiceRecordListener, ChatFaceItemAdapter.MoodListener, UCropEntity.SelectListener, ResultCallback<List<BaseMessageBean>> {
    /**
     * Both request codes are checked in onActivityResult. REQUEST_CODE_UC_LIST_AT is the one
     * openAtUserPage starts the mention picker with, and a result under
     * REQUEST_CODE_SELECT_USER_INFO opens the gift panel for the returned user.
     */
    companion object {
        // AT成员选择请求码
        private const val REQUEST_CODE_UC_LIST_AT = 1109
        // 选择用户回调
        private const val REQUEST_CODE_SELECT_USER_INFO = 1110

    }

    /**
     * Time of the last accepted welcome request; requestWelcomeMessage ignores any call that comes
     * less than 2000 ms after it.
     */
    private var lastMessageTime: Long = 0
    /**
     * One-shot flag read by applySendGiftFlag, which clears it and marks the next outgoing voice
     * or image bean so that its row shows the gift hint.
     */
    private var sendGiftHintPending = false

    
    
    /**
     * Assigned in initView; a send attempted before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: GroupMessagePresenter
    /**
     * Created in initView with mTvSendVoice as the record button, then released and set to null in
     * onDestroy. The download callbacks in the holders check it for null before playing, because a
     * download can finish after the screen is gone.
     */
    private var chatInputHelper: VoiceRecordController? = null
    /**
     * Set from mLlPanelContainer1 in initView. changeToText, changeToVoice, changeToFace and
     * updateBannerVisibility dereference it with !!, so they depend on initView having run.
     */
    private var keyboardPanel: KPSwitchPanelLinearLayout? = null
    private var messageRecyclerView: RecyclerView? = null
    /**
     * Set by mentionUser so that the next ACTION_UP on the list leaves the input open; onChatTouch
     * clears it on every ACTION_UP.
     */
    private var isSending: Boolean = false
    /**
     * Time at which changeToFace hid the keyboard; updateBottomBar only decides the bar's
     * visibility once more than 300 ms have passed since then.
     */
    private var lastRequestTime: Long = 0
    /**
     * Holds the last value reported by KeyboardUtil's showing listener in resolvePanelConflicts.
     * While it is true, updateBottomBar hides the input bar and updateBannerVisibility hides the
     * banner.
     */
    private var inputLocked = false
    // -1 no input open, 0 text (keyboard), 1 voice
    private var inputMode = -1
    private var sharing = -1
    /**
     * Becomes true the first time showBanners receives a non-empty list and is never set back to
     * false. It gates updateBottomBar and decides whether onPause and onResume stop and start the
     * banner.
     */
    private var bannerShown = false
    private var searchClanList: ObservableArrayList<SearchClanBean> = ObservableArrayList()

    /**
     * The single adapter attached to the list. Every insert and change notification in this class
     * goes to it, and mAdapter returns this same object.
     */
    private val messageAdapter = MessageListAdapter()

    /**
     * Used as a message count threshold: with more than 11 messages the layout manager stacks from
     * the end, and with 11 or fewer it stacks from the top.
     */
    private val clanChatType = 11
    /**
     * Passed as the third argument of every ImManager.loadHistoryMessages call, both for the first
     * page and for each pull-to-refresh page.
     */
    private val minPanelHeight = 50
    /**
     * Holds the message beans the adapter shows. onRefresh takes the id of the row at index 0 as
     * the anchor for the next page, and onSuccess reports its new rows as inserted at position 0.
     */
    private var listHelper = GroupTalkTimeMarker()

    /**
     * viewModels() creates the view model lazily on first access and scopes it to this activity.
     * The JvmName annotation only renames the getter on the JVM.
     */
    @get:JvmName("lazyTalkViewModel")
    private val talkViewModel: GroupTalkViewModel by viewModels()
    /**
     * Holds the AtEditHelper object itself. initView attaches it to the input with install, and
     * buildMention turns an AtUserSpan into text that can be inserted.
     */
    private var atHelper = AtEditHelper

    /**
     * Backing list of the banner adapter. showBanners replaces its contents, and onBannerClicked
     * reads the router from it by position.
     */
    private val bannerList = ArrayList<GroupBannerBean>()
    /**
     * Created with this activity as its SendResultView, so sendGiftSuccess, sendPackageSuccess and
     * sendGiftFailed receive its results.
     */
    private var giftSender: GiftSendPresenter = GiftSendPresenter(this)
    /**
     * The draft text loaded from ImManager when the screen opens. onDestroy compares the input
     * with it to decide whether the text is saved again and an update event is posted.
     */
    private var currentText = ""

    /**
     * Shared by initChatList, onSuccess and updateGroupItem; the last two switch stackFromEnd
     * depending on how many messages are loaded.
     */
    private var layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    //第一次进来
    private var firstLoad = true

    // 本地缓存的等级徽章配置
    private var levelConfigs: List<LevelConfigBean> = ArrayList<LevelConfigBean>().apply {
        SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)?.let { addAll(it) }
    }
    private val customRequestCode = 11111

    /**
     * Clears the pending flag on the first call after it was set, so only one bean gets
     * isShowSendGift. A null bean still clears the flag.
     */
    private fun applySendGiftFlag(bean: GroupTalkHistoryBean?) {
        if (sendGiftHintPending) {
            sendGiftHintPending = false
            bean?.let { it.isShowSendGift = true }
        }
    }

    /**
     * The chosen users come back in onActivityResult under REQUEST_CODE_UC_LIST_AT as a
     * "userAtInfos" list.
     */
    internal fun openAtUserPage() {
        val intent = Intent(this, GroupTalkAtUserActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_UC_LIST_AT)
    }

    /**
     * Reports one send result to analytics. The error text is null on success. On failure it is
     * the server message if there is one, a fixed network text if the message is empty and the
     * code is -9, and otherwise the code itself; for example, code 41003 with an empty message is
     * tracked as "41003".
     */
    private fun sendHistoryMessage(bean: GroupTalkHistoryBean, isSuccess: Boolean, errorCode: Int, errorMessage: String?) {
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
        AnalyticsTracker.trackGroupMessageSent(
            listHelper,
            bean,
            FriendManager.getInstance().groupList,
            errorMsgForTrack,
            isSuccess
        )
    }

    /**
     * Runs 200 ms after changeToFace hid the keyboard, so it checks again that the activity is
     * still valid before showing the panel and the emoji area.
     */
    private fun showKeyboardPanel(activity: GroupTalkActivity, binding: FragmentHomeGruopTalkBinding) {
        if (!ActivityUtils.isInvalid(activity)) {
            val panel = activity.keyboardPanel
            if (panel != null && binding.mLlChatFace != null) {
                panel.visibility = View.VISIBLE
                binding.mLlChatFace.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs from the delayed post in changeToText. Opening the keyboard here also closes the "more"
     * menu, so the two are not shown together.
     */
    private fun showKeyboardAndHidePanel(binding: FragmentHomeGruopTalkBinding, activity: GroupTalkActivity) {
        val etContent = binding.mEtInputContent
        if (etContent != null) {
            KeyboardUtil.showKeyboard(etContent)
            activity.hideExtraPanel()
        }
    }

    /**
     * The banner is shown only while the panel is not visible and inputLocked is false; every
     * other combination hides it.
     */
    private fun updateBannerVisibility(activity: GroupTalkActivity) {
        if (ActivityUtils.isInvalid(activity)) {
            return
        }
        val panel = activity.keyboardPanel!!
        // 面板收起且未禁言时才显示Banner
        if (panel.visibility != View.VISIBLE && !activity.inputLocked) {
            activity.binding.bannerId.visibility = View.VISIBLE
        } else {
            activity.binding.bannerId.visibility = View.GONE
        }
    }

    /**
     * A null info or an empty list hides the banner and leaves bannerShown unchanged. Otherwise
     * the list is copied into bannerList, a new image adapter is built over it, and the banner is
     * bound to the activity lifecycle, given a circle indicator and a click listener, and started.
     */
    private fun showBanners(activity: GroupTalkActivity, info: GroupBannerListInfo?) {
        if (info == null || info.bannerList.isNullOrEmpty()) {
            activity.binding.bannerId.visibility = View.GONE
            return
        }
        // 显示Banner
        activity.bannerShown = true
        activity.binding.bannerId.visibility = View.VISIBLE
        activity.bannerList.clear()
        info.bannerList?.let { activity.bannerList.addAll(it) } // 安全调用
        // Each call builds a new adapter over the same bannerList object, so the list the adapter
        // shows and the list read on click are one and the same.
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

            // bannerIcon is passed through UrlUtils.getImageUrl before the image is loaded.
            override fun onBindView(holder: BannerImageHolder, data: GroupBannerBean, position: Int, size: Int) {
                ImageUtils.loadImageDefault(activity, holder.imageView, UrlUtils.getImageUrl(data.bannerIcon))
            }
        }

        val banner = activity.binding.bannerId
        banner.setAdapter(adapter)
        // Ties the banner to the activity lifecycle, in addition to the explicit stop and start in
        // onPause and onResume.
        banner.addBannerLifecycleObserver(activity)
        banner.setIndicator(CircleIndicator(activity))
        banner.setOnBannerListener { data, position ->
            onBannerClicked(activity, data, position)
        }
        banner.start()
    }

    /**
     * The click is resolved through bannerList by position, and data is not read. A banner without
     * a router does nothing.
     */
    private fun onBannerClicked(activity: GroupTalkActivity, data: Any?, position: Int) {
        val url = activity.bannerList[position].bannerRouter
        if (url != null) {
            RoomNavigator.openDeepLink(activity, url, "家族群聊") // 如果 url 为 null，则不执行导航
        }
    }

    /**
     * Any string on RxBus channel 4 closes this screen; its content is not used.
     */
    private fun handleStringEvent(activity: GroupTalkActivity, message: String?) {
        activity.finish()
    }


    /**
     * A string on RxBus channel 5 replaces the title text.
     */
    private fun handleStringEventAlt(activity: GroupTalkActivity, message: String?) {
        activity.binding.tvTitle.setText(message)
    }

    /**
     * Called once from initObserver with the current group. It starts loading the newest page with
     * "0" as the starting id, and the results come back to this activity's onSuccess and
     * onFailure. It also asks ImManager for the saved draft of this group chat.
     */
    private fun handleGroupList(activity: GroupTalkActivity, entity: GroupListBean?) {
        entity?.let { group ->
            // 获取 IM 管理器实例
            val imManager = ImManager
            // 加载最新一页历史消息
            imManager.loadHistoryMessages(group.clanChatId, "0", activity.minPanelHeight, activity)
            // 获取本地草稿消息
            imManager.fetchUserInfo(group.clanChatId, true,
                object : ResultCallback<String> {
                    // An empty draft is ignored. A non-empty one is stored in currentText and
                    // shown in the input, so onDestroy sees no change if the user leaves it as it
                    // is.
                    override fun onSuccess(s: String?) {
                        if (activity.binding?.mEtInputContent == null || TextUtils.isEmpty(s)) {
                            return
                        }
                        activity.currentText = s ?: ""
                        activity.binding?.mEtInputContent?.setText(s)
                    }

                    override fun onFailure(code: Int, errorMsg: String) {}
                })
        }
    }

    /**
     * Builds the clan detail web address with clanId appended as a parameter and opens it as a web
     * page; a null group does nothing.
     */
    private fun openClanDetail(activity: GroupTalkActivity, entity: GroupListBean?) {
        entity?.let { group ->
            val baseUrl = UrlUtils.getUrl("new_clan_detail")
            val fullPath = UrlUtils.appendParam(
                baseUrl,
                "clanId",
                "${group.clanId}",
                "家族群聊"
            )
            RoomNavigator.openWebPageWithScreen(activity, fullPath, "", true)
        }
    }

    /**
     * Called by TouchDismissHelper when the panel state changes. Only the switch away from the
     * panel (false) returns to text mode and reports "chat_message".
     */
    private fun onSwitchToPanel(activity: GroupTalkActivity, isPanel: Boolean) {
        LogUtils.v(com.jalvetor.mutter.base.activity.BaseActivity.TAG, "switchToPanel::$isPanel")
        if (!isPanel) {
            activity.changeToText()
            AnalyticsManager.getInstance().reportEvent("chat_message")
        }
    }

    /**
     * Closes the "more" menu and resets its icon. Because of the safe-call access, a missing
     * binding turns this into a no-op.
     */
    private fun hideExtraPanel() {
        binding?.clMoreMenu?.visibility = View.GONE
        binding?.ivMoreMenu?.setImageResource(com.jalvetor.coolcp.R.mipmap.keyboard_more_icon)
    }

    /**
     * Runs on every global layout of the content view. The emoji button stays selected only while
     * both the panel and the emoji area are visible.
     */
    private fun updateEmojiButtonState(activity: GroupTalkActivity, binding: FragmentHomeGruopTalkBinding) {
        val panel = activity.keyboardPanel ?: return
        if (panel.visibility == View.VISIBLE) {
            // 检查表情面板是否可见
            binding.mIvOpenFace.isSelected = binding.mLlChatFace.visibility == View.VISIBLE
        } else {
            binding.mIvOpenFace.isSelected = false
        }
    }

    /**
     * A bottom smaller than before means the layout shrank, for example when the keyboard opened,
     * so the list jumps to its last row to keep the newest message in view.
     */
    private fun scrollToBottomOnLayoutChange(
        binding: FragmentHomeGruopTalkBinding, activity: GroupTalkActivity, view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // 布局变矮（如弹出键盘）时滚动到最后一条消息
        if (bottom < oldBottom) {
            binding.mRecyclerView1.scrollToPosition(activity.messageAdapter.itemCount - 1)
        }
    }

    /**
     * On ACTION_UP over the list, the panels, keyboard and "more" menu close and inputMode becomes
     * -1, unless mentionUser has just set isSending. Returning false leaves the event to the list,
     * so scrolling still works.
     */
    private fun onChatTouch(activity: GroupTalkActivity, view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (!activity.isSending) {
                activity.hideExtraPanel()
                KPSwitchConflictUtil.hidePanelAndKeyboard(activity.keyboardPanel)
                activity.inputMode = -1
            }
            activity.isSending = false
        }
        return false
    }

    /**
     * The id of the row at index 0 is the point from which the next page is requested; with an
     * empty list "0" is sent, as for the first page. The group is fetched again before each
     * request.
     */
    private fun onRefresh(activity: GroupTalkActivity, refreshLayout: RefreshLayout) {
        var lastMessageId = "0"
        if (activity.listHelper.messages.size > 0) {
            lastMessageId = activity.listHelper.messages[0].realMessageId
        }
        FriendManager.getInstance().fetchGroupList { bean -> loadMoreHistory(lastMessageId, activity, bean) }
    }

    private fun loadMoreHistory(lastMessageId: String, activity: GroupTalkActivity, bean: GroupListBean?) {
        // If no group info is returned, nothing is requested and the refresh is ended.
        if (bean != null) {
            // The page comes back through onSuccess, which adds the rows and ends the refresh.
            ImManager.loadHistoryMessages(bean.clanChatId, lastMessageId, activity.minPanelHeight, activity)
        } else {
            activity.binding.mRefreshLayout.finishRefresh()
        }
    }

    /**
     * The panel is hidden at once, and the keyboard opens 200 ms later through
     * showKeyboardAndHidePanel, which gives the panel time to collapse first. inputMode becomes 0,
     * and the emoji and edit-end controls become visible again.
     */
    private fun changeToText() {
        val binding = binding
        binding.mIvChangeVoiceKeyboard.isSelected = false
        binding.mIvOpenFace.isSelected = false
        binding.mTvSendVoice.visibility = View.GONE
        binding.mRlInputMessage.visibility = View.VISIBLE
        val panel = keyboardPanel!!
        panel.visibility = View.GONE
        keyboardPanel!!.postDelayed({ showKeyboardAndHidePanel(binding, this) }, 200)
        inputMode = 0
        binding.layoutEditEnd.visibility = View.VISIBLE
        binding.mIvOpenFace.visibility = View.VISIBLE
    }

    /**
     * Hides the panel, the emoji area and the keyboard, and shows the hold-to-talk button. The
     * input is made INVISIBLE rather than GONE and its text is cleared, so any typed text is
     * dropped when switching to voice.
     */
    private fun changeToVoice() {
        val binding = binding
        val panel = keyboardPanel!!
        panel.visibility = View.GONE
        binding.mLlChatFace.visibility = View.GONE
        binding.mIvChangeVoiceKeyboard.isSelected = true
        binding.mIvOpenFace.isSelected = false
        binding.mTvSendVoice.visibility = View.VISIBLE
        binding.mRlInputMessage.visibility = View.INVISIBLE
        KeyboardUtils.hideSoftInput(binding.mEtInputContent)
        inputMode = 1
        binding.layoutEditEnd.visibility = View.GONE
        binding.mIvOpenFace.visibility = View.GONE
        binding.mEtInputContent.setText("")
    }
    /**
     * Set in initFacePanel. deleteMood uses its isEmoji check, so it must be initialised before
     * the emoji panel is used.
     */
    private lateinit var mChatFaceAdapter: ChatFaceAdapter

    // The list shows the same adapter that each insert and send result is told about (messageAdapter).
    private val mAdapter get() = messageAdapter
    private var currentTextsize: String ?= null


    /**
     * Installs the gift panel callback and refreshes the coin balances. sendGift first sends
     * through giftSender, then fills the analytics fields in a separate chain of branches and
     * tracks the event, so tracking also happens for item types that were not sent.
     */
    private fun initGiftPanel() {
        val binding = binding
        binding!!.mGiftPanelPreView.callback = (object : GiftPanelLayout.GiftSendCallback {
            override fun sendGift(
                gift: GiftPanelPreBean,
                giftCount: Int,
                isSelect: Boolean,
                receivers: List<UserInfo>,
                sendToSingle: Boolean,
                selectIndex: Int
            ){

                // A goodsSendTypeId of -1 marks an item from the user's package, whose giftInfo is
                // a PackageInfoPurBean.
                val useIdType = gift.goodsSendTypeId
                var goodsNumCount = 0


                if (useIdType == -1) {
                    val goodsInfo = gift.giftInfo as PackageInfoPurBean
                    // Only package items of type 2 or 11 are sent. An item held 3 times but sent 5
                    // times shows the package limit toast and returns before any analytics is
                    // tracked.
                    if (goodsInfo.type == 2 || goodsInfo.type == 11) {
                        if (goodsInfo.num < giftCount) {
                            ToastUtils.showShortRes(R.string.package_limit)
                            return
                        }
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
                    // A non-package gift is sent only when goodsType is 2 or 11; other types are
                    // not sent here.
                    giftSender!!.sendGiftToUsers(
                        receivers,
                        gift.giftInfo as PresentInfo,
                        giftCount,
                        (if (isSelect) 1 else 0),
                        RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()),
                        FriendManager.getInstance().groupList?.clanId?:0
                    )
                }
                // The branches run in a fixed order: package first, then privilege (noble, level
                // or contract), then goodsType 2 or 11, then 112. A present with goodsType 2 and
                // goodsLevel 3 therefore reports the privilege tab. Types that match no branch
                // report zeros and an empty tab name.
                var giftId = 0
                var per = 0
                var giftType = 0
                var giftName = ""
                var giftWorth = 0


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
                eventParams.put("clan_id", "${FriendManager.getInstance().groupList?.clanId}")
                // When the panel sends to a single user the member count is 1; otherwise it is
                // selectIndex + 1, so a selectIndex of 4 reports 5.
                eventParams.put("clan_member_num", if (!binding.mGiftPanelPreView.sendToSingle) selectIndex + 1 else 1)
                eventParams.put("user_count", receivers.size)
                eventParams.put("gift_id", giftId)
                eventParams.put("goods_id", per)
                eventParams.put("goods_type", giftType.toString())
                eventParams.put("goods_worth", giftWorth)
                eventParams.put("goods_num", goodsNumCount)
                eventParams.put("panel_tab", giftName)
                // The send type uses sendToSingle to tell a gift opened from a user's avatar apart
                // from one sent from the panel.
                eventParams.put("send_type", if (binding.mGiftPanelPreView.sendToSingle) "点击头像赠送" else "面板赠送")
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
        binding!!.mGiftPanelPreView.updateCoinBalances()
    }


    private fun sendWelcomeMessage(
        noticeUserInfoBean: GroupChatNoticeUserInfoBean,
        activity: GroupTalkActivity,
        welcomeBean: GroupWelcomeBean?
    ) {
        // A missing response or a missing welcome string sends nothing.
        if (welcomeBean?.welcomeStr == null) return
        val userName = noticeUserInfoBean.nickName ?: ""
        val welcome = welcomeBean.welcomeStr

        val atUsers = mutableListOf<AtUserInfo>()
        val atName = "@" + userName // 显示给用户看的 @名字

        val messageText = "$atName $welcome"
        atUsers.add(AtUserInfo(noticeUserInfoBean.userId, userName, 0, atName.length))

        val messageInfo = GroupTalkHistoryBean.createSelfTextMessage(messageText, MessageSendStatus.SENDING, )
        // 设置附加字段（atInfos）
        messageInfo.message_extern = RoomApiRequests.buildAtUsersJson(
            UserInfo.Build(UserSessionManager.getInstance().user, messageInfo.duration), atUsers
        )
        // The mention list is also kept on the bean, so the new row can draw the mention link
        // straight away.
        messageInfo.atInfoEntityList = atUsers

        // 加入消息列表（插入新消息）
        activity.listHelper!!.appendMessage(messageInfo)
        activity.mAdapter.notifyItemInserted(activity.mAdapter.itemCount - 1)
        activity.messageRecyclerView?.scrollToPosition(activity.mAdapter.itemCount - 1)

        // 发送消息
        activity.presenter?.sendGroupMessage(FriendManager.getInstance().groupList.clanChatId, messageInfo, false)
    }

    /**
     * Sends on the IME send action or on an Enter key event. An empty input sends nothing, but the
     * event is still reported as handled by returning true.
     */
    private fun handleEditorAction(binding: FragmentHomeGruopTalkBinding, activity: GroupTalkActivity, view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode
                == KeyEvent.KEYCODE_ENTER)
        ) {
            if (binding.mEtInputContent.getText().length > 0) {
                val text: String = binding.mEtInputContent.getText().toString()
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
     * Opens the camera picker for one uncompressed item with request code 19022 and closes the
     * "more" menu. The activity is the builder's source and implements UCropEntity.SelectListener,
     * so a picked file reaches selectSuccess or selectFailed.
     */
    private fun openCamera(activity: GroupTalkActivity, v: View) {
        val builder = UCropEntity.Builder.from(activity)
        builder.compressEnabled = false
        builder.maxSelectCount = 1
        builder.setMimeTypes(Manifest.permission.CAMERA)
        builder.setOutputPath(
            AppUtils.getString2(R.string.permission_tip_normal_camera)
        )
        builder.requestCode = 19022
        builder.build().start(activity)
        activity.hideExtraPanel()
    }

    /**
     * The gift button first closes the panel and keyboard, then opens the gift panel with null
     * receivers.
     */
    private fun resetPanel(activity: GroupTalkActivity, binding: FragmentHomeGruopTalkBinding, v: View) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(activity.keyboardPanel)
        binding.mGiftPanelPreView.openPanelForReceivers(null)
    }



    /**
     * Same as openCamera, but for the gallery and with request code 19011.
     */
    private fun openGallery(activity: GroupTalkActivity, view: View) {
        val builder = UCropEntity.Builder.from(activity)
        builder.setMimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE)
        builder.compressEnabled = false
        builder.maxSelectCount = 1
        builder.setOutputPath(
            AppUtils.getString2(R.string.permission_tip_normal_read_external_storage)
        )
        builder.requestCode = 19011
        builder.build().start(activity)
        activity.hideExtraPanel()
    }

    /**
     * Attaches the shared layout manager and adapter to the list, scrolls to the end whenever the
     * refresh layout shrinks, and connects pull-to-refresh to onRefresh.
     */
    private fun initChatList(){
        val binding = binding
        binding!!.setActivity(this)
        binding.setLifecycleOwner(this)

        val recyclerView = binding.mRecyclerView1
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter

        val activity: GroupTalkActivity = this
        binding.mRefreshLayout.addOnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            scrollToBottomOnLayoutChange(binding,
                activity,
                v!!,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom)
        }

        // Pull-to-refresh loads older history while load-more stays enabled.
        binding.mRefreshLayout.setEnableRefresh(true)
        binding.mRefreshLayout.setEnableLoadMore(true)
        binding.mRefreshLayout.setOnRefreshListener{ refreshLayout -> onRefresh(activity, refreshLayout) }

    }

    /**
     * The adapter receives the page indicator and this activity as its MoodListener, so tapping an
     * emoji calls addMood or deleteMood. It is also registered as the pager's page change
     * listener.
     */
    private fun initFacePanel() {
        val binding = binding
        mChatFaceAdapter =
            ChatFaceAdapter(this, binding!!.mFaceLlIndicator, this)
        binding.mFaceViewPager!!.setAdapter(mChatFaceAdapter)
        binding.mFaceViewPager!!.addOnPageChangeListener(mChatFaceAdapter!!)
    }

    /**
     * Adds MentionTextWatcher to the input and sends through handleEditorAction on the IME send
     * action or Enter.
     */
    private fun initInputContent(){
        val binding = binding

        // 监听输入区域文本变化
        binding!!.mEtInputContent.addTextChangedListener(MentionTextWatcher(binding, this))
        // 输入框回车发送
        val activity: GroupTalkActivity = this
        binding.mEtInputContent.setOnEditorActionListener{v: TextView?, actionId: Int, event: KeyEvent? -> this.handleEditorAction(binding, activity, v, actionId, event) }
    }

    /**
     * The emoji button toggles: when selected it returns to text, otherwise it opens the emoji
     * panel and reports "chat_emoj". Either way the "more" menu closes.
     */
    private fun onFaceButtonClick(binding: FragmentHomeGruopTalkBinding, activity: GroupTalkActivity, v: View) {
        if (binding.mIvOpenFace.isSelected()) {
            activity.changeToText()
        } else {
            activity.changeToFace()
            AnalyticsManager.getInstance().reportEvent("chat_emoj")
        }
        activity.hideExtraPanel()
    }

    /**
     * The voice button switches between voice and text mode based on its selected state, and
     * closes the "more" menu.
     */
    private fun onVoiceButtonClick(binding: FragmentHomeGruopTalkBinding, activity: GroupTalkActivity, v: View) {
        if (binding.mIvChangeVoiceKeyboard.isSelected()) {
            activity.changeToText()
        } else {
            activity.changeToVoice()
        }
        activity.hideExtraPanel()
    }

    /**
     * Closes the "more" menu, fetches the current group and opens the share screen for its clan; a
     * null group opens nothing.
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
            ShareDynamicActivity.startByClan(activity, groupList.clanId, 1)
        }
    }

    /**
     * The panel and keyboard are always closed first. If the "more" menu is visible, it is closed
     * and text mode restored. Otherwise the menu opens, 200 ms later if the keyboard was up so it
     * can close first, and the delayed step checks that the activity is still alive.
     */
    private fun onMoreButtonClick(activity: GroupTalkActivity, binding: FragmentHomeGruopTalkBinding, v: View) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(activity.keyboardPanel)

        // 如果面板已显示，隐藏面板并切换状态
        if (binding.clMoreMenu.getVisibility() == View.VISIBLE) {
            activity.hideExtraPanel()
            activity.changeToText()
        } else {
            // 如果键盘可见，隐藏键盘并延迟显示面板
            if (AppUtils.isKeyboardShown(activity)) {
                KeyboardUtils2.hideSoftInput(binding.mEtInputContent)
                // 延迟显示“更多”面板
                binding.clMoreMenu.postDelayed({
                    if (ActivityUtils.isActivityAlive(activity) && binding.clMoreMenu != null && binding.ivMoreMenu != null) {
                        binding.clMoreMenu.setVisibility(View.VISIBLE)
                        binding.ivMoreMenu.setImageResource(R.mipmap.keyboard_more_icon)
                    }
                }, 200)
            } else {
                // 如果键盘不可见，直接显示“更多”面板
                binding.clMoreMenu.setVisibility(View.VISIBLE)
                // 更新按钮图标
                binding.ivMoreMenu.setImageResource(R.mipmap.keyboard_more_icon)
            }
        }
    }


    private fun openSettings(activity: GroupTalkActivity, v: View) {
        GroupTalkSettingActivity.start(activity)
    }

    /** The title bar's action button (data binding) opens the group settings, as the top-right button does. */
    fun onActionClick() {
        GroupTalkSettingActivity.start(this)
    }

    /**
     * Connects the keyboard and panel logic. KeyboardUtil reports keyboard visibility into
     * inputLocked, TouchDismissHelper ties the panel to the input, a global layout listener keeps
     * the emoji button state current, and a touch listener on the list closes the input. It needs
     * keyboardPanel and messageRecyclerView, which initView sets before this runs.
     */
    private fun resolvePanelConflicts(){
        val binding = binding
        KeyboardUtil.attach(this, keyboardPanel, object : KeyboardUtil.OnKeyboardShowingListener {
            override fun onKeyboardShowing(showPanel: Boolean) {
                val activity: GroupTalkActivity = this@GroupTalkActivity
                activity.inputLocked = showPanel
                activity.sharing = -1
            }
        })


        val activity: GroupTalkActivity = this
        TouchDismissHelper.setupTouchDismiss(keyboardPanel, binding!!.mEtInputContent,
            { show -> onSwitchToPanel(activity, show) })

        findViewById<View>(android.R.id.content).getViewTreeObserver()
            .addOnGlobalLayoutListener{ updateEmojiButtonState(activity, binding) }
        // 初始化触摸监听器
        val recyclerView = mRecyclerView!!
        recyclerView.setOnTouchListener({ v, event ->
            onChatTouch(
                activity,
                v,
                event
            )
        })
    }

    /**
     * Gives access to the same GroupTalkTimeMarker the adapter reads its rows from.
     */
    val listHelperView: GroupTalkTimeMarker
        get() = listHelper

    val mRecyclerView: RecyclerView?
        get() = messageRecyclerView

    private fun sendTextMessage(text: String) {
        if (TextUtils.isEmpty(text.trim { it <= ' ' })) {
            ToastUtils.showShortRes(R.string.no_send_space_message_s)
            binding.mEtInputContent.setText("")
            return
        }
        val now = System.currentTimeMillis()
        if (ThrottleUtils.isRateLimited(now)) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.msg_send_frequency_tip))
            return
        }

        var atInfoList: ArrayList<AtUserInfo>? = null
        val editable = binding.mEtInputContent.text
        val result = editable.getSpans(0, editable.length, AtUserSpan::class.java)

        if (result != null && result.isNotEmpty()) {
            atInfoList = ArrayList()
            for (atItem in result) {
                atInfoList.add(
                    AtUserInfo(
                        atItem.id, atItem.name, editable.getSpanStart(atItem), editable.getSpanEnd(
                            atItem
                        )
                    )
                )
            }
        }
        // Cleared only after the spans are collected; the text itself was already captured in the
        // text parameter.
        binding.mEtInputContent.setText("")


        val groupTalkHistoryBean =
            GroupTalkHistoryBean.createSelfTextMessage(text, MessageSendStatus.SENDING)


        // The mention list, which is null when there are no spans, goes into the server JSON
        // together with the sender info, and is also kept on the bean for drawing.
        groupTalkHistoryBean.message_extern = RoomApiRequests.buildAtUsersJson(
            UserInfo.Build(UserSessionManager.getInstance().user, groupTalkHistoryBean.duration),
            atInfoList
        )
        groupTalkHistoryBean.atInfoEntityList = atInfoList

        // The new row is the last one, so itemCount - 1 is its index after appending. The bean
        // object itself is what updateGroupItem and updateGroupDetail later compare against to set
        // SENT or FAILED.
        listHelperView.appendMessage(groupTalkHistoryBean)
        messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
        mRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        presenter!!.sendGroupMessage(
            FriendManager.getInstance().groupList.clanChatId,
            groupTalkHistoryBean,
            false
        )

    }


    /**
     * Follows the text path without the text and mention checks: rate limit, a SENDING voice bean
     * with the sender info as message_extern, the gift hint flag, then append, notify, scroll and
     * send.
     */
    private fun sendVoiceMessage(file: String, duration: Int) {
        val now = System.currentTimeMillis()
        if (ThrottleUtils.isRateLimited(now)) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.msg_send_frequency_tip))
            return
        }
        val groupTalkHistoryBean =
            GroupTalkHistoryBean.createSelfVoiceMessage(file, duration, MessageSendStatus.SENDING)
        val userInfo = UserInfo.Build(UserSessionManager.getInstance().user, groupTalkHistoryBean.duration)
        groupTalkHistoryBean.message_extern = RoomApiRequests.toUserJsonString(userInfo)

        applySendGiftFlag(groupTalkHistoryBean)
        listHelper.appendMessage(groupTalkHistoryBean)

        messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
        messageRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        presenter!!.sendGroupMessage(
            FriendManager.getInstance().groupList.clanChatId,
            groupTalkHistoryBean,
            false
        )

    }

    /**
     * Handles one page of history from ImManager. It ends the refresh, converts each message with
     * parseImMessage, adds it with a prepend call, and counts the rows added so that one range
     * insert at position 0 covers them all. Gift messages expand to one row per receiver, and a
     * gift with no receivers adds no row.
     */
    override fun onSuccess(bean: List<BaseMessageBean>?) {
        if (binding.mRefreshLayout == null) {
            return
        }
        if (ActivityUtils.isDestroyed(this)) return
        binding.mRefreshLayout.finishRefresh()
        if (bean != null && bean.size != 0) {
            var count = 0

            for (i in bean.indices) {
                val groupTalkHistoryBean: GroupTalkHistoryBean =
                    GroupTalkHistoryBean.parseImMessage(bean[i])
                // On the first page only, gifts whose giftAnimPlayedState is not "1" play one
                // animation per receiver. ImManager.sendExtra is then called with "1" for that
                // message, the same value this check compares against.
                if (groupTalkHistoryBean.messageType == GroupTalkHistoryBean.MESSAGE_TYPE_GIFT) {
                    // a gift message becomes one item per receiving user
                    if (groupTalkHistoryBean.toUserReturn.isNotEmpty()) {
                        val beans: MutableList<GroupTalkHistoryBean> = ArrayList()
                        for (item in groupTalkHistoryBean.toUserReturn) {
                            val receiverGiftBean = groupTalkHistoryBean.cloneGift(item)
                            beans.add(receiverGiftBean)
                            if (firstLoad && groupTalkHistoryBean.giftAnimPlayedState != "1") {
                                binding?.mGiftShowPreview?.addTopGift(
                                    UserInfo.Build(
                                        receiverGiftBean.userInfo.userId,
                                        receiverGiftBean.userInfo.surfing,
                                        receiverGiftBean.userInfo.nickName,
                                        receiverGiftBean.userInfo.sex,
                                        receiverGiftBean.userInfo.headPic
                                    ),
                                    UserInfo.Build(
                                        receiverGiftBean.targetUserInfo.userId,
                                        receiverGiftBean.targetUserInfo.surfing,
                                        receiverGiftBean.targetUserInfo.nickName,
                                        receiverGiftBean.targetUserInfo.sex,
                                        receiverGiftBean.targetUserInfo.headPic
                                    ),
                                    PresentManager.getInstance()
                                        .findPresent(receiverGiftBean.goodsId),
                                    receiverGiftBean.goodsNum
                                )
                            }
                        }
                        ImManager.sendExtra(
                            groupTalkHistoryBean.customMessageId,
                            "1", null
                        )
                        listHelperView.prependMessages(beans)
                        count += beans.size
                    }
                } else {
                    listHelperView.prependMessage(groupTalkHistoryBean)
                    count++
                }
            }
            // The range starts at 0: three text messages plus a gift with two receivers give a
            // count of 5, covering positions 0 to 4.
            messageAdapter.notifyItemRangeInserted(0, count)
            if (firstLoad) {
                // The first page chooses stacking by size: 12 rows exceed 11 and stack from the
                // end, 8 rows do not. setMessageRead follows the first scroll to the bottom.
                if (count > clanChatType) {
                    layoutManager!!.stackFromEnd = true
                } else {
                    layoutManager!!.stackFromEnd = false
                }
                firstLoad = false
                mRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
                setMessageRead()

            }
        }
    }

    /**
     * A failed page only ends the refresh; the list is unchanged.
     */
    override fun onFailure(code: Int, errorMsg: String) {
        if (binding.mRefreshLayout == null) {
            return
        }
        binding.mRefreshLayout.finishRefresh()
    }

    /**
     * Emoji are added to the input as text at its end, not at the cursor.
     */
    override fun addMood(mood: String) {
        binding.mEtInputContent.append(mood + "")
    }

    /**
     * Deletes the two characters before the cursor when isEmoji accepts them; with the cursor at 0
     * or 1 nothing happens. With the cursor at 5, it checks the characters at positions 3 and 4.
     */
    override fun deleteMood() {
        val selection = binding.mEtInputContent.selectionStart
        if (selection > 1) {
            val text = binding.mEtInputContent.text.toString()
            val lastSelectStr = text.substring(selection - 2, selection)
            if (mChatFaceAdapter.isEmoji(lastSelectStr)) {
                binding.mEtInputContent.text
                    .delete(selection - 2, selection)

            }
        }
    }


    /**
     * Called from initView; other methods read the panel through this field or through
     * keyboardPanelView.
     */
    fun setKeyboardPanel(keyboardPanel: KPSwitchPanelLinearLayout?) {
        this.keyboardPanel = keyboardPanel
    }

    /**
     * Turns off fitsSystemWindows and asks for dark status bar text.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 0.2f)
            .init()

    }
    /**
     * Success callback for a sent message. Only live sends are tracked. It posts
     * NewGroupMessageEvent, updates stacking by list size, then scans from the end for beans equal
     * to message and sets each one to SENT unless it is already READ. Live sends scroll to the
     * bottom, while history ones store the SENT status through ImManager.
     */
    override fun updateGroupItem(
        message: GroupTalkHistoryBean,
        isHistory: Boolean
    ) {
        if (!isHistory) {
            sendHistoryMessage(message, true, 0, null)
        }
        EventBus.getDefault().post(
            NewGroupMessageEvent(
                FriendManager.getInstance().groupList.clanChatId
            )
        )
        if (listHelperView.getMessages().size > clanChatType) {
            if (layoutManager != null) {
                if (!layoutManager!!.stackFromEnd) {
                    layoutManager!!.stackFromEnd = true
                }
            }
        } else {
            layoutManager!!.stackFromEnd = false
        }
        var i = listHelperView.getMessages().size - 1

        // mark every matching copy of the message as sent
        while (i >= 0) {
            // i is decremented after the read, so i + 1 below is the index of item; for the last
            // row of 20, item is at index 19 and i becomes 18.
            val item = listHelperView.getMessages()[i--]
            if (item == message) {
                if (item.messageSendStatus != MessageSendStatus.READ
                ) {
                    item.messageSendStatus = MessageSendStatus.SENT
                    messageAdapter.notifyItemChanged(i + 1)
                    if (!isHistory) {
                        if (mRecyclerView != null) {
                            mRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
                        }
                    } else {
                        ImManager.updateMessageStatus(
                            item.customMessageId,
                            MessageSendStatus.SENT
                        )
                    }
                }
            }
        }

        LogUtils.v(
            "IMServiceManager",
            "\u53d1\u90011v1\u804a\u5929\u6d88\u606f\u6210\u529f"
        )
    }

    /**
     * Tag 1 shows the input bar and tag 0 hides it. Any other tag hides the bar while the panel is
     * open or inputLocked is set, and otherwise shows it once 300 ms have passed since
     * lastRequestTime. Each such call posts another call with -1 after 250 ms, so once started the
     * check repeats until the activity is destroyed. Nothing happens at all until a banner has
     * been shown.
     */
    fun updateBottomBar(tag: Int) {
        if (!bannerShown) return
        if (ActivityUtils.isDestroyed(this)) {
            return
        }

        if (tag == 1) {
            binding.mLlChatInput.visibility = View.VISIBLE
            return
        }

        if (tag == 0) {
            binding.mLlChatInput.visibility = View.GONE
            return
        }
        if (keyboardPanel?.visibility == View.VISIBLE) {
            binding.mLlChatInput.visibility = View.GONE
        }
        if (inputLocked) {
            binding.mLlChatInput.visibility = View.GONE
        }

        // only show the bar again once the face panel change has settled
        val now = System.currentTimeMillis()
        // For example, after changeToFace at time t, a check at t + 250 leaves the bar as it is
        // and a check at t + 500 decides again.
        if (now - lastRequestTime > 300) {
            if (keyboardPanel?.visibility != View.VISIBLE && !inputLocked) {
                binding.mLlChatInput.visibility = View.VISIBLE
            } else {
                binding.mLlChatInput.visibility = View.GONE
            }
        }

        // check the state again after 250 ms
        val activity = this
        binding.mLlChatInput.postDelayed({
            activity.updateBottomBar(-1)
        }, 250)
    }

    /**
     * Inserts a mention for userInfo at the cursor, replacing any selection. isSending is set
     * first so that the next ACTION_UP on the list does not close the input. At the end of the
     * text a space is added and the cursor placed after it; elsewhere the cursor goes right after
     * the mention. Errors during insertion are ignored, and a user without a name adds nothing.
     */
    fun mentionUser(userInfo: UserInfo?){
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userName)) {
            isSending = true
            val eb = binding.mEtInputContent.getText()

            val spanUser = AtUserSpan(userInfo.uid, userInfo.userName)
            spanUser.color = "#7F5CFF"
            val span = atHelper.buildMention(spanUser)

            val start: Int = binding.mEtInputContent.getSelectionStart()
            val end: Int = binding.mEtInputContent.getSelectionEnd()
            val editStr = eb.toString()
            val editLength = editStr.length
            if (start >= 0) {
                try {
                    eb.replace(start, end, span)
                    // For the text "hi " (length 3) with the cursor at 3, the mention goes in at
                    // 3, a space follows at 3 + mention length, and the cursor moves past that
                    // space.
                    if (start == editLength) { // mention at the end: append a space after it
                        binding.mEtInputContent.getText()
                            .insert(start + span.length, " ")
                        binding.mEtInputContent.setSelection(start + 1 + span.length)
                    } else {
                        binding.mEtInputContent.setSelection(start + span.length)
                    }
                } catch (e: java.lang.Exception) {
                }
                changeToText()
            }
        }
    }

    /**
     * Fetches the current group and opens its clan detail page.
     */
    fun observeGroupList() {
        val activity = this
        FriendManager.getInstance().fetchGroupList { bean ->
            openClanDetail(activity, bean)
        }
    }

    /**
     * Shows the emoji area and marks the emoji button. If the keyboard is up and the panel hidden,
     * the keyboard is closed, lastRequestTime recorded, the input bar hidden with tag 0, and the
     * panel shown 200 ms later. Otherwise the panel and its container are shown at once and the
     * bar state is recomputed.
     */
    fun changeToFace() {
        binding.mIvChangeVoiceKeyboard.isSelected = false
        binding.mIvOpenFace.isSelected = true
        binding.mRlInputMessage.visibility = View.GONE
        binding.mLlChatFace.visibility = View.VISIBLE
        if (keyboardPanel!!.visibility != View.VISIBLE && AppUtils.isKeyboardShown(this)) {
            KeyboardUtils2.hideSoftInput(binding.mEtInputContent)
            lastRequestTime = System.currentTimeMillis()
            updateBottomBar(0)
            keyboardPanel!!.postDelayed({
                showKeyboardPanel(this, binding)
            }, 200)
        } else {
            keyboardPanel!!.visibility = View.VISIBLE
            binding.mLlPanelContainer1.visibility = View.VISIBLE
            updateBottomBar(-1)
        }
    }

    /**
     * Each value from getGroupBanner goes to showBanners, including null, which hides the banner.
     */
    fun observeBanners() {
        val activity = this
        talkViewModel.getGroupBanner().observe(this) { info ->
            showBanners(activity, info)
        }
    }

    /**
     * Asks the view model for the welcome text for this clan and user, then sends it. Calls within
     * 2000 ms of the last accepted one are ignored, and a null bean neither sends nor resets the
     * timer; calls at t and at t + 1500 send only once. Each value the returned LiveData emits
     * sends one message.
     */
    fun requestWelcomeMessage(bean: GroupChatNoticeUserInfoBean?) {
        if (System.currentTimeMillis() - lastMessageTime < 2000){
            return
        }
        if (bean != null) {
            lastMessageTime = System.currentTimeMillis()
            val model = talkViewModel
            val activity = this
            model.getWelcomeStr(
                FriendManager.getInstance().groupList?.clanId ?: 0, bean.userId
            ).observe(this) { bean1 ->
                sendWelcomeMessage(bean, activity, bean1)
            }
        }
    }


    val keyboardPanelView: KPSwitchPanelLinearLayout?
        get() = keyboardPanel


    /**
     * Returns the badge configs read at construction; OtherMessageHolder walks this list to find a
     * sender's level range.
     */
    fun getLevelConfig(): List<LevelConfigBean>? {
        return levelConfigs
    }

    /**
     * Sets up the screen in a fixed order: EventBus registration, the mention helper, bindings,
     * the panel and list references, the group title, throttled click handlers and the presenter.
     * Then come the list, the input, the voice controller, the emoji and gift panels, the keyboard
     * wiring and the banner observer. resolvePanelConflicts runs after the panel and list
     * references are set, because it dereferences them.
     */
    override fun initView() {
        initBaseView()

        EventBusUtils.register(this)
        binding.let {
            atHelper.install(it.mEtInputContent)
            it.setActivity(this)
            it.lifecycleOwner = this

            setKeyboardPanel(it.mLlPanelContainer1)
            messageRecyclerView = it.mRecyclerView1

            // 加载群信息
            FriendManager.getInstance().fetchGroupList { b1 ->
                showClanName(it,b1)
            }

            // 操作事件
            ViewClickUtils.throttleClick(it.mKeyboardCamera) { view ->
                openCamera(this, view)
            }
            ViewClickUtils.throttleClick(it.mKeyboardPicture) { view ->
                openGallery(this, view)
            }
            ViewClickUtils.throttleClick(it.mIvOpenFace) { view ->
                onFaceButtonClick(it, this, view)
            }
            ViewClickUtils.throttleClick(it.mIvChangeVoiceKeyboard) { view ->
                onVoiceButtonClick(it, this, view)
            }
            ViewClickUtils.throttleClick(it.vWMyWork) { view ->
                onShareClick(this, view)
            }
            ViewClickUtils.throttleClick(it.ivMoreMenu) { view ->
                onMoreButtonClick(this, it, view)
            }
            ViewClickUtils.throttleClick(it.ivToolBarTopRightId) { view ->
                openSettings(this, view)
            }
            ViewClickUtils.throttleClick(it.mKeyboardGift) { view ->
                resetPanel(this, it, view)
            }
            it.RL01.visibility = View.GONE

            presenter = GroupMessagePresenter(this)
        }


        initChatList()
        initInputContent()
        chatInputHelper = VoiceRecordController(this,this, binding.mTvSendVoice)
        initFacePanel()
        initGiftPanel()
        resolvePanelConflicts()
        observeBanners()
    }

    /**
     * For the mention picker, only the first returned user is used, and only when the character
     * before the cursor is '@'. That '@' and any selection are replaced with the mention;
     * otherwise nothing changes. For "hi @" with the cursor at 4, the range 3 to 4 is replaced, a
     * space is added after the mention, and the cursor is placed after that space.
     */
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
                    val model = arrayList[0]
                    if (TextUtils.isEmpty(model.uName)) return

                    // 创建@用户的span
                    val span = AtUserSpan(model.userId, model.uName)
                    span.color = "#7F5CFF"

                    // 生成@文本
                    val resultSpannable = atHelper.buildMention(span)

                    val startPos: Int = binding.mEtInputContent.selectionStart
                    val endPos: Int = binding.mEtInputContent.selectionEnd
                    val eid = editable.toString().length

                    // 替换光标前的@字符
                    if (startPos > 0 && editable.toString().getOrNull(startPos-1) == '@') {
                        try {
                            editable.replace(startPos-1, endPos, resultSpannable)
                            if (startPos == eid) {
                                binding.mEtInputContent.text.insert(
                                    startPos-1+resultSpannable.length,
                                    " "
                                )
                                binding.mEtInputContent.setSelection(startPos+resultSpannable.length)
                            } else {
                                binding.mEtInputContent.setSelection(startPos-1+resultSpannable.length)
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        return
                    }
                    changeToText()
                }
            }
            //选择用户回调
            else if (requestCode == REQUEST_CODE_SELECT_USER_INFO) {
                // Opens the gift panel for the returned user after closing the panel and keyboard;
                // without user data the panel opens for uid 0.
                val view = binding
                val userInfo = data?.getSerializableExtra("userInfo") as UserInfo?
                KPSwitchConflictUtil.hidePanelAndKeyboard(keyboardPanel)
                val bean = UserInfo()
                bean.uid = userInfo?.uid ?: 0
                if (userInfo != null) {
                    bean.avatar = userInfo.avatar
                    bean.userName = userInfo.userName
                    bean.nid = userInfo.nid
                }
                view.mGiftPanelPreView.openPanelForUser(bean)
            }
        }
    }

    /** 底部面板打开时优先关闭 */
    override fun onBackPressed() {
        // Back first hides a visible gift panel, and only leaves the screen when the gift panel is
        // not visible.
        binding.let {
            // 优先关闭礼物面板
            if (it.mGiftPanelPreView.visibility == View.VISIBLE) {
                it.mGiftPanelPreView.hide()
            } else {
                super.onBackPressed()
            }
        }
    }

    /** 页面销毁保存输入并释放礼物动画与语音 */
    override fun onDestroy() {
    // Saves the draft and frees resources. Gift animations are cleared. When the input differs
    // from currentText, the current text is passed to ImManager.sendNotice for this chat and
    // NewGroupMessageEvent is posted, so a draft "hi" left untouched triggers neither. After
    // super.onDestroy it unregisters from EventBus, cancels the current download, and releases the
    // voice controller and the audio player.
    val b = binding
        b?.mGiftShowPreview?.clearAll()
        var clanId = FriendManager.getInstance()?.groupList?.clanChatId ?: ""
        var currentTxt = ""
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
        if (currentText != currentTxt) {
            EventBus.getDefault().post(NewGroupMessageEvent(clanId));
        }
        super.onDestroy()
        // 释放其他资源
        EventBusUtils.unregister(this)
        DownloadManager.getInstance().cancelCurrent()
        chatInputHelper?.release()
        chatInputHelper = null
        AudioPlayer.getInstance().release()
    }

    /**
     * Handles one incoming message on the main thread. It posts GroupAllReadEvent and appends the
     * message, a gift as one row per receiver with an animation for each. It then tells the
     * adapter about the new rows at the end, and scrolls to the bottom when the list was already
     * at the bottom or the row is the user's own (messageItemType 1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(item: GroupTalkHistoryBean) {
        EventBus.getDefault().post(GroupAllReadEvent())
        var appendSize = 1
        // 礼物消息按接收人拆分
        if (item.messageType == GroupTalkHistoryBean.MESSAGE_TYPE_GIFT) {
            val multi = mutableListOf<GroupTalkHistoryBean>()
            item.toUserReturn.forEach { u ->
                val child = item.cloneGift(u)
                multi.add(child)
                // 展示礼物动画
                val from = child.userInfo
                val to = child.targetUserInfo
                // These early returns skip only the animation; the child was already added to
                // multi above.
                val binding = binding ?: return@forEach
                val peek = binding.mGiftShowPreview ?: return@forEach
                if (from == null || to == null) return@forEach
                peek.addTopGift(
                    UserInfo.Build(from.userId, from.surfing, from.nickName, from.sex, from.headPic),
                    UserInfo.Build(to.userId, to.surfing, to.nickName, to.sex, to.headPic),
                    PresentManager.getInstance().findPresent(child.goodsId),
                    child.goodsNum
                )
            }
            ImManager.sendExtra(item.customMessageId, "1", null)
            listHelper.appendMessages(multi)
            appendSize = multi.size
        }else {
            listHelper.appendMessage(item)
        }
        // 刷新列表，在底部或自己发出的消息时滚动到底部
        messageAdapter.notifyItemRangeInserted(messageAdapter.itemCount - appendSize , appendSize)
        // The insert range starts at itemCount minus the rows added: with 10 rows after appending
        // two, it covers positions 8 and 9. canScrollVertically(1) being false means the list is
        // already at its bottom.
        if (mRecyclerView?.canScrollVertically(1) != true || item.messageItemType == 1) {
            mRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        }
    }

    /**
     * Stops the banner only if one has been shown.
     */
    override fun onPause() {
        super.onPause()
        if (bannerShown) {
            binding.bannerId.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (bannerShown) {
            binding.bannerId.start()
        }
    }


    /**
     * Failure callback for a sent message. It tracks the failure, posts NewGroupMessageEvent and
     * shows one toast: a format message for 41003, else the server message, else a fixed text
     * unless the code is -9, in which case nothing is shown. Each bean equal to message becomes
     * FAILED with the code, the status is stored through ImManager, the row is redrawn, and the
     * list scrolls down unless isProfilePanelVisible.
     */
    override fun updateGroupDetail(
        messageSendStatusCode: Int, message: GroupTalkHistoryBean,
        isProfilePanelVisible: Boolean, eventObj: Any?, msg: String?
    ) {
        sendHistoryMessage(message, false, messageSendStatusCode, msg)
        EventBus.getDefault()
            .post(NewGroupMessageEvent(FriendManager.getInstance().groupList.clanChatId))
        when {
            messageSendStatusCode == 41003 -> ToastUtils.showShortRes(R.string.format_not_support_s)
            !msg.isNullOrEmpty() -> ToastUtils.showShortFormatted(msg)
            messageSendStatusCode != -9 -> ToastUtils.showShortFormatted("您不在家族内")
        }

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
                if (!isProfilePanelVisible) {
                    mRecyclerView?.scrollToPosition(messageAdapter.itemCount - 1)
                }
            }
        }
    }

    /**
     * Returns the record button and the side buttons to their idle look after a cancelled
     * recording.
     */
    override fun recordVoiceCancel() {
        val binding = binding
        binding.mTvSendVoice.setBackgroundResource(R.drawable.rectangle_f7f7f7_r20)
        binding.mTvSendVoice.setTextColor(AppUtils.getColor2(R.color.color_1C1C1C))
        binding.mIvChangeVoiceKeyboard.visibility = View.VISIBLE
        binding.ivMoreMenu.visibility = View.VISIBLE
    }

    /**
     * Highlights the record button and hides the voice toggle and the "more" button while
     * recording.
     */
    override fun recordVoiceStart() {
        val binding = binding
        binding.mTvSendVoice.setBackgroundResource(R.drawable.rectangle_7363ff_r20)
        binding.mTvSendVoice.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
        binding.mIvChangeVoiceKeyboard.visibility = View.GONE
        binding.ivMoreMenu.visibility = View.GONE
    }

    /**
     * A recording is sent only while the list reference exists.
     */
    override fun recordVoiceSuccess(filePath: String, duration: Int) {
        if (mRecyclerView == null) return
        sendVoiceMessage(filePath, duration)
    }

    override fun selectFailed(e: Throwable) {
        ToastUtils.showShortFormatted(e.message)
    }

    /**
     * A picked image passes the rate limit check and is then sent like a voice message, as an
     * image bean with its local path.
     */
    override fun selectSuccess(file: File) {
        if (ThrottleUtils.isRateLimited(System.currentTimeMillis())) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.msg_send_frequency_tip))
            return
        }
        val bean = GroupTalkHistoryBean.createSelfGroupImgMessage(file.path, MessageSendStatus.SENDING)
        bean.message_extern = RoomApiRequests.toUserJsonString(
            UserInfo.Build(UserSessionManager.getInstance().getUser(), bean.duration)
        )
        applySendGiftFlag(bean)
        listHelper.appendMessage(bean)
        messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
        mRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        presenter!!.sendGroupMessage(FriendManager.getInstance().groupList.clanChatId, bean, false)
    }

    /** 发送文本：发送消息实体 */
    fun sendMessage() {
        // Public entry point that sends the input's current text through sendTextMessage and its
        // checks.
        val binding = binding
        val message = binding.mEtInputContent.text.toString()
        sendTextMessage(message)
    }

    /**
     * Codes 60003 and 60056 show the balance warning when presentCode is 1 and the package limit
     * toast otherwise. Any other code shows the server message, or a formatted failure text with
     * the code when the message is empty.
     */
    override fun sendGiftFailed(code: Int, presentCode: Int, msg: String?) {
        when (code) {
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
                ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code))
            }
        }
    }

    /**
     * Posts RefreshUserBalanceEvent and stores the returned count in GoodsNumCache, under item 108
     * when data.type is 108 and under item 100 for any other type. It then refreshes the panel
     * balances and hides the panel.
     */
    override fun sendGiftSuccess(
        presentInfo: PresentInfo, count: Int, type: Boolean, data: GoodsNumInfoPerBean
    ) {
        EventBus.getDefault().post(RefreshUserBalanceEvent())
        if (data.type == 108) {
            GoodsNumCache.getInstance().setItem108Count(data.num)
        } else {
            GoodsNumCache.getInstance().setItem100Count(data.num)
        }
        binding!!.mGiftPanelPreView.updateCoinBalances()
        binding!!.mGiftPanelPreView.hide()
    }

    private var atEditHelper: AtEditHelper? = null


    override fun showGoodsList(list: MutableList<GoodsNumInfoPerBean>?) {
    }

    /**
     * Stores the new package count for data.id, refreshes the package tab and closes the panel.
     */
    override fun sendPackageSuccess(infoBean: PackageInfoPurBean, index: Int, flag: Boolean, data: GoodsNumInfoPerBean) {
        PackageManager2.getInstance().updatePackage(data.id, data.num)
        binding!!.mGiftPanelPreView.refreshPackageTab()
        binding!!.mGiftPanelPreView.hide()
    }

    /**
     * Subscribes to RxBus channels 4 and 5 on the UI scheduler, disposed with the activity's
     * scope. It then fetches the group, which starts the first history load through
     * handleGroupList.
     */
    override fun initObserver() {
        RxBus.getDefault().toObservable(4, String::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable<String>(scopeProvider))
            .subscribe(Consumer<String> { s ->
                handleStringEvent(this, s)
            })
        RxBus.getDefault().toObservable(5, String::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable<String>(scopeProvider))
            .subscribe(Consumer<String> { s -> handleStringEventAlt(this, s) },
                Consumer<Throwable> { throwable -> logError(throwable) })
        FriendManager.getInstance().fetchGroupList { bean -> handleGroupList(this, bean) }
    }

    /**
     * Passes the finished goodsId and the event object's hashCode to the gift preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownSvgaEndEvent) {
        binding?.mGiftShowPreview?.onGoodsEndedAt(event.goodsId, event.hashCode())
    }

    /**
     * Finds the last row in the list whose customMessageId matches, sets its receiveState to 444
     * and redraws only that row. SelfMessageHolder then shows a placeholder instead of the image
     * and disables its click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImImageVerifyEvent) {
        val messageId = event.messageId
        for (i in listHelper.messages.indices.reversed()) {
            if ((listHelper.messages[i] as GroupTalkHistoryBean).customMessageId == messageId) {
                (listHelper.messages[i] as GroupTalkHistoryBean).receiveState = 444
                messageAdapter.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Opens the gift panel for the event's user after closing the panel and keyboard. If the event
     * has no user, the panel opens for uid 0 with no name or avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupTalkGift: GroupTalkGiftBean?) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(keyboardPanel)
        val userInfo = UserInfo()
        userInfo.uid = if (groupTalkGift?.userInfo?.uid != null) groupTalkGift.userInfo!!.uid else 0
        if (groupTalkGift?.userInfo != null) {
            userInfo.avatar = groupTalkGift.userInfo!!.avatar
            userInfo.userName = groupTalkGift.userInfo!!.userName
            userInfo.nid = groupTalkGift.userInfo!!.nid
        }
        binding!!.mGiftPanelPreView.openPanelForUser(userInfo)
    }


    private fun setMessageRead() {
    }

    override fun getLayoutId(): Int {
        return com.jalvetor.coolcp.R.layout.fragment_home_gruop_talk
    }

    


    private fun logError(e: Throwable?) {
    }




    /**
     * The item count and every row come from listHelper.messages, and each row is cast to
     * GroupTalkHistoryBean, so that list must hold only that bean type.
     */
    inner class MessageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val selfMessageType = 1111
        private val selfMessageViewType = 2222
        private val otherMessageViewType = 3333
        private val donateMessageViewType = 4444
        private val systemMessageViewType = 5555
        private val richTextMessageViewType = 6666


        override fun getItemCount(): Int {
            return listHelper.messages.size
        }

        /**
         * Maps messageItemType to view types: 1 self, 2 other, 3 the notice holder, 5 donate, 6
         * system, 7 rich text. Any other value gives -1, which onCreateViewHolder turns into a
         * self message row.
         */
        override fun getItemViewType(position: Int): Int {
            // Determine the type of message and return the appropriate view type
            val baseModel = listHelper.messages[position]
            val messageItemType = (baseModel as GroupTalkHistoryBean).messageItemType
            // messageItemType values of GroupTalkHistoryBean
            when (messageItemType) {
                2 -> return otherMessageViewType
                1 -> return selfMessageViewType
                5 -> return donateMessageViewType
                3 -> return selfMessageType
                6 -> return systemMessageViewType
                7 -> return richTextMessageViewType
                else ->
                    //other type
                    return -1
            }
        }

        /**
         * The holder's class, not the view type, decides how a row is bound. The system and rich
         * text holders receive only the bean's universalMessageInfo.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is NotifyMessageHolder) {
                holder.bindData(listHelper.messages[position] as GroupTalkHistoryBean)
            } else if (holder is SelfMessageHolder) {
                holder.bind(listHelper.messages[position]as GroupTalkHistoryBean)
            } else if (holder is OtherMessageHolder) {
                holder.bind(listHelper.messages[position]as GroupTalkHistoryBean)
            } else if (holder is GroupTalkNotifyDonateHolder) {
                holder.bindDonate(listHelper.messages[position])
            } else if (holder is TalkSystemV1Holder) {
                holder.bindSystem(listHelper.messages[position]?.universalMessageInfo)
            } else if (holder is TalkRichTextHolder) {
                holder.bindRichText(listHelper.messages[position]?.universalMessageInfo)
            }
        }

        /**
         * Item types 3, 1 and 2 inflate layouts bound with ButterKnife, while 5, 6 and 7 use data
         * binding. Any unknown type falls through to the self message layout.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Create ViewHolder based on the view type
            if (viewType == selfMessageType) {
                val itemView = LayoutInflater.from(viewGroup.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_talk_system_notify2, viewGroup, false)
                return NotifyMessageHolder(itemView)
            } else if (viewType == selfMessageViewType) {
                //自己的
                val itemView = LayoutInflater.from(viewGroup.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_talk_self_message2, viewGroup, false)
                return SelfMessageHolder(itemView)
            } else if (viewType == otherMessageViewType) {
                //其他人的
                val itemView = LayoutInflater.from(viewGroup.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_talk_other_message2, viewGroup, false)
                return OtherMessageHolder(itemView)
            } else if (viewType == donateMessageViewType) {
                val donateClazz = DataBindingUtil.inflate<ItemTalkSystemNotifyDonateBinding>(
                    LayoutInflater.from(
                        viewGroup.context
                    ),
                    com.jalvetor.coolcp.R.layout.item_talk_system_notify_donate, viewGroup, false
                )

                return GroupTalkNotifyDonateHolder(donateClazz)
            } else if (viewType == systemMessageViewType) {
                val donateClazz = DataBindingUtil.inflate<ItemTalkSystemV1Binding>(
                    LayoutInflater.from(
                        viewGroup.context
                    ),
                    com.jalvetor.coolcp.R.layout.item_talk_system_v1, viewGroup, false
                )

                return TalkSystemV1Holder(donateClazz)
            } else if (viewType == richTextMessageViewType) {
                val donateClazz = DataBindingUtil.inflate<ItemTalkRichTextBinding>(
                    LayoutInflater.from(
                        viewGroup.context
                    ),
                    com.jalvetor.coolcp.R.layout.item_talk_rich_text, viewGroup, false
                )

                return TalkRichTextHolder(donateClazz)
            }
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(com.jalvetor.coolcp.R.layout.item_talk_self_message2, viewGroup, false)
            return SelfMessageHolder(itemView)
        }
    }

    private var stateFlag: Boolean = false
    private var lastTimestamp: Long = 0
    private var clanList = ObservableArrayList<SearchClanBean>()
    private val baseOffset: Int = 0
    private val extraOffset: Int = 0

    inner class NotifyMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @JvmField @BindView(R.id.LLNotice1) var LLNotice1: LinearLayout? = null

        @JvmField @BindView(R.id.tip) var tip: TextView? = null

        @JvmField @BindView(R.id.LLNotice2) var LLNotice2: LinearLayout? = null

        @JvmField @BindView(R.id.img) var img: ImageView? = null

        @JvmField @BindView(R.id.userNamePresent1) var userNamePresent1: TextView? = null

        @JvmField @BindView(R.id.userNamePresent2) var userNamePresent2: TextView? = null

        @JvmField @BindView(R.id.tvReturnTips) var tvReturnTips: TextView? = null

        @JvmField @BindView(R.id.goodsName) var goodsName: TextView? = null

        @JvmField @BindView(R.id.goodsCount) var goodsCount: TextView? = null

        @JvmField @BindView(R.id.userName) var userName: TextView? = null

        @JvmField @BindView(R.id.userName2) var userName2: TextView? = null

        @JvmField @BindView(R.id.tip2) var tip2: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Draws one notice row. clanType 1 builds a join welcome from coloured spans, 2 and 3 show
         * a member leaving or being removed, 4 shows a gift between two users, and any other value
         * shows the raw message. The texts and the movement method are reset first because holders
         * are reused between rows.
         */
        fun bindData(data: GroupTalkHistoryBean) {
            userName!!.text = ""
            tip!!.text = ""
            userName2!!.text = ""
            tip2!!.text = ""
            tip?.setMovementMethod(null)

            when (data.clanType) {
                1 -> {
                    LLNotice1!!.visibility = View.VISIBLE
                    LLNotice2!!.visibility = View.GONE
                    var spannable: SpannableStringBuilder = SpannableStringBuilder()
                    // "欢迎"（普通文本，浅灰色）
                    TextSpanUtils.appendColoredText(spannable, "欢迎 ", AppUtils.getColor2(R.color.color_8A8A8A))
                    // 目标用户昵称（紫色）
                    val nickname = data.targetUserInfo?.nickName ?: ""
                    TextSpanUtils.appendTextWithDecoration(
                        spannable,
                        "$nickname",
                        AppUtils.getColor2(R.color.color_7F5CFF)
                    )
                    // "加入家族"（普通文本，浅灰色）
                    TextSpanUtils.appendColoredText(spannable, " 加入家族", AppUtils.getColor2(R.color.color_8A8A8A))
                    // 逗号（普通文本，浅灰色）
                    if (data.targetUserInfo?.userId != null && (data.targetUserInfo?.userId != UserSessionManager.getInstance().uid) && (data.targetUserInfo?.userId != 0)) {
                        TextSpanUtils.appendColoredText(spannable, "，", AppUtils.getColor2(R.color.color_8A8A8A))
                    }
                    tip?.append(spannable)
                    // “欢迎新人”，下划线
                    if (data.targetUserInfo?.userId != null && (data.targetUserInfo?.userId != UserSessionManager.getInstance().uid) && (data.targetUserInfo?.userId != 0)) {
                        // The comma above and this clickable link appear only when the new member
                        // is known (not null, not 0) and is not the current user.
                        val spannableString = SpannableString("欢迎新人")
                        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        // NotifyMessageUserSpan covers the whole link text, and the
                        // LinkMovementMethod set below is what lets taps reach it.
                        spannableString.setSpan(NotifyMessageUserSpan(data, this@GroupTalkActivity), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        tip?.append(spannableString)
                    }
                    tip?.setMovementMethod(LinkMovementMethod.getInstance())

                    ViewClickUtils.throttleClick(userName!!) { view: View? ->
                        onWelcomeClick(view)
                    }
                }

                2, 3 -> {
                    LLNotice1!!.visibility = View.VISIBLE
                    LLNotice2!!.visibility = View.GONE
                    userName!!.text = data.targetUserInfo?.nickName ?: ""
                    // clanType 2 shows the member and one tip. clanType 3 also fills in the
                    // operator's name and a second tip, so the row reads member, tip, operator,
                    // tip.
                    tip!!.text = if (data.clanType == 2) "离开了家族" else "被"
                    userName2!!.text = if (data.clanType == 2) "" else data.userInfo.nickName
                    tip2!!.text = if (data.clanType == 2) "" else "移除了家族"

                    ViewClickUtils.throttleClick(userName!!) { view: View? ->
                        if (data.clanType == 2) {
                            onLeaveClanClick(view)
                        } else {
                            onRemovedTargetClick(view)
                        }
                    }

                    if (data.clanType == 3) {
                        ViewClickUtils.throttleClick(userName2!!) { view: View? ->
                            onRemovedOperatorClick(view)
                        }
                    }
                }

                4 -> {
                    LLNotice1!!.visibility = View.GONE
                    LLNotice2!!.visibility = View.VISIBLE
                    userNamePresent1!!.text = data.userInfo.nickName
                    userNamePresent2!!.text = data.targetUserInfo?.nickName ?: ""
                    goodsCount!!.text = "x${data.goodsNum}"
                    goodsName!!.text = data.goodsName

                    // 礼物图片
                    ImageUtils.loadProcessedImage(itemView.context, img, UrlUtils.resolveImageUrl(data.goodsIoc))

                    // A positive returnCoinValue shows the return line. It uses the combined text
                    // with both values when charmValue is also positive, and the coin-only text
                    // otherwise.
                    if (data.returnCoinValue > 0) {
                        tvReturnTips?.visibility = View.VISIBLE
                        if (data.charmValue > 0) {
                            tvReturnTips?.text = String.format(getString(R.string.chat_gift_return_all), data.returnCoinValue, data.charmValue)
                        } else {
                            tvReturnTips?.text = String.format(getString(R.string.chat_gift_return_silver_coin), data.returnCoinValue)
                        }
                    } else {
                        tvReturnTips?.visibility = View.GONE
                    }

                    ViewClickUtils.throttleClick(userNamePresent1!!) { view: View? ->
                        onGiftSenderClick(view)
                    }
                    ViewClickUtils.throttleClick(userNamePresent2!!) { view: View? ->
                        onGiftReceiverClick(view)
                    }
                }

                else -> {
                    LLNotice1!!.visibility = View.VISIBLE
                    LLNotice2!!.visibility = View.GONE
                    tip!!.text = data.message
                }
            }
        }

        private fun onLeaveClanClick(view: View?) {}

        private fun onRemovedTargetClick(view: View?) {}

        private fun onRemovedOperatorClick(view: View?) {}

        private fun onWelcomeClick(view: View?) {}

        private fun onGiftSenderClick(view: View?) {}

        private fun onGiftReceiverClick(view: View?) {}
    }

    /**
     * Row for the user's own messages; its fields are bound by ButterKnife in init.
     */
    @SuppressLint("NonConstantResourceId", "SetTextI18n")
    inner class SelfMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField @BindView(R.id.iv_head_id) var ivPic: AvatarView? = null

        @JvmField @BindView(R.id.iv_chat_msg_send_state_id) var ivMessageSendState: ImageView? = null

        @JvmField @BindView(R.id.tv_left_msg_time_id) var tvMessageTime: TextView? = null

        @JvmField @BindView(R.id.tv_msg_text_id) var tvMessageText: TextView? = null

        @JvmField @BindView(R.id.tv_chat_tip_id) var tvTip: TextView? = null

        @JvmField @BindView(R.id.iv_chat_msg_img_id) var ivMessageImg: ImageView? = null

        @JvmField @BindView(R.id.fl_total_msg_id) var flAllMessage: FrameLayout? = null

        @JvmField @BindView(R.id.ll_chat_new_me_gift_id) var llNewUserGift: LinearLayout? = null

        @JvmField @BindView(R.id.iv_chat_new_user_info_gift_pic_id) var ivNewUserGiftPic: RoundImageView? = null

        @JvmField @BindView(R.id.tv_chat_new_user_gift_name_id) var tvNewUserGiftName: TextView? = null

        @JvmField @BindView(R.id.tv_chat_new_user_info_gift_title_id) var tvNewUserGiftTitle: TextView? = null

        @JvmField @BindView(R.id.tv_chat_new_user_gift_count) var tvNewUserGiftCount: TextView? = null

        @JvmField @BindView(R.id.tv_self_gift_return_tips) var tvGiftReturn: TextView? = null

        @JvmField
        @BindView(R.id.tvGiftBottomLine)
        var tvGiftBottomLine: View? = null                  //新人礼物-下部（短线条）

        @JvmField @BindView(R.id.ll_chat_message_voice_id) var llMessageVoice: LinearLayout? = null

        @JvmField @BindView(R.id.iv_chat_msg_voice_state_id) var ivMessageVoiceState: ImageView? = null

        @JvmField @BindView(R.id.tv_chat_msg_voice_num_id) var tvMessageVoiceTime: TextView? = null

        @JvmField @BindView(R.id.tv_chat_msg_read_state_id) var tvMessageReadState: TextView? = null

        @JvmField @BindView(R.id.rlInviteRoom)
        var rlInviteRoom: View? = null                   //邀请别人进房

        @JvmField @BindView(R.id.tv_chat_invite_user_room_name_id) var tvInviteRoomName: TextView? = null

        @JvmField @BindView(R.id.iv_chat_invite_room_pic_id) var ivInviteRoomPic: RoundImageView? = null

        @JvmField @BindView(R.id.gameCardLayout) var gameCardLayout: GameCardLayout? = null

        @JvmField @BindView(R.id.vWChatLinkCardView) var vWChatLinkCardView: ChatLinkCardView? = null

        @JvmField @BindView(R.id.vWSpaceSendsBlessings) var vWSpaceSendsBlessings: ChatLinkView? = null

        @JvmField @BindView(R.id.vWChatShareDynamic) var vWChatShareDynamic: ChatShareDynamicView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * 发送失败重发消息
         */
        private fun resendMessage(data: GroupTalkHistoryBean, holder: SelfMessageHolder, activity: GroupTalkActivity, view: View) {
            // Puts the bean back to SENDING with the spinning icon and sends it again with true as
            // the third argument, where first sends pass false. The result lands in
            // updateGroupItem or updateGroupDetail as before.
            data.messageSendStatus = MessageSendStatus.SENDING
            holder.ivMessageSendState!!.visibility = View.VISIBLE
            holder.ivMessageSendState!!.isEnabled = false
            holder.ivMessageSendState!!.setImageResource(R.mipmap.ic_keyboard_message_sending)
            val rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_500)
            holder.ivMessageSendState!!.startAnimation(rotateAnim)
            activity.presenter.sendGroupMessage(FriendManager.getInstance().groupList?.clanChatId, data, true)
        }

        private fun openImagePreview(activity: GroupTalkActivity, holder: SelfMessageHolder, data: GroupTalkHistoryBean, view: View) {
            BigImagePreviewActivity.startWithUrl(activity, holder.ivMessageImg, data.message)

        }

        // Local voice files are played directly; remote ones are downloaded first and played when the download ends.
        private fun playVoiceMessage(data: GroupTalkHistoryBean, activity: GroupTalkActivity, holder: SelfMessageHolder, view: View) {
            // A message counts as local when isFile is set or when its path contains "data/"
            // followed by the app's package name.
            if (data.isFile || data.message != null && data.message.contains("data/" + activity.packageName)) {
                activity.chatInputHelper?.playVoice(File(data.message), holder.ivMessageVoiceState)
            } else {
                DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(data.message), AppDirs.getVoiceDir(), false, object : DownloadListener2() {
                    override fun taskStart(task: DownloadTask) {
                    }

                    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                        // The callback runs after an unknown delay, so the view and the input helper
                        // are checked again before playback.
                        if (holder.ivMessageVoiceState != null && activity.chatInputHelper != null) {
                            activity.chatInputHelper?.playVoice(task.file, holder.ivMessageVoiceState)
                        }
                    }
                })
            }
        }

        /**
         * 进入房间
         */
        private fun enterRoomFromCard(activity: GroupTalkActivity, data: GroupTalkHistoryBean, view: View) {
            RoomNavigator.lastPageFrom = "chat"
            RoomNavigator.joinRoom(activity, data.room.roomNo, data.room.roomType, "")
        }

        /**
         * Binds one of the user's own messages. The gift hint, time, avatar and send state are
         * drawn first. Then all optional views are hidden and click handlers cleared, and the
         * messageType branch shows only the part it needs, because holders are reused between rows
         * of different types.
         */
        fun bind(data: GroupTalkHistoryBean) {

            if (data.isShowSendGift) {
                tvTip!!.visibility = View.VISIBLE
                val content = "\u80cc\u5305\u4e2d\u6709\u672a\u4f7f\u7528\u7684\u514d\u8d39\u793c\u7269\uff0c\u53bb\u8d60\u9001"
                val spannableString = SpannableString(content)
                val colorSpan = ForegroundColorSpan(AppUtils.getColor2(R.color.color_e92577))
                spannableString.setSpan(colorSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(UnderlineSpan(), 14, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                tvTip!!.text = spannableString
            }else{
                tvTip!!.visibility = View.GONE
            }

            // The long click returns false, so it does not consume the event.
            flAllMessage!!.setOnLongClickListener {
                onMessageLongClick(it)
            }
            if (data.isShowTime) {
                tvMessageTime!!.visibility = View.VISIBLE
                tvMessageTime!!.text = DateUtils2.formatTimeWithPrefix(data.sendTime)
            } else {
                tvMessageTime!!.visibility = View.GONE
            }
            val user: User? = UserSessionManager.getInstance().user
            if (user != null)
                ivPic!!.loadAvatarWithBan(user.avatar, user.userState, user.hatId)
            // SENDING shows the spinning icon, FAILED a clickable resend icon, READ the read text
            // with the icon hidden, and any other status an empty read text.
            if (data.messageSendStatus == MessageSendStatus.SENDING) {                          //发送中
                tvMessageReadState!!.setVisibility(View.INVISIBLE)                       //设置已读/未读状态消失
                ivMessageSendState!!.setVisibility(View.VISIBLE)
                ivMessageSendState!!.isEnabled = false
                ivMessageSendState!!.setImageResource(R.mipmap.ic_keyboard_message_sending)
                val animation = AnimationUtils.loadAnimation(this@GroupTalkActivity, R.anim.rotate_500)
                ivMessageSendState!!.startAnimation(animation)
            } else if (data.messageSendStatus === MessageSendStatus.FAILED) {                 //发送消息失败
                tvMessageReadState!!.setVisibility(View.INVISIBLE)                       //设置已读/未读状态消失
                ivMessageSendState!!.clearAnimation()
                ivMessageSendState!!.setVisibility(View.VISIBLE)
                ivMessageSendState!!.isEnabled = true
                ivMessageSendState!!.setImageResource(R.mipmap.ic_keyboard_message_re_send)

                ViewClickUtils.throttleClick(ivMessageSendState!!) {    //点击重新发送消息
                    resendMessage(data, this@SelfMessageHolder, this@GroupTalkActivity, it)
                }
            } else if (data.messageSendStatus === MessageSendStatus.READ) {      //设置已读状态
                tvMessageReadState!!.setVisibility(View.VISIBLE)                         //已读状态显示
                tvMessageReadState!!.text = getString(R.string.already_read_s)
                tvMessageReadState!!.setTextColor(AppUtils.getColor2(R.color.color_666666))
                ivMessageSendState!!.clearAnimation()
                ivMessageSendState!!.setVisibility(View.INVISIBLE)
            } else {
                tvMessageReadState!!.setVisibility(View.VISIBLE)                         //已读状态显示
                tvMessageReadState!!.text = ""
                tvMessageReadState!!.setTextColor(AppUtils.getColor2(R.color.color_999999))
                ivMessageSendState!!.clearAnimation()
                ivMessageSendState!!.setVisibility(View.INVISIBLE)
            }
            vWChatShareDynamic?.setGone()
            vWSpaceSendsBlessings?.setGone()
            gameCardLayout?.setGone()
            vWChatLinkCardView?.setGone()
            flAllMessage!!.isEnabled = true
            flAllMessage!!.setOnClickListener(null)

            when (data.messageType) {
                1 -> {                                   //文字消息
                    tvMessageText!!.visibility = View.VISIBLE
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    tvMessageText!!.text = data.message
                    val atInfoEntityList = data.atInfoEntityList
                    if (atInfoEntityList != null) {
                        // Only mentions whose bounds lie inside the text and whose user id is
                        // above 0, or exactly -1, get a link span. For a 10-character message, a
                        // mention from 8 to 12 is skipped.
                        if (atInfoEntityList.size > 0 && !TextUtils.isEmpty(data.message)) {
                            val builder = SpannableStringBuilder(data.message)
                            if (atInfoEntityList.isNotEmpty())
                                for ((atUid, _, start, end) in atInfoEntityList) {
                                    if (end >= start && end <= builder.length && start >= 0) {
                                        //@某人功能
                                        if (atUid > 0 || atUid == -1) {
                                            builder.setSpan(SelfMessageLinkSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                        }
                                    }
                                }
                            tvMessageText!!.text = builder
                        }
                    }
                }
                4 -> {                                 //语音消息
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.VISIBLE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    tvMessageVoiceTime!!.text = "${data.duration}``"
                    // The bubble width grows with duration at 130 dp per 60 s, plus 70 dp: 30 s
                    // gives 65 + 70 = 135 dp.
                    var flLength: Int = (DisplayUtils.dp2px(130f) / 60f * data.duration).toInt()        //按语音时长计算宽度
                    val params = llMessageVoice!!.layoutParams
                    params.width = flLength + DisplayUtils.dp2px(70f)
                    llMessageVoice!!.layoutParams = params

                    ViewClickUtils.throttleClick(flAllMessage!!) {          //点击播放语音
                        playVoiceMessage(data, this@GroupTalkActivity, this@SelfMessageHolder, it)
                    }
                }
                3 -> {                                //图片消息
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.VISIBLE
                    llMessageVoice!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    // 444 is set by the image verify event; such an image shows a placeholder and
                    // its bubble cannot be clicked.
                    if (data.receiveState == 444) {
                        ivMessageImg!!.setImageResource(R.mipmap.ic_pic_rule_default)
                        flAllMessage!!.isEnabled = false
                    } else {
                        ImageUtils.loadImageSized(this@GroupTalkActivity, ivMessageImg, UrlUtils.resolveImageUrl(data.message), R.mipmap.ic_send_pic_default)
                        flAllMessage!!.isEnabled = true

                        ViewClickUtils.throttleClick(flAllMessage!!) {              //点击预览聊天中的图片消息
                            openImagePreview(this@GroupTalkActivity, this@SelfMessageHolder, data, it)
                        }
                    }
                }
                5 -> {                          //新人礼物消息
                    tvMessageText!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.VISIBLE
                    tvNewUserGiftTitle?.text = String.format(getString(R.string.gift_s_s), data.targetUserInfo?.nickName ?: "")
                    val info: PresentInfo? = PresentManager.getInstance().findPresent(data.goodsId)
                    if (info == null) {
                        ImageUtils.loadResourceImage(this@GroupTalkActivity, ivNewUserGiftPic, R.mipmap.ic_main_default)
                    } else {
                        ImageUtils.loadProcessedImage(this@GroupTalkActivity, ivNewUserGiftPic, UrlUtils.resolveImageUrl(info.giftIcon))
                        tvNewUserGiftName?.text = info.giftName
                        tvNewUserGiftCount?.text = "x" + data.goodsNum
                    }
                    if (data.returnCoinValue > 0) {
                        //礼物返还信息
                        tvGiftReturn?.visibility = View.VISIBLE
                        tvGiftBottomLine?.visibility = View.VISIBLE
                        if (data.charmValue > 0) {
                            //返还银币和魅力值
                            tvGiftReturn?.text = String.format(
                                getString(R.string.chat_gift_return_all),
                                data.returnCoinValue, data.charmValue
                            )
                        } else {
                            //只返还银币
                            tvGiftReturn?.text = String.format(
                                getString(R.string.chat_gift_return_silver_coin),
                                data.returnCoinValue
                            )
                        }
                    } else {
                        tvGiftReturn?.visibility = View.GONE
                        tvGiftBottomLine?.visibility = View.GONE
                    }
                }
                6 -> {                          //邀请进房消息
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.VISIBLE
                    val room = data.room
                    // With no room data, the invite card is hidden and bind returns early.
                    if (room == null) {
                        rlInviteRoom!!.visibility = View.GONE
                        return
                    }

                    ImageUtils.loadProcessedImage(this@GroupTalkActivity, ivInviteRoomPic, UrlUtils.resolveImageUrl(room.roomImg))
                    tvInviteRoomName!!.text = "\u300c" + data.room.roomTitle + "\u300d"

                    ViewClickUtils.throttleClick(flAllMessage!!) {
                        enterRoomFromCard(this@GroupTalkActivity, data, it)
                    }
                }
                10 -> {                         //分享动态消息
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    vWChatShareDynamic?.setVisible()
                    vWChatShareDynamic?.setGroup(true)
                    vWChatShareDynamic?.setData(data.chatShareDynamicMessage)
                }
                12 -> {                         //游戏卡片消息
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    gameCardLayout?.setVisible()
                    gameCardLayout?.setData(data.gameCardBean, true)
                }
                11 -> {                         //链接消息
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    vWSpaceSendsBlessings?.setVisible()
                    vWSpaceSendsBlessings?.setGroup(true)
                    vWSpaceSendsBlessings?.setData(data.universalMessageInfo)
                }
                13 -> {                         //链接卡片消息
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    vWChatLinkCardView?.setVisible()
                    vWChatLinkCardView?.setGroup(true)
                    vWChatLinkCardView?.setData(data.universalMessageInfo)
                }
            }
        }

        // Long-click handler that does not consume the event
        private fun onMessageLongClick(view: View?): Boolean {
            return false
        }

    }
    private var groupTalkPresenter: GroupMessagePresenter? = null

    /**
     * Row for messages from other members; its fields are bound by ButterKnife in init.
     */
    @SuppressLint("NonConstantResourceId", "SetTextI18n")
    inner class OtherMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField @BindView(R.id.tv_u_level) var level: TextView? = null

        @JvmField @BindView(R.id.tv_user_nick_name) var name: TextView? = null

        @JvmField @BindView(R.id.tv_left_msg_time_id) var tvMessageTime: TextView? = null

        @JvmField @BindView(R.id.iv_head_id) var ivPic: AvatarView? = null

        @JvmField @BindView(R.id.tv_msg_text_id) var tvMessageText: TextView? = null

        @JvmField @BindView(R.id.iv_chat_msg_img_id) var ivMessageImg: ImageView? = null
        @JvmField @BindView(R.id.iv_chat_msg_voice_state_id) var ivMessageVoiceState: ImageView? = null

        @JvmField @BindView(R.id.tv_chat_msg_voice_num_id) var tvMessageVoiceTime: TextView? = null

        @JvmField @BindView(R.id.ll_chat_other_msg_voice_id) var llOtherMessageVoice: LinearLayout? = null

        @JvmField @BindView(R.id.iv_chat_other_msg_voice_read_id) var ivOtherMessageVoiceRead: ImageView? = null
        @JvmField @BindView(R.id.iv_chat_msg_send_state_id) var ivMessageSendState: ImageView? = null

        @JvmField @BindView(R.id.tv_chat_safe_tip_id) var tvSafeTip: TextView? = null
        @JvmField @BindView(R.id.fl_total_msg_id) var flAllMessage: FrameLayout? = null

        @JvmField
        @BindView(R.id.rl_invite_room)
        var rlInviteRoom: View? = null

        @JvmField @BindView(R.id.iv_chat_invite_room_pic_id) var ivInviteRoomPic: RoundImageView? = null

        @JvmField @BindView(R.id.tv_chat_invite_user_room_name_id) var tvInviteRoomName: TextView? = null

        @JvmField @BindView(R.id.vWSpaceSendsBlessings) var vWSpaceSendsBlessings: ChatLinkView? = null

        @JvmField @BindView(R.id.vWChatShareDynamic) var vWChatShareDynamic: ChatShareDynamicView? = null

        @JvmField @BindView(R.id.vWChatLinkCardView) var vWChatLinkCardView: ChatLinkCardView? = null

        @JvmField @BindView(R.id.ll_chat_new_me_gift_id) var llNewUserGift: LinearLayout? = null

        @JvmField @BindView(R.id.iv_chat_new_user_info_gift_pic_id) var ivNewUserGiftPic: RoundImageView? = null

        @JvmField @BindView(R.id.tv_chat_new_user_info_gift_title_id) var tvNewUserGiftTitle: TextView? = null

        @JvmField @BindView(R.id.tv_chat_new_user_gift_name_id) var tvNewUserGiftName: TextView? = null

        @JvmField @BindView(R.id.tv_chat_new_user_gift_count) var tvNewUserGiftCount: TextView? = null

        @JvmField @BindView(R.id.tv_chat_new_use_info_get_gift_id) var tvNewUserGiftGet: TextView? = null

        @JvmField @BindView(R.id.tv_chat_gift_return_tips) var tvGiftReturn: TextView? = null

        @JvmField
        @BindView(R.id.tv_gift_bottom_line)
        var tvGiftBottomLine: View? = null

        @JvmField @BindView(R.id.gameCardLayout) var gameCardLayout: GameCardLayout? = null

        @JvmField @BindView(R.id.groupIcon) var groupIcon: ImageView? = null

        @JvmField @BindView(R.id.nobleIcon) var nobleIcon: ImageView? = null

        @JvmField @BindView(R.id.iv_level_label) var levelImg: ImageView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        private fun reportMessage(data: GroupTalkHistoryBean, activity: GroupTalkActivity, it: View) {
            val bundle = Bundle()
            bundle.putString("DATA_ID", data.sendUserId)
            bundle.putInt("DATA_TYPE", 9)
            // The report screen gets the sender id and the fixed type 9.
            ActivityRouter(activity as AppCompatActivity).startActivityWithBundle(
                ReportPerActivity::class.java, bundle
            )
        }

        /**
         * A sender that could not be parsed opens nothing.
         */
        private fun openUserProfile(chatUserInfo: UserInfo?, activity: GroupTalkActivity, it: View) {
            if (chatUserInfo == null) return
            RoomNavigator.openPersonalCenterForResult(activity, chatUserInfo.uid, true)
        }

        /**
         * Copies avatar, uid and name into a new UserInfo and inserts the mention through the
         * activity. It returns true even when chatUserInfo is null, so the long press is always
         * consumed.
         */
        private fun mentionUser(chatUserInfo: UserInfo?, activity: GroupTalkActivity, it: View) =
            chatUserInfo.let {
                if (it != null) {
                    val userInfo = UserInfo()
                    userInfo.avatar = it.avatar
                    userInfo.uid = it.uid
                    userInfo.userName = it.userName

                    activity.mentionUser(userInfo)
                }
                true
            }

        private fun previewImage(
            activity: GroupTalkActivity,
            holder: OtherMessageHolder,
            data: GroupTalkHistoryBean,
            it: View
        ) {
            BigImagePreviewActivity.startWithUrl(activity, holder.ivMessageImg, data.message)
        }

        /**
         * Plays another member's voice message. The remote file is downloaded on each tap while
         * the spinner is shown. When the download ends, the spinner and the unread dot are hidden,
         * the file is played, and receiveState becomes 333 both on the bean and through
         * ImManager.setUnreadCount.
         */
        private fun resendVoice(
            holder: OtherMessageHolder,
            data: GroupTalkHistoryBean,
            activity: GroupTalkActivity,
            it: View
        ) {
            holder.ivMessageSendState!!.visibility = View.VISIBLE
            holder.ivMessageSendState!!.isEnabled = false
            holder.ivMessageSendState!!.setImageResource(R.mipmap.ic_keyboard_message_sending)
            DownloadManager.getInstance().enqueueToPath(
                UrlUtils.resolveImageUrl(data.message),
                AppDirs.getVoiceDir(), false,
                object : DownloadListener2() {
                    override fun taskStart(task: DownloadTask) {
                    }

                    override fun taskEnd(task: DownloadTask, cause: EndCause, e: java.lang.Exception?) {
                        if (holder.ivMessageSendState != null && activity.chatInputHelper != null) {
                            holder.ivMessageSendState!!.visibility = View.INVISIBLE
                            holder.ivOtherMessageVoiceRead!!.visibility = View.INVISIBLE
                            activity.chatInputHelper?.playVoice(task.file, holder.ivMessageVoiceState)
                            // 333 is the value bind checks to hide the unread dot.
                            data.receiveState = 333
                            ImManager.setUnreadCount(data.customMessageId, 333, null)
                        }
                    }
                }
            )
        }

        private fun enterRoom(activity: GroupTalkActivity, data: GroupTalkHistoryBean, it: View) {
            RoomNavigator.lastPageFrom = "chat"
            RoomNavigator.joinRoom(
                activity,
                data.room.roomNo,
                data.room.roomType, ""
            )
        }

        @JvmField @BindView(R.id.ll_chat_other_msg_voice_cont_id) var llOtherMessageVoiceContainer: LinearLayout? = null

        /**
         * Binds another member's message: risk tip, time, sender info from message_extern, level
         * badge and clan icon, then the part for its messageType. Optional views are hidden first
         * because holders are reused.
         */
        @SuppressLint("SetTextI18n")
        fun bind(data: GroupTalkHistoryBean) {
            if (!TextUtils.isEmpty(data.riskTip)) {
                tvSafeTip!!.visibility = View.VISIBLE
                // The report text is appended to the risk tip, and the last two characters of the
                // combined text are coloured and underlined.
                val safeTip = data.riskTip + AppUtils.getString2(R.string.report)
                val spannableString = SpannableString(safeTip)
                // 设置文字颜色
                spannableString.setSpan(
                    ForegroundColorSpan(AppUtils.getColor2(R.color.color_e92577)),
                    safeTip.length - 2, safeTip.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // 设置下划线
                spannableString.setSpan(
                    UnderlineSpan(),
                    safeTip.length - 2, safeTip.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                tvSafeTip!!.text = spannableString
                ViewClickUtils.throttleClick(tvSafeTip!!) { view: View? ->
                    reportMessage(data, this@GroupTalkActivity, view!!)
                }
            } else {
                tvSafeTip!!.visibility = View.GONE
            }
            // 发送时间
            if (data.isShowTime) {
                tvMessageTime!!.visibility = View.VISIBLE
                tvMessageTime!!.text = DateUtils2.formatTimeWithPrefix(data.sendTime)
            } else {
                tvMessageTime!!.visibility = View.GONE
            }
            // 发送人的基本信息
            var chatUserInfo: UserInfo? = null
            // Sender id "-8" shows a fixed helper avatar with no click; name, badges and click
            // handlers are not set for it.
            if (data.sendUserId == "-8") {
                ivPic!!.setPic(R.mipmap.ic_message_helper)
                ivPic!!.setOnClickListener(null)
            } else {
                val messageExternObj = data.message_extern
                if (messageExternObj != null) {
                    // message_extern is wrapped as {"message_extern": ...} before it is parsed
                    // into the sender's UserInfo. Without it, chatUserInfo stays null and the
                    // sender fields are left as they were.
                    val extern = JSONObject()
                    try {
                        extern.put("message_extern", messageExternObj)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    chatUserInfo =
                        UserInfoParser(extern.toString()).userInfo
                }
                if (chatUserInfo != null) {
                    ivPic!!.loadAvatarWithBan(chatUserInfo.avatar, 1, chatUserInfo.hatId);
                    name!!.text = chatUserInfo.userName;

                    if (chatUserInfo.nobleInfo != null) {
                        if (!TextUtils.isEmpty(chatUserInfo.nobleInfo.nobleIcon)) {
                            nobleIcon!!.visibility = View.VISIBLE
                            ImageUtils.loadDefaultImage(
                                this@GroupTalkActivity, nobleIcon,
                                UrlUtils.resolveImageUrl(chatUserInfo.nobleInfo.nobleIcon)
                            )
                        } else {
                            nobleIcon!!.visibility = View.GONE
                        }
                    } else {
                        nobleIcon!!.visibility = View.GONE
                    }

                    val level = chatUserInfo.userLevel
                    this.level!!.text = level.toString()
                    // The first config whose range contains the level sets the badge: with ranges
                    // 1 to 10 and 11 to 20, level 15 uses the second.
                    for (levelBean in getLevelConfig() ?: emptyList()) {
                        if (levelBean.maxLevel >= level && levelBean.minLevel <= level) {
                            LevelBadgeUtils.setLevelBadge(
                                this@GroupTalkActivity,
                                levelImg,
                                this.level,
                                level,
                                levelBean.picUrl
                            )
                            break
                        }
                    }
                    val uid = chatUserInfo.uid
                    val user: GroupListBean? = FriendManager.getInstance().groupList
                    if (user != null) {
                        // The clan icon is shown when the sender's uid equals the group's clanId.
                        if (uid == user.clanId) {
                            groupIcon!!.visibility = View.VISIBLE
                        } else {
                            groupIcon!!.visibility = View.GONE
                        }
                    } else {
                        groupIcon!!.visibility = View.GONE
                    }
                }
                ViewClickUtils.throttleClick(ivPic!!) { view: View? ->
                    openUserProfile(
                        chatUserInfo, this@GroupTalkActivity, view!!
                    )
                }
                ivPic!!.setOnLongClickListener { view: View? ->
                    mentionUser(
                        chatUserInfo, this@GroupTalkActivity, view!!
                    )
                }
            }
            vWChatShareDynamic?.let { it.setGone() }
            vWSpaceSendsBlessings?.let { it.setGone() }
            vWChatLinkCardView?.let { it.setGone() }
            gameCardLayout?.let { it.setGone() }
            when (data.messageType) {
                1 -> {
                    tvMessageText!!.visibility = View.VISIBLE
                    if (TextUtils.isEmpty(data.message)) {
                        tvMessageText!!.text = ""
                    } else {
                        // Text containing "<font" is rendered as HTML. When mention info exists,
                        // the text is rebuilt below from the raw message with link spans, which
                        // replaces that HTML rendering.
                        if (data.message.contains("<font")) {
                            tvMessageText!!.text = Html.fromHtml(data.message)
                        } else {
                            tvMessageText!!.text = data.message
                        }
                        // 处理@信息
                        if (data.atInfoEntityList != null && data.atInfoEntityList.isNotEmpty() && !TextUtils.isEmpty(
                                data.message
                            )
                        ) {
                            val spannableStringBuilder = SpannableStringBuilder(data.message)
                            for ((userId, _, start, end) in data.atInfoEntityList) {
                                // Mentions that fall outside the text, or whose end comes before
                                // their start, are skipped.
                                if (end < start || end > spannableStringBuilder.length || start < 0) {
                                    continue
                                }
                                if (userId > 0 || userId == -1) {
                                    spannableStringBuilder.setSpan(
                                        OtherMessageLinkSpan(),
                                        start,
                                        end,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                            tvMessageText!!.text = spannableStringBuilder
                        }
                    }

                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    tvMessageText!!.setOnClickListener(null)
                }
                3 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.VISIBLE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    ImageUtils.loadImageSized(
                        this@GroupTalkActivity, ivMessageImg,
                        UrlUtils.resolveImageUrl(data.message), R.mipmap.ic_send_pic_default
                    )
                    ViewClickUtils.throttleClick(ivMessageImg!!) { view: View? ->
                        previewImage(
                            this@GroupTalkActivity, this@OtherMessageHolder, data, view!!
                        )
                    }
                }
                4 -> {
                    tvMessageText!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.VISIBLE
                    tvMessageVoiceTime!!.text = data.duration.toString() + "``"
                    // Same width rule as the user's own voice bubble, applied to the container: 60
                    // s gives 130 + 70 = 200 dp.
                    val width =
                        (DisplayUtils.dp2px(130f) / 60f * data.duration).toInt()
                    val layoutParams = llOtherMessageVoiceContainer!!.layoutParams
                    layoutParams.width = width + DisplayUtils.dp2px(70f)
                    llOtherMessageVoiceContainer!!.layoutParams = layoutParams
                    // 333 marks a voice message as played, so the unread dot is hidden.
                    if (data.receiveState == 333) {
                        ivOtherMessageVoiceRead!!.visibility = View.INVISIBLE
                    } else {
                        ivOtherMessageVoiceRead!!.visibility = View.VISIBLE
                    }
                    ViewClickUtils.throttleClick(llOtherMessageVoiceContainer!!) { view: View? ->
                        resendVoice(
                            this@OtherMessageHolder,
                            data,
                            this@GroupTalkActivity,
                            view!!
                        )
                    }
                    ivMessageImg!!.visibility = View.GONE
                }

                5 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.VISIBLE
                    tvNewUserGiftGet!!.visibility = View.GONE
                    tvNewUserGiftTitle?.let { titleView ->
                        val msg = getString(R.string.gift_s_s)
                        val targetNickName =
                            if (data.targetUserInfo?.nickName != null) data.targetUserInfo?.nickName else ""
                        titleView.text = String.format(msg, targetNickName)
                    }
                    val gift: PresentInfo? =
                        PresentManager.getInstance().findPresent(data.goodsId)
                    if (gift == null) {
                        // 处理礼物为空的情况，显示默认图片
                        ImageUtils.loadResourceImage(
                            this@GroupTalkActivity, ivNewUserGiftPic,
                            R.mipmap.ic_main_default
                        )
                    } else {
                        // 有正常礼物信息时才调用
                        ImageUtils.loadProcessedImage(
                            this@GroupTalkActivity, ivNewUserGiftPic,
                            UrlUtils.resolveImageUrl(gift.giftIcon)
                        )
                        tvNewUserGiftName?.text = gift.giftName
                        tvNewUserGiftCount?.text = "x" + data.goodsNum
                    }
                    if (data.returnCoinValue > 0) {
                        tvGiftReturn?.visibility = View.VISIBLE
                        tvGiftBottomLine?.visibility = View.VISIBLE
                        if (data.charmValue > 0) {
                            //有魅力值回返
                            tvGiftReturn?.let { returnView ->
                                val msg = getString(R.string.chat_gift_return_all)
                                returnView.text = String.format(msg, data.returnCoinValue, data.charmValue)
                            }
                        } else {
                            //只有银币回返
                            tvGiftReturn?.let { returnView ->
                                val msg = getString(R.string.chat_gift_return_silver_coin)
                                returnView.text = String.format(msg, data.returnCoinValue)
                            }
                        }
                    } else {
                        tvGiftReturn?.visibility = View.GONE
                        tvGiftBottomLine?.visibility = View.GONE
                    }
                }

                10 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    vWChatShareDynamic?.let { it.setVisible() }
                    vWChatShareDynamic?.setGroup(true)
                    vWChatShareDynamic?.setData(data.chatShareDynamicMessage)
                }
                11 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    vWSpaceSendsBlessings?.let { it.setVisible() }
                    vWSpaceSendsBlessings?.setGroup(true)
                    vWSpaceSendsBlessings?.setData(data.universalMessageInfo)
                }
                12 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    gameCardLayout?.let { it.setVisible() }
                    gameCardLayout?.setData(data.gameCardBean, false)
                }
                13->{
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    vWChatLinkCardView?.let { it.setVisible() }
                    vWChatLinkCardView?.setGroup(true)
                    vWChatLinkCardView?.setData(data.universalMessageInfo)
                }
                6 -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.VISIBLE
                    // A null room hides the card and returns from bind.
                    val room: Room = data.room ?: return rlInviteRoom!!.setVisibility(View.GONE)
                    ImageUtils.loadProcessedImage(
                        this@GroupTalkActivity, ivInviteRoomPic,
                        UrlUtils.resolveImageUrl(room.roomImg)
                    )
                    tvInviteRoomName!!.text = "「" + room.roomTitle + "」"
                    ViewClickUtils.throttleClick(rlInviteRoom!!) { v: View? ->
                        enterRoom(
                            this@GroupTalkActivity,
                            data,
                            v!!
                        )
                    }
                }
            }
        }

    }
    private var voiceRecordController: VoiceRecordController? = null
    private var flag = false
    private var time = 0L
    private val messageListAdapter = MessageListAdapter()

}
