/*
 * A two-level gift picker: it reads cached level data from SpHelper, shows the coin balances, and
 * asynchronously requests gift categories from GiftRemoteApi to fill `categories`. Those
 * categories drive an outer ViewPager with one tab per category; each tab holds an inner ViewPager
 * of 4-column grids, 8 gifts per grid. A tap on a gift cell passes up from GiftAdapter through
 * GiftPagerAdapter, which highlights it in every grid, to TabPagerAdapter's callback. That
 * callback stores the gift in `selectedGifts` under the outer page index and recomputes the
 * experience preview and return-coin title. The send button reads that entry and the count text
 * and passes them to `callback`. EventBus subscriptions, active only while attached, refresh the
 * level, the balances and the category with id -1.
 */
package com.jalvetor.mutter.ui.present.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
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
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo
import com.jalvetor.mutter.manage.api.message.system.UserLevelMessage
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manage.bean.LevelProgressBean
import com.jalvetor.mutter.manage.bean.UpgradeConfig
import com.jalvetor.mutter.manager.AgreementManager
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.CpContractManager
import com.jalvetor.mutter.manager.PackageManager2
import com.jalvetor.mutter.manager.PresentCache
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.network.api.GiftRemoteApi
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent
import com.jalvetor.mutter.ui.personalcenter.event.PackageChangeEvent
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent
import com.jalvetor.mutter.ui.room.event.LevelScoreUpdate
import com.jalvetor.mutter.ui.room.event.OnGifPageChangedEvent
import com.jalvetor.mutter.ui.room.view.PageIndicator
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.LevelBadgeUtils
import com.jalvetor.mutter.utils.ResUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.tab.MTabLayout
import com.google.android.material.tabs.TabLayout

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.HashSet
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 动态礼物面板
 */
class GiftDynamicPanelLayout : FrameLayout, Consumer<View> {

    companion object

    /**
     * 点击回调
     */
    interface OnGiftClickListener {
        /**
         * Called from accept for the send button, with the gift stored for the current tab and the
         * count parsed from tvCountInput. It fires only when healthy mode is off, a gift is
         * selected and that gift's luckType is 0.
         */
        fun onGiftClick(gift: GiftPanelPreBean, num: Int)
    }

    /**
     * 礼物分类
     */
    private class GiftCategory(
        val title: String,
        val id: Int
    ) {
        /**
         * buildCategories fills this list, or refreshPackageCategory clears and refills it for id
         * -1. GiftPagerAdapter splits it into chunks when it is constructed, so later edits reach
         * the screen only through TabPagerAdapter.refreshPage.
         */
        val gifts = mutableListOf<GiftPanelPreBean>()
    }

    /**
     * Created on the first send or gift-bag tap made while healthy mode is on, then reused for
     * later taps.
     */
    private var healthLimitDialog: HealthLimitDialog? = null
    /**
     * An index here is also the outer ViewPager page index and the key into selectedGifts. Each
     * panel load result clears this list and rebuilds it.
     */
    private val categories = CopyOnWriteArrayList<GiftCategory>()
    /**
     * Each entry covers the range minLevel..maxLevel with a badge picUrl. Every lookup stops at
     * the first range that contains the level.
     */
    private val levelConfigs = mutableListOf<LevelConfigBean>()
    /**
     * Stays null until updateGiftLevel finds cached progress. While it is null,
     * updateLevelProgressAt returns without touching the level views.
     */
    private var levelBean: LevelProgressBean? = null // 缓存用户等级信息
    /**
     * Supplies normalLevelExp to calculateLevelAfterExp. When this is null, that method returns
     * the current level, so the "+n" level tip never shows.
     */
    private var upgradeConfig: UpgradeConfig? = null
    /**
     * Incremented by accept, by gift cell taps, by the lucky-rules link and by the tab selection
     * callback. It is read through getClickNumber and never reset here.
     */
    private var clickCount: Int = 0

    /**
     * Both constructors run the same initAttributes setup, so the panel request starts as soon as
     * the view is built.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    /**
     * Receives send requests. If it is null, the send button still runs its checks but sends
     * nothing.
     */
    var callback: OnGiftClickListener? = null
    /**
     * Keys are outer page positions, not category ids. A missing key means nothing is selected on
     * that tab, which makes send and the count picker show please_select_gift.
     */
    private val selectedGifts = SparseArray<GiftPanelPreBean>() // 每个页签记录选中的礼物

