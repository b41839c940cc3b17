/*
 * Builds a gift-sending panel. On creation it inflates its layout, shows the coin balance and
 * requests the room's gift categories, which become tabs over an outer ViewPager with one page per
 * category. Each category page holds an inner ViewPager that splits its gifts into four-column
 * grids of eight. A tap on an unlocked tile passes from GiftViewHolder through GiftListAdapter and
 * GiftPagerAdapter into selectedGifts, keyed by the outer page index. The send button reads that
 * entry and the count field and hands them to callback; @Subscribe handlers, registered on attach
 * and unregistered on detach, refresh the balance, rebuild the package list, change pages and
 * toggle the package tab's dot.
 */
package com.jalvetor.mutter.ui.present.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manage.bean.PresentInfo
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
import com.jalvetor.mutter.ui.register.bean.UserInfo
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
import com.jalvetor.mutter.view.tab.MTabLayout
import com.google.android.material.tabs.TabLayout
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 礼物兑换面板：按分类展示礼物（含背包、契约），选中后通过 [callback] 发送。
 */
class GiftExchangePanelLayout : FrameLayout, Consumer<View> {
    /**
     * Index order here is the tab and outer page order: selectedGifts, onCategorySelected,
     * refreshPage and the package-tab lookups all use positions in this list.
     */
    private val categories = CopyOnWriteArrayList<GiftCategory>()
    private var displayedCategories = CopyOnWriteArrayList<GiftCategory>()
    /**
     * Scratch list: filterCategories clears it, fills it with the categories that pass filtering,
     * then copies it back into categories.
     */
    private val visibleCategories = CopyOnWriteArrayList<GiftCategory>()
    /**
     * Keyed by outer page position, so each category remembers its own last picked gift; the
     * package entry is removed when the package list is rebuilt, and tvSend reads only the entry
     * for the current page.
     */
    private val selectedGifts = SparseArray<GiftPanelPreBean>()

    private var delayedTask: Runnable? = null
    /**
     * Recipient passed to callback on send. It is set through setUserInfo; while it is still null,
     * a new empty UserInfo() is passed instead.
     */
    private var userInfo: UserInfo? = null
    /**
     * Created on the first send tap made while healthy mode is open, then kept and shown again on
     * later taps.
     */
    private var healthLimitDialog: HealthLimitDialog? = null

    /**
     * Receives each send. While it is null, the send button still runs its checks and toasts but
     * sends nothing.
     */
    var callback: GiftSendCallback? = null

    /**
     * Filled by the separate loadLuckBoxDesc request. It stays null until that request succeeds,
     * and for good if it fails. Picked box gifts are matched against it by boxLevel.
     */
    private var surpriseBoxList: List<SurpriseBoxInfo>? = null

