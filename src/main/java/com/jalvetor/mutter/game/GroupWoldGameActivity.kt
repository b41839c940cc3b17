/*
 * Runs a world chat screen whose input bar can switch between typed text, an emoji panel, voice
 * recording, camera capture and gallery pick, and which renders the channel's messages in a list.
 * Every message this screen sends follows the same path: it is built as a SENDING item, appended
 * to listHelper, shown at the bottom of the list, then handed to sendMessagePresenter. The
 * presenter reports back through sendMessageSuccess or sendMessageFailed, which find the item
 * again by equality and update its status. Messages from others arrive through the EventBus
 * subscriber onEvent. The inner adapter and its three holders read listHelper.data, which is the
 * shared state.
 */
package com.jalvetor.mutter.game

import ai.zile.app.base.view.round.RoundLinearLayout
import ai.zile.app.base.view.round.RoundTextView

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil

import butterknife.BindView
import butterknife.ButterKnife

import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.coolcp.R
import com.jalvetor.game_module.core.im.IMEngineFactory
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.base.glide.GlideUtils
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController
import com.jalvetor.mutter.module.talk.helper.VoiceRecordListenerUtil
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ActivityGroupGameWorldBinding
import com.jalvetor.mutter.game.adpater.GameWorldHistoryListHelper
import com.jalvetor.mutter.game.im.IMEngineImpl
import com.jalvetor.mutter.game.layout.GameCardLayout
import com.jalvetor.mutter.game.layout.GiftCardLayout
import com.jalvetor.mutter.game.mvp.SendChatChatMessagePresenter
import com.jalvetor.mutter.game.mvp.SendChatRoomMessageContract
import com.jalvetor.mutter.manage.bean.GiftCardBean
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.home.dialog.UserCardDialog
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.bean.GameGroupMessageExternBean2
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ConditionalConsumer
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.DownloadManager
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.TouchDismissHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.gone
import com.jalvetor.mutter.view.RoundImageView
import com.yanzhenjie.permission.runtime.Permission


import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File
import java.util.ArrayList

/**
 * Acts as the chat view for the presenter and as the listener for voice recording, emoji clicks
 * and photo selection. initData wires these listeners; onDestroy undoes the EventBus registration
 * and releases audio.
 */