    /**
     * The order matters: the layout must be inflated before any findViewById call, and
     * levelConfigs must be filled before updateGiftLevel looks up the badge. loadGiftPanel returns
     * at once, and the pager is built later in its callback.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        // 加载自定义属性
        if (attrs != null) {
            // The styled attributes are obtained and recycled without reading any value.
            val a: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.GiftPanelLayout
            )
            a.recycle()
        }

        // 加载布局文件并将其添加到此视图
        LayoutInflater.from(context).inflate(com.jalvetor.coolcp.R.layout.view_dynamic_gift_panel_kt, this, true)

        // Both configs come from local SpHelper storage, so level previews use whatever was last
        // saved there.
        upgradeConfig = SpHelper.getInstance().getObject("LEVEL_UPGRADE_CONFIG", UpgradeConfig::class.java)
        val levelConfigList = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        if (levelConfigList != null) {
            levelConfigs.addAll(levelConfigList)
        }

        // The gift-bag entrance is hidden when no user is logged in or when the user has already
        // bought the first gift package. Otherwise it is shown.
        val uer = UserSessionManager.getInstance().user
        if (uer == null) {
            findViewById<ImageView>(R.id.ivGiftBagEntrance).visibility = GONE
        } else {
            if (uer.isHaveBoughtFirstGiftPackage) {
                findViewById<ImageView>(R.id.ivGiftBagEntrance).visibility = GONE
            } else {
                findViewById<ImageView>(R.id.ivGiftBagEntrance).visibility = VISIBLE
            }
        }
        // These run in order. The level views and balances fill synchronously from cached data;
        // the gift grid appears only after the network result.
        updateGiftLevel()
        refreshBalances()
        loadGiftPanel()
        // 按钮事件
        ViewClickUtils.throttleClickWithInterval(findViewById<TextView>(R.id.tvSend), this, 500)
        ViewClickUtils.throttleClick(findViewById<LinearLayout>(R.id.llCountInput), this)
        ViewClickUtils.throttleClick(findViewById<LinearLayout>(R.id.llMyBalance), this)
        ViewClickUtils.throttleClick(findViewById<LinearLayout>(R.id.llMySilverBalance), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivGiftBagEntrance), this)
    }

    /**
     * Reloads LEVEL_LEVEL_INFO and draws the level bar, number, badge and remaining-experience
     * tip. With currentLevelScore 100, nextLevelScore 300 and score 150, progress is
     * (150-100)/(300-100) = 0.25, the bar shows 25, and the tip reads 300-150 = 150 experience to
     * go. If no cached info is found, only the level group is hidden and the field keeps its
     * earlier value.
     */
    @SuppressLint("SetTextI18n")
    private fun updateGiftLevel() {
        // 显示用户等级
        val levelBean = SpHelper.getInstance().getObject("LEVEL_LEVEL_INFO", LevelProgressBean::class.java)
        if (levelBean == null) {
            findViewById<Group>(R.id.groupDynamicGiftLevel).visibility = GONE
            return
        }
        this.levelBean = levelBean

        // The bean is still cached in this case, and updateLevelProgressAt checks the same
        // level-1, zero-score condition and returns early.
        if (levelBean.level == 1 && levelBean.score == 0) { // 1级0经验不显示
            findViewById<TextView>(R.id.tvDynamicGiftLevelAddTip).visibility = GONE
            findViewById<Group>(R.id.groupDynamicGiftLevel).visibility = GONE
            findViewById<TextView>(R.id.tvDynamicGiftLevelGuide).visibility = VISIBLE
            return
        }
        findViewById<Group>(R.id.groupDynamicGiftLevel).visibility = VISIBLE
        findViewById<TextView>(R.id.tvDynamicGiftLevelGuide).visibility = GONE

        // 显示进度条
        val needExp: Int = if (levelBean.nextLevel == null || levelBean.nextLevelScore == levelBean.currentLevelScore) {
            findViewById<ProgressBar>(R.id.pbDynamicGiftLevel).progress = 100
            0
        } else {
            val progress = ((levelBean.score.toFloat()) - levelBean.currentLevelScore) / (levelBean.nextLevelScore - levelBean.currentLevelScore)
            findViewById<ProgressBar>(R.id.pbDynamicGiftLevel).progress = (progress * 100).toInt()
            // The preview bar is cleared only in the not-full branch; updateLevelProgressAt
            // redraws it once a gift is chosen.
            findViewById<ProgressBar>(R.id.pbDynamicGiftLevelPre).progress = 0
            levelBean.nextLevelScore - levelBean.score
        }

        // 等级数字
        val userLevel = levelBean.level
        findViewById<TextView>(R.id.tvDynamicGiftLevel).text = userLevel.toString()

        // 等级角标
        for (config in levelConfigs) {
            if (config.maxLevel >= userLevel && config.minLevel <= userLevel) {
                LevelBadgeUtils.setLevelBadge(context, findViewById<ImageView>(R.id.ivDynamicGiftLevel), findViewById<TextView>(R.id.tvDynamicGiftLevel), userLevel, config.picUrl)
                break
            }
        }

        // 距离升级经验
        findViewById<TextView>(R.id.tvDynamicGiftLevelTip).text = if (needExp <= 0) "已满级，敬请期待 " else "距离下一级${needExp}经验"
    }

    /**
     * Package contents are refilled only when the loaded panel contains a category with id -1.
     */
    private fun checkPackageCategory() {
        val item = categories.firstOrNull { it.id == -1 }
        item ?: return
        refreshPackageCategory()
    }

    /**
     * Does nothing when there are no categories or the first category has no gifts. The 100 ms
     * delay lets the ViewPager create its pages first, since TabPagerAdapter.updateSelection skips
     * pages that do not exist yet.
     */
    private fun selectFirstGiftDelayed() {
        if (categories.size == 0 || categories[0].gifts.size == 0) return
        if (categories.isNotEmpty()) {
            postDelayed({
                selectFirstGift()
            }, 100L)
        }
    }

    /**
     * 默认选中第一个礼物
     */
    private fun selectFirstGift() {
        // Stores the first gift of category 0 under the current outer page, which right after
        // setupViewPager is normally page 0. It then highlights that gift and updates the preview
        // and title as a tap would.
        val viewPager = findViewById<ViewPager>(R.id.vpGiftCategory)
        selectedGifts.put(viewPager.currentItem, categories[0].gifts[0])
        val adapter = viewPager.adapter as TabPagerAdapter
        adapter.updateSelection(viewPager.currentItem,  categories[0].gifts[0])
        updateLevelProgressAt(viewPager.currentItem )
        updateIncomeTitle(categories[0].gifts[0])
    }

    /**
     * 加载礼物面板
     */
    private fun loadGiftPanel() {
        // Both callbacks return early once the hosting activity is destroyed, so no views are
        // touched after teardown.
        GiftRemoteApi.loadGiftPanels(2, object : ApiObserver<List<GiftPanelInfo>>() {
            override fun onSuccess(list: List<GiftPanelInfo>?) {
                if (ActivityUtils.isActivityDestroyed(context)) return

                // 分组
                categories.clear()
                // The order is needed: categories must be rebuilt and the id -1 package list
                // filled before setupViewPager sizes TabPagerAdapter from the category count.
                buildCategories(list)

                // 界面上的背包分类
                checkPackageCategory()

                // 分页配置
                setupViewPager()
            }

            // On failure, categories stays empty, so checkPackageCategory finds nothing and the
            // new pager has no tabs.
            override fun onError(e: ApiException) {
                if (ActivityUtils.isActivityDestroyed(context)) return

                categories.clear()
                // 分页配置
                checkPackageCategory()
                setupViewPager()
            }

        })
    }

