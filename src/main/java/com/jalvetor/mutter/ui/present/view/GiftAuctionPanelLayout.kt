/*
 * Builds a gift panel inside a room. The gift categories fetched for the room become tabs of an
 * outer ViewPager, and each category's gifts are split into pages of eight shown in a four-column
 * grid inside an inner ViewPager. A pick in the grid travels up through GiftItemAdapter,
 * GiftPagerAdapter and GiftCategoryAdapter, which records it per category in giftsByPosition and
 * updates the page's info area. The send button reads that record and hands the gift and count to
 * callback. The categories list is shared by every adapter and must be final before setupTabs
 * runs, since tab and page positions are its indices. EventBus events, received while attached,
 * refresh the balance, the bag contents, the bag dot and the current tab.
 */
package com.jalvetor.mutter.ui.present.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo
import com.jalvetor.mutter.manager.AgreementManager
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.CpContractManager
import com.jalvetor.mutter.manager.PackageManager2
import com.jalvetor.mutter.manager.PresentCache
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.GiftRemoteApi
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent
import com.jalvetor.mutter.ui.personalcenter.event.PackageChangeEvent
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.present.bean.SurpriseBoxInfo
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent
import com.jalvetor.mutter.ui.room.event.OnGifPackagReadChangedEvent
import com.jalvetor.mutter.ui.room.event.OnGifPageChangedEvent
import com.jalvetor.mutter.ui.room.view.PageIndicator
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.material.tabs.TabLayout
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.layout_gift_panel_kt.view.*
import kotlinx.android.synthetic.main.view_auction_gift_panel_kt.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Implements Consumer<View> so it can be passed as the click handler to ViewClickUtils for the
 * send button, the count selector and the balance area; accept dispatches by view id.
 */
class GiftAuctionPanelLayout : FrameLayout, Consumer<View> {

    companion object

    /**
     * Receives a send request: type is 1 for a gift from the bag category (goodsSendTypeId -1) and
     * 0 otherwise, and num is the count parsed from tvCountInput.
     */
    interface GiftClickListener {
        fun onGiftClick(type: Int, gift: GiftPanelPreBean, num: Int)
    }

    /**
     * One tab of the outer pager. typeId is the category's goodsSendTypeId, with -1 marking the
     * bag tab throughout this class. gifts is mutable so loadBagPackages can refill it in place.
     */
    private class GiftTab(val title: String, val typeId: Int) {
        val gifts: MutableList<GiftPanelPreBean> = mutableListOf()
    }