    /**
     * Both constructors take an AttributeSet and call initView, so inflation, the balance display
     * and the network requests begin as soon as the view is constructed.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(attrs)
    }

    /**
     * Inflation must come first, because refreshBalance and the click bindings look up child
     * views. All three bindings pass this as the click Consumer, which routes them to accept. The
     * send button is bound with an interval of 500.
     */
    private fun initView(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.GiftPanelLayout).recycle()
        }
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls elsewhere in the class find them.
        LayoutInflater.from(context).inflate(com.jalvetor.coolcp.R.layout.view_exchange_gift_panel_kt, this, true)
        refreshBalance()
        // Asynchronous: categories stay empty and the pager has no adapter until the response
        // arrives.
        loadGiftPanel(RoomController.getInstance().roomId)
        ViewClickUtils.throttleClickWithInterval(findViewById<View>(R.id.tvSend), this, 500)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.llCountInput), this)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.llMyBalance), this)
    }

    /**
     * 若已有「背包」分类（[PackageGiftCategoryId]），根据 [PackageManager2] 刷新列表。
     */
    private fun refreshPackageCategory() {
        // Categories are created only in buildCategories. A package category therefore exists only
        // if the server returned a panel whose type id equals PackageGiftCategoryId.
        categories.firstOrNull { it.categoryId == PackageGiftCategoryId }?.let { loadPackageGifts() }
    }

    /**
     * Filters by title text rather than by id. The 契约 category is always dropped, and 背包 is kept
     * only when the config flag isSendSelfPackageGift is true; a null config counts as false. For
     * example, [热门, 背包, 契约] becomes [热门, 背包] with the flag on and [热门] with it off. Order is kept,
     * and the result replaces categories, so this must run before setupCategoryTabs builds the
     * pager from it.
     */
    private fun filterCategories() {
        displayedCategories = CopyOnWriteArrayList(categories)
        visibleCategories.clear()
        val config: ConfigBean? = AppConfigManager.instance?.config
        if (config != null && config.isSendSelfPackageGift) {
            categories.forEach { category ->
                if (category.title != "契约") {
                    visibleCategories.add(category)
                }
            }
        } else {
            categories.forEach { category ->
                if (category.title != "背包" && category.title != "契约") {
                    visibleCategories.add(category)
                }
            }
        }
        categories.clear()
        categories.addAll(visibleCategories)
    }

    private fun loadGiftPanel(roomId: Int) {
        // On success the order matters. Categories are rebuilt, then package gifts are filled
        // while the package category is still in the list, then the list is filtered, and only
        // then are tabs and pages built from the final list. Responses that arrive after the host
        // context is destroyed are dropped.
        GiftRemoteApi.loadGiftPanelsTypeOne(roomId, object : ApiObserver<List<GiftPanelInfo>>() {
            override fun onSuccess(data: List<GiftPanelInfo>?) {
                if (ActivityUtils.isContextDestroyed(context)) {
                    return
                }
                categories.clear()
                buildCategories(data)
                refreshPackageCategory()
                filterCategories()
                setupCategoryTabs()
            }

            override fun onError(e: ApiException) {
                if (ActivityUtils.isContextDestroyed(context)) {
                    return
                }
                // With the list just cleared, refreshPackageCategory and filterCategories find
                // nothing, so the pager gets an adapter with zero pages.
                categories.clear()
                refreshPackageCategory()
                filterCategories()
                setupCategoryTabs()
            }
        })

        // Runs independently of the panel request. A failure is ignored and leaves surpriseBoxList
        // null, which keeps box details hidden.
        GiftRemoteApi.loadLuckBoxDesc(object : ApiObserver<List<SurpriseBoxInfo>>() {
            override fun onSuccess(data: List<SurpriseBoxInfo>?) {
                surpriseBoxList = data
            }

            override fun onError(e: ApiException?) {}
        })
    }

    /**
     * Adds one category per panel in server order, skips box panels entirely, and fills each
     * category with gifts resolved from local caches. Agreement panels resolve through
     * AgreementManager. Other panels resolve through PresentManager, dropping ids that are unknown
     * or whose goodsSendId is 0. The category is added before its gifts are resolved, so a
     * category whose ids all fail still appears and shows the empty view. For example, ids [5, 5,
     * 7] become [5, 7] after distinct, and if 7 is unknown the category holds one gift.
     */
    private fun buildCategories(data: List<GiftPanelInfo>?) {
        if (data == null) return
        for (panelInfo in data) {
            panelInfo.goodsId = panelInfo.goodsId.distinct()
            val isAgreement = panelInfo.goodsSendTypeId == AgreementId
            val isBox = panelInfo.goodsSendTypeId == BoxGiftTypeId
            if (isBox) {
                continue
            }
            val category = GiftCategory(panelInfo.goodsSendTypeName, panelInfo.goodsSendTypeId)
            categories.add(category)
            val ids = panelInfo.goodsId ?: continue
            for (goodsId in ids) {
                val pre: GiftPanelPreBean
                if (isAgreement) {
                    val agreementInfo =
                        AgreementManager.getInstance().getAgreementByGoodsId(goodsId) ?: continue
                    pre = GiftPanelPreBean(
                        agreementInfo,
                        panelInfo.goodsSendTypeId,
                        panelInfo.boxSendNumEnum
                    )
                } else if (isBox) {
                    val presentInfo: PresentInfo =
                        PresentCache.instance.findPresent(goodsId)
                            ?: PresentManager.getInstance()
                                .findPresent(goodsId) ?: continue
                    pre = GiftPanelPreBean(
                        presentInfo,
                        panelInfo.goodsSendTypeId,
                        panelInfo.boxSendNumEnum
                    )
                } else {
                    val cached =
                        PresentManager.getInstance().findPresent(goodsId) ?: continue
                    if (cached.goodsSendId == 0) continue
                    pre = GiftPanelPreBean(cached, panelInfo.goodsSendTypeId, panelInfo.boxSendNumEnum)
                }
                category.gifts.add(pre)
            }
        }
    }

    /**
     * Builds a fresh popup on every call and passes levels through unchanged. The chosen number is
     * written into tvCountInput, which accept later parses as the send count. ADJUST_NOTHING with
     * INPUT_METHOD_NEEDED lets the popup use the soft keyboard without the window being resized.
     */
    private fun createNumPopup(levels: List<GiftPanelInfo.BoxSendNum?>?): GiftNumPopupWindow? {
        val popupWindow: GiftNumPopupWindow =
            GiftNumPopupWindow(context, levels)
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow.setOnNumSelectedListener(GiftNumPopupWindow.OnNumSelectedListener { value: Int ->
            (findViewById<View>(R.id.tvCountInput) as TextView).text = value.toString()
        })
        return popupWindow
    }


    /**
     * Replaces the outer adapter, so it must run after categories is final. The adapter's callback
     * records each pick under the outer page position it came from.
     */
    private fun setupCategoryTabs() {
        val vpGiftCategory = findViewById<ViewPager>(R.id.vpGiftCategory)
        vpGiftCategory.setAdapter(
            GiftCategoryPagerAdapter(
                onGiftSelected = { position: Int, gift: GiftPanelPreBean ->
                    selectedGifts.put(position, gift)
                }
            ))
        // Keeps up to five category pages on each side of the current one alive, so their inner
        // pagers and highlights survive nearby tab switches.
        vpGiftCategory.setOffscreenPageLimit(5)
        val mTabLayout = findViewById<MTabLayout>(R.id.tabLayout)
        // setupWithViewPager creates one tab per page from getPageTitle, so tab indexes equal
        // category indexes. The indexOfFirst lookups in this class rely on that.
        mTabLayout.setupWithViewPager(vpGiftCategory)
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only the package tab carries this tag. Selecting it stores the unread flag as
                // false and hides the dot, so OnGifPackagReadChangedEvent also keeps the dot
                // hidden while the flag stays false.
                if (tab.getTag() == PackageGiftCategoryId) {
                    val customView = tab.getCustomView()
                    if (customView != null) {
                        SpHelper.getInstance().putBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT", false)
                        customView.findViewById<View>(R.id.vBagUpdateTips).visibility = GONE
                    }
                }
                onCategorySelected(tab.getPosition())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The package tab gets the custom view with the update dot. Without a package category,
        // getTabAt(-1) returns null and this is skipped.
        val tab = mTabLayout.getTabAt(categories.indexOfFirst { it.categoryId == PackageGiftCategoryId })
        if (tab != null) {
            // The tag marks this tab for the listener above and for OnGifPackagReadChangedEvent.
            tab.setTag(PackageGiftCategoryId)
            val customView = LayoutInflater.from(context)
                .inflate(com.jalvetor.coolcp.R.layout.item_tab_package, null)
            // The tab's text color list is copied onto the custom label so the label still follows
            // the selected state.
            customView.findViewById<TextView>(R.id.tvTab).setTextColor(
                mTabLayout.getTabTextColors()
            )
            customView.findViewById<TextView>(R.id.tvTab).text = tab.getText()
            // INVISIBLE rather than GONE keeps the dot's space in the layout.
            if (SpHelper.getInstance().getBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT")) {
                customView.findViewById<View>(R.id.vBagUpdateTips).visibility = VISIBLE
            } else {
                customView.findViewById<View>(R.id.vBagUpdateTips).visibility =
                    INVISIBLE
            }
            tab.setCustomView(customView)
        }
    }

    /**
     * Runs on every tab change after setup. The count resets to 1, and the count picker is hidden
     * only on the agreement category, so there the count stays at the 1 set here. A position
     * outside categories gives null, which counts as non-agreement and shows the picker.
     */
    private fun onCategorySelected(position: Int) {
        (findViewById<View>(R.id.tvCountInput) as TextView).text = "1"
        val category: GiftCategory? = categories.getOrNull(position)
        if (category?.categoryId != AgreementId) {
            findViewById<View>(R.id.llCountInput).visibility = VISIBLE
        } else {
            findViewById<View>(R.id.llCountInput).visibility = GONE
        }
        refreshBalance()
    }

    /**
     * Handles clicks from the three views bound in initView. A null view matches no branch.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            com.jalvetor.coolcp.R.id.tvSend -> {
                // While healthy mode is on, the dialog replaces sending entirely and no gift or
                // count is read.
                if (HealthyHelper.instance().isHealthyModelOpen()) {
                    if (healthLimitDialog == null) {
                        healthLimitDialog = HealthLimitDialog.create(context)
                    }
                    healthLimitDialog!!.show()
                } else {
                    // Looks up the pick stored for the outer page now showing. Picks on other
                    // categories are ignored, and a page with no pick gets a toast.
                    val gift = selectedGifts[findViewById<ViewPager>(R.id.vpGiftCategory).currentItem]
                    if (gift == null) {
                        ToastUtils.showShortRes(com.jalvetor.coolcp.R.string.please_select_gift)
                        return
                    }
                    // Only luck type 0 is sent. Types 2 and 3, drawn as fixed tiles in bind, and
                    // any other type pass the checks but nothing is sent. The first argument is 1
                    // when the gift's goodsSendTypeId equals PackageGiftCategoryId and 0
                    // otherwise. The count is tvCountInput's text, which this view only sets to
                    // "1" or to a number from the popup.
                    if (gift.getLuckType() == 0) {
                        callback?.onSend(
                            if (gift.getGoodsSendTypeId() == PackageGiftCategoryId) 1 else 0,
                            gift,
                            (findViewById<View>(R.id.tvCountInput) as TextView).text.toString()
                                .toInt(),
                            userInfo ?: UserInfo()
                        )
                    }
                }
            }

            com.jalvetor.coolcp.R.id.llCountInput -> {
                val gift = selectedGifts[findViewById<ViewPager>(R.id.vpGiftCategory).currentItem]
                if (gift == null) {
                    ToastUtils.showShortRes(com.jalvetor.coolcp.R.string.please_select_gift)
                    return
                }
                // Box gifts with a boxLevel from 1 to 3 get a popup built from their
                // boxSendNumEnum list; every other gift gets one built with null levels. For
                // example, boxLevel 2 uses the box list, while boxLevel 0 or 4 uses null.
                var popup = createNumPopup(null)
                if (gift.getGoodsSendTypeId() == BoxGiftTypeId
                    && gift.boxLevel > 0 && gift.boxLevel <= 3
                ) {
                    popup = createNumPopup(gift.boxSendNumEnum)
                }
                popup!!.adapter.notifyDataSetChanged()
                // The popup is anchored above the count field it edits.
                popup.showAbove(findViewById<View>(R.id.llCountInput))
                AnalyticsManager.getInstance().reportEvent("giftboard_selectNum_click")
            }

            com.jalvetor.coolcp.R.id.llMyBalance -> {
                // Opens the wallet screen and reports the recharge entry through both EventTracker
                // and AnalyticsManager.
                val intent = Intent(context, MyWalletPerActivity::class.java)
                context.startActivity(intent)
                EventTracker.report(
                    context,
                    "click_pay_entrance",
                    "page_from",
                    "gift_giving"
                )
                AnalyticsManager.getInstance().reportEvent("giftboard_rechargeBtn_click")
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtils.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(delayedTask)
        EventBusUtils.unregister(this)
    }

    /**
     * Any gift-button click moves the outer pager back to the first category. The check skips a
     * redundant setCurrentItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClickGiftButtonEvent) {
        if ((findViewById<View>(R.id.vpGiftCategory) as ViewPager).getCurrentItem() != 0) {
            (findViewById<View>(R.id.vpGiftCategory) as ViewPager).setCurrentItem(0)
        }
    }

    /**
     * The stored user is passed to callback on the next send.
     */
    fun setUserInfo(userInfo: UserInfo) {
        this.userInfo = userInfo
    }

    fun onPanelReady() {
    }

    /**
     * Called at creation, on every tab change and on each BalanceChangeEvent. The label text is
     * fixed; only the coin count changes.
     */
    fun refreshBalance() {
        (findViewById<View>(R.id.tvCoinCount) as TextView).text =
            GoodsNumCache.getInstance().item100CountText
        (findViewById<View>(R.id.tvBalanceOpr) as TextView).setText(com.jalvetor.coolcp.R.string.recharge_s)
    }

    /**
     * Rebuilds the package category in place from PackageManager2. It keeps the first entry for
     * each goodsId, then skips entries of type 112. Dedup runs before the type check, so a goodsId
     * whose first entry has type 112 is left out even if a later entry has another type. Without a
     * package category this returns at once.
     */
    fun loadPackageGifts() {
        val category = categories.find { it.categoryId == PackageGiftCategoryId } ?: return

        val packageInfoPurBeans: List<PackageInfoPurBean> =
            PackageManager2.getInstance().packageExchangeList
        val goodIdSet = HashSet<Int>()
        val sortList: MutableList<PackageInfoPurBean> = ArrayList<PackageInfoPurBean>()
        for (packageInfoPurBean in packageInfoPurBeans) {
            if (goodIdSet.add(packageInfoPurBean.goodsId)) {
                sortList.add(packageInfoPurBean)
            }
        }

        // The list is cleared in place. Pages already built hold chunked copies, so they change
        // only through refreshPage below.
        category.gifts.clear()
        for (packageInfoPurBean in sortList) {
            if (packageInfoPurBean.type == 112) continue
            category.gifts.add(GiftPanelPreBean(packageInfoPurBean))
        }

        val vpGiftCategory = findViewById<ViewPager>(R.id.vpGiftCategory)
        val index = categories.indexOf(category)
        // The old pick on this page is dropped because refreshPage installs an adapter with
        // nothing highlighted. When the pager has no GiftCategoryPagerAdapter yet, as on the first
        // load, the refresh is skipped.
        selectedGifts.remove(index)
        val adapter = vpGiftCategory.getAdapter()
        (adapter as? GiftCategoryPagerAdapter)?.refreshPage(index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalanceChangeEvent?) {
        refreshBalance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PackageChangeEvent?) {
        // Besides rebuilding the list, this clears the package page's pick, so the send button
        // asks for a new selection.
        loadPackageGifts()
    }

    /**
     * 若当前已是背包分类，则不处理；否则定位到背包类。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnGifPageChangedEvent) {
        // Jumps to the package category unless it is already showing. A missing category (-1)
        // falls outside 0..<size, so it causes no jump.
        val currentCategory = categories.getOrNull((findViewById<View>(R.id.vpGiftCategory) as ViewPager).getCurrentItem())
        if (currentCategory?.categoryId == PackageGiftCategoryId) return
        val packageIndex = categories.indexOfFirst { it.categoryId == PackageGiftCategoryId }
        if (packageIndex in 0..<categories.size)
            (findViewById<View>(R.id.vpGiftCategory) as ViewPager).setCurrentItem(packageIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnGifPackagReadChangedEvent?) {
        // Same package-tab lookup as setupCategoryTabs. The tag check limits this to the tab that
        // received the custom view.
        val tab = (findViewById<View>(R.id.tabLayout) as MTabLayout).getTabAt(categories.indexOfFirst { it.categoryId == PackageGiftCategoryId })
        if (tab != null && tab.getTag() == PackageGiftCategoryId) {
            val customView = tab.getCustomView()
            if (customView != null) {
                if (SpHelper.getInstance().getBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT")) {
                    customView.findViewById<View>(R.id.vBagUpdateTips).visibility =
                        VISIBLE
                } else {
                    customView.findViewById<View>(R.id.vBagUpdateTips).visibility =
                        INVISIBLE
                }
            }
        }
    }

    /**
     * title drives the tab text and the title filter in filterCategories. gifts is passed by
     * reference to the page adapters, and loadPackageGifts changes it in place.
     */
    private class GiftCategory(val title: String, val categoryId: Int) {
        val gifts: MutableList<GiftPanelPreBean> = ArrayList<GiftPanelPreBean>()
    }

    private inner class GiftCategoryPagerAdapter(private val onGiftSelected: (Int, GiftPanelPreBean) -> Unit) :
        PagerAdapter() {
        /**
         * Sized from categories.size when the adapter is built; refreshPage reads it through
         * getOrNull.
         */
        private val pageViews = arrayOfNulls<View>(categories.size)

        override fun getPageTitle(position: Int): CharSequence {
            return categories[position].title
        }

        @SuppressLint("SetTextI18n")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            System.out.println("instantiateItem position $position")
            val pageView = LayoutInflater.from(getContext())
                .inflate(com.jalvetor.coolcp.R.layout.layout_gift_panel_kt, container, false)

            // The inner callback first stores the pick for this outer position, then updates the
            // info area under the grid for the picked gift.
            val adapter = GiftPagerAdapter(
                gifts = categories[position].gifts,
                    onGiftSelected = { gift: GiftPanelPreBean ->
                        onGiftSelected(position, gift)
                        if (gift.getGoodsSendTypeId() == BoxGiftTypeId && gift.boxLevel > 0) {
                            // Box gifts show the surprise box whose boxLevel matches. If the list
                            // is null or nothing matches, the box info group is hidden. For box
                            // gifts the rocket text and the rules link are always hidden.
                            val box = surpriseBoxList?.find { it.boxLevel == gift.boxLevel }
                            if (box == null) {
                                pageView.findViewById<View>(R.id.groupBoxInfo).visibility = GONE
                            } else {
                                pageView.findViewById<View>(R.id.groupBoxInfo).visibility = VISIBLE
                                // Reads name*count（价值price金币）. For example, a box named Rose with
                                // goodsNum 2 and price 100 shows Rose*2（价值100金币）.
                                pageView.findViewById<TextView>(R.id.tvBoxInfo2).setText(
                                    box.goodsName + "*" + box.goodsNum
                                            + "（价值" + box.price + "金币）"
                                )
                                val ivBoxGift: ImageView = pageView.findViewById<ImageView>(R.id.ivBoxGift)
                                ImageUtils.loadProcessedImage(
                                    pageView.getContext(), ivBoxGift,
                                    UrlUtils.resolveImageUrl(box.icon)
                                )
                            }
                            pageView.findViewById<View>(R.id.tvRocket).visibility =
                                GONE
                            pageView.findViewById<View>(R.id.rules).visibility = GONE
                        } else {
                            pageView.findViewById<View>(R.id.groupBoxInfo).visibility =
                                GONE
                            // Non-box gifts show desc only when it is non-empty.
                            if (!TextUtils.isEmpty(gift.desc)) {
                                pageView.findViewById<TextView>(R.id.tvRocket).text = gift.desc
                                pageView.findViewById<View>(R.id.tvRocket).visibility =
                                    VISIBLE
                            } else {
                                pageView.findViewById<View>(R.id.tvRocket).visibility =
                                    GONE
                            }

                            // Gifts with a positive luckGoodsLevel get a rules link whose URL ends
                            // in ?level= plus that level, for example ?level=3. The click handler
                            // casts the page context to BaseActivity, so the hosting activity must
                            // be one.
                            if (gift.luckGoodsLevel > 0) {
                                pageView.findViewById<View>(R.id.rules).visibility =
                                    VISIBLE
                                ViewClickUtils.throttleClick(
                                    pageView.findViewById<TextView>(R.id.rules),
                                    { view: View? ->
                                        WebLuckDrawActivity.start(
                                            pageView.getContext() as BaseActivity,
                                            UrlUtils.getHostUrl(
                                                "lucky_gift_rule"
                                            ) + "?level=" + gift.luckGoodsLevel
                                        )
                                    }
                                )
                            } else {
                                pageView.findViewById<View>(R.id.rules).visibility =
                                    GONE
                            }
                        }
                    }
            )

            // 设置页面指示器
            val indicator = PageIndicator(
                pageView.getContext(),
                pageView.findViewById<LinearLayout>(R.id.llIndicator),
                adapter.getCount(),
                DisplayUtils.dp2px(6f),
                DisplayUtils.dp2px(4f),
                com.jalvetor.coolcp.R.drawable.oval_7e3bfc,
                com.jalvetor.coolcp.R.drawable.oval_ffffff_50
            )
            // Dots are counted from the inner page count; for example, 19 gifts make three pages
            // of at most eight.
            pageView.findViewById<ViewPager>(R.id.vpTabPanel).addOnPageChangeListener(indicator)
            (pageView.findViewById<ViewPager>(R.id.vpTabPanel)).setAdapter(adapter)
            // An empty category shows tvEmpty in place of the grid pager.
            if (categories[position].gifts.isEmpty()) {
                pageView.findViewById<TextView>(R.id.tvEmpty).visibility = VISIBLE
                (pageView.findViewById<ViewPager>(R.id.vpTabPanel)).visibility =
                    GONE
            } else {
                pageView.findViewById<TextView>(R.id.tvEmpty).visibility = GONE
                (pageView.findViewById<ViewPager>(R.id.vpTabPanel)).visibility =
                    VISIBLE
            }

            container.addView(pageView)
            // Kept so refreshPage can rebuild this page later; destroyItem does not clear the
            // entry.
            pageViews[position] = pageView
            return pageView
        }

        /**
         * Replaces the inner adapter so the page count and dots match the current gifts. The new
         * adapter starts with nothing highlighted.
         */
        fun refreshPage(position: Int) {
            // A page that was never instantiated needs no refresh, because instantiateItem reads
            // the current gifts when it builds the page.
            val view: View = pageViews.getOrNull(position) ?: return
            val viewPager: ViewPager = view.findViewById<ViewPager>(R.id.vpTabPanel)
            // The new adapter reuses the old one's callback, so picks still reach this outer
            // position and this page's info area. The cast holds because instantiateItem always
            // installs a GiftPagerAdapter here.
            val adapter =
                GiftPagerAdapter(gifts = categories[position].gifts,
                    onGiftSelected = (viewPager.adapter as GiftPagerAdapter).onGiftSelected
                )
            // 设置页面指示器
            view.findViewById<LinearLayout>(R.id.llIndicator).removeAllViews()
            // Old dots are removed and every listener is cleared before the new indicator is
            // attached. Otherwise the old indicator would still receive page changes.
            viewPager.clearOnPageChangeListeners()
            val indicator = PageIndicator(
                view.getContext(),
                view.findViewById<LinearLayout>(R.id.llIndicator),
                adapter.getCount(),
                DisplayUtils.dp2px(6f),
                DisplayUtils.dp2px(4f),
                com.jalvetor.coolcp.R.drawable.oval_7e3bfc,
                com.jalvetor.coolcp.R.drawable.oval_ffffff_50
            )
            view.findViewById<ViewPager>(R.id.vpTabPanel).addOnPageChangeListener(indicator)
            viewPager.setAdapter(adapter)
            if (categories[position].gifts.isEmpty()) {
                view.findViewById<TextView>(R.id.tvEmpty).visibility = VISIBLE
                (view.findViewById<ViewPager>(R.id.vpTabPanel)).visibility =
                    GONE
            } else {
                view.findViewById<TextView>(R.id.tvEmpty).visibility = GONE
                (view.findViewById<ViewPager>(R.id.vpTabPanel)).visibility =
                    VISIBLE
            }
        }

        /**
         * Only detaches the view; pageViews keeps its reference.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View?)
        }

        override fun getCount(): Int {
            return categories.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }
    }

    /**
     * Splits one category's gifts into pages of eight, each shown as a four-column RecyclerView,
     * and keeps one highlighted goodsId shared by all its pages.
     */
    inner class GiftPagerAdapter(
        gifts: List<GiftPanelPreBean>, val onGiftSelected: (GiftPanelPreBean) -> Unit) : PagerAdapter() {
        /**
         * chunked builds new lists, so later edits to the category's list are not seen here. For
         * example, 10 gifts give pages of 8 and 2, and an empty list gives no pages.
         */
        private val giftPages: List<List<GiftPanelPreBean>> = gifts.chunked(8)

        /**
         * One list adapter per page. It is created on first instantiation and reused when that
         * page is rebuilt, so its selected id survives the RecyclerView being destroyed.
         */
        private val pageAdapters = arrayOfNulls<GiftListAdapter>(giftPages.size)

        /**
         * A single decoration instance is added to every page's RecyclerView.
         */
        private val itemDecoration = GiftPagerItemDecoration()

        /**
         * null means nothing is highlighted, which is how every new adapter starts.
         */
        private var selectedGoodsId: Int? = null

        /** 与列表内选中态同步；仅刷新各页 Adapter。 */
        private fun updateSelection(gift: GiftPanelPreBean?) {
            // Pushes the id to every cached page adapter and rebinds with the selection payload,
            // which GiftListAdapter turns into a selection-only update. Picking a gift on page 2
            // therefore also clears a highlight on page 1. Pages not created yet have no adapter
            // and start with nothing selected.
            selectedGoodsId = gift?.getGoodsId()
            for (adapter in pageAdapters) {
                adapter?.run {
                    setSelectedGoodsId(selectedGoodsId)
                    notifyItemRangeChanged(0, itemCount, GiftPayloadSelected)
                }
            }
        }

        /**
         * A new adapter's callback tells the outer panel first, then updates the highlight across
         * pages.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val adapter = pageAdapters[position] ?: GiftListAdapter(
                gifts = giftPages[position],
                onGiftSelected = { gift: GiftPanelPreBean ->
                    onGiftSelected(gift)
                    updateSelection(gift)
                }
            ).apply {
                // Stable ids come from getItemId, which returns the goodsId, so ids must be unique
                // within a page.
                setHasStableIds(true)
                pageAdapters[position] = this
            }
            // A new RecyclerView is built on every instantiation, but it gets the cached adapter.
            val recyclerView = RecyclerView(context).apply {
                // Four columns; this matches the four-column spacing in GiftPagerItemDecoration.
                layoutManager = GridLayoutManager(context, 4)
                this.adapter =  adapter
                hasFixedSize()
                addItemDecoration(itemDecoration)

            }
            container.addView(recyclerView)
            return recyclerView
        }

        /**
         * The cached adapter outlives the removed view.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View?)
        }

        override fun getCount(): Int {
            return giftPages.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }
    }

    /**
     * userLevel and nobleType are read from the session when the holder is created. They default
     * to 0 when there is no user or noble info, which greys out and blocks any gift that needs a
     * level above 0. They change afterward only through refreshUserLevels.
     */
    private inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var userLevel: Int = UserSessionManager.getInstance().getUser()?.userLevel ?: 0
        private var nobleType: Int = UserSessionManager.getInstance().getNobleInfo()?.nobleType ?: 0
        /**
         * Rereads both levels from the session; runs for the GiftPayloadRightChange payload.
         */
        fun refreshUserLevels(gift: GiftPanelPreBean) {
            userLevel = UserSessionManager.getInstance().getUser()?.userLevel ?: 0
            nobleType = UserSessionManager.getInstance().getNobleInfo()?.nobleType ?: 0
        }
        /**
         * Selection-only update; a null id leaves the tile unselected.
         */
        fun updateSelection(gift: GiftPanelPreBean, selectedGoodsId: Int?) {
            itemView.setSelected(selectedGoodsId != null && gift.getGoodsId() == selectedGoodsId)
        }

        /**
         * Full bind. The count badge style and the time label are reset first because holders are
         * recycled between gifts. Luck types 3 and 2 draw fixed tiles from local resources with
         * the count; any other type draws a regular gift tile.
         */
        fun bind(gift: GiftPanelPreBean, selectedGoodsId: Int?, onGiftSelected: (GiftPanelPreBean) -> Unit) {
            itemView.findViewById<TextView>(R.id.tvGiftCount).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_ffffff_12_r10)
            itemView.findViewById<TextView>(R.id.tvGiftCount).setTextColor(
                AppUtils.getColor2(
                    com.jalvetor.coolcp.R.color.color_cfd1d3
                )
            )
            (itemView.findViewById<View>(R.id.tvGiftTime) as TextView).visibility =
                View.GONE
            when (gift.getLuckType()) {
                3 -> {
                    itemView.findViewById<TextView>(R.id.tvSecondName).visibility = INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility =
                        INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).visibility =
                        VISIBLE
                    (itemView.findViewById<View>(R.id.tvGiftCount) as TextView).text =
                        gift.getNum().toString()
                    itemView.findViewById<TextView>(R.id.tvGiftName).setText(
                        com.jalvetor.coolcp.R.string.room_roll_coupon_s
                    )
                    (itemView.findViewById<View>(R.id.ivGiftImg) as ImageView).setImageResource(
                        com.jalvetor.coolcp.R.mipmap.ic_gift_panel_room_roll
                    )
                }

                2 -> {
                    itemView.findViewById<TextView>(R.id.tvSecondName).visibility = INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility =
                        INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).visibility =
                        VISIBLE
                    (itemView.findViewById<View>(R.id.tvGiftCount) as TextView).text =
                        gift.getNum().toString()
                    (itemView.findViewById<View>(R.id.ivGiftImg) as ImageView).setImageResource(
                        com.jalvetor.coolcp.R.mipmap.ic_gift_panel_roll_egg
                    )
                    itemView.findViewById<TextView>(R.id.tvGiftName).setText(
                        com.jalvetor.coolcp.R.string.roll_egg_coupon_s
                    )
                }

                else -> {
                    // The second name shows only when it is non-empty and its state is 1.
                    if (gift.getGoodsSecondName() != null && !gift.getGoodsSecondName().isEmpty()
                        && gift.getGoodsSecondNameState() == 1
                    ) {
                        itemView.findViewById<TextView>(R.id.tvSecondName).visibility = VISIBLE
                        itemView.findViewById<TextView>(R.id.tvSecondName).setText(gift.getGoodsSecondName())
                    } else {
                        itemView.findViewById<TextView>(R.id.tvSecondName).visibility = INVISIBLE
                    }

                    // A normal icon needs both a rank check and a contract check; any other case
                    // loads the icon in grayscale. Noble gifts compare nobleType with the noble
                    // level, and other gifts compare userLevel with the goods level. The contract
                    // check passes when goodsSendTypeId is AgreementId or when cpSortNum reaches
                    // goodsContractLevel. For example, a noble gift that needs level 3 is grey for
                    // nobleType 2.
                    if (gift.getGoodsNoble() == 1) {
                        if (nobleType >= gift.getGoodsNobleLevel()) {
                            if (gift.getGoodsSendTypeId() == AgreementId
                                || CpContractManager.getInstance()
                                    .cpSortNum >= gift.goodsContractLevel
                            ) {
                                val ivGifImg: ImageView = itemView.findViewById<ImageView>(R.id.ivGiftImg)
                                ImageUtils.loadProcessedImage(
                                    itemView.getContext(), ivGifImg,
                                    UrlUtils.resolveImageUrl(gift.getIcon())
                                )
                            } else {
                                Glide.with(itemView.context)
                                    .load(UrlUtils.resolveImageUrl(gift.icon))
                                    .apply(
                                        RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.GrayscaleTransformation())
                                    ).into(itemView.findViewById<ImageView>(R.id.ivGiftImg))
                            }
                        } else {
                            Glide.with(itemView.context)
                                .load(UrlUtils.resolveImageUrl(gift.getIcon()))
                                .apply(
                                    RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.GrayscaleTransformation())
                                ).into(itemView.findViewById<ImageView>(R.id.ivGiftImg))
                        }
                    } else {
                        if (userLevel >= gift.getGoodsLevel()) {
                            if (gift.getGoodsSendTypeId() == AgreementId
                                || CpContractManager.getInstance()
                                    .cpSortNum >= gift.goodsContractLevel
                            ) {
                                val ivGifImg: ImageView = itemView.findViewById<ImageView>(R.id.ivGiftImg)
                                ImageUtils.loadProcessedImage(
                                    itemView.getContext(), ivGifImg,
                                    UrlUtils.resolveImageUrl(gift.getIcon())
                                )
                            } else {
                                Glide.with(itemView.context)
                                    .load(UrlUtils.resolveImageUrl(gift.icon))
                                    .apply(
                                        RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.GrayscaleTransformation())
                                    ).into(itemView.findViewById<ImageView>(R.id.ivGiftImg))
                            }
                        } else {
                            Glide.with(itemView.context)
                                .load(UrlUtils.resolveImageUrl(gift.icon))
                                .apply(
                                    RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.GrayscaleTransformation())
                                ).into(itemView.findViewById<ImageView>(R.id.ivGiftImg))
                        }
                    }

                    itemView.findViewById<TextView>(R.id.tvGiftName).setText(gift.getName())

                    itemView.findViewById<ImageView>(R.id.ivGiftPrice)
                        .setVisibility(VISIBLE)
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility =
                        VISIBLE
                    // Gifts with a non-zero luckGoodsLevel show luckGoodsLevelConsume as the price
                    // instead of the plain price.
                    if (gift.luckGoodsLevel != 0) {
                        (itemView.findViewById<View>(R.id.tvGiftPrice) as TextView).text =
                            gift.luckGoodsLevelConsume.toString()
                    } else {
                        (itemView.findViewById<View>(R.id.tvGiftPrice) as TextView).text =
                            gift.getPrice().toString()
                    }

                    // The corner tag is hidden when it has no text. It uses the default background
                    // when no color is given or the color cannot be parsed, since Color.parseColor
                    // throws IllegalArgumentException. Otherwise it gets a drawable in that color.
                    if (gift.getGoodsCornerText().isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = INVISIBLE
                    } else {
                        (itemView.findViewById<View>(R.id.tvGiftTips) as TextView).text =
                            gift.getGoodsCornerText()
                        if (TextUtils.isEmpty(gift.getGoodsCornerRgb())) {
                            itemView.findViewById<TextView>(R.id.tvGiftTips)
                                .setBackgroundResource(
                                    com.jalvetor.coolcp.R.drawable.rectangle_913ff0_r8_lt_lb_rb
                                )
                        } else {
                            try {
                                val intColor = Color.parseColor(gift.getGoodsCornerRgb())
                                val radii = gift.getGoodsCorner()
                                val backgroundDrawable = GradientDrawable()
                                backgroundDrawable.setColor(intColor)
                                // The eight values are the x and y radii of the four corners, all
                                // set to goodsCorner.
                                backgroundDrawable.cornerRadii = floatArrayOf(
                                    radii.toFloat(), radii.toFloat(), radii.toFloat(),
                                    radii.toFloat(), radii.toFloat(), radii.toFloat(),
                                    radii.toFloat(), radii.toFloat()
                                )
                                itemView.findViewById<TextView>(R.id.tvGiftTips)
                                    .setBackground(backgroundDrawable)
                            } catch (e: IllegalArgumentException) {
                                itemView.findViewById<TextView>(R.id.tvGiftTips)
                                    .setBackgroundResource(
                                        com.jalvetor.coolcp.R.drawable.rectangle_913ff0_r8_lt_lb_rb
                                    )
                            }
                        }

                        itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = VISIBLE
                    }

                    // The count badge shows only when goodsSendTypeId equals
                    // PackageGiftCategoryId.
                    itemView.findViewById<TextView>(R.id.tvGiftCount).setText(gift.getNum().toString())
                    itemView.findViewById<TextView>(R.id.tvGiftCount)
                        .setVisibility(if (gift.getGoodsSendTypeId() == PackageGiftCategoryId) VISIBLE else GONE)
                }
            }
            // Reapplied on every full bind so a recycled holder does not keep another gift's
            // highlight.
            itemView.setSelected(selectedGoodsId != null && gift.getGoodsId() == selectedGoodsId)
            // Checks run in this order: noble, contract (skipped for agreement gifts), user level
            // (skipped for noble gifts).
            // The first one that fails shows a toast and stops. Tapping an already highlighted
            // tile does nothing.
            ViewClickUtils.throttleClickWithInterval(
                itemView,
                { view ->
                    if (gift.getGoodsNoble() == 1) {
                        if (nobleType < gift.getGoodsNobleLevel()) {
                            CustomToast.show("您需要开通" + gift.getGoodsNobleName() + "才能赠送此礼物哦")
                            return@throttleClickWithInterval
                        }
                    }

                    if (gift.getGoodsSendTypeId() != AgreementId && CpContractManager.getInstance().cpSortNum < gift.goodsContractLevel) {
                        val contractName =
                            CpContractManager.getInstance().getCpNameBySort(
                                gift.goodsContractLevel
                            )
                        CustomToast.show("您需要升级到$contractName" + "才能赠送此礼物哦")
                        return@throttleClickWithInterval
                    }

                    if (gift.getGoodsNoble() != 1 && userLevel < gift.getGoodsLevel()) {
                        ToastUtils.showShortFormatted("该礼物" + gift.getGoodsLevel() + "级解锁")
                        return@throttleClickWithInterval
                    }

                    if (!itemView.isSelected) {
                        onGiftSelected(gift)
                    }
                }, 50)
        }
    }

    /**
     * Binds one page of gifts. GiftPagerAdapter.updateSelection sets selectedGoodsId before it
     * notifies, and full binds pass that id to the holder.
     */
    private inner class GiftListAdapter(
        private val gifts: List<GiftPanelPreBean>,
        private val onGiftSelected: (GiftPanelPreBean) -> Unit
    )
        : RecyclerView.Adapter<GiftViewHolder>() {

        private var selectedGoodsId: Int? = null

        fun setSelectedGoodsId(id: Int?) {
            selectedGoodsId = id
        }

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            holder.bind(gifts[position], selectedGoodsId, onGiftSelected)
        }

        override fun getItemCount(): Int  = gifts.size

        /**
         * Used as the stable id, so duplicate goodsIds on one page would clash.
         */
        override fun getItemId(position: Int): Long = gifts[position].getGoodsId().toLong()

        /**
         * Payload binds do only the named partial work and skip image loading. With no known
         * payload, the base class falls back to the full bind above. For example, a
         * GiftPayloadSelected rebind only toggles the selected state.
         */
        override fun onBindViewHolder(holder: GiftViewHolder, position: Int, payloads: MutableList<Any>) {
            val selChange = payloads.contains(GiftPayloadSelected)
            val rightChange = payloads.contains(GiftPayloadRightChange)
            if (selChange) {
                holder.updateSelection(gifts[position], selectedGoodsId)
            }
            if (rightChange) {
                holder.refreshUserLevels(gifts[position])
            }
            if (!(selChange || rightChange)) {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        /**
         * Each new holder reads the user's levels from the session when it is created.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            return GiftViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_gift, parent, false)
            )
        }
    }

    /**
     * type is 1 when the gift's goodsSendTypeId equals PackageGiftCategoryId and 0 otherwise;
     * count comes from the count field.
     */
    interface GiftSendCallback {
        fun onSend(type: Int, gift: GiftPanelPreBean, count: Int, userInfo: UserInfo)
    }

    /**
     * PackageGiftCategoryId is both the package category id and the package tab's tag. AgreementId
     * and BoxGiftTypeId are compared with goodsSendTypeId. GiftListAdapter's payload bind matches
     * the two payload strings by equality.
     */
    companion object {
        private const val PackageGiftCategoryId = -1
        private const val AgreementId = 2
        private const val BoxGiftTypeId = 6
        private const val GiftPayloadSelected = "GIFT_SELECTED_CHANGE"
        private const val GiftPayloadRightChange = "GIFT_RIGHT_CHANGE"
    }
}