    /**
     * Turns each panel entry into a GiftCategory, keeping the server order. A null list adds
     * nothing. Goods that cannot be resolved are dropped one by one, while the category itself is
     * kept.
     */
    private fun buildCategories(list: List<GiftPanelInfo>?) {
        if (list == null) return

        for (item in list) { // 本地直接生成礼物列表
            item.goodsId = item.goodsId.toList() // 浅拷贝

            val isAgreement = item.goodsSendTypeId == 2
            val isPackage = item.goodsSendTypeId == 6

            // Entries with send type 6 never get a tab.
            if (isPackage) continue

            // The category is added before its goods are resolved, so a category whose goods all
            // fail lookup still gets a tab and shows tvEmpty.
            val category = GiftCategory(item.goodsSendTypeName, item.goodsSendTypeId)
            categories.add(category)

            item.goodsId?.forEach { goodsId ->
                val gift = when {
                    // Send type 2 looks goods up through AgreementManager. Other types use
                    // PresentManager and also drop presents whose goodsSendId is 0.
                    isAgreement -> { // 契约礼物
                        val present = AgreementManager.getInstance().getAgreementByGoodsId(goodsId)
                        present?.let { GiftPanelPreBean(it, item.goodsSendTypeId,  item.boxSendNumEnum) }
                    }
                    isPackage -> {
                        val present = PresentCache.instance.findPresent(goodsId) ?: PresentManager.getInstance().findPresent(goodsId)
                        present?.let {
                            GiftPanelPreBean(it, item.goodsSendTypeId, item.boxSendNumEnum)
                        }
                    }
                    else -> {
                        val present = PresentManager.getInstance().findPresent(goodsId)
                        present?.let { p ->
                            // 没有goodsSendId的礼物直接过滤
                            if (p.goodsSendId != 0) GiftPanelPreBean(p, item.goodsSendTypeId, item.boxSendNumEnum) else null
                        }
                    }
                }
                if (gift != null) {
                    category.gifts.add(gift)
                }
            }
        }

    }

    /**
     * A new popup is built for every tap on the count field. ADJUST_NOTHING keeps the soft
     * keyboard from resizing the panel, and the chosen number goes to onCountSelected.
     */
    private fun createCountWindow(): GiftNumDynamicPopupWindow {
        val editMakeWindow = GiftNumDynamicPopupWindow(context)
        editMakeWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        editMakeWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        editMakeWindow.setListener { onCountSelected(it) }
        return editMakeWindow
    }

    /**
     * Returns the running count of taps handled by this panel.
     */
    fun getClickNumber(): Int {
        return clickCount
    }

    /**
     * The text must be set first, because updateLevelProgressAt and updateIncomeTitle both parse
     * tvCountInput to get the count.
     */
    private fun onCountSelected(numSelected: Int) {
        // 设置礼物数量
        findViewById<TextView>(R.id.tvCountInput).text = numSelected.toString()

        // 刷新礼物等级加经验
        updateLevelProgressAt(findViewById<ViewPager>(R.id.vpGiftCategory).currentItem)
        updateIncomeTitle(selectedGifts[findViewById<ViewPager>(R.id.vpGiftCategory).currentItem])
    }

