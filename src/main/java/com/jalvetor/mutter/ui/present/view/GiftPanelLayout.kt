/*
 * Shows a bottom sheet for choosing a gift, how many to send and who receives it, then passes the
 * choice to a GiftSendCallback. Tabs come from a remote panel config resolved against local goods
 * caches, plus a bag tab built from package data. Each tab is a page holding an inner pager with 8
 * gifts per page in a 4-column grid. State shared across methods: `tabs`, whose order defines the
 * pager positions; `selectedGifts`, keyed by those positions; and the receiver lists, where a
 * sentinel "all" item drives a derived select-all state. The constructor runs
 * `initCustomAttributes`, which inflates the layout and starts loading the tabs. The
 * `open*`/`show*` methods set receivers and a default gift each time the sheet appears, and
 * EventBus events only arrive while the view is attached.
 */
package com.jalvetor.mutter.ui.present.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jalvetor.coolcp.R
import com.jalvetor.markdown.Markdown
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.event.RefreshGoodsEvent
import com.jalvetor.mutter.common.views.GiftNoticePopup
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.feature.gift.record.GiftNewTipsManager
import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo
import com.jalvetor.mutter.manage.api.bean.GoodsNamingBean
import com.jalvetor.mutter.manage.api.bean.NormalGiftPanelInfo
import com.jalvetor.mutter.manage.api.message.system.LevelUpMessage
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manage.bean.LevelProgressBean
import com.jalvetor.mutter.manage.bean.UpgradeConfig
import com.jalvetor.mutter.manager.AgreementManager
import com.jalvetor.mutter.manager.PresentCache
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.CpContractManager
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.manager.PackageManager2
import com.jalvetor.mutter.manager.RingInfoCache
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.RoomUserManager
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.network.api.GiftRemoteApi
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.markdown.GlideImageGetter
import com.jalvetor.mutter.markdown.MarkdownActionHandler
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.stat.GiftTracker
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent
import com.jalvetor.mutter.ui.personalcenter.event.ContractChangeEvent
import com.jalvetor.mutter.ui.personalcenter.event.FirstRechargeFinishEvent
import com.jalvetor.mutter.ui.personalcenter.event.LuckTimeChangeEvent
import com.jalvetor.mutter.ui.personalcenter.event.PackageChangeEvent
import com.jalvetor.mutter.ui.personalcenter.event.RefreshSelfUserInfoEvent
import com.jalvetor.mutter.ui.present.bean.DirectBrushPlayInfo
import com.jalvetor.mutter.ui.present.bean.FreeGiftInfo
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.present.bean.GoodsSendTypeNumBean
import com.jalvetor.mutter.ui.present.bean.RechargeWindowBean
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.register.event.MonthCardUpdateEvent
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.bean.Mic
import com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent
import com.jalvetor.mutter.ui.room.event.HideMaskEvent
import com.jalvetor.mutter.ui.room.event.LevelScoreUpdate
import com.jalvetor.mutter.ui.room.event.OnGifPackagReadChangedEvent
import com.jalvetor.mutter.ui.room.event.OnGifPageChangedEvent
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent
import com.jalvetor.mutter.ui.room.view.PageIndicator
import com.jalvetor.mutter.ui.talk.bean.GroupMemberBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ClickUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.LevelBadgeHelper
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ResUtils
import com.jalvetor.mutter.utils.ScreenUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.TimeUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.view.RoundImageView
import com.google.android.material.tabs.TabLayout
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.view_gift_panel_kt.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URL
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Implements `Consumer<View>` so the view itself can be passed to `ClickUtils` as the click
 * handler for the send button, count box, balances, banner and other controls. `accept` tells them
 * apart by view id.
 */
class GiftPanelLayout : FrameLayout, Consumer<View> {
    /**
     * Read from styleable index 0. The values 1 and 3 show the receiver strip. The value 1 also
     * changes the startup order (free gift first), the outside-tap behaviour, the bag filter for
     * type 112 items and the new-gift dots.
     */
    private var panelType = 0
    /**
     * Read from styleable index 3. It only chooses which `PackageManager2` list fills the bag tab.
     */
    private var isMyRoom = false
    /**
     * True while the panel targets one fixed user. While it is set, `onGiftChanged` keeps the
     * "all" item out of the strip and mic-change refreshes are ignored.
     */
    var sendToSingle = false
    /**
     * Sentinel for the "all" entry. `ReceiverItem` does not override equals, so every comparison
     * with it is by reference. "All" is never stored as selected; it counts as selected when
     * `selectedReceivers.size == receiverSelection.size - 1`. For example, with the strip [all, A,
     * B] and both A and B selected, 2 == 3 - 1, so "all" is highlighted.
     */
    private val allReceiver = ReceiverItem(Int.MIN_VALUE, UserInfo())
    /**
     * Level badge ranges loaded from preferences. A level takes the first entry whose min/max
     * range contains it. If the list is empty, no badge is set.
     */
    private val levelConfigs: MutableList<LevelConfigBean> = ArrayList()
    /**
     * Pager order of the tabs. The bag tab (`sendTypeId` -1) is inserted at index 0, so every
     * send-type tab sits one position later than in the server list.
     */
    private var tabs: CopyOnWriteArrayList<BagTab> = CopyOnWriteArrayList()
    /**
     * Current gift per tab, keyed by pager position rather than `sendTypeId`. A null value means
     * nothing is selected, which makes Send show the "please select gift" toast.
     */
    private var selectedGifts: SparseArray<GiftPanelPreBean?> = SparseArray()
    /**
     * Backing list of the receiver strip. `ReceiverAdapter` reads it directly, so every change
     * must be followed by a notify call.
     */
    private val receiverSelection: MutableList<ReceiverItem> = Collections.synchronizedList(ArrayList())
    /**
     * Subset of `receiverSelection` that will receive the gift. Membership is by reference, and
     * the "all" sentinel is not meant to be inside it.
     */
    private val selectedReceivers: MutableList<ReceiverItem> = ArrayList()
    /**
     * UIDs of the last receivers sent to, in insertion order. `checkLastSelectUsers` matches them
     * by uid against whatever strip is rebuilt next.
     */
    val lastSelectList: MutableSet<Int> = LinkedHashSet()
    /**
     * Last level progress shown. `updateLevelPreview` does nothing while this is null or still at
     * level 1 with score 0.
     */
    private var levelInfo: LevelProgressBean? = null
    private var delayRunnable: Runnable? = null
    private var upgradeConfig: UpgradeConfig? = null
    /**
     * Room-stay reward gift. It is built once by `loadFreeGift` and then updated in place.
     * `addSendTypeTabs` puts it first in the tab whose `sendTypeId` is 1.
     */
    private var freeGift: GiftPanelPreBean? = null
    /**
     * Item view most recently bound to the free gift. The countdown and reward refreshes write
     * into it directly, without rebinding the adapter.
     */
    private var freeGiftView: View? = null
    private var freeGiftTimer: Disposable? = null
    private var isShowing = false
    /**
     * Counts retries triggered by `RefreshGoodsEvent`. Only one is allowed until the retry button
     * resets it to 0.
     */
    private var retryCount = 0
    /**
     * Set when a panel load finds no presents cached. The `RefreshGoodsEvent` handler only reacts
     * while this is true.
     */
    private var goodsLoadFailed = false
    /**
     * Send-count rules loaded asynchronously at init. Until it arrives, `getSendNumType` returns 0
     * and the count popup gets null option lists.
     */
    private var sendTypeNum: GoodsSendTypeNumBean? = null
    /**
     * Target of the banner tap. An empty value makes the tap do nothing.
     */
    private var bannerLink: String = ""
    /**
     * When 1, a banner tap also closes the panel.
     */
    private var bannerPanelClose = 0
    /**
     * A value of 1 opens the first-recharge dialog on tap; any other value opens the web draw
     * page. `setBanner` writes 6666 for per-gift banners, which stops `showRechargeBanner` from
     * replacing them.
     */
    private var bannerType = 0
    /**
     * Server default tab and gift. `selectDefaultGoods` consumes them once, then zeroes them.
     */
    private var defaultSendTypeId = 0
    private var defaultGoodsId = 0
    private var rechargeWindow: RechargeWindowBean? = null
    /**
     * When 1, a gift without its own banner falls back to the recharge banner.
     */
    var defaultGoodsBannerOpen: Int? = 0
    /**
     * Makes the first enable delay of the Send button 1000 ms instead of 200 ms.
     */
    private var firstOpen = true
    private var directBrushTimer: Disposable? = null
    /**
     * Remaining carnival time in milliseconds. It is lowered by 1000 on each countdown tick.
     */
    private var directBrushRemain = 0L
    /**
     * Goods id whose direct-brush info is expected. `hideDirectBrush` zeroes it, which makes late
     * responses get discarded.
     */
    private var directBrushGoodsId = 0
    /**
     * Rebuilds the strip from mic or room users, passing true for the restore flag.
     * `OnMicInfoChangedEvent` posts it with a 300 ms debounce.
     */
    private val refreshRunnable = Runnable { refreshReceivers(null, true) }
    var callback: GiftSendCallback? = null
    /**
     * Created lazily on the first blocked action and reused afterwards.
     */
    private var healthLimitDialog: HealthLimitDialog? = null
    /**
     * Gift whose banner is currently shown. `loadGoodsNaming` drops a response when this reference
     * has since changed.
     */
    private var namingBannerGift: GiftPanelPreBean? = null