class GroupWoldGameActivity : BaseDbActivity<ActivityGroupGameWorldBinding>(), VoiceRecordController.VoiceRecordListener,
    ChatFaceItemAdapter.MoodListener, UCropEntity.SelectListener, SendChatRoomMessageContract.View {

    /**
     * Built in initFacePanel. deleteMood dereferences it with !!, so initFacePanel must run before
     * any emoji delete can arrive.
     */
    private var emojiAdapter: ChatFaceAdapter? = null
    /**
     * Created in initData before the chat list is set up. The send helpers and the resend click in
     * SelfMessageHolder call it, and it reports results back to this activity as the contract
     * view.
     */
    private var sendMessagePresenter: SendChatChatMessagePresenter? = null
    var mRecyclerView: RecyclerView? = null
    /**
     * The world channel id copied from the app config in initData. An absent config leaves it
     * empty, and it is passed unchanged to every sendMessage call.
     */
    var channelId: String = ""
    var list: ObservableArrayList<SearchClanBean> = ObservableArrayList()

    /**
     * Single adapter instance whose item count and content come from listHelper.data. Every append
     * in this class is followed by notifyItemInserted on the last index, so the list and the data
     * stay in step.
     */
    private val adapter1 = MessageListAdapter()

    private var isSent: Boolean = false

    /**
     * Backing store for the message list. Appends go through addItemToEnd, and status updates are
     * written into its data list in place.
     */
    var listHelper: GameWorldHistoryListHelper = GameWorldHistoryListHelper()

    /**
     * Created in initData after the chat list. Both holders play voice files through it, and
     * onDestroy releases it and sets it to null.
     */
    var chatVoiceHelper: VoiceRecordController? = null

    /**
     * Threshold for sendMessageSuccess. With more than 11 messages the layout manager stacks from
     * the end; with 11 or fewer it stacks from the top.
     */
    private val ONE_PAGE_SHOW_NUM = 11

    private val ONE_PAGE_ITEM_NUM = 50

    /**
     * 等级徽章配置
     */
    var levelConfig: List<LevelConfigBean>

    /**
     * Created at field initialisation with the activity as context and attached to the
     * RecyclerView in initChatList. sendMessageSuccess toggles its stackFromEnd flag.
     */
    private var linearLayoutManager: LinearLayoutManager? =
        LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    private var isFirstAddData = true

    /**
     * Runs at construction, before onCreate. It reads the badge list stored under
     * LEVEL_BADGE_CONFIG, and a missing entry leaves levelConfig as an empty list rather than
     * null.
     */
    init {
        val configs = ArrayList<LevelConfigBean>()
        SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
            ?.let {
                configs.addAll(it)
            }
        levelConfig = configs
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_game_world
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Sets a light status bar with a matching colour and makes the content fit the system
        // windows, before any views are wired.
        StatusBarUtils.setLightStatusBar(this, true)
        StatusBarUtils.setStatusBarColor(this, AppUtils.getColor2(R.color.color_f7f7f7))
        StatusBarUtils.setFitsSystemWindows(this, true)
        // The IM engine is created only when a world channel id exists and no engine has been
        // created yet. A missing config therefore leaves the engine untouched.
        channelId = AppConfigManager.getInstanceLazy().config?.worldChannelId ?: ""
        if (channelId.isNotEmpty()) {
            if (IMEngineFactory.getEngine() == null) {
                IMEngineFactory.create(IMEngineImpl::class.java)
            }
        }
        // Must stay paired with EventBusUtils.unregister in onDestroy, or the subscriber onEvent
        // would keep this activity reachable after it finishes.
        EventBusUtils.register(this)

        mDatabind?.activity = this
        mDatabind?.lifecycleOwner = this
        mRecyclerView = mDatabind?.messageRecyclerView
        // Camera button. It starts a single, uncompressed selection with request code 19022, and
        // the result comes back through selectSuccess or selectFailed.
        ViewClickUtils.throttleClick(mDatabind!!.cameraKeyboardButton) {
            val builder: UCropEntity.Builder = UCropEntity.Builder.from(this)
            builder.compressEnabled = false
            builder.maxSelectCount = 1
            builder.setMimeTypes("android.permission.CAMERA")
            builder.requestCode = 19022
            val cropEntity: UCropEntity = builder.build()
            cropEntity.start(this)
        }

        // Gallery button. It uses the storage permission group and request code 19011, limits
        // selection to one uncompressed file, and reports through the same selectSuccess callback
        // as the camera.
        ViewClickUtils.throttleClick(mDatabind!!.pictureKeyboardButton) {
            val builder: UCropEntity.Builder = UCropEntity.Builder.from(this)
            builder.setMimeTypes(*Permission.Group.STORAGE)
            builder.compressEnabled = false
            builder.maxSelectCount = 1
            builder.requestCode = 19011
            val cropEntity: UCropEntity = builder.build()
            cropEntity.start(this)
        }

        // The selected state of the face button is the toggle. If it is selected, a tap returns to
        // text input; otherwise the tap opens the emoji panel and reports the chat_emoj event. The
        // global layout listener in resolvePanelConflicts keeps that selected state in sync.
        ViewClickUtils.throttleClick(mDatabind!!.openFaceButton) {
            if (mDatabind?.openFaceButton?.isSelected == true) {
                changeToText()
            } else {
                changeToFace()
                AnalyticsManager.getInstance().reportEvent("chat_emoj")
            }
        }
        // The voice button works the same way. A selected button switches back to text, and an
        // unselected one shows the hold-to-record view.
        ViewClickUtils.throttleClick(mDatabind!!.voiceKeyboardButton) {
            if (mDatabind?.voiceKeyboardButton?.isSelected == true) {
                changeToText()
            } else {
                changeToVoice()
            }
        }

        sendMessagePresenter = SendChatChatMessagePresenter(this)

        // 加载更多历史记录
        initChatList()

        initFaceTopPanel()

        initInputContent()

        // The recorder is bound to sendVoiceTextView and reports to this activity through
        // recordVoiceStart, recordVoiceSuccess and recordVoiceCancel.
        chatVoiceHelper = VoiceRecordController(
            this,
            this,
            mDatabind?.sendVoiceTextView
        )
        initFacePanel()

        // 处理聊天面板与软件盘的冲突
        resolvePanelConflicts()
    }

    /**
     * Maps each message's messageItemType to a holder: 1 gives the self layout, 2 the other
     * layout, and 3 the notify layout. Each holder rebinds every view it uses on each bind,
     * because RecyclerView reuses holders across positions.
     */
    inner class MessageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val ITEM_TYPE_NOTIFY = 1111
        private val ITEM_TYPE_MESSAGE_SELF = 2222
        private val ITEM_TYPE_MESSAGE_OTHER = 3333

        override fun getItemCount(): Int {
            return listHelper.data.size
        }

        /**
         * Any messageItemType other than 1, 2 or 3 yields -1. onCreateViewHolder then falls
         * through to the plain self layout, so unknown items still get a SelfMessageHolder.
         */
        override fun getItemViewType(position: Int): Int {
            val listHelperMessage: GameWorldHistoryBean = listHelper.data[position]
            return when (listHelperMessage.messageItemType) {
                1 -> ITEM_TYPE_MESSAGE_SELF
                2 -> ITEM_TYPE_MESSAGE_OTHER
                3 -> ITEM_TYPE_NOTIFY
                else -> -1
            }
        }

        /**
         * Dispatches on the holder's class rather than the view type. Both self layouts land in
         * the SelfMessageHolder branch.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is NotifyMessageHolder) {
                holder.refreshData(listHelper.data[position])
            } else if (holder is SelfMessageHolder) {
                holder.refreshData(listHelper.data[position])
            } else if (holder is OtherMessageHolder) {
                holder.refreshData(listHelper.data[position])
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == ITEM_TYPE_NOTIFY) {
                val view: View =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.item_talk_system_notify2, viewGroup, false)
                return NotifyMessageHolder(view)
            }

            if (viewType == ITEM_TYPE_MESSAGE_SELF) {
                val view: View =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.item_talk_self_message_game_world, viewGroup, false)
                return SelfMessageHolder(view)
            }

            if (viewType == ITEM_TYPE_MESSAGE_OTHER) {
                var view: View =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.item_talk_other_message_game_world, viewGroup, false)
                return OtherMessageHolder(view)
            }

            // Fallback for view type -1. It inflates item_talk_self_message, which differs from
            // the game world self layout, but SelfMessageHolder still binds to it.
            val view: View =
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_talk_self_message, viewGroup, false)
            return SelfMessageHolder(view)
        }

    }

    /**
     * Holder for notify rows. ButterKnife binds its views in init, and refreshData clears the user
     * name and tip text of both notice blocks.
     */
    inner class NotifyMessageHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.userName)
        lateinit var userName: TextView

        @BindView(R.id.tip)
        lateinit var tip: TextView

        @BindView(R.id.goodsCount)
        lateinit var goodsCount: TextView

        @BindView(R.id.goodsName)
        lateinit var goodsName: TextView

        @BindView(R.id.userNamePresent1)
        lateinit var userNamePresent1: TextView

        @BindView(R.id.userNamePresent2)
        lateinit var userNamePresent2: TextView

        @BindView(R.id.img)
        lateinit var img: ImageView

        @BindView(R.id.LLNotice1)
        lateinit var LLNotice1: LinearLayout

        @BindView(R.id.LLNotice2)
        lateinit var LLNotice2: LinearLayout

        @BindView(R.id.userName2)
        lateinit var userName2: TextView

        @BindView(R.id.tip2)
        lateinit var tip2: TextView


        /**
         * ButterKnife fills the lateinit fields here. Touching any of them before this runs would
         * throw UninitializedPropertyAccessException.
         */
        init {
            ButterKnife.bind(this, itemView)
        }

        fun refreshData(data: GameWorldHistoryBean) {
            userName.text = ""
            tip.text = ""
            userName2.text = ""
            tip2.text = ""
        }

    }

    /**
     * Holder for messages sent by the current user. The header is filled from the logged-in
     * session user, not from the message, and the send-status area reflects messageSendStatus.
     */
    inner class SelfMessageHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.iv_head_id)
        lateinit var ivPic: RoundImageView

        @BindView(R.id.nickname)
        lateinit var nickName: TextView

        @BindView(R.id.user_sex_image)
        lateinit var userSexImage: ImageView


        @BindView(R.id.tv_left_msg_time_id)
        lateinit var tvMessageTime: TextView

        @BindView(R.id.iv_chat_msg_send_state_id)
        lateinit var ivMessageSendState: ImageView

        @BindView(R.id.tv_chat_msg_read_state_id)
        lateinit var tvMessageReadState: TextView

        @BindView(R.id.tv_chat_msg_voice_num_id)
        lateinit var tvMessageVoiceTime: TextView

        @BindView(R.id.iv_chat_msg_voice_state_id)
        lateinit var ivMessageVoiceState: ImageView

        @BindView(R.id.ll_chat_message_voice_id)
        lateinit var llMessageVoice: RoundLinearLayout

        @BindView(R.id.iv_chat_msg_img_id)
        lateinit var ivMessageImg: ImageView

        @BindView(R.id.tv_msg_text_id)
        lateinit var tvMessageText: RoundTextView

        @BindView(R.id.tv_chat_tip_id)
        lateinit var tvTip: TextView

        @BindView(R.id.gift_card_layout)
        lateinit var giftCardLayout: GiftCardLayout

        @BindView(R.id.game_card_layout)
        lateinit var gameCardLayout: GameCardLayout

        @BindView(R.id.iv_chat_msg_face_id)
        lateinit var iv_chat_msg_face_id: ImageView

        @BindView(R.id.fl_total_msg_id)
        lateinit var flAllMessage: FrameLayout

        init {
            ButterKnife.bind(this, itemView)
        }

        fun refreshData(data: GameWorldHistoryBean) {
            // The long-press listener returns false, so a long press is not consumed and falls
            // through to normal handling.
            flAllMessage.setOnLongClickListener {
                return@setOnLongClickListener false
            }
            // The timestamp is shown only on items flagged isShowTime. It is explicitly hidden
            // otherwise, because a recycled holder may still show the previous item's time.
            if (data.isShowTime) {
                tvMessageTime.visibility = View.VISIBLE
                tvMessageTime.text = DateUtils2.formatTimeWithPrefix(data.sendTime)
            } else {
                tvMessageTime.visibility = View.GONE
            }
            // The avatar, name and sex icon come from the current session. When no user is logged
            // in these views are left as the recycled holder had them.
            val user: User? = UserSessionManager.getInstance().user
            if (user != null) {
                ImageUtils.loadImageSized(
                    this@GroupWoldGameActivity,
                    ivPic,
                    UrlUtils.resolveImageUrl(user.avatar),
                    R.mipmap.ic_pic_default_oval
                )
                nickName?.let {
                    nickName.text = user.userName
                }

                if (user.sex == 1) {
                    //男
                    userSexImage.setImageResource(R.mipmap.ic_male_dynamic)
                } else {
                    userSexImage.setImageResource(R.mipmap.ic_female_dynamic)
                }
            }

            when {
                //正在发送状态
                data.messageSendStatus === MessageSendStatus.SENDING -> {
                    tvMessageReadState.visibility = View.INVISIBLE
                    ivMessageSendState.visibility = View.VISIBLE
                    ivMessageSendState.isEnabled = false
                    ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending)
                    val animation: Animation =
                        AnimationUtils.loadAnimation(this@GroupWoldGameActivity, R.anim.rotate_500)
                    ivMessageSendState.startAnimation(animation)
                }
                //发送错误
                data.messageSendStatus === MessageSendStatus.FAILED -> {
                    tvMessageReadState.visibility = View.INVISIBLE
                    ivMessageSendState.clearAnimation()
                    ivMessageSendState.visibility = View.VISIBLE
                    ivMessageSendState.isEnabled = true
                    ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_re_send)
                    // A tap flips the same data object back to SENDING and restarts the spinner,
                    // then resends with isResend true. Because the same object is reused,
                    // sendMessageSuccess and sendMessageFailed can still find it in listHelper by
                    // equality.
                    ViewClickUtils.throttleClick(ivMessageSendState) {
                        data.messageSendStatus = MessageSendStatus.SENDING
                        ivMessageSendState.visibility = View.VISIBLE
                        ivMessageSendState.isEnabled = false
                        ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending)
                        val animation: Animation =
                            AnimationUtils.loadAnimation(this@GroupWoldGameActivity, R.anim.rotate_500)
                        ivMessageSendState.startAnimation(animation)
                        sendMessagePresenter!!.sendMessage(channelId, data, true)
                    }
                }
                //已读
                data.messageSendStatus === MessageSendStatus.READ -> {
                    tvMessageReadState.visibility = View.VISIBLE
                    tvMessageReadState.text = getString(R.string.already_read_s)
                    tvMessageReadState.setTextColor(AppUtils.getColor2(R.color.color_666666))
                    ivMessageSendState.clearAnimation()
                    ivMessageSendState.visibility = View.INVISIBLE
                }
                //未读
                else -> {
                    tvMessageReadState.visibility = View.VISIBLE
                    tvMessageReadState.text = ""
                    tvMessageReadState.setTextColor(AppUtils.getColor2(R.color.color_999999))
                    ivMessageSendState.clearAnimation()
                    ivMessageSendState.visibility = View.INVISIBLE
                }
            }

            // Resets the views that only some message types use, along with the frame's click and
            // enabled state. Without this, a recycled holder could show a stale gift card, game
            // card, emoji or image click on a text item.
            iv_chat_msg_face_id.gone()
            gameCardLayout.gone()
            giftCardLayout.gone()
            flAllMessage.isEnabled = true
            flAllMessage.setOnClickListener(null)

            when (data.messageType) {
                //文字类型
                1 -> {
                    tvMessageText.visibility = View.VISIBLE
                    tvMessageText.text = data.message
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                }

                //图片类型
                3 -> {
                    tvMessageText.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.VISIBLE

                    // A receiveState of 444 shows a fixed placeholder instead of loading the image
                    // and disables the frame, so no preview opens.
                    if (data.receiveState == 444) {
                        ivMessageImg.setImageResource(R.mipmap.ic_pic_rule_default)
                        flAllMessage.isEnabled = false
                    } else {
                        // Loads the image at 150 by 150 dp with full disk caching and the same
                        // drawable as placeholder and error image. Tapping the frame opens the
                        // full-size preview with the image view as the shared element.
                        val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        GlideUtils.getRequestManager(this@GroupWoldGameActivity)
                                .load(UrlUtils.resolveImageUrl(data.message))
                                .override(
                                        DisplayUtils.dp2px(150f),
                                        DisplayUtils.dp2px(150f)
                                )
                                .placeholder(R.mipmap.ic_send_pic_default)
                                .apply(options)
                                .error(R.mipmap.ic_send_pic_default)
                                .into(ivMessageImg)
                        flAllMessage.isEnabled = true
                        ViewClickUtils.throttleClick(flAllMessage) {
                            BigImagePreviewActivity.startWithUrl(
                                    this@GroupWoldGameActivity,
                                    ivMessageImg,
                                    data.message
                            )
                        }
                    }
                }

                //语音类型
                4 -> {
                    tvMessageText.visibility = View.GONE
                    llMessageVoice.visibility = View.VISIBLE
                    tvMessageVoiceTime.text =  "" + data.duration + "”"
                    // 根据时长设置条目宽度
                    var itemWidth = (DisplayUtils.dp2px(130f) / 60f * data.duration).toInt()
                    val layoutParam = llMessageVoice.layoutParams
                    layoutParam.width = DisplayUtils.dp2px(70f) + itemWidth
                    llMessageVoice.layoutParams = layoutParam
                    ivMessageImg.visibility = View.GONE
                    ViewClickUtils.throttleClick(flAllMessage) {
                        // 本地文件直接播放，否则先下载
                        if (data.isFile || data.message?.contains("data/$packageName") == true) {
                            chatVoiceHelper!!.playVoice(File(data.message), this.ivMessageVoiceState)
                        } else {
                            DownloadManager.getInstance().enqueueToPath(
                                    UrlUtils.resolveImageUrl(data.message),
                                    AppDirs.getVoiceDir(),
                                    false,
                                    object : DownloadListener2() {
                                        override fun taskStart(task: DownloadTask) {
                                        }

                                        // The clip plays only when the download completes with a
                                        // file. Any other end cause is ignored without feedback.
                                        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                                            val file = task.file
                                            if (cause == EndCause.COMPLETED && file != null) {
                                                chatVoiceHelper!!.playVoice(file, ivMessageVoiceState)
                                            }
                                        }
                                    }
                            )
                        }
                    }
                }

                //表情
                6 -> {
                    tvMessageText.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    gameCardLayout.visibility = View.GONE
                    iv_chat_msg_face_id.visibility = View.VISIBLE
                    ImageUtils.loadImageDefault(
                            mActivity,
                            iv_chat_msg_face_id,
                            UrlUtils.resolveImageUrl(data.message)
                    )
                }

                //赠送礼物卡片
                60 -> {
                    tvMessageText.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    gameCardLayout.visibility = View.GONE
                    giftCardLayout.visibility = View.VISIBLE
                    val bean = GiftCardBean()
                    bean.giftId = data.giftId
                    bean.giftNum = data.giftNum
                    bean.charmValue = data.charmValue
                    bean.returnCoin = data.returnCoin
                    giftCardLayout.setData(bean, true)
                }

                //游戏卡片
                7 -> {
                    tvMessageText.visibility = View.GONE
                    llMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    gameCardLayout.visibility = View.VISIBLE
                    gameCardLayout.setData(data.gameCardBean, true)
                }

            }

        }
    }


    /**
     * Holder for messages from other users. The header comes from the sender details that are
     * JSON-encoded in message_extern.
     */
    inner class OtherMessageHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.iv_head_id)
        lateinit var ivPic: RoundImageView

        @BindView(R.id.groupIcon)
        lateinit var groupIcon: TextView

        @BindView(R.id.tv_user_nick_name)
        lateinit var name: TextView

        @BindView(R.id.tv_chat_safe_tip_id)
        lateinit var tvSafeTip: TextView

        @BindView(R.id.user_sex_image)
        lateinit var userSexImage: ImageView

        @BindView(R.id.tv_u_level)
        lateinit var level: TextView

        @BindView(R.id.iv_level_label)
        lateinit var levelImg: ImageView

        @BindView(R.id.nobleIcon)
        lateinit var nobleIcon: ImageView

        @BindView(R.id.nickname)
        lateinit var nickName: TextView

        @BindView(R.id.tv_left_msg_time_id)
        lateinit var tvMessageTime: TextView

        @BindView(R.id.tv_chat_msg_voice_num_id)
        lateinit var tvMessageVoiceTime: TextView

        @BindView(R.id.iv_chat_msg_voice_state_id)
        lateinit var ivMessageVoiceState: ImageView

        @BindView(R.id.iv_chat_other_msg_voice_read_id)
        lateinit var ivOtherMessageVoiceRead: ImageView

        @BindView(R.id.ll_chat_other_msg_voice_id)
        lateinit var llOtherMessageVoice: RoundLinearLayout

        @BindView(R.id.ll_chat_other_msg_voice_cont_id)
        lateinit var llOtherMessageVoiceContainer: LinearLayout

        @BindView(R.id.iv_chat_msg_img_id)
        lateinit var ivMessageImg: ImageView

        @BindView(R.id.tv_msg_text_id)
        lateinit var tvMessageText: RoundTextView

        @BindView(R.id.gift_card_layout)
        lateinit var giftCardLayout: GiftCardLayout

        @BindView(R.id.game_card_layout)
        lateinit var gameCardLayout: GameCardLayout

        @BindView(R.id.iv_chat_msg_face_id)
        lateinit var iv_chat_msg_face_id: ImageView

        @BindView(R.id.iv_chat_msg_send_state_id)
        lateinit var ivMessageSendState: ImageView

        @BindView(R.id.fl_total_msg_id)
        lateinit var flAllMessage: FrameLayout

        init {
            ButterKnife.bind(this, itemView)
        }

        @SuppressLint("SetTextI18n")
        fun refreshData(data: GameWorldHistoryBean) {
            if (data.isShowTime) {
                tvMessageTime.visibility = View.VISIBLE
                tvMessageTime.text = DateUtils2.formatTimeWithPrefix(data.sendTime)
            } else {
                tvMessageTime.visibility = View.GONE
            }

            // A sender id of -8 only removes the avatar click. The header views are not changed on
            // that path.
            if (data.sendUserId == "-8") {
                ivPic.setOnClickListener(null)
            } else {
                //更新用户信息
                var chatUserInfo: GameGroupMessageExternBean2? = null
                // message_extern is parsed on every bind. A null value becomes "", and a parse
                // exception is only printed, leaving chatUserInfo null so the header is reset to
                // defaults.
                try {
                    chatUserInfo = JSON.parseObject(
                            data.message_extern ?: "", GameGroupMessageExternBean2::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (chatUserInfo != null) {
                    ImageUtils.loadImageSized(
                            this@GroupWoldGameActivity,
                            ivPic,
                            UrlUtils.resolveImageUrl(chatUserInfo?.headPic),
                            R.mipmap.ic_pic_default_oval
                    )
                    nickName?.let {
                        nickName.text = chatUserInfo?.nickName
                    }

                    if (chatUserInfo!!.sex == 1) {
                        //男
                        userSexImage.setImageResource(R.mipmap.ic_male_dynamic)
                    } else {
                        //女
                        userSexImage.setImageResource(R.mipmap.ic_female_dynamic)
                    }
                } else {
                    GlideUtils.getRequestManager(this@GroupWoldGameActivity).clear(ivPic)
                    ivPic.setImageResource(R.mipmap.ic_pic_default_oval)
                    nickName.text = ""
                    userSexImage.setImageDrawable(null)
                }
                // Tapping the avatar opens the user card dialog only when a sender user id is
                // present. The id is parsed with toInt, the panel and keyboard are hidden first,
                // and a null id falls back to 0.
                ViewClickUtils.throttleClick(ivPic) {
                    if (chatUserInfo?.userId.isNullOrEmpty()) {
                        return@throttleClick
                    }
                    val info = UserInfo()
                    chatUserInfo?.let {
                        info.avatar = it.headPic
                        info.uid = it.userId?.toInt() ?: 0
                        info.userName = it.nickName
                    }
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mDatabind?.panelContainer)
                    UserCardDialog(this@GroupWoldGameActivity).showFor(info)
                }
            }

            iv_chat_msg_face_id.gone()
            gameCardLayout.gone()
            giftCardLayout.gone()

            when (data.messageType) {
                //文字类型
                1 -> {
                    tvMessageText.visibility = View.VISIBLE
                    llOtherMessageVoice.visibility = View.GONE
                    // Empty or null text is shown as empty. Text containing a font tag is rendered
                    // as HTML so that its colour markup applies, and anything else is shown as
                    // plain text.
                    if (TextUtils.isEmpty(data.message)) {
                        tvMessageText.text = ""
                    } else {
                        if (data.message.contains("<font")) {
                            tvMessageText.text = Html.fromHtml(data.message)
                        } else {
                            tvMessageText.text = data.message
                        }
                    }
                    llOtherMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    // Clears any text click listener left from a previous bind of this recycled
                    // view.
                    tvMessageText.setOnClickListener(null)
                }
                //图片类型
                3 -> {
                    tvMessageText.visibility = View.GONE
                    llOtherMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.VISIBLE
                    val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    GlideUtils.getRequestManager(this@GroupWoldGameActivity)
                            .load(UrlUtils.resolveImageUrl(data.message))
                            .override(
                                    DisplayUtils.dp2px(150f),
                                    DisplayUtils.dp2px(150f)
                            )
                            .placeholder(R.mipmap.ic_send_pic_default)
                            .apply(options)
                            .error(R.mipmap.ic_send_pic_default)
                            .into(ivMessageImg)
                    ViewClickUtils.throttleClick(ivMessageImg) {
                        BigImagePreviewActivity.startWithUrl(
                                this@GroupWoldGameActivity,
                                ivMessageImg,
                                data.message
                        )
                    }
                }
                //语音类型
                4 -> {
                    tvMessageText.visibility = View.GONE
                    llOtherMessageVoice.visibility = View.VISIBLE
                    tvMessageVoiceTime.text = "" + data.duration + "”"
                    // 根据时长设置条目宽度
                    val itemWidth = (DisplayUtils.dp2px(130f) / 60f * data.duration).toInt()
                    val layoutParam = llOtherMessageVoiceContainer.layoutParams
                    layoutParam.width = DisplayUtils.dp2px(70f) + itemWidth
                    llOtherMessageVoiceContainer.layoutParams = layoutParam

                    // 是否已读
                    if (data.receiveState == 333) {
                        ivOtherMessageVoiceRead.visibility = View.INVISIBLE
                    } else {
                        ivOtherMessageVoiceRead.visibility = View.VISIBLE
                    }

                    // Each tap downloads the clip before playing; no local file check happens
                    // here. The sending icon is reused as a loading indicator and hidden again
                    // when the download ends, whatever the outcome.
                    ViewClickUtils.throttleClick(llOtherMessageVoiceContainer) {
                        ivMessageSendState.visibility = View.VISIBLE
                        ivMessageSendState.isEnabled = false
                        ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending)

                        DownloadManager.getInstance().enqueueToPath(
                                UrlUtils.resolveImageUrl(data.message),
                                AppDirs.getVoiceDir(),
                                false,
                                object : DownloadListener2() {
                                    override fun taskStart(task: DownloadTask) {
                                    }

                                    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                                        val file = task.file
                                        if (cause != EndCause.COMPLETED || file == null) {
                                            ivMessageSendState.visibility = View.GONE
                                            return
                                        }
                                        // On success the item is marked 333 in place, so later
                                        // rebinds keep the dot hidden, and the downloaded file is
                                        // played.
                                        ivMessageSendState.visibility = View.GONE
                                        data.receiveState = 333
                                        ivOtherMessageVoiceRead.visibility = View.INVISIBLE
                                        chatVoiceHelper!!.playVoice(file, ivMessageVoiceState)
                                    }
                                }
                        )
                    }
                    ivMessageImg.visibility = View.GONE
                }
                //表情
                6 -> {
                    tvMessageText.visibility = View.GONE
                    llOtherMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    gameCardLayout.visibility = View.GONE
                    iv_chat_msg_face_id.visibility = View.VISIBLE
                    ImageUtils.loadImageDefault(
                            mActivity,
                            iv_chat_msg_face_id,
                            UrlUtils.resolveImageUrl(data.message)
                    )
                }

                //赠送礼物卡片
                60 -> {
                    tvMessageText.visibility = View.GONE
                    llOtherMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    giftCardLayout.visibility = View.VISIBLE
                    val bean = GiftCardBean()
                    bean.giftId = data.giftId
                    bean.giftNum = data.giftNum
                    bean.charmValue = data.charmValue
                    bean.returnCoin = data.returnCoin
                    bean.toUserName = data.toUserName ?: ""
                    giftCardLayout.setData(bean, false)
                }

                //游戏卡片
                7 -> {
                    tvMessageText.visibility = View.GONE
                    llOtherMessageVoice.visibility = View.GONE
                    ivMessageImg.visibility = View.GONE
                    gameCardLayout.visibility = View.VISIBLE
                    gameCardLayout.setData(data.gameCardBean, false)
                }
            }

        }
    }

    /**
     * Keeps the send button and the more-actions button mutually exclusive, based on whether the
     * trimmed input is blank, and sends on the keyboard's send action or the Enter key.
     */
    private fun initInputContent() {
        mDatabind?.mEtInputContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val keyboardTemp = s.toString()
                // Whitespace-only input counts as empty. The send button is disabled and hidden,
                // and the more-actions button shows instead.
                if (keyboardTemp.trim().isEmpty()) {
                    mDatabind?.sendButton?.isEnabled = false
                    mDatabind?.keyboardMore?.visibility = View.VISIBLE
                    mDatabind?.sendButton?.visibility = View.GONE
                } else {
                    mDatabind?.sendButton?.isEnabled = true
                    mDatabind?.keyboardMore?.visibility = View.GONE
                    mDatabind?.sendButton?.visibility = View.VISIBLE
                }
            }
        })

        // Returning true consumes both the send action and Enter, so Enter never inserts a
        // newline. Only non-empty input is passed on, and sendTextMessage rejects input that is
        // whitespace only.
        mDatabind?.mEtInputContent?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode
            ) {
                if (mDatabind?.mEtInputContent?.text!!.isNotEmpty()) {
                    sendTextMessage(mDatabind?.mEtInputContent?.text.toString())
                }
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * 处理表情面板和输入法的冲突
     */
    private fun resolvePanelConflicts() {

        // 绑定
        KeyboardUtil.attach(this, mDatabind?.panelContainer)

        // When the helper reports the panel as hidden, the bar returns to text mode and a
        // chat_message event is reported.
        TouchDismissHelper.setupTouchDismiss(
            mDatabind?.panelContainer, mDatabind?.mEtInputContent, { shown ->
            if (!shown) {
                changeToText()
                AnalyticsManager.getInstance().reportEvent("chat_message")
            }
        })

        // 监听
        findViewById<View>(android.R.id.content).viewTreeObserver
            .addOnGlobalLayoutListener {
                if (mDatabind!!.panelContainer == null) {
                    return@addOnGlobalLayoutListener
                }
                //是否显示表情
                if (mDatabind!!.panelContainer.visibility == View.VISIBLE) {
                    //显示表情面板
                    if (mDatabind!!.chatFaceLayout.visibility == View.VISIBLE) {
                        mDatabind!!.openFaceButton.isSelected = true
                    } else {
                        mDatabind!!.openFaceButton.isSelected = false
                    }
                } else {
                    mDatabind!!.openFaceButton.isSelected = false
                }
            }

        // 点击内容区域隐藏
        mRecyclerView!!.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(mDatabind!!.panelContainer)
            }
            false
        }
    }

    /**
     * Clears both toggles, shows the text input and hides the panel. The keyboard is shown 200 ms
     * later, after the panel change has been laid out.
     */
    private fun changeToText() {
        mDatabind!!.voiceKeyboardButton.isSelected=false
        mDatabind!!.openFaceButton.isSelected=false
        mDatabind!!.sendVoiceTextView.visibility = View.GONE
        mDatabind!!.inputMessageLayout.visibility = View.VISIBLE
        mDatabind!!.panelContainer.visibility = View.GONE

        mDatabind!!.panelContainer.postDelayed({
            mDatabind!!.mEtInputContent?.let {
                KeyboardUtil.showKeyboard(it)
            }
        }, 200)
    }

    /**
     * Hides the panel and face layout, selects only the voice toggle, swaps the input for the
     * record view and hides the soft keyboard.
     */
    private fun changeToVoice() {
        mDatabind!!.panelContainer.visibility = View.GONE
        mDatabind!!.chatFaceLayout.visibility = View.GONE

        mDatabind!!.voiceKeyboardButton.isSelected=true
        mDatabind!!.openFaceButton.isSelected=false
        mDatabind!!.sendVoiceTextView.visibility = View.VISIBLE
        mDatabind!!.inputMessageLayout.visibility = View.GONE
        KeyboardUtils2.hideSoftInput(mDatabind!!.mEtInputContent)
    }

    /**
     * The activity is detached from VoiceRecordListenerUtil while recording. recordVoiceCancel
     * reattaches it; recordVoiceSuccess does not.
     */
    override fun recordVoiceStart() {
        VoiceRecordListenerUtil.detachListener(this)
    }

    /**
     * A null list view means the screen's views are not available, so no voice message is created.
     */
    override fun recordVoiceSuccess(filePath: String, time: Int) {
        if (mRecyclerView == null) {
            return
        }
        sendVoiceMessage(filePath, time)
    }

    override fun recordVoiceCancel() {
        VoiceRecordListenerUtil.attachListener(this)
    }

    /**
     * Appends the emoji text at the end of the input, not at the cursor, because append always
     * writes to the end.
     */
    override fun addMood(mood: String) {
        StringBuilder().apply {
            append(mood).append("")
        }.toString().let { addMood ->
            mDatabind?.mEtInputContent?.append(addMood)
        }
    }

    /**
     * Looks at the two characters just before the cursor and deletes them only if the emoji
     * adapter recognises them. For example, a cursor at 5 checks characters 3 and 4. With the
     * cursor at 0 or 1 nothing happens.
     */
    override fun deleteMood() {
        val index = mDatabind?.mEtInputContent?.selectionStart ?: -1
        if (index > 1) {
            val headString =
                mDatabind?.mEtInputContent?.text.toString().substring(index - 2, index)
            if (emojiAdapter!!.isEmoji(headString)) {
                mDatabind?.mEtInputContent?.text?.delete(index - 2, index)
            }
        }
    }


    private fun initChatList() {
        mDatabind!!.activity = this
        mDatabind!!.lifecycleOwner = this
        // Automatic keyboard hiding from the base activity is turned off here, because
        // resolvePanelConflicts manages the keyboard itself.
        setAllowAutoHideKeyboard(false)


        mDatabind!!.messageRecyclerView.layoutManager = linearLayoutManager
        mDatabind!!.messageRecyclerView.adapter = adapter1

        // The layout's bottom shrinks when the keyboard or panel opens. Scrolling to the last item
        // at that point keeps the newest message visible above the input.
        mDatabind!!.refreshLayout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> //每次键盘状态改变之后，都回调该方法，对于软键盘高度变化也会回调
            if (bottom < oldBottom) {
                mDatabind!!.messageRecyclerView.scrollToPosition(adapter1.itemCount - 1)
            }
        }
        // Both refresh and load more are disabled. The refresh listener below is still registered
        // and would pass the oldest message's realMessageId, or an empty string when the list is
        // empty, as the paging cursor.
        mDatabind!!.refreshLayout.setEnableLoadMore(false)
        mDatabind!!.refreshLayout.setEnableRefresh(false)
        getHistoryList()
        mDatabind!!.refreshLayout.setOnRefreshListener {
            getHistoryList(
                lastRealMessageId = if (listHelper.data.size > 0) {
                    listHelper.data[0].realMessageId
                } else {
                    ""
                }
            )
        }
    }

    private fun initFaceTopPanel() {
    }

    private fun getHistoryList(lastRealMessageId: String = "") {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Tears down in a fixed order: EventBus unregistration, cancelling the current download,
     * releasing the voice controller, then the shared audio player. Nulling chatVoiceHelper makes
     * a second release impossible.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        DownloadManager.getInstance().cancelCurrent()

        chatVoiceHelper?.let {
            it.release()
            chatVoiceHelper = null
        }

        AudioPlayer.getInstance().release()
    }

    /**
     * The adapter serves as both the pager adapter and its page change listener, so it can update
     * the indicator layout it was given.
     */
    private fun initFacePanel() {
        emojiAdapter = ChatFaceAdapter(this, mDatabind!!.faceIndicatorLayout, this)
        mDatabind!!.faceViewPager.adapter = emojiAdapter
        mDatabind!!.faceViewPager.addOnPageChangeListener(emojiAdapter!!)
    }

    private fun showGifSvga(message: GameWorldHistoryBean) {
    }

    private fun setMessageRead() {

    }

    /**
     * Builds a SENDING image message from the picked file path and attaches the current user's
     * info as JSON in message_extern, so other clients can draw the sender header. It then follows
     * the shared append, notify, scroll and send path.
     */
    override fun selectSuccess(file: File) {
        val message =
            GameWorldHistoryBean.createSelfGroupImgMessage(
                file.path,
                MessageSendStatus.SENDING
            )
        //更新用户信息
        message.message_extern =
            RoomApiRequests.toUserJsonString(
                UserInfo.Build(
                    UserSessionManager.getInstance().user,
                    message.duration
                )
            )
        listHelper.addItemToEnd(message)
        adapter1.notifyItemInserted(adapter1.itemCount - 1)
        mRecyclerView!!.scrollToPosition(adapter1.itemCount - 1)
        sendMessagePresenter!!.sendMessage(channelId, message, false)
    }

    /**
     * Selection errors are shown as a short toast with the throwable's message.
     */
    override fun selectFailed(throwable: Throwable) {
        ToastUtils.showShortText(throwable.message)
    }

    /**
     * Selects only the face toggle and shows the text input. If the keyboard is up and the panel
     * hidden, it hides the keyboard first and shows the panel 200 ms later, provided the activity
     * is still alive. Otherwise the panel appears at once.
     */
    fun changeToFace() {
        mDatabind!!.voiceKeyboardButton.isSelected=false
        mDatabind!!.openFaceButton.isSelected=true
        mDatabind!!.sendVoiceTextView.visibility = View.GONE
        mDatabind!!.inputMessageLayout.visibility = View.VISIBLE
        if (mDatabind!!.panelContainer.visibility != View.VISIBLE && AppUtils.isKeyboardShown(
                this
            )
        ) {
            KeyboardUtils2.hideSoftInput(mDatabind!!.mEtInputContent)
            mDatabind!!.panelContainer.postDelayed({
                if (ActivityUtils.isActivityAlive(this@GroupWoldGameActivity)) {
                    if (mDatabind!!.panelContainer != null && mDatabind!!.chatFaceLayout != null) {
                        mDatabind!!.panelContainer.visibility = View.VISIBLE
                        mDatabind!!.chatFaceLayout.visibility = View.VISIBLE
                    }
                }
            }, 200)
        } else {
            mDatabind!!.panelContainer.visibility = View.VISIBLE
            mDatabind!!.chatFaceLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Same path as the other senders, with the message built by createSelfFaceTextMessage. The
     * presenter call here is null-safe instead of asserted.
     */
    private fun sendFaceTextMessage(content: String) {
        val message =
            GameWorldHistoryBean.createSelfFaceTextMessage(
                content,
                MessageSendStatus.SENDING
            )
        //更新用户信息
        message.message_extern = RoomApiRequests.toUserJsonString(
            UserInfo.Build(
                UserSessionManager.getInstance().user,
                message.duration
            )
        )
        listHelper.addItemToEnd(message)
        adapter1.notifyItemInserted(adapter1.itemCount - 1)
        mRecyclerView!!.scrollToPosition(adapter1.itemCount - 1)
        sendMessagePresenter?.sendMessage(channelId, message, false)
    }

    /**
     * The recorded path and duration go into the message. The width formula in the holders then
     * uses that duration.
     */
    private fun sendVoiceMessage(filePath: String, time: Int) {
        val message =
            GameWorldHistoryBean.createSelfVoiceMessage(
                filePath,
                time,
                MessageSendStatus.SENDING
            )
        //更新用户信息
        message.message_extern = RoomApiRequests.toUserJsonString(
            UserInfo.Build(
                UserSessionManager.getInstance().user,
                message.duration
            )
        )
        listHelper.addItemToEnd(message)
        adapter1.notifyItemInserted(adapter1.itemCount - 1)
        mRecyclerView!!.scrollToPosition(adapter1.itemCount - 1)
        sendMessagePresenter!!.sendMessage(channelId, message, false)
    }

    /**
     * Receives incoming messages on the main thread, which is required because it changes the
     * adapter's data and notifies it. Each event is appended to the end of the list, followed by a
     * scroll to it.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onEvent(event: GameWorldHistoryBean) {
        listHelper.addItemToEnd(event)
        adapter1.notifyItemInserted(adapter1.itemCount - 1)
        mRecyclerView?.scrollToPosition(adapter1.itemCount - 1)
        setMessageRead()
        showGifSvga(event)
    }

    /**
     * Marks every list item equal to the failed message as FAILED, stores the error code and
     * status, and rebinds it. Only a first send scrolls to the bottom; a resend leaves the scroll
     * position alone.
     */
    override fun sendMessageFailed(errorCode: Int, message: GameWorldHistoryBean, isResend: Boolean, resCode: Any?, errorMsg: String?) {
        // 发送状态
        val size = listHelper.data.size
        for (i in 0 until size) {
            if (listHelper.data[i] == message) {
                listHelper.data[i].messageSendStatus = MessageSendStatus.FAILED
                listHelper.data[i].messageSendStatusCode = errorCode
                ImManager.updateMessageStatus(
                    listHelper.data[i].customMessageId,
                    MessageSendStatus.FAILED
                )
                adapter1.notifyItemChanged(i)
                if (!isResend) {
                    mRecyclerView?.scrollToPosition(adapter1.itemCount - 1)
                }
            }
        }
        // A server message, if present, is shown and ends the handling. Otherwise the numeric code
        // is formatted into the generic failure text, except for code -9, which shows no toast.
        if (!errorMsg.isNullOrEmpty()) {
            ToastUtils.showShortText(errorMsg)
            return
        }
        val code: Int = errorCode
        if (code != -9) {
            ToastUtils.showShortText(AppUtils.getString(R.string.request_failed_s).format(code))
        }
    }

    /**
     * 发送消息成功
     *
     * @param message  消息
     * @param isResend 是否重发
     */
    override fun sendMessageSuccess(message: GameWorldHistoryBean, isResend: Boolean) {
        // For example, after a send with 12 messages in the list, stackFromEnd becomes true so the
        // list anchors to the bottom. With 11 or fewer it is reset to false.
        if (listHelper.data.size > ONE_PAGE_SHOW_NUM) {
            if (linearLayoutManager != null && !linearLayoutManager!!.stackFromEnd) {
                linearLayoutManager!!.stackFromEnd = true
            }
        } else {
            linearLayoutManager!!.stackFromEnd = false
        }
        // Walks from the newest item back. A match that is already READ is left alone, so a late
        // send acknowledgement cannot downgrade it to SENT. Only resends write the SENT status
        // through ImManager.
        for (i in listHelper.data.size - 1 downTo 0) {
            if (listHelper.data[i] == message && listHelper.data[i].messageSendStatus !== MessageSendStatus.READ) { //对方已读优先
                listHelper.data[i].messageSendStatus = MessageSendStatus.SENT
                adapter1.notifyItemChanged(i)
                if (!isResend) {
                    mRecyclerView?.scrollToPosition(adapter1.itemCount - 1)
                } else {
                    ImManager.updateMessageStatus(
                        listHelper.data[i].customMessageId,
                        MessageSendStatus.SENT
                    )
                }
            }
        }
    }

    /**
     * The loop finds the range left after trimming characters at or below a space. For "  hi " it
     * stops with i at 2 and index at 3, giving "hi". That range is only used for the blank check;
     * the message is built from content as typed.
     */
    private fun sendTextMessage(content: String) {
        var index = content.length - 1
        var i = 0
        var noLeft = false
        while (i <= index) {
            val right = content[if (noLeft) index else i] <= ' '
            if (!noLeft) {
                if (!right) {
                    noLeft = true
                } else {
                    i++
                }
            } else {
                if (!right) {
                    break
                } else {
                    index--
                }
            }
        }
        // Blank input shows a toast and clears the field without sending. Non-blank input clears
        // the field before the message is built.
        if (TextUtils.isEmpty(content.subSequence(i, index + 1).toString())) {
            ToastUtils.showShortRes(R.string.no_send_space_message_s)
            mDatabind!!.mEtInputContent.setText("")
            return
        } else {
            mDatabind!!.mEtInputContent.setText("")
        }
        val message =
            GameWorldHistoryBean.createSelfTextMessage(content, MessageSendStatus.SENDING)
        //更新用户信息
        message.message_extern = RoomApiRequests.toUserJsonString(
            UserInfo.Build(
                UserSessionManager.getInstance().user,
                message.duration
            )
        )
        listHelper.addItemToEnd(message)
        adapter1.notifyItemInserted(adapter1.itemCount - 1)
        mRecyclerView!!.scrollToPosition(adapter1.itemCount - 1)
        sendMessagePresenter!!.sendMessage(channelId, message, false)
    }

    /**
     * When the restricted view action is allowed and the user id is not -8, that action runs
     * instead. Otherwise TalkActivity opens with the id in DATA_USER_ID.
     */
    fun router(context: Context, userId: String) {
        if (ConditionalConsumer.restrictedViewAction.isAllowed() && "-8" != userId) {
            ConditionalConsumer.restrictedViewAction.run()
            return
        }
        val intent = Intent(context, TalkActivity::class.java)
        intent.putExtra("DATA_USER_ID", userId)
        context.startActivity(intent)
    }

    /**
     * Sends whatever is in the input through the same trim check and send path as the keyboard
     * send action.
     */
    fun sendMessage() {
        sendTextMessage(mDatabind!!.mEtInputContent.text.toString())
    }



    companion object {
        /**
         * Starts this screen from any context. The context is used as-is, so a non-activity
         * context would need FLAG_ACTIVITY_NEW_TASK.
         */
        fun launchActivity(activity: Context) {
            activity.startActivity(Intent(activity, GroupWoldGameActivity::class.java))
        }
    }

}