    /**
     * Builds a new TabPagerAdapter on each load. It must come after categories is final, because
     * the adapter sizes its page array from the category count when it is constructed.
     */
    private fun setupViewPager() {
        // This is the single place where a gift tap from any tab is recorded, keyed by that tab's
        // position.
        val adapter = TabPagerAdapter { position, good ->
            clickCount++
            selectedGifts.put(position, good)
            updateLevelProgressAt(position)
            updateIncomeTitle(good)
        }

        findViewById<ViewPager>(R.id.vpGiftCategory).adapter = adapter
        findViewById<ViewPager>(R.id.vpGiftCategory).offscreenPageLimit = 5 // 缓存5页未选中的礼物列表
        findViewById<MTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.vpGiftCategory))

        // Only actual tab changes reset the count and refresh the preview. Reselecting the current
        // tab does nothing.
        findViewById<MTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                onCategorySelected(tab!!.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Selects the first gift by default, because setting up the tabs does not pass through
        // this callback for the first tab.
        selectFirstGiftDelayed()
    }

    /**
     * Resetting the count to "1" before the refresh makes the preview and title use a count of
     * one. The count picker is hidden for category id 2, and while it is hidden both helpers also
     * use 1.
     */
    private fun onCategorySelected(position: Int) {

        // 选择页签后重置为1
        findViewById<TextView>(R.id.tvCountInput).text = "1"
        val isImmediate = categories.getOrNull(position)?.id == 2
        findViewById<LinearLayout>(R.id.llCountInput).visibility = if (isImmediate) GONE else VISIBLE

        // 重置余额
        refreshBalances()
        // 刷新礼物等级加经验
        updateLevelProgressAt(position)
        updateIncomeTitle(selectedGifts[position])
    }

    /**
     * Builds the return-coin caption. The count comes from tvCountInput when it is visible,
     * otherwise it is 1. For goodsType 2 with price 10 and count 3, the gold string shows 30. For
     * type 11 with price 100, count 3 and a multiple of 10, the silver string shows 30. With price
     * 5, count 1 and a multiple of 10, integer division gives 0, so the default string appears.
     */
    private fun updateIncomeTitle(bean: GiftPanelPreBean?) {
        // toInt requires tvCountInput to hold an integer string. This class writes only "1" or the
        // popup's number into it.
        val goodsCount = if (findViewById<LinearLayout>(R.id.llCountInput).visibility == VISIBLE) findViewById<TextView>(R.id.tvCountInput).text.toString().toInt() else 1
        findViewById<TextView>(R.id.tvIncomeTitle).text = when(bean?.goodsType) {
            2 -> {
                // 返利金币
                val price = bean!!.price * goodsCount
                if (price > 0) String.format(Locale.getDefault(), ResUtils.getString(com.jalvetor.coolcp.R.string.chat_gift_panel_return_gold_default), price)
                else ResUtils.getString(com.jalvetor.coolcp.R.string.chat_gift_panel_return_default)
            }
            11 -> {
                // 返利银币
                val silverMul = AppConfigManager.instance.config?.coinTransSilverMultiple ?: 0
                val price = if (silverMul > 0) bean!!.price * goodsCount / silverMul  else 0
                if (price > 0) String.format(Locale.getDefault(), ResUtils.getString(com.jalvetor.coolcp.R.string.chat_gift_panel_return_silver_default), price)
                else ResUtils.getString(com.jalvetor.coolcp.R.string.chat_gift_panel_return_default)
            }
            else -> { // 其他
                ResUtils.getString(com.jalvetor.coolcp.R.string.chat_gift_panel_return_default)
            }
        }
    }

    /**
     * Previews the experience the selected gift would add. Example: currentLevelScore 100,
     * nextLevelScore 300, score 150, price 20, count 5. Then addExp is 100, the tip reads
     * "+100经验", the preview bar gets (100+150-100)*100/200 = 75, and calculateLevelAfterExp
     * receives 250.
     */
    private fun updateLevelProgressAt(position: Int) {
        val goodsBean = selectedGifts[position]
        val count = if (findViewById<LinearLayout>(R.id.llCountInput).visibility == VISIBLE) findViewById<TextView>(R.id.tvCountInput).text.toString().toInt() else 1
        val levelBean = levelBean
        if (levelBean == null) return
        if (levelBean.level == 1 && levelBean.score == 0) return

        // 计算添加的经验
        val addExp: Int = if (goodsBean != null && goodsBean.goodsType == 11) {
            val silverMul = AppConfigManager.instance.config?.coinTransSilverMultiple ?: 0
            if (silverMul > 0) goodsBean.price * count / silverMul else 0
        } else {
            (goodsBean?.price ?: 0) * count
        }

        val currentLevelScore = levelBean.currentLevelScore
        val nextLevelScore = levelBean.nextLevelScore
        val exp = levelBean.score
        // needExp here is the width of the whole level span, not the score still needed as in
        // updateGiftLevel.
        val needExp = nextLevelScore - currentLevelScore

        // A span of zero or less means the top level, so the tip shows level_full and the preview
        // is cleared.
        if (needExp <= 0) {
            findViewById<TextView>(R.id.tvDynamicGiftLevelTip).setText(com.jalvetor.coolcp.R.string.level_full)
            findViewById<TextView>(R.id.tvDynamicGiftLevelTip).setTextColor(ResUtils.getColor2(com.jalvetor.coolcp.R.color.color_898989))
            findViewById<ProgressBar>(R.id.pbDynamicGiftLevelPre).progress = 0
            findViewById<TextView>(R.id.tvDynamicGiftLevelAddTip).visibility = GONE
        } else {
            // No experience to add, for example with no selection, restores the plain
            // remaining-experience tip.
            if (addExp <= 0) {
                findViewById<TextView>(R.id.tvDynamicGiftLevelTip).text = "距离下一级${nextLevelScore - exp}经验"
                findViewById<TextView>(R.id.tvDynamicGiftLevelTip).setTextColor(ResUtils.getColor2(com.jalvetor.coolcp.R.color.color_898989))
                findViewById<ProgressBar>(R.id.pbDynamicGiftLevelPre).progress = 0
                findViewById<TextView>(R.id.tvDynamicGiftLevelAddTip).visibility = GONE
            } else {
                findViewById<TextView>(R.id.tvDynamicGiftLevelTip).text = "+${addExp}经验"
                findViewById<TextView>(R.id.tvDynamicGiftLevelTip).setTextColor(ResUtils.getColor2(com.jalvetor.coolcp.R.color.color_7F5CFF))
                // The preview can exceed 100 when the gift would cross the next threshold;
                // ProgressBar clamps it to its max.
                val pre = ((addExp.toFloat() + exp - currentLevelScore) * 100 / needExp).toInt()
                findViewById<ProgressBar>(R.id.pbDynamicGiftLevelPre).progress = pre
                // Any positive level gain shows as "+n" next to the bar.
                val addLevel = calculateLevelAfterExp(levelBean.level, exp + addExp) - levelBean.level
                if (addLevel >= 1) {
                    findViewById<TextView>(R.id.tvDynamicGiftLevelAddTip).text = "+${addLevel}"
                    findViewById<TextView>(R.id.tvDynamicGiftLevelAddTip).visibility = VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvDynamicGiftLevelAddTip).visibility = GONE
                }
            }
        }
    }

    /**
     * expToAdd receives the total score after the gift, not the increment. The loop climbs while
     * that total reaches the next level's threshold, and a level missing from the map counts as
     * Int.MAX_VALUE, which stops it. With thresholds {3: 200, 4: 400}, level 2 and total 250, it
     * goes to 3 and stops before 4.
     */
    private fun calculateLevelAfterExp(currentLevel: Int, expToAdd: Int): Int {
        val levelExpMap = upgradeConfig?.normalLevelExp ?: return currentLevel

        var endLevel = currentLevel
        while (true) {
            if (expToAdd < (levelExpMap[endLevel + 1] ?: (Int.MAX_VALUE))) return endLevel
            endLevel++
        }
    }

    /**
     * Copies the cached balance texts. It is called at setup, on every tab change and on
     * BalanceChangeEvent.
     */
    fun refreshBalances() {
        findViewById<TextView>(R.id.tvCoinCount).text = GoodsNumCache.getInstance().item100CountText
        findViewById<TextView>(R.id.tvSilverCoinCount).text = GoodsNumCache.getInstance().item108CountText
    }

    /**
     * Rebuilds the gift list of the id -1 category from PackageManager2. It keeps the first item
     * for each goodsId (ids 5, 5, 7 become 5, 7) and skips items of type 112.
     */
    fun refreshPackageCategory() {
        val category = categories.firstOrNull { it.id == -1 } ?: return

        val frameBeans = PackageManager2.getInstance().packageDynamicList

        val set = HashSet<Int>()
        val beans = mutableListOf<PackageInfoPurBean>()
        frameBeans.forEach {
            if (set.add(it.goodsId)) {
                beans.add(it)
            }
        }

        category.gifts.clear()
        beans.forEach {
            if (it.type == 112) return@forEach
            category.gifts.add(GiftPanelPreBean(it))
        }

        // The old selection for this tab is dropped because the list was replaced. refreshPage
        // then rebuilds that tab's grids if the tab's view was created.
        selectedGifts.remove(categories.indexOf(category))
        (findViewById<ViewPager>(R.id.vpGiftCategory).adapter as? TabPagerAdapter)?.refreshPage(categories.indexOf(category))
    }

    /**
     * 分页适配器
     */
    private inner class TabPagerAdapter(private val onGiftSelected: (Int, GiftPanelPreBean) -> Unit) : PagerAdapter() {

        /**
         * This array is sized once from categories, so this adapter is created only after
         * categories is built. Each slot holds the page view made by instantiateItem.
         */
        private val pageViews: Array<View?> = arrayOfNulls(categories.size)

        /**
         * One outer page per category; it reads the live list on every call.
         */
        override fun getCount(): Int = categories.size

        override fun getPageTitle(position: Int): String {
            return categories[position].title // 分类标题
        }

        /**
         * instantiateItem returns the page view itself, so that view is also the key the pager
         * matches.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Inflates one category page with its own inner pager. The selection callback reports to
         * the outer adapter, then updates this page's description line and lucky-rules link for
         * the chosen gift.
         */
        @SuppressLint("SetTextI18n")
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            println("instantiateItem position $position")
            // 每个页面，一个礼物列表
            val inflateView = LayoutInflater.from(context).inflate(com.jalvetor.coolcp.R.layout.layout_dynamic_gift_panel_kt, container, false)

            val viewPager = inflateView.findViewById<ViewPager>(R.id.vpTabPanel)

            val giftPagerAdapter = GiftPagerAdapter(categories[position].gifts) { selected ->
                onGiftSelected(position, selected)
                // groupBoxInfo is hidden in both branches. Send type 6 gifts with a positive
                // boxLevel also hide the description and rules.
                if (selected.goodsSendTypeId == 6 && selected.boxLevel > 0) {
                    inflateView.findViewById<Group>(R.id.groupBoxInfo).visibility = GONE
                    inflateView.findViewById<TextView>(R.id.tvRocket).visibility = GONE
                    inflateView.findViewById<TextView>(R.id.rules).visibility = GONE
                } else {
                    inflateView.findViewById<Group>(R.id.groupBoxInfo).visibility = GONE
                    // 有描述的礼物显示描述
                    if (!TextUtils.isEmpty(selected.desc)) {
                        inflateView.findViewById<TextView>(R.id.tvRocket).text = selected.desc
                        inflateView.findViewById<TextView>(R.id.tvRocket).visibility = VISIBLE
                    } else {
                        inflateView.findViewById<TextView>(R.id.tvRocket).visibility = GONE
                    }
                    // luckGoodsLevel 幸运等级
                    if (selected.luckGoodsLevel > 0) {
                        inflateView.findViewById<TextView>(R.id.rules).visibility = VISIBLE
                        // Each selection of a lucky gift installs a new throttled handler. The
                        // cast needs the host context to be a BaseActivity, and the URL carries
                        // the gift's luckGoodsLevel.
                        ViewClickUtils.throttleClick(inflateView.findViewById<TextView>(R.id.rules), Consumer<View> {
                            clickCount++
                            WebLuckDrawActivity.start(
                                (inflateView.context as BaseActivity),
                                UrlUtils.getHostUrl("lucky_gift_rule") +  "?level=${selected.luckGoodsLevel}")
                        })
                    } else {
                        inflateView.findViewById<TextView>(R.id.rules).visibility = GONE
                    }
                }
            }
            // A single grid page gets no dots. 8 gifts make 1 page and 0 dots; 9 gifts make 2
            // pages and 2 dots.
            val pageCount = if (giftPagerAdapter.count <= 1) 0 else giftPagerAdapter.count
            val pageIndicator = PageIndicator(
                inflateView.context,
                inflateView.findViewById(R.id.llIndicator),
                pageCount, DisplayUtils.dp2px(6f),
                DisplayUtils.dp2px(4f),
                com.jalvetor.coolcp.R.drawable.oval_7f5cff, com.jalvetor.coolcp.R.drawable.oval_f9f7ff
            )

            inflateView.findViewById<ViewPager>(R.id.vpTabPanel).addOnPageChangeListener(pageIndicator)

            viewPager.adapter = giftPagerAdapter

            // 该分类下没有礼物，显示为空
            if (categories[position].gifts.isEmpty()) {
                inflateView.findViewById<TextView>(R.id.tvEmpty).visibility = VISIBLE
                inflateView.findViewById<ViewPager>(R.id.vpTabPanel).visibility = GONE
            } else {
                inflateView.findViewById<TextView>(R.id.tvEmpty).visibility = GONE
                inflateView.findViewById<ViewPager>(R.id.vpTabPanel).visibility = VISIBLE
            }

            container.addView(inflateView)

            // Storing the view lets updateSelection and refreshPage reach this page's inner pager
            // later.
            pageViews[position] = inflateView

            return inflateView
        }

        /**
         * Does nothing for a tab whose page has not been created yet.
         */
        fun updateSelection(position: Int, bean: GiftPanelPreBean?) {
            pageViews.getOrNull(position)?.let {
                val viewPager: ViewPager = it.findViewById(R.id.vpTabPanel)
                val giftPagerAdapter = viewPager.adapter as GiftPagerAdapter
                giftPagerAdapter.updateSelection(bean)
            }
        }

        /**
         * 页面更新
         */
        fun refreshPage(position: Int) {
            // Replaces a tab's inner adapter after its gift list changes. It reuses the old
            // adapter's callback, so taps still report this position. Old dots and page listeners
            // are removed first; otherwise the old indicator would keep reacting alongside the new
            // one.
            val itemView = pageViews.getOrNull(position) ?: return
            val viewPager: ViewPager = itemView.findViewById(R.id.vpTabPanel)
            val giftPagerAdapter = GiftPagerAdapter(categories[position].gifts, (viewPager.adapter as GiftPagerAdapter).onGiftSelected)

            itemView.findViewById<LinearLayout>(R.id.llIndicator).removeAllViews()
            val pageCount = if (giftPagerAdapter.count <= 1) 0 else giftPagerAdapter.count
            val pageIndicator = PageIndicator(
                itemView.context,
                itemView.findViewById(R.id.llIndicator),
                pageCount, DisplayUtils.dp2px(6f),
                DisplayUtils.dp2px(4f),
                com.jalvetor.coolcp.R.drawable.oval_7f5cff, com.jalvetor.coolcp.R.drawable.oval_f9f7ff
            )

            viewPager.clearOnPageChangeListeners()
            itemView.findViewById<ViewPager>(R.id.vpTabPanel).addOnPageChangeListener(pageIndicator)

            viewPager.adapter = giftPagerAdapter

            // 该分类下没有礼物，显示为空
            if (categories[position].gifts.isEmpty()) {
                itemView.findViewById<TextView>(R.id.tvEmpty).visibility = VISIBLE
                itemView.findViewById<ViewPager>(R.id.vpTabPanel).visibility = GONE
            } else {
                itemView.findViewById<TextView>(R.id.tvEmpty).visibility = GONE
                itemView.findViewById<ViewPager>(R.id.vpTabPanel).visibility = VISIBLE
            }
        }

        /**
         * Only the view is removed. Its pageViews entry stays in place.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    /**
     * 礼物翻页适配器，每页8个
     */
    private inner class GiftPagerAdapter(gifts: List<GiftPanelPreBean>, val onGiftSelected: (GiftPanelPreBean) -> Unit) : PagerAdapter() {

        /**
         * Splits the gifts into pages of 8: 19 gifts give pages of 8, 8 and 3.
         */
        private val pages = gifts.chunked(8)
        /**
         * One GiftAdapter is cached per page, so a grid rebuilt after its page is destroyed keeps
         * its adapter state.
         */
        private val adapters = arrayOfNulls<GiftAdapter>(pages.size)

        /**
         * The goodsId currently highlighted, or null when nothing is selected.
         */
        private var selectedGoodsId: Int? = null

        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            var adapter = adapters[position]
            if (adapter == null) {
                // A tap first reports the gift upward, then highlights it in every grid already
                // created.
                adapter = GiftAdapter(pages[position]) {
                    onGiftSelected(it)
                    updateSelection(it)
                }
                // Item ids come from goodsId, per getItemId.
                adapter.setHasStableIds(true)
                adapters[position] = adapter
            }

            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = GridLayoutManager(context,4)
            recyclerView.adapter = adapter
            recyclerView.hasFixedSize()
            recyclerView.addItemDecoration(itemDecoration)

            container.addView(recyclerView)

            return recyclerView
        }

        /**
         * Pushes the selected id to every cached grid. The payload makes each cell refresh only
         * its selected state instead of rebinding fully.
         */
        fun updateSelection(good: GiftPanelPreBean?) {
            selectedGoodsId = good?.goodsId
            adapters.forEach { adapter ->
                adapter?.let {
                    it.setSelectedId(selectedGoodsId)
                    it.notifyItemRangeChanged(0, it.itemCount, "GIFT_SELECTED_CHANGE")
                }
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * The grid has 4 spans and one span per item, so position % 4 is the column. With spacing
         * 4 dp, column 0 gets 8 dp left and 4 dp right, column 3 gets 4 dp left and 8 dp right,
         * and the middle columns get 4 dp on each side.
         */
        private val itemDecoration = object : RecyclerView.ItemDecoration() {
            private val spacing = DisplayUtils.dp2px(4f)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // 首列左侧间距为 2*spacing, 末列右侧间距为 2*spacing
                if (parent.getChildLayoutPosition(view) % 4 == 0) {
                    outRect.left = spacing * 2
                    outRect.right = spacing
                } else if (parent.getChildLayoutPosition(view) % 4 == 3) {
                    outRect.left = spacing
                    outRect.right = spacing * 2
                } else {
                    outRect.left = spacing
                    outRect.right = spacing
                }
            }
        }
    }

    /**
     * 礼物适配器
     */
    private inner class GiftAdapter(private val gifts: List<GiftPanelPreBean>, private val onGiftSelected: (GiftPanelPreBean) -> Unit) : RecyclerView.Adapter<GiftViewHolder>() {

        /**
         * Set through setSelectedId and compared with goodsId when binding.
         */
        private var selectedId: Int? = null  // 当前选中id

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            return GiftViewHolder(LayoutInflater.from(parent.context).inflate(com.jalvetor.coolcp.R.layout.item_dynamic_gift, parent, false))
        }

        override fun getItemCount() = gifts.size

        override fun getItemId(position: Int): Long {
            return gifts[position].goodsId.toLong()
        }

        /**
         * A selection payload only toggles the selected state. GIFT_RIGHT_CHANGE re-reads the
         * holder's cached user and noble levels. Any other payload falls back to the full bind.
         */
        override fun onBindViewHolder(holder: GiftViewHolder, position: Int, payloads: MutableList<Any>) {
            var fullBind = false
            if (payloads.contains("GIFT_SELECTED_CHANGE")) {
                holder.updateSelection(gifts[position], selectedId)
                fullBind = true
            }
            if (payloads.contains("GIFT_RIGHT_CHANGE")) {
                holder.updateUserLevels(gifts[position])
                fullBind = true
            }
            if (!fullBind) {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        /**
         * A full bind redraws the cell and re-attaches its click handler.
         */
        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            holder.bind(gifts[position], selectedId, onGiftSelected)
        }

        fun setSelectedId(goodsId: Int?) {
            selectedId = goodsId
        }
    }

    /**
     * 礼物ViewHolder
     */
    private inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both levels are read once when the holder is created and change only through
         * updateUserLevels, so a bind uses the levels as of that time.
         */
        var userLevel: Int = UserSessionManager.getInstance().user?.userLevel ?: 0
        var nobleLevel: Int = UserSessionManager.getInstance().nobleInfo?.nobleType ?: 0

        /**
         * luckType 2 and 3 show fixed coupon art with a count. Every other type shows a normal
         * gift, drawn in grayscale when locked.
         */
        fun bind(gift: GiftPanelPreBean, goodsId: Int?, onGiftSelected: (GiftPanelPreBean) -> Unit) {
            // 礼物剩余时间
            itemView.findViewById<TextView>(R.id.tvGiftTime).visibility = GONE

            when (gift.luckType) {
                2 ->  { // 砸蛋券
                    itemView.findViewById<TextView>(R.id.tvSecondName).visibility = INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility = INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).text = gift.num.toString()
                    itemView.findViewById<ImageView>(R.id.ivGiftImg).setImageResource(com.jalvetor.coolcp.R.mipmap.ic_gift_panel_roll_egg)
                    itemView.findViewById<TextView>(R.id.tvGiftName).setText(com.jalvetor.coolcp.R.string.roll_egg_coupon_s)
                }
                3 -> { // 抽抽乐券
                    itemView.findViewById<TextView>(R.id.tvSecondName).visibility = INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility = INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).text = gift.num.toString()
                    itemView.findViewById<TextView>(R.id.tvGiftName).setText(com.jalvetor.coolcp.R.string.room_roll_coupon_s)
                    itemView.findViewById<ImageView>(R.id.ivGiftImg).setImageResource(com.jalvetor.coolcp.R.mipmap.ic_gift_panel_room_roll)
                }
                else -> { // 普通礼物
                    // 二级名称
                    if (!gift.goodsSecondName.isNullOrEmpty() && gift.goodsSecondNameState == 1) {
                        itemView.findViewById<TextView>(R.id.tvSecondName).visibility = VISIBLE
                        itemView.findViewById<TextView>(R.id.tvSecondName).text = gift.goodsSecondName
                    } else {
                        itemView.findViewById<TextView>(R.id.tvSecondName).visibility = INVISIBLE
                    }

                    // A gift is locked when the noble level is too low (for noble gifts) or the
                    // user level is too low (for others). It is also locked when the CP contract
                    // rank is below goodsContractLevel, except for send type 2.
                    val isLocked = (if (gift.goodsNoble == 1) (nobleLevel < gift.goodsNobleLevel) else userLevel < gift.goodsLevel)
                            || ((gift.goodsSendTypeId != 2) && CpContractManager.getInstance().cpSortNum < gift.goodsContractLevel)

                    if (isLocked) {
                        Glide.with(itemView.context).load(UrlUtils.resolveImageUrl(gift.icon)).apply(RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.GrayscaleTransformation())).into(itemView.findViewById<ImageView>(R.id.ivGiftImg))
                    } else {
                        ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivGiftImg), UrlUtils.resolveImageUrl(gift.icon))
                    }
                    itemView.findViewById<TextView>(R.id.tvGiftName).text = gift.name
                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility = VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = VISIBLE
                    // Lucky gifts show luckGoodsLevelConsume in place of the price.
                    if (gift.luckGoodsLevel != 0) {
                        itemView.findViewById<TextView>(R.id.tvGiftPrice).text = gift.luckGoodsLevelConsume.toString()
                    } else {
                        itemView.findViewById<TextView>(R.id.tvGiftPrice).text = gift.price.toString()
                    }

                    // 角标
                    if (gift.goodsCornerText.isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = INVISIBLE
                    } else {
                        itemView.findViewById<TextView>(R.id.tvGiftTips).text = gift.goodsCornerText
                        if (TextUtils.isEmpty(gift.goodsCornerRgb)) {
                            itemView.findViewById<TextView>(R.id.tvGiftTips).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_913ff0_r8_lt_lb_rb)
                        } else {
                            // Color.parseColor throws IllegalArgumentException for a malformed
                            // string, so such a value falls back to the default corner background.
                            // All 8 radii (x and y for 4 corners) use goodsCorner.
                            try {
                                val color = Color.parseColor(gift.goodsCornerRgb)
                                val radius = gift.goodsCorner

                                val drawable = GradientDrawable()
                                drawable.setColor(color)
                                drawable.cornerRadii = (FloatArray(8).apply { fill(radius.toFloat()) })

                                itemView.findViewById<TextView>(R.id.tvGiftTips).background = drawable
                            } catch (e: IllegalArgumentException) {
                                itemView.findViewById<TextView>(R.id.tvGiftTips).setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_913ff0_r8_lt_lb_rb)
                            }
                        }
                        itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = VISIBLE
                    }
                    itemView.findViewById<TextView>(R.id.tvGiftCount).text = gift.num.toString()
                    // The count badge shows only for send type -1 items, which
                    // refreshPackageCategory builds.
                    itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = if (gift.goodsSendTypeId == -1) VISIBLE else GONE

                    if (gift.isSilverType) {
                        itemView.findViewById<ImageView>(R.id.ivGiftPrice).setImageResource(com.jalvetor.coolcp.R.mipmap.icon_silver_coin)
                    } else {
                        itemView.findViewById<ImageView>(R.id.ivGiftPrice).setImageResource(com.jalvetor.coolcp.R.mipmap.ic_gold_coin)
                    }
                }
            }

            // A null id highlights nothing.
            itemView.isSelected = goodsId != null && gift.goodsId == goodsId

            // 添加点击事件
            ViewClickUtils.throttleClickWithInterval(itemView, Consumer<View> {
                clickCount++
                if (gift.goodsNoble == 1 && (nobleLevel < gift.goodsNobleLevel)) {
                    CustomToast.show("您需要开通${gift.goodsNobleName}才能赠送此礼物哦")
                } else if ((gift.goodsSendTypeId != 2) && CpContractManager.getInstance().cpSortNum < gift.goodsContractLevel) {
                    CustomToast.show("您需要升级到${CpContractManager.getInstance().getCpNameBySort(gift.goodsContractLevel)}才能赠送此礼物哦")
                } else if (gift.goodsNoble != 1 && userLevel < gift.goodsLevel) {
                    ToastUtils.showShortFormatted("该礼物${gift.goodsLevel}级解锁")
                } else if (!itemView.isSelected) {
                    onGiftSelected(gift)
                }
            }, 50)
        }

        /**
         * The gift argument is not used; only the cached levels are refreshed.
         */
        fun updateUserLevels(gift: GiftPanelPreBean) {
            userLevel = UserSessionManager.getInstance().user?.userLevel ?: 0
            nobleLevel = UserSessionManager.getInstance().nobleInfo?.nobleType ?: 0
        }

        fun updateSelection(gift: GiftPanelPreBean, selectedId: Int?) {
            itemView.isSelected = (selectedId != null && gift.goodsId == selectedId)
        }
    }

    /**
     * Routes every throttled button tap by view id.
     */
    override fun accept(view: View?) {
        clickCount++
        when (view?.id) {
            com.jalvetor.coolcp.R.id.tvSend -> { // 发送礼物
                // 如果在防沉模式下并且时间规定
                if (HealthyHelper.instance().isHealthyModelOpen()) {
                    if (healthLimitDialog == null) {
                        healthLimitDialog = HealthLimitDialog.create(context)
                    }
                    healthLimitDialog!!.show()
                    return
                }

                // Sends the selection stored for the visible tab only. Selections on other tabs
                // stay stored but are not sent.
                val gift = selectedGifts[findViewById<ViewPager>(R.id.vpGiftCategory).currentItem]
                if (gift == null) {
                    ToastUtils.showShortRes(com.jalvetor.coolcp.R.string.please_select_gift)
                    return
                }
                // Only gifts whose luckType is 0 reach the callback, so coupon cells can be
                // selected but never sent from here.
                if (gift.luckType == 0) {
                    callback?.onGiftClick(gift, findViewById<TextView>(R.id.tvCountInput).text.toString().toInt())
                }
            }
            com.jalvetor.coolcp.R.id.llCountInput -> {
                if (selectedGifts[findViewById<ViewPager>(R.id.vpGiftCategory).currentItem] == null) {
                    ToastUtils.showShortRes(com.jalvetor.coolcp.R.string.please_select_gift)
                    return
                }
                // The count picker opens only after a gift is selected for the current tab.
                createCountWindow().apply {
                    adapter.notifyDataSetChanged()
                    showAtAnchor(findViewById<LinearLayout>(R.id.llCountInput))
                }
            }
            com.jalvetor.coolcp.R.id.llMyBalance -> {
                val intent = Intent(context, MyWalletPerActivity::class.java)
                context.startActivity(intent)
            }
            com.jalvetor.coolcp.R.id.llMySilverBalance -> { // 我的银币
                MyWalletPerActivity.launchSilver(context)
            }
            // The gift-bag entrance goes through the same healthy-mode check as sending before it
            // opens the wallet dialog.
            com.jalvetor.coolcp.R.id.ivGiftBagEntrance -> {
                // 如果在防沉模式下并且时间规定
                if (HealthyHelper.instance().isHealthyModelOpen()) {
                    if (healthLimitDialog == null) {
                        healthLimitDialog = HealthLimitDialog.create(context)
                    }
                    healthLimitDialog?.show()
                    return
                }

                MyWalletPerActivity.launchWithDialog(context)
            }
        }
    }

    /**
     * The subscription lives only while the view is attached. Events posted while detached are not
     * received.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtils.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtils.unregister(this)
    }

    /**
     * Handles level messages for the logged-in uid only, and changes only the badge and number;
     * the bar and preview stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(m: UserLevelMessage?) {
        if (m != null && m.userId == UserSessionManager.getInstance().uid) {
            for (config in levelConfigs) {
                if (config.maxLevel >= m.userLevel && config.minLevel <= m.userLevel) {
                    LevelBadgeUtils.setLevelBadge(context, findViewById<ImageView>(R.id.ivDynamicGiftLevel), findViewById<TextView>(R.id.tvDynamicGiftLevel), m.userLevel, config.picUrl)
                    break
                }
            }
        }
    }

    /**
     * 等级业务处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(update: LevelScoreUpdate?) {
        // Rereads the cached level progress and redraws the level area.
        updateGiftLevel()
    }

    /**
     * Returns the outer pager to the first tab if it is on another one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClickGiftButtonEvent) {
        if (findViewById<ViewPager>(R.id.vpGiftCategory).currentItem != 0) {
            findViewById<ViewPager>(R.id.vpGiftCategory).currentItem = 0
        }
    }

    /**
     * 账户余额刷新业务处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalanceChangeEvent?) {
        // Redraws both balances from GoodsNumCache.
        refreshBalances()
    }

    /**
     * 背包礼物刷新业务处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PackageChangeEvent?) {
        // Rebuilds the id -1 tab when its contents change.
        refreshPackageCategory()
    }

    /**
     * 背包礼物页面切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnGifPageChangedEvent) {
        // Switches to the id -1 tab unless it is already visible. Nothing happens when no such tab
        // exists.
        val curCategory = categories.getOrNull(findViewById<ViewPager>(R.id.vpGiftCategory).currentItem)
        if (curCategory != null && curCategory.id == -1) {
            // 已经处于背包页面了
            return
        }

        val indexOf = categories.indexOfFirst { it.id == -1 }
        if (indexOf >= 0 && indexOf < categories.size) {  // 切换到背包页面
            findViewById<ViewPager>(R.id.vpGiftCategory).setCurrentItem(indexOf)
        }
    }
}