    /**
     * Both constructors go through `initCustomAttributes`. There is no context-only constructor,
     * so the view must be built with an `AttributeSet`.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initCustomAttributes(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initCustomAttributes(attrs)
    }

    companion object

    /**
     * Reads the attributes, inflates the layout, configures the receiver strip, loads cached level
     * data and starts the remote loads. The synthetic view references below only resolve after the
     * inflate call.
     */
    private fun initCustomAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // Attributes are read by index (3 and 0), so they depend on the attribute order in the
            // `GiftPanelLayout` styleable.
            val typedArray = context.obtainStyledAttributes(attrs, MutterR.styleable.GiftPanelLayout)
            this.isMyRoom = typedArray.getBoolean(3, false)
            this.panelType = typedArray.getInt(0, 0)
            typedArray.recycle()
        }
        // Inflates into this view with attachToRoot set to true. Every synthetic view reference
        // used after this point comes from this layout.
        LayoutInflater.from(context).inflate(R.layout.view_gift_panel_kt, this, true)
        // Send stays disabled until an open method calls `enableSendDelayed`.
        tvSend?.isEnabled = false
        if (panelType != 1 && panelType != 3) {
            rvReceiverSelection.visibility = View.GONE
        } else {
            rvReceiverSelection.visibility = View.VISIBLE
            // Stable ids come from each user's uid, so items keep their identity across
            // `notifyDataSetChanged`.
            rvReceiverSelection.adapter = ReceiverAdapter {
                adapterOnItemClicked(it)
            }.apply {
                setHasStableIds(true)
            }
            rvReceiverSelection.addItemDecoration(
                object : RecyclerView.ItemDecoration() {

                    /**
                     * 头像之间的间隔为12dp
                     */
                    private val avatarSpace = ScreenUtils.dp2px(12f)

                    /**
                     * 头像第一个的左间隔为16dp
                     */
                    private val startSpace = ScreenUtils.dp2px(16f)

                    /**
                     * 头像第二个的左间隔为19dp
                     */
                    private val manyUserSpace = ScreenUtils.dp2px(19f)

                    // Gives horizontal spacing by position. The first item gets a 16 dp left
                    // inset, the second 19 dp and the others 12 dp; the last item also gets a 16
                    // dp right inset. `when` takes the first matching branch. In a two-item strip
                    // the last item is position 1, so it gets 19 dp on the left and no right
                    // inset.
                    override fun getItemOffsets(
                        outRect: Rect, view: View,
                        parent: RecyclerView, state: RecyclerView.State
                    ) {
                        val viewPosition = parent.getChildLayoutPosition(view)
                        when (viewPosition) {
                            0 -> {
                                // 当前头像是全部用户头像时
                                outRect.left = startSpace
                                outRect.right = 0
                            }
                            1 -> {
                                outRect.left = manyUserSpace
                                outRect.right = 0
                            }
                            // A non-constant branch: it matches the position of the last strip
                            // item, read at layout time.
                            receiverSelection.size - 1 -> {
                                // 最后一个头像的右侧间隔为16dp
                                outRect.left = avatarSpace
                                outRect.right = startSpace
                            }
                            else -> {
                                // 其他头像左间隔为12dp
                                outRect.left = avatarSpace
                                outRect.right = 0
                            }
                        }
                    }
                }
            )
        }

        // Banner taps go to `accept`, which checks health mode, the link and `bannerType`.
        ClickUtils.setOnClick(parentBanner, this)

        // Level badge ranges cached under "LEVEL_BADGE_CONFIG". A null result leaves
        // `levelConfigs` empty.
        val levelConfigList = SpHelper.getInstance().getList(
            "LEVEL_BADGE_CONFIG",
            LevelConfigBean::class.java
        )
        if (levelConfigList != null) {
            levelConfigs.addAll(levelConfigList)
        }

        // Passing null makes `setLevelProgress` fall back to the cached "LEVEL_LEVEL_INFO" object.
        setLevelProgress(null)
        updateCoinBalances()

        // Per-level experience thresholds used by `calcLevel`. If this is null, no level-up badge
        // is ever computed.
        upgradeConfig = SpHelper.getInstance().getObject("LEVEL_UPGRADE_CONFIG", UpgradeConfig::class.java)

        // The notice checkbox is stored per uid and defaults to checked. `btnSend` writes it back
        // after a normal gift is sent.
        cbNotice.isChecked = SpHelper.getInstance().getBooleanOrDefault(
            "gift_notice_checked_" + UserSessionManager.getInstance().getUid(), true
        )

        //  获取赠送礼物组及配置
        GiftRemoteApi.loadGoodsSendTypeConfig(object : ApiObserver<GoodsSendTypeNumBean>() {
            // Stores the send-count configuration. Errors are ignored, so count rules stay at type
            // 0 until a later load succeeds.
            override fun onSuccess(goodsSendTypeNumBean: GoodsSendTypeNumBean?) {
                sendTypeNum = goodsSendTypeNumBean
            }

            override fun onError(e: ApiException?) {}
        })

        // For panel types other than 1, the panel loads at once with action 0, a tap on the root
        // hides it, and taps on the content are swallowed. Type 1 loads the free gift first and
        // then requests the panel with the room id, so the free gift exists before the tabs are
        // built. For type 1, closing is left to the host.
        if (panelType != 1) {
            requestGiftPanel(0)
            ClickUtils.setOnClick(this, Consumer<View> {
                hide()
            })
            ClickUtils.setOnClick(layoutParent, Consumer<View> {
                // 拦截点击，不关闭面板
            })
        } else {
            loadFreeGift(true)
            ClickUtils.setOnClick(this, Consumer<View> {
                // 拦截点击，不关闭面板
            })
        }
        // Send taps closer than 500 ms apart are merged.
        ClickUtils.setOnClickWithInterval(tvSend, this, 500)
        ClickUtils.setOnClick(llCountInput, this)
        ClickUtils.setOnClick(llMyBalance, this)
        ClickUtils.setOnClick(llSilverBalance, this)
        ClickUtils.setOnClick(ivNotice, this)
        ClickUtils.setOnClick(tvLevelDesc, this)
        // 重试按钮
        ClickUtils.setOnClick(tv_retry, this)
        ClickUtils.setOnClick(ivGiftBagEntrance, this)
    }

    /**
     * Rebuilds the strip. A non-null user gives a single-user strip. Otherwise: room type 1 lists
     * every room user except me, with no "all" item; other room types list mic occupants, ordered
     * by seat time for room type 3, with "all" first unless the selected gift is type 112 or 113.
     * The parameter shadows the `firstOpen` field.
     */
    private fun refreshReceivers(info: UserInfo?, firstOpen: Boolean) {
        // Reads the selected gift of the current page, because types 112 and 113 change the strip
        // contents.
        val curTab = selectedGifts.get(vpGiftCategory.currentItem)
        receiverSelection.clear()
        if (info != null) {
            val item = ReceiverItem(-1, info)
            receiverSelection.add(item)
            selectedReceivers.clear()
            selectedReceivers.add(item)
            this.sendToSingle = true
        } else {
            if (RoomController.getInstance().getRoomType() != 1) {
                if (curTab?.goodsType != 112 && curTab?.goodsType != 113) {
                    receiverSelection.add(allReceiver)
                }
                if (RoomController.getInstance().getRoomType() == 3) {
                    receiverSelection.addAll(micUsersByTakeUpTime)
                } else {
                    receiverSelection.addAll(micUsers)
                }
            } else {
                val roomUsers = RoomUserManager.getInstance().getUsers()
                val notContainMeUsers = roomUsers.filter {
                    it.uid != UserSessionManager.getInstance().getUid()
                }
                receiverSelection.addAll(notContainMeUsers.map {
                    ReceiverItem(-1, it)
                })
            }
            selectedReceivers.clear()
            // 刷新用户列表时，选中需要保留的用户
            if (firstOpen) {
                checkLastSelectUsers()
            } else if (curTab?.goodsType != 112 && curTab?.goodsType != 113) {
                checkLastSelectUsers()
                selectedReceivers.remove(allReceiver)
            }
            this.sendToSingle = false
        }
        // The level preview scales with receiver count, so it is refreshed together with the
        // strip.
        updateLevelPreview(vpGiftCategory.currentItem)
        rvReceiverSelection.adapter?.notifyDataSetChanged()
    }

    /**
     * Appends, in `lastSelectList` order, the first strip item whose uid matches each stored uid.
     * Uids that are no longer in the strip are skipped.
     */
    private fun checkLastSelectUsers() {
        lastSelectList.forEach { uid ->
            receiverSelection.find { it.user.uid == uid }?.let {
                selectedReceivers.add(it)
            }
        }
    }

    /**
     * Mic occupants other than me, each with a seat badge number. A user not found on a mic gets 7
     * in room type 6 and 1 elsewhere. Mic ids from 1 up become id + 1, and mic id 0 stays -1. In
     * the listed room types the result is lowered by one. For example, a user on mic 3 in room
     * type 5 gets 3 + 1 - 1 = 3.
     */
    private val micUsers: List<ReceiverItem>
        get() {
            val isComp: Boolean = RoomController.getInstance().getRoomType() in listOf(
                6, 5, 17, 21, 7, 11, 12, 15, 13, 10, 14, 16
            )
            val uidMe = UserSessionManager.getInstance().getUid()

            val micList = RoomController.getInstance().mics
            val sakMeMicBeans = micList.filter {
                it.micUser != null && it.micUser?.uid != uidMe
            }
            // The filter above already removes empty seats; the null check here only gives a smart
            // cast.
            val result = sakMeMicBeans.map {
                val micUser = it.micUser
                var position = -1
                if (micUser != null) {
                    val indexMic = RoomController.getInstance().getMicIdOnUser(micUser.uid)
                    if (indexMic == -1) {
                        position = if (RoomController.getInstance().getRoomType() == 6) 7 else 1
                    } else if (indexMic >= 1) {
                        position = indexMic + 1
                    }
                    if (isComp) {
                        position--
                    }
                    ReceiverItem(position, micUser)
                } else null
            }.filterNotNull()
            return result
        }

    /**
     * Occupied mics sorted by `takeUpTime` ascending, with the micId -1 seat forced to the front
     * (an empty `Mic` is inserted if none exists). Numbers are index + 1 over this whole list. For
     * occupants A (t = 5) and B (t = 2) with no host, the list is [host, B, A], so B shows 2 and A
     * shows 3. Skipping my own seat does not renumber the others.
     */
    private val micUsersByTakeUpTime: List<ReceiverItem>
        get() {
            val micList = RoomController.getInstance().mics
            val sortedMics = micList.filter { it.micUser != null }
                .sortedWith(Comparator<Mic> { mic1, mic2 ->
                    if (mic1.takeUpTime <= mic2.takeUpTime) -1 else 1
                })
                .toMutableList()
            // 麦位 -1 的固定排在第一位
            val hostMic = sortedMics.find { it.micId == -1 }
            if (hostMic == null) {
                val emptyMic = Mic()
                emptyMic.micId = -1
                sortedMics.add(0, emptyMic)
            } else if (sortedMics.indexOf(hostMic) != 0) {
                sortedMics.remove(hostMic)
                sortedMics.add(0, hostMic)
            }
            val result: MutableList<ReceiverItem> = ArrayList()
            for (index in 0 until sortedMics.size) {
                val mic = sortedMics[index]
                if (mic.micUser != null && mic.micUser.uid != UserSessionManager.getInstance().getUid()) {
                    result.add(ReceiverItem(index + 1, mic.micUser))
                }
            }
            return result
        }

    /**
     * Handles a tap on a strip item. Tapping "all" toggles between nothing selected and every
     * non-"all" item, using the same size test as the highlight. Other items toggle membership,
     * except for gifts of type 112/113, which allow one receiver: tapping the selected one clears
     * it and tapping another replaces it.
     */
    private fun adapterOnItemClicked(user: ReceiverItem) {
        if (user == allReceiver) {
            if (selectedReceivers.size == receiverSelection.size - 1) {
                selectedReceivers.clear()
            } else {
                selectedReceivers.clear()
                selectedReceivers.addAll(receiverSelection.filter { it != allReceiver })
            }
            // The payload makes `ReceiverAdapter` update only the selected state, without
            // reloading avatars.
            rvReceiverSelection.adapter?.notifyItemRangeChanged(
                0,
                receiverSelection.size,
                "RECEIVER_SELECTED_CHANGE"
            )
        } else {
            val curTab = selectedGifts.get(vpGiftCategory.currentItem)
            if (curTab?.goodsType != 112 && curTab?.goodsType != 113) {
                if (selectedReceivers.contains(user)) {
                    selectedReceivers.remove(user)
                } else {
                    selectedReceivers.add(user)
                }
            } else if (selectedReceivers.contains(user)) {
                selectedReceivers.clear()
            } else {
                selectedReceivers.clear()
                selectedReceivers.add(user)
            }
            rvReceiverSelection.adapter?.notifyItemRangeChanged(
                0,
                receiverSelection.size,
                "RECEIVER_SELECTED_CHANGE"
            )
        }
        updateLevelPreview(vpGiftCategory.currentItem)
    }

    /**
     * Loads the tab configuration. `action` is 0 or the current room id, depending on the caller.
     * On success with presents cached, it rebuilds `tabs` (send-type tabs, then the bag tab at
     * index 0) and recreates the pager. With no presents, it flags the failure, starts the goods
     * refresh cycle and shows the retry button.
     */
    fun requestGiftPanel(action: Int) {
        GiftRemoteApi.loadNormalGiftPanel(action, panelType, object : ApiObserver<NormalGiftPanelInfo>() {
            override fun onSuccess(bean: NormalGiftPanelInfo?) {
                if (ActivityUtils.isContextInvalid(context)) return
                tv_retry.visibility = View.GONE
                // 没有礼物信息直接展示重试
                if (!PresentManager.getInstance().hasPresents()) {
                    goodsLoadFailed = true
                    GoodsResourceManager.getInstance().startRefreshCycle()
                    tv_retry.visibility = View.VISIBLE
                    return
                }
                //  默认打开的是哪个礼物组
                defaultSendTypeId = bean?.defaultGoodsSendTypeId ?: 0
                defaultGoodsId = bean?.defaultGoodsSendGoodsId ?: 0
                defaultGoodsBannerOpen = bean?.defaultGoodsBannerOpen ?: 0
                // Cleared before refilling, so `addPackageTab` called from here always builds a
                // new bag tab.
                tabs.clear()
                addSendTypeTabs(bean?.goodsSendTypes)
                addPackageTab(bean)
                setupTabs()
            }

            // The retry button is shown on any error. The failure flag, which enables the one
            // automatic retry, is only set when no presents are cached.
            override fun onError(e: ApiException) {
                if (ActivityUtils.isContextInvalid(context)) return
                if (!PresentManager.getInstance().hasPresents()) {
                    goodsLoadFailed = true
                    GoodsResourceManager.getInstance().startRefreshCycle()
                }
                tv_retry.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Adds one tab per server send type and resolves each goods id through `GoodsResourceManager`
     * and the cache that matches its type. Ids that cannot be resolved are skipped. Types 113 and
     * the default branch also skip entries whose `goodsSendId` is 0.
     */
    private fun addSendTypeTabs(goodsSendTypes: List<GiftPanelInfo>?) {
        goodsSendTypes ?: return
        for (giftInfo in goodsSendTypes) {
            // Duplicate ids in the config are collapsed, which keeps the stable ids in
            // `GiftItemAdapter` unique within a tab.
            giftInfo.goodsId = giftInfo.goodsId.distinct()
            val goodsSendTypeName = giftInfo.goodsSendTypeName
            val goodsSendTypeId = giftInfo.goodsSendTypeId
            // A value of 0 enables the tap-to-sort cycle for this tab. A value of -1 hides the
            // sort icon and leaves the server order.
            val packageShowSort = if (giftInfo.isShowSort()) 0 else -1

            val bagTab = BagTab(
                goodsSendTypeName, goodsSendTypeId, packageShowSort
            )
            tabs.add(bagTab)

            // The free gift is placed first in tab 1 and its id is removed from that tab's list,
            // so it is not listed twice.
            if (giftInfo.goodsSendTypeId == 1) {
                val gift = freeGift
                if (gift != null) {
                    bagTab.gifts.add(gift)
                    if (giftInfo.goodsId.contains(gift.goodsId)) {
                        giftInfo.goodsId.remove(gift.goodsId)
                    }
                }
            }
            val goodsIds = giftInfo.goodsId ?: continue
            for (goodId in goodsIds) {
                val simpleGoodsInfo =
                    GoodsResourceManager.getInstance().findGoodsById(goodId.toString()) ?: continue
                val preBean = when (simpleGoodsInfo.type) {
                    7 -> {
                        //  盲盒礼物
                        val giftCacheBean =
                            PresentCache.instance.findPresent(goodId)
                                ?: PresentManager.getInstance().findPresent(goodId)
                                ?: continue
                        GiftPanelPreBean(giftCacheBean, giftInfo.goodsSendTypeId, null)
                    }
                    112 -> {
                        //  密友礼物
                        val treatyInfo =
                            AgreementManager.getInstance().getAgreement(goodId) ?: continue
                        GiftPanelPreBean(treatyInfo, giftInfo.goodsSendTypeId, null)
                    }
                    113 -> {
                        //  戒指礼物
                        val ringGift = RingInfoCache.getInstance().findRingById(goodId)
                        if (ringGift == null || ringGift.goodsSendId == 0) continue
                        GiftPanelPreBean(ringGift, giftInfo.goodsSendTypeId, null)
                    }
                    else -> {
                        val giftCacheBean = PresentManager.getInstance().findPresent(goodId)
                        if (giftCacheBean == null || giftCacheBean.goodsSendId == 0) continue
                        GiftPanelPreBean(giftCacheBean, giftInfo.goodsSendTypeId, null)
                    }
                }
                bagTab.gifts.add(preBean)
            }
        }
    }

    /**
     * Builds the bag tab (`sendTypeId` -1) from package data and inserts it at index 0. Package
     * entries are deduplicated by `goodsId`, keeping the first. Type 112 items are kept only on
     * panel type 1. If a bag tab already exists, this delegates to `refreshPackageTab`.
     */
    private fun addPackageTab(bean: NormalGiftPanelInfo?) {
        val existingBag = tabs.firstOrNull { it.sendTypeId == -1 }
        if (existingBag != null) {
            refreshPackageTab()
        } else {
            val placeholderSendNum = ResUtils.getString(R.string.package_s)
            val packageShowSort = if (bean?.packageShowSort == true) 0 else -1
            val bagTab = BagTab(placeholderSendNum, -1, packageShowSort)
            // Inserting at 0 is why `setupTabs` defaults to position 1, which opens the first
            // server tab rather than the bag.
            tabs.add(0, bagTab)
            val packageInfoList: ArrayList<PackageInfoPurBean> = arrayListOf()

            val allPackage = if (isMyRoom) {
                PackageManager2.getInstance().giftPanelPackageData
            } else {
                PackageManager2.getInstance().getPackageInfoPurBeanList(false)
            }
            val packageInfoSet = HashSet<Int>()
            for (packageInfo in allPackage) {
                if (packageInfoSet.add(packageInfo.goodsId)) {
                    packageInfoList.add(packageInfo)
                }
            }
            for (packageInfo in packageInfoList) {
                if (panelType != 1 && packageInfo.type == 112) {
                    continue
                }
                bagTab.gifts.add(GiftPanelPreBean(packageInfo))
            }
        }
    }

    /**
     * Reloads the bag tab's items with the same dedupe and type 112 filter as `addPackageTab`,
     * clears the bag selection and rebuilds its page. If the page view does not exist yet, only
     * the data changes, and the next `instantiateItem` shows it.
     */
    fun refreshPackageTab() {
        val existingBag = tabs.firstOrNull { it.sendTypeId == -1 }
        if (existingBag != null) {
            val allPackage = if (isMyRoom) {
                PackageManager2.getInstance().giftPanelPackageData
            } else {
                PackageManager2.getInstance().getPackageInfoPurBeanList(false)
            }
            val packageInfoList: ArrayList<PackageInfoPurBean> = arrayListOf()
            val packageInfoSet = HashSet<Int>()
            for (packageInfo in allPackage) {
                if (packageInfoSet.add(packageInfo.goodsId)) {
                    packageInfoList.add(packageInfo)
                }
            }

            existingBag.gifts.clear()
            for (packageInfo in packageInfoList) {
                if (panelType != 1 && packageInfo.type == 112) {
                    continue
                }
                existingBag.gifts.add(GiftPanelPreBean(packageInfo))
            }
            // The old selection may no longer be in the bag, so it is dropped rather than kept.
            selectedGifts.put(tabs.indexOf(existingBag), null)
            updateLevelPreview(vpGiftCategory.currentItem)
            (vpGiftCategory.adapter as? GiftPageAdapter)?.refreshPage(tabs.indexOf(existingBag))
        }
    }

    /**
     * Rebuilds the page of one send type without reloading its gifts. The new item holders read
     * the user's level and noble state again when they are created.
     */
    private fun refreshTab(sendTypeId: Int) {
        val bagTab = tabs.firstOrNull { it.sendTypeId == sendTypeId } ?: return
        (vpGiftCategory.adapter as? GiftPageAdapter)?.refreshPage(tabs.indexOf(bagTab))
    }

    /**
     * Creates a new outer adapter for the current `tabs`, wires it to `tabLayout`, sets up each
     * tab's custom view (red dot, sort icon) and selects `currentItem`. Tab tags hold the
     * `sendTypeId`, so handlers can recognise the bag tab by tag -1.
     */
    private fun setupTabs(currentItem: Int = 1) {
        vpGiftCategory.adapter = GiftPageAdapter { position, good ->
            selectedGifts.put(position, good)
            onGiftChanged(position, good)
        }
        // Keeping every tab page alive keeps `GiftPageAdapter.views` filled, which `refreshPage`,
        // `selectDefaultGoods` and `selectPackageGoods` rely on.
        vpGiftCategory.offscreenPageLimit = tabs.size
        tabLayout.setupWithViewPager(vpGiftCategory)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting a sortable tab cycles the sort state 0 → 1 (ascending) → 2 (descending)
            // → 0 and updates the icon. The page is then rebuilt and its first gift selected. For
            // example, state 1 becomes 2 and the list is re-sorted by descending price.
            override fun onTabReselected(tab: TabLayout.Tab) {
                val bagTab = tabs[tab.position]
                val curState = bagTab.sortState
                if (curState != -1) {
                    // 排序状态循环切换：默认 -> 升序 -> 降序 -> 默认
                    var nextState = 0
                    val customView = tab.customView
                    when (curState) {
                        0 -> {
                            customView?.findViewById<ImageView>(MutterR.id.vSortState)
                                ?.setImageResource(R.mipmap.icon_gift_sort_asc)
                            nextState = 1
                        }
                        1 -> {
                            customView?.findViewById<ImageView>(MutterR.id.vSortState)
                                ?.setImageResource(R.mipmap.icon_gift_sort_desc)
                            nextState = 2
                        }
                        else -> customView?.findViewById<ImageView>(MutterR.id.vSortState)
                            ?.setImageResource(R.mipmap.icon_gift_sort_normal)
                    }
                    bagTab.sortState = nextState
                    (vpGiftCategory.adapter as? GiftPageAdapter)?.refreshPage(tab.position, true)
                }
            }

            // Selecting the bag hides its dot and clears the stored unread flag. On panel type 1,
            // while the panel is shown, opening a tab whose dot is visible marks all its gift ids
            // as read. The stored gift for the tab (which may be null) is then applied through
            // `onGiftChanged`.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    if (tab.tag == -1) {
                        findViewById<View>(MutterR.id.vBagUpdateTips).visibility = View.GONE
                        SpHelper.getInstance().putBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT", false)
                    } else if (panelType == 1 && this@GiftPanelLayout.isShown) {
                        val vBagUpdateTips = findViewById<View>(MutterR.id.vBagUpdateTips)
                        if (vBagUpdateTips.visibility == View.VISIBLE) {
                            vBagUpdateTips.visibility = View.GONE
                            GiftNewTipsManager.markRead(tabs[tab.position].gifts.map {
                                it.goodsId.toString()
                            })
                        }
                    }
                    findViewById<TextView>(MutterR.id.tvTab).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                onGiftChanged(tab.position, selectedGifts.get(tab.position))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(MutterR.id.tvTab)?.typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        })
        tabs.forEachIndexed { index, bagTab ->
            val tab = tabLayout.getTabAt(index)
            if (tab != null) {
                tab.tag = bagTab.sendTypeId
                // Each tab gets its own view with a title, a red dot and a sort icon. Only the
                // bag, and other tabs on panel type 1, set the dot's visibility here.
                val tabView = LayoutInflater.from(context).inflate(R.layout.item_tab_gift_room, null)
                val tvTab = tabView.findViewById<TextView>(MutterR.id.tvTab)
                tvTab.setTextColor(tabLayout.tabTextColors)
                tvTab.text = tab.text
                val vBagUpdateTips = tabView.findViewById<View>(MutterR.id.vBagUpdateTips)
                if (bagTab.sendTypeId == -1) {
                    if (SpHelper.getInstance().getBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT")) {
                        vBagUpdateTips.visibility = View.VISIBLE
                    } else {
                        vBagUpdateTips.visibility = View.INVISIBLE
                    }
                } else if (panelType == 1) {
                    if (GiftNewTipsManager.isAllRead(bagTab.gifts.map { it.goodsId.toString() }))
                        vBagUpdateTips.visibility = View.INVISIBLE
                    else
                        vBagUpdateTips.visibility = View.VISIBLE
                }

                if (bagTab.sortState == -1) {
                    tabView.findViewById<ImageView>(MutterR.id.vSortState).visibility = View.INVISIBLE
                } else {
                    tabView.findViewById<ImageView>(MutterR.id.vSortState).visibility = View.VISIBLE
                }
                tab.customView = tabView
            }
        }
        // `ViewPager` clamps a position past the last page, so the default 1 still works when the
        // bag is the only tab.
        vpGiftCategory.currentItem = currentItem
    }

    /**
     * Selects a tab and gift. A `goodsSendTypeId` of 0 or less uses the server default once.
     * Otherwise the given ids are used: the first gift in the tab's sorted order, replaced by the
     * one whose id matches. The inner page is position / 8. For example, index 11 goes to page 1.
     * The highlight and `onGiftChanged` are posted so they run after the page switch.
     */
    private fun selectDefaultGoods(goodsSendTypeId: Int?, goodsId: Int?) {
        var typeId = goodsSendTypeId
        var selectGoodsId = goodsId
        // After the defaults are consumed, later opens with 0 do nothing here and keep the
        // previous selection.
        if (typeId != null && typeId <= 0) {
            // 未指定时使用接口下发的默认礼物，只使用一次
            if (defaultSendTypeId <= 0) return
            typeId = defaultSendTypeId
            selectGoodsId = defaultGoodsId
            defaultSendTypeId = 0
            defaultGoodsId = 0
        }
        val goodsSendTypeIndex = tabs.indexOfFirst { it.sendTypeId == typeId }
        if (goodsSendTypeIndex >= 0) {
            val sortedGifts = sortGifts(tabs[goodsSendTypeIndex].gifts, tabs[goodsSendTypeIndex].sortState)
            var gift: GiftPanelPreBean? = sortedGifts.getOrNull(0)
            var position = 0
            sortedGifts.forEachIndexed { index, bean ->
                if (selectGoodsId != null && bean.goodsId == selectGoodsId) {
                    gift = bean
                    position = index
                }
            }
            // Setting the pager to its current item fires no page change. Passing through 0 makes
            // the tab callbacks run again for the target.
            if (goodsSendTypeIndex == vpGiftCategory.currentItem) {
                vpGiftCategory.currentItem = 0
            }
            vpGiftCategory.currentItem = goodsSendTypeIndex
            if (position >= 0) {
                val pageIndex = position / 8
                val adapter = vpGiftCategory.adapter as? GiftPageAdapter
                val view: View? = adapter?.views?.getOrNull(goodsSendTypeIndex)
                view?.findViewById<ViewPager>(MutterR.id.vpTabPanel)?.setCurrentItem(pageIndex, false)
                if (view != null) {
                    val selectGift = gift
                    view.post {
                        selectedGifts.put(goodsSendTypeIndex, selectGift)
                        (view.findViewById<ViewPager>(MutterR.id.vpTabPanel).adapter as? GiftPagerAdapter)
                            ?.setSelectedGift(selectGift)
                        onGiftChanged(goodsSendTypeIndex, selectGift)
                    }
                }
            }
        }
    }

    /**
     * Applies a newly selected gift (or null). It resets the count to 1. Send-num type 1 hides the
     * count box and removes "all" from the strip; on panel types 1 and 3 it also clears the
     * receivers. Other types show the count box and keep "all" at the head unless one user is
     * targeted. Balances, strip, preview, Send label and banner follow.
     */
    private fun onGiftChanged(position: Int, curTab: GiftPanelPreBean?) {
        tvCountInput.text = "1"
        if (getSendNumType(curTab) == 1) {
            llCountInput.visibility = View.GONE
            receiverSelection.remove(allReceiver)
            if (panelType == 1 || panelType == 3)
                selectedReceivers.clear()
        } else {
            llCountInput.visibility = View.VISIBLE
            if (!receiverSelection.contains(allReceiver) && !sendToSingle) {
                receiverSelection.add(0, allReceiver)
            } else if (sendToSingle) {
                receiverSelection.remove(allReceiver)
            }
        }
        updateCoinBalances()
        rvReceiverSelection.adapter?.notifyDataSetChanged()
        updateLevelPreview(position)
        setSendText(curTab)
        setBanner(curTab)
    }

    /**
     * Returns the type of the first config whose `goodsTypes` contains the gift's `goodsType` (0
     * for a null gift). Returns 0 when nothing matches or the config has not loaded. Type 1 turns
     * off count input and type 2 selects the box count options.
     */
    private fun getSendNumType(bean: GiftPanelPreBean?): Int {
        val sendNumConfigs = sendTypeNum?.sendNumConfigs
        if (sendNumConfigs != null) {
            for (config in sendNumConfigs) {
                if (config.goodsTypes.indexOf(bean?.goodsType ?: 0) >= 0) {
                    return config.type
                }
            }
        }
        return 0
    }

    /**
     * Sort states 1 and 2 sort ascending and descending by price; any other state returns the
     * input list itself. Silver prices are divided by the exchange multiple, which defaults to 10,
     * so both currencies compare in the same unit. For example, silver 500 counts as 50 and sorts
     * before gold 60. Every caller that computes page indexes uses this same order.
     */
    private fun sortGifts(list: List<GiftPanelPreBean>, sortType: Int): List<GiftPanelPreBean> {
        val multiple = AppConfigManager.instance.config?.coinTransSilverMultiple ?: 10
        if (sortType != 1) {
            if (sortType != 2) {
                return list
            }
            return list.sortedByDescending {
                if (it.isSilverType()) it.price.toFloat() / multiple else it.price.toFloat()
            }
        }
        return list.sortedBy {
            if (it.isSilverType()) it.price.toFloat() / multiple else it.price.toFloat()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering on detach means events only arrive while the view is
        // in a window.
        EventBusUtils.register(this)
    }

    /**
     * Stops both countdowns and the pending strip refresh, so no tick or runnable touches views
     * after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        freeGiftTimer?.dispose()
        stopDirectBrushCountdown()
        removeCallbacks(delayRunnable)
        removeCallbacks(refreshRunnable)
        EventBusUtils.unregister(this)
    }

    /**
     * Routes clicks from every view registered with `this` as its Consumer, by view id.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.tvSend -> btnSend()
            R.id.llCountInput -> {
                // The count popup needs a selected gift. Without one it shows the "please select
                // gift" toast and returns.
                val curTab =
                    selectedGifts.get(vpGiftCategory.currentItem) ?: run {
                        ToastUtils.showShortRes(
                            R.string.please_select_gift
                        )
                        return
                    }
                val list: List<GiftPanelInfo.BoxSendNum>?
                //  0盲盒礼物 1普通礼物
                var batch = 1
                // Box count options apply only to send-num type 2 with `boxLevel` 1 to 3;
                // everything else uses the batch goods options. A null list from an unloaded
                // config is passed on as it is.
                if (getSendNumType(curTab) == 2 && curTab.boxLevel > 0 && curTab.boxLevel <= 3) {
                    batch = 0
                    list = sendTypeNum?.batchBoxSendConfig
                } else {
                    list = sendTypeNum?.batchGoodsSendConfig
                }
                val popupWindow = createNumPopup(list)
                popupWindow.showCustomOption = true
                popupWindow.adapter.notifyDataSetChanged()
                popupWindow.showAbove(llCountInput)
                // 礼物面板-选择数量点击
                AnalyticsManager.getInstance().reportEvent("giftboard_selectNum_click")
            }
            R.id.llMyBalance, R.id.llSilverBalance -> {
                // In healthy mode the balance entries open the limit dialog instead of the wallet.
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    if (null == healthLimitDialog) {
                        healthLimitDialog = HealthLimitDialog.create(context)
                    }
                    healthLimitDialog?.show()
                } else {
                    if (view.id == R.id.llMyBalance) {
                        val intent = Intent(context, MyWalletPerActivity::class.java)
                        context.startActivity(intent)
                        // 充值入口统计
                        EventTracker.onEvent(
                            context,
                            "click_pay_entrance",
                            "page_from",
                            "gift_giving"
                        )
                        // 礼物面板-充值点击
                        AnalyticsManager.getInstance().reportEvent("giftboard_rechargeBtn_click")
                    } else {
                        MyWalletPerActivity.launchSilver(context)
                    }
                }
            }
            R.id.ivNotice -> {
                val noticePopupWindow = GiftNoticePopup(context)
                noticePopupWindow.setNotice(HomeActivity.currentTopicText)
                // The popup is offset by minus its content width plus the icon width, and by minus
                // its content height. For example, a 300 px wide popup over a 40 px icon gives
                // -260 px.
                val offsetX = -noticePopupWindow.getContentWidth() + ivNotice.width
                val offsetY = -noticePopupWindow.getContentHeight()
                noticePopupWindow.showAt(ivNotice, offsetX, offsetY)
            }
            R.id.parentBanner -> {
                // The banner tap requires a non-empty link. A type-1 banner needs the context to
                // be a `BaseActivity` and an unfinished activity. Other types cast the context to
                // `Activity`. With `bannerPanelClose` 1, panel type 1 asks the host to close
                // through mask events, and other types hide themselves.
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    if (null == healthLimitDialog) {
                        healthLimitDialog = HealthLimitDialog.create(context)
                    }
                    healthLimitDialog!!.show()
                    return
                }
                if (bannerLink.isEmpty()) return
                if (bannerType == 1) {
                    /**
                     * 点击了【首充】区域
                     */
                    EventTracker.onEvent(context, "click_firstcharge6", null, null)
                    // 首冲-引导
                    AnalyticsManager.getInstance().reportEvent("gift_panel_first_recharge_enter")
                    if (!ActivityUtils.isActivityFinished(context as BaseActivity)) {
                        WebFirstRechargeDialog.create(context as BaseActivity, bannerLink).show()
                    }
                } else {
                    WebLuckDrawActivity.start(
                        context as Activity,
                        bannerLink
                    )
                }
                if (bannerPanelClose == 1) {
                    if (panelType == 1) {
                        EventBus.getDefault().post(ClickMaskEvent())
                        EventBus.getDefault().post(HideMaskEvent())
                    } else hide()
                }
            }
            R.id.tvLevelDesc -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    if (null == healthLimitDialog) {
                        healthLimitDialog = HealthLimitDialog.create(context)
                    }
                    healthLimitDialog?.show()
                } else
                    RoomNavigator.openWebUrl(
                        context, UrlUtils.getUrl("user_level_h5_url")
                    )
            }
            R.id.tv_retry -> {
                //  重试按钮，重置行为，重新请求数据
                retryCount = 0
                if (panelType != 1) {
                    requestGiftPanel(0)
                } else {
                    requestGiftPanel(RoomController.getInstance().getRoomId())
                }
            }
            R.id.ivGiftBagEntrance -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    if (null == healthLimitDialog) {
                        healthLimitDialog = HealthLimitDialog.create(context)
                    }
                    healthLimitDialog?.show()
                } else
                    MyWalletPerActivity.launchWithDialog(context)
            }
        }
    }

    /**
     * Sends the current tab's gift. A `luckType` of 0 needs at least one receiver, records their
     * uids as the last selection (and as the room's last-send list on panel type 1), then calls
     * the callback. `luckType` 2 and 3 open other screens instead. With no callback set, the
     * selection is still recorded but nothing is sent.
     */
    private fun btnSend() {
        if (HealthyHelper.instance().isHealthyModelOpen) {
            if (null == healthLimitDialog) {
                healthLimitDialog = HealthLimitDialog.create(context)
            }
            healthLimitDialog!!.show()
            return
        }
        val curTab =
            selectedGifts.get(vpGiftCategory.currentItem) ?: run {
                ToastUtils.showShortRes(
                    R.string.please_select_gift
                )
                return
            }
        when (curTab.luckType) {
            0 -> {
                if (selectedReceivers.isEmpty()) {
                    ToastUtils.showShortRes(R.string.please_select_user)
                    return
                }
                lastSelectList.clear()
                lastSelectList.addAll(selectedReceivers.map { it.user.uid })
                if (panelType == 1) {
                    val lastSend = RoomController.getInstance().getLastSendUids()
                    lastSend?.clear()
                    RoomController.getInstance().getLastSendUids()?.addAll(lastSelectList)
                }
                val callback = this.callback
                if (callback != null) {
                    // "Send to all" means the strip has the "all" item and every other entry is
                    // selected.
                    val sendToAll = receiverSelection.contains(allReceiver) &&
                            selectedReceivers.size == receiverSelection.size - 1
                    // Type 7 with `luckGoodsLevel` 0 goes through `sendSurpriseBox` with
                    // deduplicated uids. Type 7 with any other level uses `sendGift`, but unlike
                    // the general branch it does not store the notice flag.
                    if (curTab.goodsType == 7) {
                        if (curTab.luckGoodsLevel == 0) {
                            //  盲盒礼物
                            val boxLevel = curTab.boxLevel
                            // The count is read from `tvCountInput`'s own visibility. Hiding the
                            // `llCountInput` container does not change it, but `onGiftChanged` has
                            // already reset the text to "1" in that case.
                            val sendNum = if (tvCountInput.visibility
                                == View.VISIBLE
                            ) Integer.valueOf(
                                tvCountInput.text.toString()
                            ) else 1
                            val userIds = selectedReceivers.map { it.user.uid }
                            callback.sendSurpriseBox(curTab, boxLevel, sendNum, distinctIds(userIds))
                        } else {
                            val sendNum =
                                if (tvCountInput.visibility
                                    == View.VISIBLE
                                ) Integer.valueOf(
                                    tvCountInput.text.toString()
                                ) else 1
                            val sendTips = cbNotice.isChecked
                            val allUsers = selectedReceivers.map { it.user }
                            val receiverList = distinctUsers(allUsers)
                            // The number of real receivers in the strip, excluding the sentinel,
                            // is reported together with the chosen list.
                            val userSize = receiverSelection.filter { it != allReceiver }
                            callback.sendGift(
                                curTab,
                                sendNum,
                                sendTips,
                                receiverList,
                                sendToAll,
                                userSize.size
                            )
                        }
                    } else {
                        val sendNum =
                            if (tvCountInput.visibility == View.VISIBLE) Integer.valueOf(
                                tvCountInput.text.toString()
                            ) else 1
                        val sendTips = cbNotice.isChecked
                        val allUsers = selectedReceivers.map { it.user }
                        val receiverList = distinctUsers(allUsers)
                        val userSize = receiverSelection.filter { it != allReceiver }
                        callback.sendGift(
                            curTab,
                            sendNum,
                            sendTips,
                            receiverList,
                            sendToAll,
                            userSize.size
                        )
                        //  记录提示是否勾选
                        val uid = UserSessionManager.getInstance().getUser()?.uid ?: 0
                        SpHelper.getInstance().putBoolean(
                            "gift_notice_checked_$uid", cbNotice.isChecked
                        )
                    }
                }
            }

            2 -> {
                val intent =
                    Intent(context, RollMachinePurActivity::class.java)
                context.startActivity(intent)
            }

            3 -> {
                WebLuckDrawActivity.start(
                    context as BaseActivity,
                    UrlUtils.getUrl("room_luck_h5_url")
                )
            }
        }
    }

    /**
     * Gifts with a non-zero `luckType` are used rather than sent, so the button label changes.
     */
    private fun setSendText(curTab: GiftPanelPreBean?) {
        if (curTab != null && curTab.luckType != 0) {
            tvSend.setText(R.string.use_s)
        } else {
            tvSend.setText(R.string.message_send)
        }
    }

    /**
     * Chooses the banner for a gift. `isGiftNaming` 2 shows the direct-brush banner. A gift with a
     * `bannerUrl` shows it, with naming data first when `isGiftNaming` is 1. Otherwise the banner
     * is cleared and, if `defaultGoodsBannerOpen` is 1, the recharge banner can take its place.
     */
    private fun setBanner(curTab: GiftPanelPreBean?) {
        // Recorded first so a naming response for the previous gift is dropped.
        namingBannerGift = curTab
        if (curTab != null && curTab.isGiftNaming == 2) {
            bannerUserAvatar.visibility = GONE
            bannerTitle.visibility = GONE
            bannerPanelClose = curTab.bannerPanelClose
            bannerLink = curTab.bannerLink ?: ""
            // The 6666 marker stops `showRechargeBanner` from replacing this gift's banner.
            bannerType = 6666
            banner.stopAnimation()
            banner.visibility = GONE
            gifBanner.visibility = GONE
            showDirectBrushDefault(curTab)
            loadDirectBrushInfo(curTab)
        } else {
            hideDirectBrush()
            if (!curTab?.bannerUrl.isNullOrEmpty()) {
                bannerPanelClose = curTab?.bannerPanelClose ?: 0
                bannerLink = curTab?.bannerLink ?: ""
                bannerType = 6666
                if (curTab?.isGiftNaming == 1) {
                    loadGoodsNaming(curTab)
                } else {
                    bannerUserAvatar.visibility = GONE
                    bannerTitle.visibility = GONE
                    setBannerUrl(curTab?.bannerUrl)
                }
            } else {
                /**
                 * 不展示banner
                 */
                bannerUserAvatar.visibility = GONE
                bannerTitle.visibility = GONE
                bannerPanelClose = 0
                bannerLink = ""
                bannerType = 0
                banner.stopAnimation()
                banner.visibility = GONE
                gifBanner.visibility = GONE
                if (defaultGoodsBannerOpen == 1) {
                    showRechargeBanner()
                }
            }
        }
    }

    /**
     * Hides both banner views, then loads the URL by extension: ".svga" plays through
     * `SVGAParser`, ".gif" loads into `gifBanner` and anything else into `banner`. Width is set to
     * the screen width and height keeps the aspect ratio. For example, a 750×300 image on a 1080
     * px screen gets 1080 × 300 / 750 = 432 px. A null URL only hides the banner.
     */
    private fun setBannerUrl(url: String?) {
        banner.stopAnimation()
        banner.visibility = GONE
        gifBanner.visibility = GONE
        if (url == null) return
        try {
            if (url.lowercase().endsWith(".svga")) {
                SVGAParser(context).decodeFromURL(URL(UrlUtils.getFullUrl(url)), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val layoutParams = banner.layoutParams
                        layoutParams.width = ScreenUtils.getScreenWidth()
                        layoutParams.height = (ScreenUtils.getScreenWidth() * videoItem.videoSize.height /
                                videoItem.videoSize.width).toInt()
                        banner.layoutParams = layoutParams
                        banner.setImageDrawable(SVGADrawable(videoItem))
                        banner.startAnimation()
                        banner.visibility = VISIBLE
                    }

                    override fun onError() {}
                })
            } else if (url.lowercase().endsWith(".gif")) {
                gifBanner.visibility = VISIBLE
                Glide.with(context).load(UrlUtils.getFullUrl(url))
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?, model: Any?, target: Target<Drawable>?,
                            dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean {
                            if (resource != null) {
                                val layoutParams = gifBanner.layoutParams
                                layoutParams.width = ScreenUtils.getScreenWidth()
                                layoutParams.height = ScreenUtils.getScreenWidth() * resource.intrinsicHeight /
                                        resource.intrinsicWidth
                                gifBanner.layoutParams = layoutParams
                            }
                            // Returning false lets Glide still set the image on the target after
                            // the size change.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    }).into(gifBanner)
            } else {
                banner.visibility = VISIBLE
                Glide.with(context).load(UrlUtils.getFullUrl(url))
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?, model: Any?, target: Target<Drawable>?,
                            dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean {
                            if (resource != null) {
                                val layoutParams = banner.layoutParams
                                layoutParams.width = ScreenUtils.getScreenWidth()
                                layoutParams.height = ScreenUtils.getScreenWidth() * resource.intrinsicHeight /
                                        resource.intrinsicWidth
                                banner.layoutParams = layoutParams
                            }
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    }).into(banner)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the first-recharge banner only when its data has loaded, the direct-brush banner is
     * hidden, and no per-gift banner is marked with 6666. It takes over the link, type and close
     * flag. A type-1 window with status 2 hides the banner instead of showing its icon.
     */
    private fun showRechargeBanner() {
        val bean = rechargeWindow
        if (bean != null && clDirectBrushBanner.visibility != View.VISIBLE && bannerType != 6666) {
            bannerPanelClose = bean.panelClose
            bannerLink = bean.link ?: ""
            bannerType = bean.type
            if (bean.type == 1) {
                if (bean.status == 2) {
                    banner.visibility = GONE
                    gifBanner.visibility = GONE
                } else {
                    setBannerUrl(bean.icon)
                }
            } else {
                setBannerUrl(bean.icon)
            }
        }
    }

    /**
     * Fetches naming data for the gift; a null bean requests id 0. A response is ignored once
     * another gift owns the banner. When naming data is present, the namer's avatar and a
     * Markdown-rendered title are shown, and the banner image loads in either case. Errors leave
     * the banner hidden.
     */
    private fun loadGoodsNaming(bean: GiftPanelPreBean?) {
        GiftRemoteApi.loadGoodsNaming(bean?.goodsId ?: 0, object : ApiObserver<GoodsNamingBean>() {
            override fun onSuccess(naming: GoodsNamingBean?) {
                if (namingBannerGift !== bean) return
                if (naming != null) {
                    bannerUserAvatar.visibility = VISIBLE
                    bannerTitle.visibility = VISIBLE
                    ImageLoader.loadImageWithDefault(
                        context, bannerUserAvatar,
                        UrlUtils.getFullUrl(naming.userIcon),
                        R.mipmap.ic_pic_default_oval
                    )
                    val spannable: Spannable = Markdown.fromString(
                        naming.namingUser,
                        bannerTitle, GlideImageGetter(bannerTitle, context, naming.namingUser, true),
                        MarkdownActionHandler(context)
                    )
                    bannerTitle?.text = spannable
                } else {
                    bannerUserAvatar.visibility = GONE
                    bannerTitle.visibility = GONE
                }
                setBannerUrl(bean?.bannerUrl)
            }

            override fun onError(e: ApiException?) {}
        })
    }

    /**
     * Requests direct-brush data for the gift. The result is shown only if the current tab still
     * has this gift selected, it is still `isGiftNaming` 2, and `directBrushGoodsId` was not reset
     * in the meantime.
     */
    private fun loadDirectBrushInfo(bean: GiftPanelPreBean) {
        val goodsId = bean.goodsId
        directBrushGoodsId = goodsId
        GiftRemoteApi.loadDirectBrushInfo(goodsId, object : ApiObserver<DirectBrushPlayInfo>() {
            override fun onSuccess(info: DirectBrushPlayInfo?) {
                if (ActivityUtils.isContextInvalid(context)) return
                val current = selectedGifts.get(vpGiftCategory.currentItem)
                // 结果返回时仍选中同一个礼物才展示
                if (current != null && current.goodsId == goodsId && current.isGiftNaming == 2
                    && directBrushGoodsId == goodsId
                ) {
                    showDirectBrushInfo(current, info)
                }
            }

            override fun onError(e: ApiException?) {}
        })
    }

    /**
     * Fills the direct-brush banner. With the carnival active, progress is 100; otherwise
     * `progressPercent` is clamped to 0–100. For example, 130 becomes 100, which shows the full
     * bar image and hides the bar; 45 shows the track with the bar at 45. `carnivalEndTime` starts
     * the countdown only when the carnival is active and the value is positive.
     */
    private fun showDirectBrushInfo(bean: GiftPanelPreBean, info: DirectBrushPlayInfo?) {
        clDirectBrushBanner.visibility = VISIBLE
        tvDirectBrushTitle.text = "快来参与" + bean.name + ",尽情感受热情狂欢~"
        ImageLoader.loadImage(context, ivDirectBrushGiftIcon, UrlUtils.getFullUrl(bean.icon))
        if (!info?.bannerUrl.isNullOrEmpty()) {
            ImageLoader.loadImage(context, ivDirectBrushBg, UrlUtils.getFullUrl(info?.bannerUrl))
        }
        val carnival = info != null && info.carnival
        val progress = if (carnival) {
            100
        } else {
            (info?.progressPercent ?: 0).coerceIn(0, 100)
        }
        pbDirectBrush.progress = progress
        if (!carnival && progress < 100) {
            ivDirectBrushProgress.setImageResource(R.mipmap.bg_direct_brush_progress_track)
            pbDirectBrush.visibility = VISIBLE
        } else {
            ivDirectBrushProgress.setImageResource(R.mipmap.bg_direct_brush_progress_full)
            pbDirectBrush.visibility = INVISIBLE
        }
        if (carnival && (info?.carnivalEndTime ?: 0L) > 0L) {
            // The value is used as a remaining time in milliseconds, not an absolute time, by
            // `startDirectBrushCountdown`.
            startDirectBrushCountdown(info!!.carnivalEndTime, bean.goodsId)
        } else {
            stopDirectBrushCountdown()
            tvDirectBrushCountdown.visibility = GONE
        }
    }

    /**
     * Placeholder shown while `loadDirectBrushInfo` is pending: zero progress and no countdown.
     */
    private fun showDirectBrushDefault(bean: GiftPanelPreBean) {
        clDirectBrushBanner.visibility = VISIBLE
        tvDirectBrushTitle.text = "快来参与" + bean.name + ",尽情感受热情狂欢~"
        ImageLoader.loadImageWithDefault(
            context, ivDirectBrushGiftIcon, UrlUtils.getFullUrl(bean.icon),
            R.mipmap.ic_pic_default_oval
        )
        tvDirectBrushCountdown.visibility = GONE
        ivDirectBrushProgress.setImageResource(R.mipmap.bg_direct_brush_progress_track)
        pbDirectBrush.visibility = VISIBLE
        pbDirectBrush.progress = 0
    }

    /**
     * Counts down from `endTime` ms, one second per tick, with the first tick after one second.
     * For example, 2500 shows 2, 1 and 0 s, and the tick that reaches -500 stops the timer. On
     * expiry, the info is fetched again if the same naming-2 gift is still selected.
     */
    private fun startDirectBrushCountdown(endTime: Long, goodsId: Int) {
        stopDirectBrushCountdown()
        directBrushRemain = endTime
        updateCountdownText()
        tvDirectBrushCountdown.visibility = VISIBLE
        directBrushTimer = Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                directBrushRemain -= 1000L
                if (directBrushRemain <= 0L) {
                    stopDirectBrushCountdown()
                    tvDirectBrushCountdown.visibility = GONE
                    val current = selectedGifts.get(vpGiftCategory.currentItem)
                    if (current != null && current.goodsId == goodsId && current.isGiftNaming == 2) {
                        loadDirectBrushInfo(current)
                    }
                } else {
                    updateCountdownText()
                }
            }
    }

    /**
     * Clearing the reference makes repeated stops harmless.
     */
    private fun stopDirectBrushCountdown() {
        directBrushTimer?.dispose()
        directBrushTimer = null
    }

    /**
     * Zeroing the expected id makes any in-flight `loadDirectBrushInfo` response get discarded.
     */
    private fun hideDirectBrush() {
        stopDirectBrushCountdown()
        directBrushGoodsId = 0
        clDirectBrushBanner.visibility = GONE
    }

    private fun updateCountdownText() {
        // The division truncates to whole seconds, so 1500 ms shows as 1 s.
        val time = TimeUtils.formatCountdown((directBrushRemain / 1000).toInt())
        tvDirectBrushCountdown.text = "倒计时 " + time
    }

    /**
     * Exactly one selected receiver shows the single-target noble entry; zero or several show the
     * other one. It runs from `updateLevelPreview`, so it follows every selection change.
     */
    private fun refreshNoble() {
        if (selectedReceivers.size == 1) {
            ivPurchaseNoble.visibility = View.GONE
            ivPurchaseNobleFor.visibility = View.VISIBLE
        } else {
            ivPurchaseNoble.visibility = View.VISIBLE
            ivPurchaseNobleFor.visibility = View.GONE
        }
    }

    /**
     * Public so the balance event and gift changes can update the gold and silver counts from
     * `GoodsNumCache`.
     */
    fun updateCoinBalances() {
        tvCoinCount.text = GoodsNumCache.getInstance().item100CountText
        tvSilverCoinCount.text = GoodsNumCache.getInstance().item108CountText
    }

    /**
     * A new popup is created for each tap. `SOFT_INPUT_ADJUST_NOTHING` keeps the window from
     * resizing while the keyboard is up for custom input. A chosen number updates the count text
     * and the level preview.
     */
    private fun createNumPopup(sb_numContents: List<GiftPanelInfo.BoxSendNum>?): GiftNumPopupWindow {
        val giftNumPopupWindow = GiftNumPopupWindow(context, sb_numContents).apply {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        }
        giftNumPopupWindow.setOnNumSelectedListener { num ->
            tvCountInput.text = num.toString()
            updateLevelPreview(vpGiftCategory.currentItem)
        }
        return giftNumPopupWindow
    }

    /**
     * Send stays disabled for 1000 ms on the first opening and 200 ms afterwards. hide() and
     * closePanel() disable it again.
     */
    private fun enableSendDelayed() {
        val delay = if (firstOpen) 1000L else 200L
        tvSend.postDelayed({
            // The flag is cleared inside the posted action, so two opens before it runs both get
            // the longer delay.
            firstOpen = false
            tvSend?.isEnabled = true
        }, delay)
    }

    /**
     * Previews the experience this send would add. Base score is `consumeAddLevelScore` (or price
     * for lucky levels) × count × receivers. Silver gifts divide by the exchange multiple, using
     * integer division: 30 × 3 × 2 / 10 = 18. Gold gets 180. It then shows "level full", an
     * unknown "+？" for blind boxes, the distance to the next level, or the gain with two progress
     * bars and a level-up badge.
     */
    @SuppressLint("SetTextI18n")
    private fun updateLevelPreview(position: Int) {
        refreshNoble()
        val curTab = selectedGifts.get(position)

        val sendCount =
            if (llCountInput.visibility == View.VISIBLE) {
                // The count is only read while its box is visible; when hidden, one item per
                // receiver is assumed.
                Integer.parseInt(tvCountInput.text.toString())
            } else 1
        val sendUserCount = selectedReceivers.size
        val noble = UserSessionManager.getInstance().getNobleInfo()
        val canAddLevelScore = getLevelScore(curTab)
        val levelProgress = levelInfo
        // New accounts (level 1, score 0) see the tips text from `setLevelProgress` instead of a
        // preview.
        if (levelProgress == null || (levelProgress.level == 1 && levelProgress.score == 0)) {
            return
        }
        val levelScore: Int
        if (curTab != null && curTab.isSilverType()) {
            //  银币按兑换比例折算
            val coinConfig = AppConfigManager.instance.config
            levelScore = if (coinConfig != null && coinConfig.coinTransSilverMultiple > 0) {
                canAddLevelScore * sendCount * sendUserCount / coinConfig.coinTransSilverMultiple
            } else {
                0
            }
        } else {
            levelScore = canAddLevelScore * sendCount * sendUserCount
        }

        if (noble != null && levelScore > 0) {
            groupLevelBuff.visibility = View.GONE
        } else {
            groupLevelBuff.visibility = View.GONE
        }
        val vUp = 1
        // The multiplier is fixed at 1, so `buffScore` always equals `levelScore`.
        val buffScore = levelScore * vUp

        val currentLevelScore = levelProgress.currentLevelScore
        val nextLevelScore = levelProgress.nextLevelScore
        val userLevelScore = levelProgress.score
        val diffScore = nextLevelScore - currentLevelScore
        // A zero or negative gap between thresholds is treated as the top level.
        if (diffScore <= 0) {
            //  等级满了
            tvLevelRemind.setText(R.string.level_full)
            tvLevelRemind.setTextColor(
                resources
                    .getColor(R.color.color_999999)
            )

            pbLevelPre.progress = 0
            pbLevelPreBuff.progress = 0

            tvLevelUpgrade.visibility = View.GONE
        } else if (sendUserCount > 0 && curTab != null && curTab.goodsType == 7 && curTab.luckGoodsLevel == 0) {
            //  盲盒礼物
            if (noble == null) {
                tvLevelRemind.text = "+？"
            } else if (levelProgress.expLimit == 0) {
                tvLevelRemind.text = "+？ "
            } else {
                tvLevelRemind.text = "+？ "
            }
            tvLevelRemind.setTextColor(
                resources
                    .getColor(R.color.color_7e3bfc)
            )

            pbLevelPre.progress = 0
            pbLevelPreBuff.progress = 0
            tvLevelUpgrade.visibility = View.GONE
        } else if (levelScore <= 0) {
            //  礼物0积分
            tvLevelRemind.text =
                "距离下一级" + (nextLevelScore - userLevelScore) + "经验"
            tvLevelRemind.setTextColor(
                resources
                    .getColor(R.color.color_999999)
            )
            pbLevelPre.progress = 0
            pbLevelPreBuff.progress = 0
            tvLevelUpgrade.visibility = View.GONE
        } else {
            if (noble == null) {
                tvLevelRemind.text = "+" + buffScore + "经验"
            } else if (levelProgress.expLimit == 0) {
                tvLevelRemind.text = "+" + buffScore + "经验"
            } else {
                tvLevelRemind.text = "+" + buffScore + "经验"
            }
            tvLevelRemind.setTextColor(
                resources
                    .getColor(R.color.color_7e3bfc)
            )

            // For current 1000, next 2000, score 1400 and gain 180: (180 + 1400 - 1000) × 100 /
            // 1000 = 58. `ProgressBar` clamps values above its max, so large gains show a full
            // bar.
            pbLevelPre.progress =
                ((levelScore.toFloat() + userLevelScore - currentLevelScore) * 100 / diffScore).toInt()

            val sendAfterScore = buffScore + userLevelScore
            pbLevelPreBuff.progress = (sendAfterScore - currentLevelScore) * 100 / diffScore

            val sendBeforeLevel = levelProgress.level
            // Compares the level reached after the send with the level before. For example, at
            // level 5 with thresholds 6 = 1500 and 7 = 2000, a score of 1580 reaches 6 and shows
            // "+1".
            val upgradeLevel = calcLevel(sendBeforeLevel, sendAfterScore) - sendBeforeLevel
            if (upgradeLevel >= 1) {
                tvLevelUpgrade.text = "+$upgradeLevel"
                tvLevelUpgrade.visibility = View.VISIBLE
            } else {
                tvLevelUpgrade.visibility = View.GONE
            }
        }
    }

    /**
     * Lucky-level gifts (`luckGoodsLevel` != 0) score their price; others score
     * `consumeAddLevelScore`. A null gift scores 0.
     */
    private fun getLevelScore(t: GiftPanelPreBean?): Int {
        val price = if (t != null && t.luckGoodsLevel == 0) {
            t.consumeAddLevelScore
        } else {
            t?.price ?: 0
        }
        return price
    }

    /**
     * Walks upward from the current level while the score reaches the next level's threshold. A
     * missing threshold counts as `Int.MAX_VALUE`, which ends the loop. It never returns a level
     * below the starting one.
     */
    private fun calcLevel(sendBeforeLevel: Int, sendAfterScore: Int): Int {
        var sendAfterLevel = sendBeforeLevel
        val exp = upgradeConfig?.normalLevelExp
        exp ?: return sendAfterLevel
        while (true) {
            val level = sendAfterLevel + 1
            if (sendAfterScore < (exp[level] ?: Int.MAX_VALUE)) {
                return sendAfterLevel
            }
            sendAfterLevel = level
        }
    }

    private fun startFreeGiftCountdown(seconds: Int) {
        // One-element array so the ticking lambda can lower the remaining seconds in place.
        val time = intArrayOf(seconds)
        freeGiftTimer?.dispose()
        freeGiftTimer = Observable.interval(1L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val view = freeGiftView
                if (view != null && !ActivityUtils.isContextInvalid(context)) {
                    time[0]--
                    view.findViewById<TextView>(MutterR.id.tvGiftTime).text =
                        TimeUtils.formatTime(
                            time[0] * 1000L,
                            TimeUtils.getCountdownPattern()
                        )
                    if (time[0] <= 0) {
                        freeGiftTimer?.dispose()
                        if (view.isShown) {
                            loadFreeGift(false)
                        }
                    }
                }
            }
    }

    /**
     * Loads the room-stay reward. The first success builds `freeGift` from the cached present.
     * Later ones update its count, state and countdown, and redraw `freeGiftView` directly: the
     * count shows when above 0, state 2 greys the icon, and states 1 and 2 set the label. A
     * countdown starts when the time is positive and the state is 0.
     */
    private fun loadFreeGift(isGetGift: Boolean) {
        GiftRemoteApi.loadRoomStayReward(object : ApiObserver<FreeGiftInfo>() {
            override fun onSuccess(freeGiftInfo: FreeGiftInfo?) {
                if (ActivityUtils.isContextInvalid(context)) return
                freeGiftInfo?.let { freeGiftInfo1 ->
                    if (freeGift == null) {
                        val presentInfo =
                            PresentManager.getInstance().findPresent(freeGiftInfo1.goodsId)
                        if (presentInfo != null) {
                            presentInfo.goodsSendId = freeGiftInfo1.goodsSendId
                            freeGift = GiftPanelPreBean(presentInfo, 1, null)
                            freeGift?.isFreeGift = true
                            freeGift?.isFreeGiftNum = freeGiftInfo1.rewardNum
                            freeGift?.isFreeGiftState = freeGiftInfo1.rewardState
                            freeGift?.isFreeGiftTime = freeGiftInfo1.countdown
                        }
                    } else {
                        freeGift?.isFreeGiftNum = freeGiftInfo1.rewardNum
                        freeGift?.isFreeGiftState = freeGiftInfo1.rewardState
                        freeGift?.isFreeGiftTime = freeGiftInfo1.countdown
                        val view = freeGiftView
                        val gift = freeGift
                        if (view != null && gift != null) {
                            val tvGiftCount = view.findViewById<TextView>(MutterR.id.tvGiftCount)
                            val ivGiftImg = view.findViewById<ImageView>(MutterR.id.ivGiftImg)
                            if (gift.isFreeGiftNum > 0) {
                                tvGiftCount.text = gift.isFreeGiftNum.toString()
                                tvGiftCount.visibility = View.VISIBLE
                                ImageLoader.loadGiftImage(view.context, ivGiftImg, UrlUtils.getFullUrl(gift.icon))
                            } else {
                                tvGiftCount.visibility = View.GONE
                                if (gift.isFreeGiftState == 2) {
                                    Glide.with(view.context)
                                        .load(UrlUtils.getFullUrl(gift.icon))
                                        .apply(RequestOptions.bitmapTransform(GrayscaleTransformation()))
                                        .into(ivGiftImg)
                                } else {
                                    ImageLoader.loadGiftImage(view.context, ivGiftImg, UrlUtils.getFullUrl(gift.icon))
                                }
                            }
                            val tvGiftTime = view.findViewById<TextView>(MutterR.id.tvGiftTime)
                            when (gift.isFreeGiftState) {
                                1 -> tvGiftTime.text = "送出继续领"
                                2 -> tvGiftTime.text = "今天领完"
                                else -> tvGiftTime.text = ""
                            }
                        }
                    }
                    val gift = freeGift
                    if (gift != null) {
                        val freeGiftTime = gift.isFreeGiftTime
                        if (freeGiftTime > 0 && freeGift?.isFreeGiftState == 0) {
                            startFreeGiftCountdown(freeGiftTime)
                        }
                    }
                }
                // When called during init, the panel is requested after both success and error, so
                // tabs load even when the reward call fails.
                if (isGetGift) requestGiftPanel(RoomController.getInstance().getRoomId())
            }

            override fun onError(e: ApiException) {
                if (ActivityUtils.isContextInvalid(context)) return
                if (isGetGift) requestGiftPanel(RoomController.getInstance().getRoomId())
            }
        })
    }

    /**
     * Keeps the first occurrence of each user in order, using `UserInfo` equality through
     * `contains`.
     */
    fun distinctUsers(list: List<UserInfo>): List<UserInfo> {
        val result = ArrayList<UserInfo>()
        for (info in list) {
            if (!result.contains(info)) {
                result.add(info)
            }
        }
        return result
    }

    /**
     * Keeps the first occurrence of each uid in order, so no receiver id is passed twice to
     * `sendSurpriseBox`.
     */
    fun distinctIds(list: List<Int>): List<Int> {
        val result = ArrayList<Int>()
        for (id in list) {
            if (!result.contains(id)) {
                result.add(id)
            }
        }
        return result
    }

    /**
     * Selects a bag item by goodsId and scrolls its inner pager to index / 8, the index being taken
     * in the bag's sorted order. An id not in the bag clears the bag's selection. The highlight is
     * posted so it follows the page switch.
     */
    fun selectPackageGoods(bean: PackageInfoPurBean?) {
        if (bean == null) return
        val bagTab = tabs.firstOrNull { it.sendTypeId == -1 } ?: return
        val sortedGifts = sortGifts(bagTab.gifts, bagTab.sortState)
        val index = sortedGifts.indexOfFirst { it.goodsId == bean.goodsId }
        if (index > -1) {
            val gift = sortedGifts[index]
            selectedGifts.put(tabs.indexOf(bagTab), gift)
            val pageIndex = index / 8
            val adapter = vpGiftCategory.adapter as? GiftPageAdapter
            // If the bag page view has not been created, the selection is stored but nothing is
            // highlighted. `onGiftChanged` is not called here.
            val view = adapter?.views?.getOrNull(tabs.indexOf(bagTab)) ?: return
            view.findViewById<ViewPager>(MutterR.id.vpTabPanel).setCurrentItem(pageIndex, false)
            view.post {
                // Re-read at post time, so a selection made in between wins.
                val selected = selectedGifts.get(tabs.indexOf(bagTab))
                if (selected != null) {
                    (view.findViewById<ViewPager>(MutterR.id.vpTabPanel).adapter as? GiftPagerAdapter)
                        ?.setSelectedGift(selected)
                }
            }
        }
        if (index == -1) {
            selectedGifts.put(tabs.indexOf(bagTab), null)
        }
    }

    fun openPanelDefault() {
        // Passing 0, 0 makes `selectDefaultGoods` use the server default once.
        openPanel(0, 0)
    }

    /**
     * Prepares the panel each time it is shown: reloads an existing free gift, schedules Send to
     * be enabled, shows the gift bag entrance only to a logged-in user without the first package,
     * and selects the default gift. It also fetches the recharge window and reloads direct-brush
     * data. Visibility and receivers are left to the caller.
     */
    fun openPanel(goodsSendTypeId: Int, goodsId: Int) {
        isShowing = true
        if (freeGift != null) {
            loadFreeGift(false)
        }
        enableSendDelayed()
        val user = UserSessionManager.getInstance().getUser()
        if (user != null) {
            if (user.isHaveBoughtFirstGiftPackage) {
                ivGiftBagEntrance.visibility = View.GONE
            } else {
                ivGiftBagEntrance.visibility = View.VISIBLE
            }
        } else {
            ivGiftBagEntrance.visibility = View.GONE
        }
        selectDefaultGoods(goodsSendTypeId, goodsId)
        RoomApi.getFirstRechargeWindow(object : ApiObserver<RechargeWindowBean>() {
            override fun onSuccess(bean: RechargeWindowBean?) {
                // The context must be a `BaseActivity`; the banner update is moved to its UI
                // thread.
                if (ActivityUtils.isActivityFinished(context as BaseActivity)) return
                (context as BaseActivity).runOnUiThread {
                    rechargeWindow = bean
                    showRechargeBanner()
                }
            }

            override fun onError(e: ApiException?) {}
        })
        val curTab = selectedGifts.get(vpGiftCategory.currentItem)
        if (curTab != null && curTab.isGiftNaming == 2) {
            loadDirectBrushInfo(curTab)
        }
    }

    /**
     * Slides out and sets `GONE` after 200 ms if the context is still valid. Send is disabled at
     * once. Timers and `isShowing` are handled by `closePanel`.
     */
    fun hide() {
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom))
        postDelayed({
            if (!ActivityUtils.isContextInvalid(context)) {
                visibility = View.GONE
            }
        }, 200L)
        tvSend?.isEnabled = false
    }

    fun openPanelForUser(info: UserInfo?) {
        openPanelForUserRefresh(info, false)
    }

    fun openPanelForUserRefresh(info: UserInfo?, openBag: Boolean) {
        showToUserWithGoods(info, openBag, 0, 0)
    }

    /**
     * Shows the panel for one user: the strip is replaced by that user (or left empty for null).
     * With `openBag`, the pager moves to the bag tab unless it is already there, and any exception
     * in that step is swallowed. Otherwise the default gift is selected.
     */
    fun showToUserWithGoods(info: UserInfo?, openBag: Boolean, goodsSendTypeId: Int, goodsId: Int) {
        receiverSelection.clear()
        selectedReceivers.clear()
        var bagIndex = -1
        if (info != null) {
            val item = ReceiverItem(-1, info)
            receiverSelection.add(item)
            selectedReceivers.add(item)
        }
        enableSendDelayed()
        visibility = View.VISIBLE
        refreshNoble()
        rvReceiverSelection.adapter?.notifyDataSetChanged()
        if (openBag) {
            try {
                val curTab = tabs.getOrNull(vpGiftCategory.currentItem)
                if (curTab?.sendTypeId != -1) {
                    bagIndex = tabs.indexOfFirst { it.sendTypeId == -1 }
                    if (bagIndex >= 0 && bagIndex < tabs.size) {
                        vpGiftCategory.currentItem = bagIndex
                    }
                }
            } catch (e: Exception) {
            }
        } else {
            selectDefaultGoods(goodsSendTypeId, goodsId)
        }
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom))
        // Set last. The `onGiftChanged` posted by `selectDefaultGoods` runs after this, so it sees
        // true and keeps "all" out of the strip.
        sendToSingle = true
    }

    fun openPanelForReceivers(info: UserInfo?) {
        showToGroupWithGoods(info, 0, 0)
    }

    /**
     * A non-null user gives a single-user strip right away. Otherwise the members of
     * `FriendManager`'s group (clan id 0 when there is none) are loaded: "all" first, then every
     * member except me, with the last selection restored. The sheet shows immediately, and on a
     * load error the strip stays empty.
     */
    fun showToGroupWithGoods(info: UserInfo?, goodsSendTypeId: Int, goodsId: Int) {
        receiverSelection.clear()
        selectedReceivers.clear()
        enableSendDelayed()
        visibility = View.VISIBLE
        if (info != null) {
            sendToSingle = true
            val item = ReceiverItem(-1, info)
            receiverSelection.add(item)
            selectedReceivers.add(item)
            refreshNoble()
            rvReceiverSelection.adapter?.notifyDataSetChanged()
            selectDefaultGoods(goodsSendTypeId, goodsId)
        } else {
            sendToSingle = false
            val group = FriendManager.getInstance().groupList
            GiftRemoteApi.loadGroupMembers(group?.clanId ?: 0, object : ApiObserver<List<GroupMemberBean>>() {
                override fun onSuccess(list: List<GroupMemberBean>?) {
                    if (!receiverSelection.contains(allReceiver) && !sendToSingle) {
                        receiverSelection.add(0, allReceiver)
                    }
                    if (list != null) {
                        for (bean in list) {
                            val userId = bean.userId
                            val uidMe = UserSessionManager.getInstance().getUid()
                            // A member with a null `userId` is kept, with uid 0.
                            if (userId == null || userId != uidMe) {
                                val userInfo = UserInfo()
                                userInfo.uid = bean.userId ?: 0
                                userInfo.avatar = bean.userHeadPic ?: ""
                                userInfo.userName = bean.userName ?: ""
                                receiverSelection.add(ReceiverItem(-1, userInfo))
                            }
                        }
                    }
                    checkLastSelectUsers()
                    refreshNoble()
                    rvReceiverSelection.adapter?.notifyDataSetChanged()
                    selectDefaultGoods(goodsSendTypeId, goodsId)
                }

                override fun onError(e: ApiException?) {}
            })
        }
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom))
    }

    /**
     * Stops the countdowns and disables Send without hiding the view.
     */
    fun closePanel() {
        isShowing = false
        freeGiftTimer?.dispose()
        stopDirectBrushCountdown()
        tvSend?.isEnabled = false
    }

    fun setFirstOpen(open: Boolean) {
        firstOpen = open
    }

    @SuppressLint("SetTextI18n")
    fun setLevelProgress(progress: LevelProgressBean?) {
        val levelBean = progress
            ?: SpHelper.getInstance().getObject("LEVEL_LEVEL_INFO", LevelProgressBean::class.java)
        if (levelBean == null) {
            clLevelIndicator.visibility = View.GONE
            return
        }
        levelInfo = levelBean
        clLevelIndicator.visibility = View.VISIBLE
        if (levelBean.level != 1 || levelBean.score != 0) {
            groupLevel.visibility = View.VISIBLE
            tvLevelTips.visibility = View.INVISIBLE
            val nextLevelScore = levelBean.nextLevelScore
            val currentLevelScore = levelBean.currentLevelScore
            if (levelBean.nextLevel != null && nextLevelScore != currentLevelScore) {
                val percent = (levelBean.score.toFloat() - levelBean.currentLevelScore) /
                        (nextLevelScore - currentLevelScore)
                pbLevel.progress = (percent * 100).toInt()
                pbLevelPre.progress = 0
            } else {
                pbLevel.progress = 100
            }
            val level = levelBean.level
            tvMyLevel.text = level.toString()
            for (bean in levelConfigs) {
                if (bean.maxLevel >= level && bean.minLevel <= level) {
                    LevelBadgeHelper.setLevelBadge(context, ivMyLevel, tvMyLevel, level, bean.picUrl)
                    break
                }
            }
            updateLevelPreview(vpGiftCategory.currentItem)
            return
        }
        groupLevel.visibility = View.GONE
        tvLevelUpgrade.visibility = View.GONE
        tvLevelTips.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshGoodsEvent) {
        // Retries only after a failed load, and at most once per manual retry.
        if (!goodsLoadFailed) return
        if (retryCount >= 1) return
        retryCount++
        if (panelType != 1) {
            requestGiftPanel(0)
        } else {
            requestGiftPanel(RoomController.getInstance().getRoomId())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClickGiftButtonEvent) {
        // The 100 ms delay lets the host's changes settle first. A null receiver rebuilds the
        // strip from mics or room users, with the restore flag false.
        postDelayed({ refreshReceivers(event.receiver, false) }, 100L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalanceChangeEvent?) {
        updateCoinBalances()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FirstRechargeFinishEvent?) {
        refreshPackageTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LuckTimeChangeEvent?) {
        refreshPackageTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PackageChangeEvent?) {
        refreshPackageTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshSelfUserInfoEvent?) {
        // Rebuilds the tab whose `sendTypeId` is 5, so new holders pick up the changed user state.
        refreshTab(5)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnMicInfoChangedEvent) {
        // Only panel type 1 follows mic changes. Changes are ignored while one user is targeted
        // and for event type 1 with param 10, and bursts collapse into one refresh 300 ms after
        // the last.
        if (panelType != 1) return
        val log = "OnMicInfoChangedEvent type:" + event.type + " param:" + event.param
        if (!sendToSingle && (event.type != 1 || event.param != 10)) {
            removeCallbacks(refreshRunnable)
            postDelayed(refreshRunnable, 300L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContractChangeEvent) {
        refreshTab(5)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MonthCardUpdateEvent) {
        // Rebuilds the tab whose `sendTypeId` is 11, so month-card locks are checked again.
        refreshTab(11)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: LevelUpMessage?) {
        // Only my own level-up changes the badge; the progress numbers wait for
        // `LevelScoreUpdate`.
        if (message != null && message.userId == UserSessionManager.getInstance().getUid()) {
            for (bean in levelConfigs) {
                if (bean.maxLevel >= message.level && bean.minLevel <= message.level) {
                    LevelBadgeHelper.setLevelBadge(context, ivMyLevel, tvMyLevel, message.level, bean.picUrl)
                    return
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnGifPageChangedEvent) {
        // Switches to the bag tab unless it is already showing.
        val curTab = tabs.getOrNull(vpGiftCategory.currentItem)
        var bagIndex = -1
        if (curTab?.sendTypeId != -1) {
            bagIndex = tabs.indexOfFirst { it.sendTypeId == -1 }
            if (bagIndex >= 0 && bagIndex < tabs.size) {
                vpGiftCategory.currentItem = bagIndex
            }
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnGifPackagReadChangedEvent?) {
        // Only tab 0 is checked, because `addPackageTab` puts the bag first and `setupTabs` tags
        // it -1.
        val tab = tabLayout.getTabAt(0)
        if (tab != null && tab.tag == -1) {
            val customView = tab.customView
            if (customView != null) {
                if (SpHelper.getInstance().getBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT")) {
                    customView.findViewById<View>(MutterR.id.vBagUpdateTips).visibility = View.VISIBLE
                } else {
                    customView.findViewById<View>(MutterR.id.vBagUpdateTips).visibility = View.INVISIBLE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(update: LevelScoreUpdate?) {
        setLevelProgress(null)
    }

    /**
     * Binds `receiverSelection` directly. The "RECEIVER_SELECTED_CHANGE" payload only updates the
     * highlight; other binds load the avatar and mic badge. Ids are uids, as required by the
     * stable ids set in init.
     */
    private inner class ReceiverAdapter(
        private val onUserClick: (ReceiverItem) -> Unit
    ) : RecyclerView.Adapter<ReceiverViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiverViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_send_gift_kt, parent, false)
            return ReceiverViewHolder(view, onUserClick)
        }

        override fun onBindViewHolder(viewHolder: ReceiverViewHolder, position: Int) {
            viewHolder.bind(receiverSelection[position])
        }

        override fun onBindViewHolder(viewHolder: ReceiverViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.contains("RECEIVER_SELECTED_CHANGE")) {
                viewHolder.updateSelected(receiverSelection[position])
            } else {
                super.onBindViewHolder(viewHolder, position, payloads)
            }
        }

        override fun getItemCount(): Int {
            return receiverSelection.size
        }

        override fun getItemId(position: Int): Long {
            return receiverSelection[position].user.uid.toLong()
        }
    }

    /**
     * No equals override, so two items for the same user are different items. `micOrder` shows as
     * a badge only when above 0; -1 marks users not taken from a seat.
     */
    open inner class ReceiverItem(val micOrder: Int, val user: UserInfo)

    private inner class ReceiverViewHolder(
        itemView: View,
        private val onUserClick: (ReceiverItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Remembered at bind so a payload-only update uses the select-all rule for the sentinel.
         */
        private var isAllItem = false

        fun bind(userWrapper: ReceiverItem) {
            isAllItem = userWrapper == allReceiver
            val tvSelect = itemView.findViewById<TextView>(MutterR.id.tvSelect)
            val ivAvatar = itemView.findViewById<RoundImageView>(MutterR.id.ivAvatar)
            val tvMicOrder = itemView.findViewById<TextView>(MutterR.id.tvMicOrder)
            if (isAllItem) {
                // Panel type 3 uses the group label at 7 sp; other types use the mic label at 10
                // sp.
                if (panelType == 3) {
                    tvSelect.setText(R.string.gift_all_group_user)
                    tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f)
                } else {
                    tvSelect.setText(R.string.all_mic)
                    tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                }
                itemView.isSelected = selectedReceivers.size == receiverSelection.size - 1
                ivAvatar.visibility = View.GONE
                tvMicOrder.visibility = View.GONE
            } else {
                tvSelect.text = ""
                itemView.isSelected = selectedReceivers.contains(userWrapper)
                ivAvatar.visibility = View.VISIBLE
                ImageLoader.loadAvatar(
                    itemView.context, ivAvatar,
                    UrlUtils.getFullUrl(userWrapper.user.avatar),
                    R.mipmap.ic_pic_default_oval
                )
                if (userWrapper.micOrder > 0) {
                    tvMicOrder.text = userWrapper.micOrder.toString()
                    tvMicOrder.visibility = View.VISIBLE
                } else {
                    tvMicOrder.visibility = View.GONE
                }
            }
            itemView.setOnClickListener { onUserClick(userWrapper) }
        }

        fun updateSelected(userWrapper: ReceiverItem) {
            if (isAllItem) {
                itemView.isSelected = selectedReceivers.size == receiverSelection.size - 1
            } else {
                itemView.isSelected = selectedReceivers.contains(userWrapper)
            }
        }
    }

    /**
     * A `sortState` of -1 means not sortable, with the icon hidden. States 0, 1 and 2 are the
     * default, ascending and descending orders cycled on reselect.
     */
    private class BagTab(val title: String, val sendTypeId: Int, var sortState: Int) {
        val gifts: MutableList<GiftPanelPreBean> = ArrayList()
    }

    /**
     * Outer pager with one page per tab. The `views` array is sized from `tabs` when the adapter
     * is built, which is why `setupTabs` makes a new adapter after every rebuild. Each page holds
     * an inner pager of the tab's gifts in sorted order, an indicator and an empty-state text.
     */
    private inner class GiftPageAdapter(
        private val onGiftSelected: (Int, GiftPanelPreBean) -> Unit
    ) : PagerAdapter() {
        val views: Array<View?> = arrayOfNulls(tabs.size)

        override fun getPageTitle(position: Int): String {
            return tabs[position].title
        }

        @SuppressLint("SetTextI18n")
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            println("instantiateItem position $position")
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_gift_panel_kt, container, false)
            val pager = view.findViewById<ViewPager>(MutterR.id.vpTabPanel)
            // An inner selection is reported with this tab's position and tracked as a gift click.
            val adapter = GiftPagerAdapter(
                sortGifts(tabs[position].gifts, tabs[position].sortState)
            ) { selected ->
                onGiftSelected(position, selected)
                GiftTracker.reportGiftClick(
                    selected.goodsId.toString(), selected.goodsType,
                    selected.name ?: "", selected.price
                )
            }
            val indicator = PageIndicator(
                view.context, view.findViewById<LinearLayout>(MutterR.id.llIndicator), adapter.count,
                ScreenUtils.dp2px(6f), ScreenUtils.dp2px(4f),
                R.drawable.oval_7f5cff, R.drawable.oval_ffffff_20
            )
            view.findViewById<ViewPager>(MutterR.id.vpTabPanel).addOnPageChangeListener(indicator)
            pager.adapter = adapter
            if (tabs[position].gifts.isEmpty()) {
                view.findViewById<TextView>(MutterR.id.tvEmpty).visibility = View.VISIBLE
                view.findViewById<ViewPager>(MutterR.id.vpTabPanel).visibility = View.GONE
            } else {
                view.findViewById<TextView>(MutterR.id.tvEmpty).visibility = View.GONE
                view.findViewById<ViewPager>(MutterR.id.vpTabPanel).visibility = View.VISIBLE
            }
            container.addView(view)
            // Stored so `refreshPage` and the selection helpers can reach the page later;
            // `destroyItem` does not clear the entry.
            views[position] = view
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, target: Any) {
            container.removeView(target as View)
        }

        /**
         * Rebuilds one tab's inner pager and indicator from the current gifts and sort state. Old
         * page listeners are cleared first so indicators do not stack. With `resetSelect`, the
         * first gift (or null when empty) becomes the tab's selection and is applied.
         */
        fun refreshPage(position: Int, resetSelect: Boolean = false) {
            val view = views.getOrNull(position) ?: return
            val list = sortGifts(tabs[position].gifts, tabs[position].sortState)
            val pager = view.findViewById<ViewPager>(MutterR.id.vpTabPanel)
            val adapter = GiftPagerAdapter(list) {
                onGiftSelected(position, it)
            }
            val llIndicator = view.findViewById<LinearLayout>(MutterR.id.llIndicator)
            llIndicator.removeAllViews()
            pager.clearOnPageChangeListeners()
            val indicator = PageIndicator(
                view.context, llIndicator, adapter.count,
                ScreenUtils.dp2px(6f), ScreenUtils.dp2px(4f),
                R.drawable.oval_7f5cff, R.drawable.oval_ffffff_20
            )
            view.findViewById<ViewPager>(MutterR.id.vpTabPanel).addOnPageChangeListener(indicator)
            pager.adapter = adapter
            if (tabs[position].gifts.isEmpty()) {
                view.findViewById<TextView>(MutterR.id.tvEmpty).visibility = View.VISIBLE
                view.findViewById<ViewPager>(MutterR.id.vpTabPanel).visibility = View.GONE
            } else {
                view.findViewById<TextView>(MutterR.id.tvEmpty).visibility = View.GONE
                view.findViewById<ViewPager>(MutterR.id.vpTabPanel).visibility = View.VISIBLE
            }
            if (resetSelect) {
                // 重新排序后默认选中第一个礼物
                val bean = list.getOrNull(0)
                selectedGifts.put(position, bean)
                (view.findViewById<ViewPager>(MutterR.id.vpTabPanel).adapter as? GiftPagerAdapter)
                    ?.setSelectedGift(bean)
                onGiftChanged(position, bean)
            }
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun isViewFromObject(view: View, target: Any): Boolean {
            return view == target
        }
    }

    /**
     * Splits gifts into pages of 8 for a 4-column grid. For example, 19 gifts make pages of 8, 8
     * and 3. Item adapters are cached per page, so each new `RecyclerView` for a page reuses its
     * adapter. A tap first notifies the outer callback, then highlights across the pages.
     */
    inner class GiftPagerAdapter(
        gifts: List<GiftPanelPreBean>,
        private val onGiftSelected: (GiftPanelPreBean) -> Unit
    ) : PagerAdapter() {
        private var selectedGoodsId: Int? = null
        private val pages: List<List<GiftPanelPreBean>> = gifts.chunked(8)
        private val adapters: Array<GiftItemAdapter?> = arrayOfNulls(pages.size)
        private val itemDecoration = object : RecyclerView.ItemDecoration() {}

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            var itemAdapter = adapters[position]
            if (itemAdapter == null) {
                itemAdapter = GiftItemAdapter(pages[position]) {
                    onGiftSelected(it)
                    setSelectedGift(it)
                }
                itemAdapter.setHasStableIds(true)
                adapters[position] = itemAdapter
            }
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            recyclerView.adapter = itemAdapter
            recyclerView.hasFixedSize()
            recyclerView.addItemDecoration(itemDecoration)
            container.addView(recyclerView)
            return recyclerView
        }

        /**
         * Pushes the id to every page adapter created so far and refreshes their highlight with a
         * payload, without a full rebind.
         */
        fun setSelectedGift(bean: GiftPanelPreBean?) {
            selectedGoodsId = bean?.goodsId
            for (itemAdapter in adapters) {
                if (itemAdapter != null) {
                    itemAdapter.setSelectedGoodsId(selectedGoodsId)
                    itemAdapter.notifyItemRangeChanged(0, itemAdapter.itemCount, "GIFT_SELECTED_CHANGE")
                }
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, target: Any) {
            container.removeView(target as View)
        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun isViewFromObject(view: View, target: Any): Boolean {
            return view == target
        }
    }

    /**
     * Binds one page of up to 8 gifts. The "GIFT_SELECTED_CHANGE" and "GIFT_RIGHT_CHANGE" payloads
     * update only the highlight or the cached rights; any other bind is a full one. Ids are
     * `goodsId`s, which are unique within a tab after deduplication.
     */
    private inner class GiftItemAdapter(
        private val data: List<GiftPanelPreBean>,
        private val onGiftSelected: (GiftPanelPreBean) -> Unit
    ) : RecyclerView.Adapter<GiftViewHolder>() {
        private var selectedGoodsId: Int? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gift, parent, false)
            return GiftViewHolder(view)
        }

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            holder.bind(data[position], selectedGoodsId, onGiftSelected)
        }

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int, payloads: MutableList<Any>) {
            var handled = false
            if (payloads.contains("GIFT_SELECTED_CHANGE")) {
                holder.updateSelected(data[position], selectedGoodsId)
                handled = true
            }
            if (payloads.contains("GIFT_RIGHT_CHANGE")) {
                holder.refreshRight(data[position])
                handled = true
            }
            if (!handled) {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun getItemId(position: Int): Long {
            return data[position].goodsId.toLong()
        }

        fun setSelectedGoodsId(goodsId: Int?) {
            selectedGoodsId = goodsId
        }
    }

    /**
     * `userLevel` and `nobleType` are read once when the holder is created; `refreshRight` reads
     * them again.
     */
    private inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var userLevel =
            if (UserSessionManager.getInstance().getUser() == null) 0 else UserSessionManager.getInstance().getUser().userLevel
        private var nobleType =
            if (UserSessionManager.getInstance().getNobleInfo() != null) UserSessionManager.getInstance().getNobleInfo().nobleType else 0

        fun bind(gift: GiftPanelPreBean, selectedId: Int?, onGiftSelected: (GiftPanelPreBean) -> Unit) {
            val tvGiftCount = itemView.findViewById<TextView>(MutterR.id.tvGiftCount)
            val tvGiftTime = itemView.findViewById<TextView>(MutterR.id.tvGiftTime)
            val tvSecondName = itemView.findViewById<TextView>(MutterR.id.tvSecondName)
            val tvGiftPrice = itemView.findViewById<TextView>(MutterR.id.tvGiftPrice)
            val ivGiftPrice = itemView.findViewById<ImageView>(MutterR.id.ivGiftPrice)
            val tvGiftTips = itemView.findViewById<TextView>(MutterR.id.tvGiftTips)
            val tvGiftName = itemView.findViewById<TextView>(MutterR.id.tvGiftName)
            val ivGiftImg = itemView.findViewById<ImageView>(MutterR.id.ivGiftImg)
            tvGiftCount.setBackgroundResource(R.drawable.rectangle_ffffff_12_r10)
            tvGiftCount.setTextColor(ResUtils.getColor(R.color.color_cfd1d3))
            tvGiftTime.visibility = View.GONE
            // `luckType` 2 and 3 show fixed coupon artwork with the owned count and no price.
            when (gift.luckType) {
                2 -> {
                    tvSecondName.visibility = View.INVISIBLE
                    tvGiftPrice.visibility = View.INVISIBLE
                    ivGiftPrice.visibility = View.INVISIBLE
                    tvGiftTips.visibility = View.INVISIBLE
                    tvGiftCount.visibility = View.VISIBLE
                    tvGiftCount.text = gift.num.toString()
                    ivGiftImg.setImageResource(R.mipmap.ic_gift_panel_roll_egg)
                    tvGiftName.setText(R.string.roll_egg_coupon_s)
                }
                3 -> {
                    tvSecondName.visibility = View.INVISIBLE
                    tvGiftPrice.visibility = View.INVISIBLE
                    ivGiftPrice.visibility = View.INVISIBLE
                    tvGiftTips.visibility = View.INVISIBLE
                    tvGiftCount.visibility = View.VISIBLE
                    tvGiftCount.text = gift.num.toString()
                    tvGiftName.setText(R.string.room_roll_coupon_s)
                    ivGiftImg.setImageResource(R.mipmap.ic_gift_panel_room_roll)
                }
                else -> {
                    val goodsSecondName = gift.goodsSecondName
                    if (!goodsSecondName.isNullOrEmpty() && gift.goodsSecondNameState == 1) {
                        tvSecondName.visibility = View.VISIBLE
                        tvSecondName.text = gift.goodsSecondName
                    } else {
                        tvSecondName.visibility = View.INVISIBLE
                    }
                    // Noble gifts unlock by noble type, others by user level. Icons are greyed for
                    // a month card the user's list lacks, or for a locked gift, or for a gift
                    // below the contract level (type 112 skips the contract check).
                    val unlocked = if (gift.goodsNoble == 1) {
                        nobleType >= gift.goodsNobleLevel
                    } else {
                        userLevel >= gift.goodsLevel
                    }
                    var monthCardLocked = false
                    if (gift.goodsMonthCard != 0) {
                        val monthCardInfoList = UserSessionManager.getInstance()?.getUser()?.monthCardInfoList
                        monthCardLocked = monthCardInfoList != null &&
                                !monthCardInfoList.contains(gift.goodsMonthCard)
                    }
                    // 未解锁的礼物图标置灰
                    if (monthCardLocked) {
                        Glide.with(itemView.context)
                            .load(UrlUtils.getFullUrl(gift.icon))
                            .apply(RequestOptions.bitmapTransform(GrayscaleTransformation()))
                            .into(ivGiftImg)
                    } else if (unlocked && (gift.goodsType == 112 ||
                                CpContractManager.getInstance().cpSortNum >= gift.goodsContractLevel)
                    ) {
                        ImageLoader.loadGiftImage(itemView.context, ivGiftImg, UrlUtils.getFullUrl(gift.icon))
                    } else {
                        Glide.with(itemView.context)
                            .load(UrlUtils.getFullUrl(gift.icon))
                            .apply(RequestOptions.bitmapTransform(GrayscaleTransformation()))
                            .into(ivGiftImg)
                    }
                    tvGiftName.text = gift.name
                    ivGiftPrice.visibility = View.VISIBLE
                    tvGiftPrice.visibility = View.VISIBLE
                    // Lucky-level gifts show their level consumption instead of the base price.
                    if (gift.luckGoodsLevel != 0) {
                        tvGiftPrice.text = gift.luckGoodsLevelConsume.toString()
                    } else {
                        tvGiftPrice.text = gift.price.toString()
                    }
                    val goodsCornerText = gift.goodsCornerText
                    if (goodsCornerText.isNullOrEmpty()) {
                        tvGiftTips.visibility = View.INVISIBLE
                    } else {
                        tvGiftTips.text = gift.goodsCornerText
                        if (TextUtils.isEmpty(gift.goodsCornerRgb)) {
                            tvGiftTips.setBackgroundResource(R.drawable.rectangle_913ff0_r8_lt_lb_rb)
                        } else {
                            // `Color.parseColor` throws `IllegalArgumentException` on a bad value,
                            // which falls back to the default tag background. `goodsCorner` is
                            // applied to all eight radii.
                            try {
                                val parseColor = Color.parseColor(gift.goodsCornerRgb)
                                val radius = gift.goodsCorner.toFloat()
                                val drawable = GradientDrawable()
                                drawable.setColor(parseColor)
                                drawable.cornerRadii = floatArrayOf(
                                    radius, radius, radius, radius,
                                    radius, radius, radius, radius
                                )
                                tvGiftTips.background = drawable
                            } catch (e: IllegalArgumentException) {
                                tvGiftTips.setBackgroundResource(R.drawable.rectangle_913ff0_r8_lt_lb_rb)
                            }
                        }
                        tvGiftTips.visibility = View.VISIBLE
                    }
                    tvGiftCount.text = gift.num.toString()
                    // Only bag items (`goodsSendTypeId` -1) show an owned count; the free gift
                    // overrides this below.
                    tvGiftCount.visibility = if (gift.goodsSendTypeId == -1) View.VISIBLE else View.GONE
                    if (gift.isFreeGift) {
                        // Remembered so the reward countdown and refreshes can redraw this item
                        // without rebinding.
                        freeGiftView = itemView
                        tvGiftCount.setBackgroundResource(R.drawable.rectangle_f2325e_r10)
                        tvGiftCount.setTextColor(ResUtils.getColor(R.color.color_ffffff))
                        tvGiftTime.visibility = View.VISIBLE
                        ivGiftPrice.visibility = View.INVISIBLE
                        tvGiftPrice.visibility = View.INVISIBLE
                        if (gift.isFreeGiftNum > 0) {
                            tvGiftCount.text = gift.isFreeGiftNum.toString()
                            tvGiftCount.visibility = View.VISIBLE
                            ImageLoader.loadGiftImage(itemView.context, ivGiftImg, UrlUtils.getFullUrl(gift.icon))
                        } else {
                            tvGiftCount.visibility = View.GONE
                            if (gift.isFreeGiftState == 2) {
                                Glide.with(itemView.context)
                                    .load(UrlUtils.getFullUrl(gift.icon))
                                    .apply(RequestOptions.bitmapTransform(GrayscaleTransformation()))
                                    .into(ivGiftImg)
                            } else {
                                ImageLoader.loadGiftImage(itemView.context, ivGiftImg, UrlUtils.getFullUrl(gift.icon))
                            }
                        }
                        when (gift.isFreeGiftState) {
                            1 -> tvGiftTime.text = "送出继续领"
                            2 -> tvGiftTime.text = "今天领完"
                            else -> tvGiftTime.text = ""
                        }
                    }
                    if (gift.isSilverType()) {
                        ivGiftPrice.setImageResource(R.mipmap.icon_silver_coin)
                    } else {
                        ivGiftPrice.setImageResource(R.mipmap.ic_gold_coin)
                    }
                }
            }
            itemView.isSelected = selectedId != null && gift.goodsId == selectedId
            // Checks run in order: month card, noble, contract level (skipped for type 112), then
            // user level (skipped for noble gifts), and the first one that fails explains the
            // lock. A month card gift with the card missing shows its banner with a purchase hint.
            // Taps within 50 ms are merged, and an already selected gift is not reported again.
            ClickUtils.setOnClickWithInterval(itemView, Consumer<View> {
                if (gift.goodsMonthCard != 0) {
                    val monthCardInfoList = UserSessionManager.getInstance().getUser()?.monthCardInfoList
                    if (monthCardInfoList != null && monthCardInfoList.contains(gift.goodsMonthCard)) {
                        onGiftSelected(gift)
                    } else {
                        // Only the banner changes; `selectedGifts` keeps the previous gift, so
                        // Send still uses it.
                        setBanner(gift)
                        CustomToast.show("点击上方详情页购买特权后解锁特权礼物")
                    }
                } else if (gift.goodsNoble == 1 && nobleType < gift.goodsNobleLevel) {
                    CustomToast.show("您需要开通" + gift.goodsNobleName + "才能赠送此礼物哦")
                } else if (gift.goodsType != 112 &&
                    CpContractManager.getInstance().cpSortNum < gift.goodsContractLevel
                ) {
                    CustomToast.show(
                        "您需要升级到" + CpContractManager.getInstance().getCpNameBySort(gift.goodsContractLevel) +
                                "才能赠送此礼物哦"
                    )
                } else if (gift.goodsNoble != 1 && userLevel < gift.goodsLevel) {
                    ToastUtils.showShortText("该礼物" + gift.goodsLevel + "级解锁")
                } else if (!itemView.isSelected) {
                    onGiftSelected(gift)
                }
            }, 50)
        }

        fun refreshRight(gift: GiftPanelPreBean) {
            // Reads level and noble state again so the next bind shows current lock states.
            userLevel =
                if (UserSessionManager.getInstance().getUser() == null) 0 else UserSessionManager.getInstance().getUser().userLevel
            nobleType =
                if (UserSessionManager.getInstance().getNobleInfo() != null) UserSessionManager.getInstance().getNobleInfo().nobleType else 0
        }

        fun updateSelected(gift: GiftPanelPreBean, selectedId: Int?) {
            itemView.isSelected = selectedId != null && gift.goodsId == selectedId
        }
    }

    /**
     * Receives the send request built by `btnSend`. `receiverCompanion` carries the notice
     * checkbox state, `sendToAll` is true when the strip has "all" and every other entry is
     * selected, and `userSize` counts the strip without the sentinel. `sendSurpriseBox` gets
     * deduplicated uids, with `level` taken from the gift's `boxLevel`.
     */
    interface GiftSendCallback {
        /**
         * @param giftNum 赠送礼物数量
         */
        fun sendGift(
            info: GiftPanelPreBean,
            giftNum: Int,
            receiverCompanion: Boolean,
            receiverUsers: List<UserInfo>,
            sendToAll: Boolean,
            userSize: Int
        )

        /**
         * 赠送盲盒礼物
         *
         * @param info      盲盒信息
         * @param level     盲盒等级
         * @param num       赠送数量
         * @param receiverUserIdList 接收用户id列表
         */
        fun sendSurpriseBox(info: GiftPanelPreBean, level: Int, num: Int, receiverUserIdList: List<Int>)
    }
}