    /**
     * Created on the first send attempt while healthy mode is open and reused afterwards.
     */
    private var healthDialog: HealthLimitDialog? = null
    /**
     * Categories in display order. Index i is both outer ViewPager page i and TabLayout tab i. It
     * is refilled by loadGifts and filterCategories, and the adapters read it directly rather than
     * holding a copy.
     */
    private val categories = CopyOnWriteArrayList<GiftTab>()
    private var allCategories = CopyOnWriteArrayList<GiftTab>()
    private var filteredCategories = CopyOnWriteArrayList<GiftTab>()
    /**
     * Last gift picked on each category page, keyed by category position. A page has no entry
     * until a gift there is tapped, so sending without a pick shows a prompt.
     */
    private val giftsByPosition = SparseArray<GiftPanelPreBean>()
    var callback: GiftClickListener? = null
    private var pendingRunnable: Runnable? = null
    /**
     * Box descriptions loaded in parallel with the categories. This stays null until that request
     * succeeds, and box info stays hidden for box gifts picked before then.
     */
    private var surpriseBoxes: List<SurpriseBoxInfo>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    /**
     * Inflates the panel into this view, starts the category load and wires clicks to accept. The
     * send button uses a 500 ms throttle interval, so repeated taps within it are dropped.
     */
    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, com.jalvetor.mutter.R.styleable.GiftPanelLayout).recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_auction_gift_panel_kt, this, true)
        loadGifts(RoomController.getInstance().roomId)

        ViewClickUtils.throttleClickWithInterval(tvSend, this, 500)
        ViewClickUtils.throttleClick(llCountInput, this)
        ViewClickUtils.throttleClick(llMyBalance, this)
    }

    /**
     * Fills the bag tab only if the server list contains a tab with typeId -1.
     */
    private fun refreshBagCategoryIfPresent() {
        if (categories.any { it.typeId == -1 }) {
            loadBagPackages()
        }
    }

    /**
     * Rebuilds categories without the tab titled "契约". It also drops the tab titled "背包" unless
     * the app config enables isSendSelfPackageGift; a null config counts as disabled. The
     * remaining tabs keep their order, and the list from before filtering is kept in
     * allCategories.
     */
    private fun filterCategories() {
        allCategories = CopyOnWriteArrayList(categories)
        filteredCategories.clear()
        val config = AppConfigManager.instance.config
        if (config != null && config.isSendSelfPackageGift) {
            for (tab in categories) {
                if (tab.title != "契约") {
                    filteredCategories.add(tab)
                }
            }
        } else {
            for (tab in categories) {
                if (tab.title != "背包" && tab.title != "契约") {
                    filteredCategories.add(tab)
                }
            }
        }
        categories.clear()
        categories.addAll(filteredCategories)
    }

    /**
     * Makes two independent requests: the gift panel categories for roomId and the surprise box
     * descriptions. The category callbacks return early when ActivityUtils reports the context as
     * destroyed, so no view is touched in that case.
     */
    private fun loadGifts(roomId: Int) {
        GiftRemoteApi.loadGiftPanelsTypeTwo(roomId, object : ApiObserver<List<GiftPanelInfo>>() {
            override fun onSuccess(data: List<GiftPanelInfo>?) {
                if (ActivityUtils.isDestroyed(context)) return
                // Order matters here. The bag is filled before filtering, so its tab object
                // already holds gifts if it survives the filter. setupTabs runs last because the
                // new GiftCategoryAdapter sizes its page cache from categories when it is
                // constructed.
                categories.clear()
                buildCategories(data)
                refreshBagCategoryIfPresent()
                filterCategories()
                setupTabs()
            }

            // On failure the panel is still set up with no categories, so the tabs and the pager
            // reset to empty.
            override fun onError(e: ApiException) {
                if (ActivityUtils.isDestroyed(context)) return
                categories.clear()
                refreshBagCategoryIfPresent()
                filterCategories()
                setupTabs()
            }
        })

        GiftRemoteApi.loadLuckBoxDesc(object : ApiObserver<List<SurpriseBoxInfo>>() {
            override fun onSuccess(data: List<SurpriseBoxInfo>?) {
                surpriseBoxes = data
            }

            override fun onError(e: ApiException?) {}
        })
    }

    /**
     * Turns each server category into a GiftTab and resolves its goods ids into display beans. A
     * null list adds nothing.
     */
    private fun buildCategories(rawList: List<GiftPanelInfo>?) {
        if (rawList == null) return

        for (giftInfo in rawList) {
            giftInfo.goodsId = giftInfo.goodsId.toList()
            val giftSendTypeId = giftInfo.goodsSendTypeId
            // Type 2 gifts resolve through AgreementManager. Type 6 looks in PresentCache first,
            // then PresentManager. All other types use PresentManager alone.
            val isBox = giftSendTypeId == 2
            val isContract = giftSendTypeId == 6
            val giftSendType = giftInfo.goodsSendTypeName
            val tab = GiftTab(giftSendType, giftSendTypeId)
            categories.add(tab)

            giftInfo.goodsId?.forEach { goodId ->
                val item: GiftPanelPreBean

                when {
                    isBox -> {
                        // An id that cannot be resolved is skipped with return@forEach, which only
                        // moves on to the next id. The tab is still added even if every one of its
                        // ids is skipped, and it then shows its empty view.
                        val box = AgreementManager.getInstance().getAgreementByGoodsId(goodId) ?: return@forEach
                        item = GiftPanelPreBean(box, giftInfo.goodsSendTypeId, giftInfo.boxSendNumEnum)
                    }
                    isContract -> {
                        val present = PresentCache.instance.findPresent(goodId)
                            ?: PresentManager.getInstance().findPresent(goodId) ?: return@forEach
                        item = GiftPanelPreBean(present, giftInfo.goodsSendTypeId, giftInfo.boxSendNumEnum)
                    }
                    else -> {
                        val present = PresentManager.getInstance().findPresent(goodId)
                        // Regular gifts are also skipped when goodsSendId is 0 or goodsType is 11.
                        if (present == null || present.goodsSendId == 0 || present.goodsType == 11) return@forEach
                        item = GiftPanelPreBean(present, giftInfo.goodsSendTypeId, giftInfo.boxSendNumEnum)
                    }
                }

                tab.gifts.add(item)
            }
        }
    }

    /**
     * Builds a count picker from the given box counts, or with GiftNumPopupWindow's own handling
     * when the list is null. A picked number is written into tvCountInput, which is where the send
     * path reads the count.
     */
    private fun createNumPopup(boxSendNumEnum: List<GiftPanelInfo.BoxSendNum>?): GiftNumPopupWindow {
        val popup = GiftNumPopupWindow(context, boxSendNumEnum)
        popup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        popup.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popup.setOnNumSelectedListener { num -> tvCountInput.text = num.toString() }
        return popup
    }

    /**
     * Creates a fresh outer adapter over categories, binds the tabs to it and then marks the bag
     * tab. Tabs are made from getPageTitle, so tab i matches categories[i].
     */
    private fun setupTabs() {
        // The selection callback records the pick under the category position, replacing any
        // earlier pick on that page.
        vpGiftCategory.adapter = GiftCategoryAdapter { pos, gift -> giftsByPosition.put(pos, gift) }
        vpGiftCategory.offscreenPageLimit = 5
        tabLayout.setupWithViewPager(vpGiftCategory)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Opening the tagged bag tab clears the stored unread flag and removes its dot.
                if (tab.tag == -1) {
                    val view = tab.customView
                    if (view != null) {
                        SpHelper.getInstance().putBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT", false)
                        view.findViewById<View>(R.id.vBagUpdateTips).visibility = View.GONE
                    }
                }
                onCategorySelected(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        // Custom tab layout for bag
        val bagTab = tabLayout.getTabAt(categories.indexOfFirst { it.typeId == -1 })
        // getTabAt returns null for the index -1 that indexOfFirst gives when no bag exists, so no
        // custom view is made in that case.
        if (bagTab != null) {
            bagTab.tag = -1
            val customView = LayoutInflater.from(context).inflate(R.layout.item_tab_package, null)
            // Copies the TabLayout's text colour state list, so the custom label still changes
            // colour with the tab's selected state.
            customView.findViewById<TextView>(R.id.tvTab).setTextColor(tabLayout.tabTextColors)
            customView.findViewById<TextView>(R.id.tvTab).text = bagTab.text

            // The dot reflects the stored unread flag at setup time. Later changes arrive through
            // OnGifPackagReadChangedEvent.
            if (SpHelper.getInstance().getBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT")) {
                customView.findViewById<View>(R.id.vBagUpdateTips).visibility = View.VISIBLE
            } else {
                customView.findViewById<View>(R.id.vBagUpdateTips).visibility = View.INVISIBLE
            }

            bagTab.customView = customView
        }
    }

    /**
     * Runs on each tab selection. It resets the count to 1, hides the count selector only for box
     * categories (typeId 2) and refreshes the balance. A position outside categories gives a null
     * typeId, which keeps the selector visible.
     */
    private fun onCategorySelected(pos: Int) {
        tvCountInput.text = "1"
        val category = categories.getOrNull(pos)
        val giftSendTypeId = category?.typeId

        if (giftSendTypeId != 2) {
            llCountInput.visibility = View.VISIBLE
        } else {
            llCountInput.visibility = View.GONE
        }

        refreshBalance()
    }

    /**
     * Runs on each attach, so the balance and bag contents are current whenever the panel is
     * shown.
     */
    private fun refreshPanel() {
        refreshBalance()
        loadBagPackages()
    }

    /**
     * Click dispatcher for the three views registered in initView. A null view or any other id
     * does nothing.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.tvSend -> {
                // Healthy mode blocks sending entirely and shows the limit dialog instead.
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    if (healthDialog == null) {
                        healthDialog = HealthLimitDialog.create(context)
                    }
                    healthDialog!!.show()
                    return
                }

                // The gift comes from the current category page only. Picks on other pages stay
                // stored but are not used.
                val gift = giftsByPosition.get(vpGiftCategory.currentItem)
                if (gift == null) {
                    ToastUtils.showShortRes(R.string.please_select_gift)
                    return
                }

                if (gift.luckType == 0) {
                    // Only luckType 0 gifts are sent. Bag gifts (goodsSendTypeId -1) pass type 1
                    // and all others pass 0.
                    callback?.onGiftClick(
                        if (gift.goodsSendTypeId == -1) 1 else 0,
                        gift,
                        tvCountInput.text.toString().toInt()
                    )
                }
            }

            R.id.llCountInput -> {
                val gift = giftsByPosition.get(vpGiftCategory.currentItem)
                if (gift == null) {
                    ToastUtils.showShortRes(R.string.please_select_gift)
                    return
                }

                // A default picker is built first. It is replaced by one with the gift's own count
                // list only for type 6 gifts with boxLevel 1 to 3; for example, boxLevel 4 keeps
                // the default picker.
                var popup = createNumPopup(null)

                if (gift.goodsSendTypeId == 6 && gift.boxLevel > 0 && gift.boxLevel <= 3) {
                    popup = createNumPopup(gift.boxSendNumEnum)
                }

                popup.adapter.notifyDataSetChanged()
                popup.showAbove(llCountInput)
                AnalyticsManager.getInstance().reportEvent("giftboard_selectNum_click")
            }

            // Opens the wallet screen and reports the tap to both analytics paths.
            R.id.llMyBalance -> {
                context.apply {
                    startActivity(Intent(this, MyWalletPerActivity::class.java))
                    EventTracker.report(this, "click_pay_entrance", "page_from", "gift_giving")
                }
                AnalyticsManager.getInstance().reportEvent("giftboard_rechargeBtn_click")
            }
        }
    }

    /**
     * Registering here and unregistering in onDetachedFromWindow keep the subscribers below active
     * only while the panel is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtils.register(this)
        refreshPanel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(pendingRunnable)
        EventBusUtils.unregister(this)
    }

    /**
     * Returns the outer pager to the first category when the gift button is clicked elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClickGiftButtonEvent) {
        if (vpGiftCategory.currentItem != 0) {
            vpGiftCategory.currentItem = 0
        }
    }

    /**
     * Shows the cached item100CountText from GoodsNumCache; no request is made.
     */
    fun refreshBalance() {
        tvCoinCount.text = GoodsNumCache.getInstance().item100CountText
        tvBalanceOpr.setText(R.string.recharge_s)
    }

    /**
     * Refills the bag tab from PackageManager2 and redraws only its page. It does nothing when
     * categories has no typeId -1 tab, for example before the category load completes or after the
     * bag was filtered out.
     */
    fun loadBagPackages() {
        val bagTab = categories.firstOrNull { it.typeId == -1 } ?: return

        val packages = PackageManager2.getInstance().getPackageInfoPurBeanList(true)
        val seenIds = HashSet<Any?>()
        val uniquePackages = mutableListOf<PackageInfoPurBean>()

        // Keeps the first package for each goodsId and drops later ones, so the bag grid never has
        // two items with the same stable id. For example, goodsIds 5, 7, 5 give packages for 5 and
        // 7.
        packages.forEach { pkg ->
            if (seenIds.add(pkg.goodsId)) {
                uniquePackages.add(pkg)
            }
        }

        bagTab.gifts.clear()
        uniquePackages.forEach { pkg ->
            if (pkg.type != 112) {
                bagTab.gifts.add(GiftPanelPreBean(pkg))
            }
        }

        // The stored pick for the bag page is dropped because its bean belongs to the old list, so
        // the user must pick again before sending. The index matches the outer pager position
        // because both come from categories.
        giftsByPosition.remove(categories.indexOf(bagTab))
        val adapter = vpGiftCategory.adapter as? GiftCategoryAdapter
        adapter?.refreshCategoryPage(categories.indexOf(bagTab))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalanceChangeEvent?) {
        refreshBalance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PackageChangeEvent?) {
        loadBagPackages()
    }

    /**
     * Switches the outer pager to the bag tab when another tab is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnGifPageChangedEvent) {
        val currentCategory = categories.getOrNull(vpGiftCategory.currentItem)
        if (currentCategory?.typeId != -1) {
            val bagIndex = categories.indexOfFirst { it.typeId == -1 }
            // Jumps to the bag unless it is already shown. A missing bag (-1) is left alone.
            if (bagIndex >= 0 && bagIndex < categories.size) {
                vpGiftCategory.currentItem = bagIndex
            }
        }
    }

    /**
     * Re-syncs the bag tab's dot with the stored unread flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnGifPackagReadChangedEvent?) {
        val bagTab = tabLayout.getTabAt(categories.indexOfFirst { it.typeId == -1 })
        // The dot is updated only on the tagged bag tab.
        if (bagTab != null && bagTab.tag == -1) {
            val view = bagTab.customView
            if (view != null) {
                if (SpHelper.getInstance().getBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT")) {
                    view.findViewById<View>(R.id.vBagUpdateTips).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.vBagUpdateTips).visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Outer pager adapter with one page per category. Each page holds an inner gift pager, a page
     * indicator, an empty view and an info area for the picked gift. onGiftSelected is called with
     * the category position on every pick.
     */
    private inner class GiftCategoryAdapter(
        private val onGiftSelected: (Int, GiftPanelPreBean) -> Unit
    ) : PagerAdapter() {

        /**
         * Page views are cached by position so refreshCategoryPage can rebuild a page in place.
         * The size is fixed from categories when the adapter is made, which is why setupTabs
         * creates a new adapter after each reload.
         */
        private val pageViews = arrayOfNulls<View>(categories.size)

        override fun getPageTitle(position: Int): CharSequence? = categories[position].title

        @SuppressLint("SetTextI18n")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            println("instantiateItem position $position")
            val pageView = LayoutInflater.from(context).inflate(R.layout.layout_gift_panel_kt, container, false)

            val viewPager = pageView.findViewById<ViewPager>(R.id.vpTabPanel)
            // Every pick in this category first reports to onGiftSelected, then fills this page's
            // info area from the picked gift.
            val adapter = GiftPagerAdapter(categories[position].gifts) { gift ->
                onGiftSelected(position, gift)
                // Type 6 gifts with a box level show the first surprise box with the same boxLevel
                // and hide the description and rules. The box area stays hidden while
                // surpriseBoxes is null or has no match.
                if (gift.goodsSendTypeId == 6 && gift.boxLevel > 0) {
                    val surpriseBox = surpriseBoxes?.firstOrNull { it.boxLevel == gift.boxLevel }
                    if (surpriseBox == null) {
                        pageView.groupBoxInfo.visibility = View.GONE
                    } else {
                        pageView.groupBoxInfo.visibility = View.VISIBLE
                        pageView.tvBoxInfo2.text = surpriseBox.goodsName + "*" + surpriseBox.goodsNum + "（价值" + surpriseBox.price + "金币）"
                        ImageUtils.loadProcessedImage(
                            pageView.context,
                            pageView.ivBoxGift,
                            UrlUtils.resolveImageUrl(surpriseBox.icon)
                        )
                    }
                    pageView.findViewById<TextView>(R.id.tvRocket).visibility = View.GONE
                    pageView.findViewById<TextView>(R.id.rules).visibility = View.GONE
                } else {
                    pageView.groupBoxInfo.visibility = View.GONE

                    // Other gifts show their description when it is non-empty. Luck gifts with a
                    // positive luckGoodsLevel also get a rules link that appends the level as a
                    // query; for example, level 3 adds ?level=3 to the host url for
                    // lucky_gift_rule.
                    if (!TextUtils.isEmpty(gift.desc)) {
                        pageView.findViewById<TextView>(R.id.tvRocket).text = gift.desc
                        pageView.findViewById<TextView>(R.id.tvRocket).visibility = View.VISIBLE
                    } else {
                        pageView.findViewById<TextView>(R.id.tvRocket).visibility = View.GONE
                    }

                    if (gift.luckGoodsLevel > 0) {
                        pageView.findViewById<TextView>(R.id.rules).visibility = View.VISIBLE
                        ViewClickUtils.throttleClick(pageView.findViewById<TextView>(R.id.rules)) {
                            WebLuckDrawActivity.start(
                                pageView.context as BaseActivity,
                                UrlUtils.getHostUrl("lucky_gift_rule") + "?level=" + gift.luckGoodsLevel
                            )
                        }
                    } else {
                        pageView.findViewById<TextView>(R.id.rules).visibility = View.GONE
                    }
                }
            }

            // The indicator is sized to the inner adapter's page count (for example, 19 gifts give
            // 3 pages) and follows the inner pager through its page change listener.
            val indicator = PageIndicator(
                pageView.context,
                pageView.llIndicator,
                adapter.count,
                DisplayUtils.dp2px(6f),
                DisplayUtils.dp2px(4f),
                R.drawable.oval_7e3bfc,
                R.drawable.oval_ffffff_50
            )

            pageView.vpTabPanel.addOnPageChangeListener(indicator)

            viewPager.adapter = adapter
            // An empty category shows tvEmpty in place of the grid.
            if (categories[position].gifts.isEmpty()) {
                pageView.tvEmpty.visibility = View.VISIBLE
                pageView.vpTabPanel.visibility = View.GONE
            } else {
                pageView.tvEmpty.visibility = View.GONE
                pageView.vpTabPanel.visibility = View.VISIBLE
            }
            container.addView(pageView)
            pageViews[position] = pageView
            return pageView
        }

        /**
         * Rebuilds the inner pager of a category page after its gift list changes. A new
         * GiftPagerAdapter is needed because the old one split its list into pages when it was
         * built and does not see later changes. Returns at once if that page was never
         * instantiated; instantiateItem then reads the current list later.
         */
        fun refreshCategoryPage(position: Int) {
            val pageView = pageViews.getOrNull(position) ?: return
            val viewPager = pageView.findViewById<ViewPager>(R.id.vpTabPanel)
            // The rebuilt adapter keeps the page's listener, so a pick still updates the box
            // info, description and rules area.
            val adapter = GiftPagerAdapter(categories[position].gifts, (viewPager.adapter as GiftPagerAdapter).onGiftSelected)

            // Old dots and listeners are removed before the new indicator is added; otherwise both
            // indicators would react to page changes.
            pageView.llIndicator.removeAllViews()
            viewPager.clearOnPageChangeListeners()
            val indicator = PageIndicator(
                pageView.context,
                pageView.llIndicator,
                adapter.count,
                DisplayUtils.dp2px(6f),
                DisplayUtils.dp2px(4f),
                R.drawable.oval_7e3bfc,
                R.drawable.oval_ffffff_50
            )
            pageView.vpTabPanel.addOnPageChangeListener(indicator)

            viewPager.adapter = adapter
            if (categories[position].gifts.isEmpty()) {
                pageView.tvEmpty.visibility = View.VISIBLE
                pageView.vpTabPanel.visibility = View.GONE
            } else {
                pageView.tvEmpty.visibility = View.GONE
                pageView.vpTabPanel.visibility = View.VISIBLE
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun getCount(): Int = categories.size

        override fun isViewFromObject(view: View, other: Any): Boolean = view == other
    }

    /**
     * Inner pager adapter. It splits a category's gifts into pages of eight, each a four-column
     * RecyclerView grid, and keeps the selection consistent across its pages.
     */
    inner class GiftPagerAdapter(
        gifts: List<GiftPanelPreBean>,
        val onGiftSelected: (GiftPanelPreBean) -> Unit
    ) : PagerAdapter() {

        private var selectedGoodsId: Int? = null
        /**
         * chunked builds its own lists; for example, 19 gifts give pages of 8, 8 and 3. Changes to
         * the source list after this point are not seen.
         */
        private val pages: List<List<GiftPanelPreBean>> = gifts.chunked(8)
        /**
         * Grid adapters are cached per page, so a page that the ViewPager rebuilds keeps its
         * adapter and selection state.
         */
        private val itemAdapters = arrayOfNulls<GiftItemAdapter>(pages.size)

        /**
         * Sets spacing per column with offset o = 4 dp. Column 0 gets 2o left and o right, column
         * 3 gets o left and 2o right, and middle columns get o on both sides, so the outer edges
         * of a row get double spacing. The column is the layout position modulo 4, matching the
         * grid's span count.
         */
        private val itemDecoration = object : RecyclerView.ItemDecoration() {
            private val offset = DisplayUtils.dp2px(4f)

            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                if (parent.getChildLayoutPosition(view) % 4 == 0) {
                    outRect.left = offset * 2
                    outRect.right = offset
                } else if (parent.getChildLayoutPosition(view) % 4 == 3) {
                    outRect.left = offset
                    outRect.right = outRect.left * 2
                } else {
                    outRect.left = offset
                    outRect.right = outRect.left
                }
            }
        }

        /**
         * Marks the picked goodsId on every grid page created so far, so only one item across the
         * category appears selected. The payload makes items update through the partial bind path
         * instead of a full rebind.
         */
        private fun updateSelection(gift: GiftPanelPreBean?) {
            selectedGoodsId = gift?.goodsId

            for (adapter in itemAdapters) {
                adapter?.let {
                    it.setSelectedGoodsId(selectedGoodsId)
                    it.notifyItemRangeChanged(0, it.itemCount, "GIFT_SELECTED_CHANGE")
                }
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Reuses the cached adapter for this page, or creates and caches one. A tap first
            // reports up through onGiftSelected and then moves the selection. Stable ids come from
            // goodsId.
            val adapter = itemAdapters[position] ?: GiftItemAdapter(pages[position]) { gift ->
                onGiftSelected(gift)
                updateSelection(gift)
            }.apply {
                itemAdapters[position] = this
                this.setHasStableIds(true)
            }

            // A new RecyclerView is created for each instantiation, while its adapter may be
            // reused.
            val recyclerView = RecyclerView(context).apply {
                layoutManager = GridLayoutManager(context, 4)
                this.adapter = adapter
                hasFixedSize()
                addItemDecoration(itemDecoration)
            }

            container.addView(recyclerView)
            return recyclerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, other: Any): Boolean = view == other
    }

    /**
     * Grid adapter for one page of at most eight gifts. It holds the selected goodsId last given
     * to it by GiftPagerAdapter.
     */
    private inner class GiftItemAdapter(
        private val gifts: List<GiftPanelPreBean>,
        private val onGiftSelected: (GiftPanelPreBean) -> Unit
    ) : RecyclerView.Adapter<GiftViewHolder>() {

        private var selectedGoodsId: Int? = null

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            holder.bindGift(gifts[position], selectedGoodsId, onGiftSelected)
        }

        override fun getItemCount(): Int = gifts.size

        /**
         * goodsId is used as the stable id, so equal goodsIds within a page share an id.
         */
        override fun getItemId(position: Int): Long {
            return gifts[position].goodsId.toLong()
        }

        /**
         * Handles the two known payloads without a full rebind. A selection change only flips the
         * selected state, and a rights change only re-reads the user's levels. Any other payload,
         * including an empty list, falls through to the full bind.
         */
        override fun onBindViewHolder(holder: GiftViewHolder, position: Int, payloads: List<Any>) {
            var handled = false
            if (payloads.contains("GIFT_SELECTED_CHANGE")) {
                holder.updateSelectedState(gifts[position], selectedGoodsId)
                handled = true
            }
            if (payloads.contains("GIFT_RIGHT_CHANGE")) {
                holder.refreshUserLevels(gifts[position])
                handled = true
            }
            if (!handled) {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift, parent, false)
            return GiftViewHolder(view)
        }

        fun setSelectedGoodsId(goodsId: Int?) {
            selectedGoodsId = goodsId
        }
    }

    /**
     * Binds one grid cell. It keeps the user and noble levels read when the holder was created;
     * these change only through refreshUserLevels.
     */
    private inner class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Levels default to 0 when there is no user or noble info, so any gift requiring a level
         * above 0 appears locked.
         */
        private var userLevel: Int = UserSessionManager.getInstance().user?.userLevel ?: 0
        private var nobleLevel: Int = UserSessionManager.getInstance().nobleInfo?.nobleType ?: 0

        /**
         * Resets the count badge style and hides tvGiftTime first, since recycled holders may
         * carry state from another gift. It then lays out the cell by luckType, sets the selected
         * state and attaches the click handler.
         */
        fun bindGift(gift: GiftPanelPreBean, selectedGoodsId: Int?, onGiftSelected: (GiftPanelPreBean) -> Unit) {
            itemView.findViewById<TextView>(R.id.tvGiftCount).setBackgroundResource(R.drawable.rectangle_ffffff_12_r10)
            itemView.findViewById<TextView>(R.id.tvGiftCount).setTextColor(AppUtils.getColor2(R.color.color_cfd1d3))

            val tvGiftTime = itemView.findViewById<TextView>(R.id.tvGiftTime)
            tvGiftTime.visibility = View.GONE

            // luckType 2 and 3 show a fixed image and name with only the count. Other types show
            // the full gift layout.
            when (gift.luckType) {
                2 -> {
                    itemView.findViewById<TextView>(R.id.tvSecondName).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).text = gift.num.toString()
                    itemView.findViewById<ImageView>(R.id.ivGiftImg).setImageResource(R.mipmap.ic_gift_panel_roll_egg)
                    itemView.findViewById<TextView>(R.id.tvGiftName).setText(R.string.roll_egg_coupon_s)
                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.tvSecondName).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).text = gift.num.toString()
                    itemView.findViewById<TextView>(R.id.tvGiftName).setText(R.string.room_roll_coupon_s)
                    itemView.findViewById<ImageView>(R.id.ivGiftImg).setImageResource(R.mipmap.ic_gift_panel_room_roll)
                }
                else -> {
                    // The second name shows only when it is non-empty and goodsSecondNameState is
                    // 1.
                    if (gift.goodsSecondName.isNullOrEmpty() || gift.goodsSecondNameState != 1) {
                        itemView.findViewById<TextView>(R.id.tvSecondName).visibility = View.INVISIBLE
                    } else {
                        itemView.findViewById<TextView>(R.id.tvSecondName).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tvSecondName).text = gift.goodsSecondName
                    }

                    // Noble gifts compare the noble type with goodsNobleLevel; other gifts compare
                    // the user level with goodsLevel. For example, user level 5 against goodsLevel
                    // 8 makes a regular gift locked.
                    val userMeetsLevelRequirement = if (gift.goodsNoble == 1) {
                        nobleLevel >= gift.goodsNobleLevel
                    } else {
                        userLevel >= gift.goodsLevel
                    }

                    // Locked gifts are loaded through Glide with the GrayscaleTransformation instead of
                    // loadProcessedImage. A locked gift fails the level or noble check, or,
                    // outside type 2, the contract-level check.
                    if (!userMeetsLevelRequirement || (gift.goodsSendTypeId != 2 && CpContractManager.getInstance().cpSortNum < gift.goodsContractLevel)) {
                        Glide.with(itemView.context).load(UrlUtils.resolveImageUrl(gift.icon)).apply(RequestOptions.bitmapTransform(GrayscaleTransformation())).into(
                            itemView.findViewById<ImageView>(R.id.ivGiftImg)
                        )
                    } else {
                        ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById(R.id.ivGiftImg), UrlUtils.resolveImageUrl(gift.icon))
                    }

                    itemView.findViewById<TextView>(R.id.tvGiftName).text = gift.name

                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = View.VISIBLE

                    // Luck gifts with a non-zero luckGoodsLevel show luckGoodsLevelConsume in
                    // place of the price.
                    if (gift.luckGoodsLevel != 0) {
                        itemView.findViewById<TextView>(R.id.tvGiftPrice).text = gift.luckGoodsLevelConsume.toString()
                    } else {
                        itemView.findViewById<TextView>(R.id.tvGiftPrice).text = gift.price.toString()
                    }

                    // The corner tag uses the default background when no colour is given, or when
                    // Color.parseColor throws IllegalArgumentException for an unknown format.
                    // Otherwise every corner gets goodsCorner as its radius, in pixels.
                    if (gift.goodsCornerText.isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = View.INVISIBLE
                    } else {
                        itemView.findViewById<TextView>(R.id.tvGiftTips).text = gift.goodsCornerText
                        if (TextUtils.isEmpty(gift.goodsCornerRgb)) {
                            itemView.findViewById<TextView>(R.id.tvGiftTips).setBackgroundResource(R.drawable.rectangle_913ff0_r8_lt_lb_rb)
                        } else {
                            try {
                                val color = Color.parseColor(gift.goodsCornerRgb)
                                val radius = gift.goodsCorner
                                val drawable = GradientDrawable()
                                drawable.setColor(color)
                                drawable.cornerRadii = floatArrayOf(
                                    radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(),
                                    radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat()
                                )
                                itemView.findViewById<TextView>(R.id.tvGiftTips).background = drawable
                            } catch (e: IllegalArgumentException) {
                                itemView.findViewById<TextView>(R.id.tvGiftTips).setBackgroundResource(R.drawable.rectangle_913ff0_r8_lt_lb_rb)
                            }
                        }
                        itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = View.VISIBLE
                    }

                    // The count is set for every gift but shown only for bag items
                    // (goodsSendTypeId -1).
                    itemView.findViewById<TextView>(R.id.tvGiftCount).text = gift.num.toString()
                    if (gift.goodsSendTypeId == -1) {
                        itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = View.GONE
                    }
                }
            }

            // A cell is selected only when a selection exists and its goodsId matches. A null
            // selection clears the state.
            val isSelected = selectedGoodsId != null && gift.goodsId == selectedGoodsId
            itemView.isSelected = isSelected

            // Taps within 50 ms are throttled. Tapping the already selected item does nothing, so
            // the same cell is never reported twice in a row.
            ViewClickUtils.throttleClickWithInterval(itemView, {
                // Locks are checked in order: noble, then contract level (not for type 2), then
                // user level (not for noble gifts). Only the first failing one is shown.
                if (gift.goodsNoble == 1 && nobleLevel < gift.goodsNobleLevel) {
                    CustomToast.show("您需要开通" + gift.goodsNobleName + "才能赠送此礼物哦")
                } else if (gift.goodsSendTypeId != 2 && CpContractManager.getInstance().cpSortNum < gift.goodsContractLevel) {
                    CustomToast.show("您需要升级到" + CpContractManager.getInstance().getCpNameBySort(gift.goodsContractLevel) + "才能赠送此礼物哦")
                } else if (gift.goodsNoble != 1 && userLevel < gift.goodsLevel) {
                    ToastUtils.showShortText("该礼物" + gift.goodsLevel + "级解锁")
                } else if (!itemView.isSelected) {
                    onGiftSelected(gift)
                }
            }, 50)
        }

        /**
         * Partial-bind path for GIFT_SELECTED_CHANGE. It touches only the selected state, using
         * the same rule as bindGift.
         */
        fun updateSelectedState(gift: GiftPanelPreBean, selectedGoodsId: Int?) {
            val isSelected = selectedGoodsId != null && gift.goodsId == selectedGoodsId
            itemView.isSelected = isSelected
        }

        /**
         * Partial-bind path for GIFT_RIGHT_CHANGE. It re-reads the levels used by the lock checks,
         * while the cell's images and texts stay as they were until its next full bind.
         */
        fun refreshUserLevels(gift: GiftPanelPreBean) {
            userLevel = UserSessionManager.getInstance().user?.userLevel ?: 0
            nobleLevel = UserSessionManager.getInstance().nobleInfo?.nobleType ?: 0
        }
    }
}
