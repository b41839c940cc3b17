/*
 * Builds a home tab made of a banner carousel, a row of quick-entry buttons and a ViewPager of
 * room lists with one VoiceRecommendFragment page per entry in roomTabs. initViews sets these up
 * in a fixed order: EventBus registration, the pager, the quick-match observer, the click
 * handlers, then the banner. A quick-entry click records a source label and asks
 * SoulMatchViewModel for a match. The observer then either joins the returned room or asks
 * CreateRoomPresenter to create one, and the result comes back through showRoom or showRoomError.
 * BannerBean and ExistTabsEvent events arrive on the main thread and replace the banner list and
 * the tab list in place; the pager adapter reads roomTabs directly, so the list and the adapter
 * must change together.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.common.bean.BannerBean
import com.jalvetor.mutter.common.bean.BannerItemBean
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.databinding.FragmentHomeRoomBinding
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.contract.RoomView
import com.jalvetor.mutter.room.presenter2.CreateRoomPresenter
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.home.event.ExistTabsEvent
import com.jalvetor.mutter.ui.home.viewmodel.HomeRoomViewModel
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.room.activity.KrvGrabEntryActivity
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DefaultRoomTabs
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.TabStyleHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.setDebouncedClick
import com.jalvetor.mutter.view.RoundImageView
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passes itself as the RoomView to CreateRoomPresenter, so the presenter's room results come back
 * through showRoom and showRoomError.
 */
class HomeRoomFragment : BaseDbFragment<FragmentHomeRoomBinding>(), RoomView {
    private var voiceAdapter: VoiceAdapter? = null
    /**
     * Written only by the ExistTabsEvent handler, with the index of the tab it selects.
     */
    private var currentTabIndex: Int = 0
    /**
     * Becomes true only as the last step of initViews, so refreshCurrentFragment returns without
     * touching the pager until the pager and its adapter exist.
     */
    private var initialized: Boolean = false
    private var bannerAdapter: BannerImageAdapter<BannerItemBean>? = null
    private val healthLimitDialog: HealthLimitDialog by lazy {
        HealthLimitDialog.create(
            activity
        )
    }
    /**
     * Built on first use, which is the first createRoom call from the quick-match observer.
     */
    private val presenter: CreateRoomPresenter by lazy { CreateRoomPresenter(this) }
    /**
     * Backing list for VoiceAdapter: getCount, getItem and getPageTitle index it by position, and
     * onPageSelected maps a position back to a category. initViewPager fills it from
     * DefaultRoomTabs, and ExistTabsEvent replaces its contents.
     */
    private val roomTabs: MutableList<RoomTabInfo> = ArrayList()
    private val soulMatchViewModel: SoulMatchViewModel by viewModels()
    /**
     * Label set by each quick-entry click before matching, and read when the matched or created
     * room is entered to record where the entry came from.
     */
    var source: String = ""
    private val homeRoomViewModel: HomeRoomViewModel by viewModels()
    /**
     * The same list instance is handed to the banner adapter and indexed by the click listener, so
     * a clicked position always refers to the current contents; BannerBean events refill it in
     * place instead of assigning a new list.
     */
    private val banners: MutableList<BannerItemBean> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_room
    }

    /**
     * Later events rely on the pager and adapter that initViewPager creates, so they must exist
     * before any room is matched or the tabs are replaced.
     */
    override fun initViews() {
        registerEventBus()
        initViewPager()
        observeQuickMatch()
        initClickListeners()
        initBanner()
        GoodsResourceManager.getInstance().refreshType102()
        initialized = true
    }

    private fun initBanner() {
        // Seeds the carousel with the banners GoodsResourceManager already holds; later updates
        // arrive as BannerBean events handled by onEvent.
        banners.addAll(GoodsResourceManager.getInstance().getBanners())
        bannerAdapter =
            object : BannerImageAdapter<BannerItemBean>(banners) {
                // Each page's image comes from the item's pic, resolved through
                // UrlUtils.resolveImageUrl before loading.
                public override fun onBindView(
                    holder: BannerImageHolder, data: BannerItemBean,
                    position: Int, pageSize: Int
                ) {
                    ImageUtils.loadProcessedImage(
                        getContext(),
                        holder.imageView,
                        UrlUtils.resolveImageUrl(data.pic)
                    )
                }

                public override fun onCreateHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BannerImageHolder {
                    // Every page is a RoundImageView, centre-cropped with a corner radius of 10.
                    val imageView = RoundImageView(getActivity())
                    // The rounded image fills the banner page.
                    imageView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    imageView.setCornerRadius(10)
                    return BannerImageHolder(imageView)
                }
            }
        val banner = binding!!.singHeadBinding.banner
        banner.setAdapter(bannerAdapter)
        // Registers the banner with the activity's lifecycle; onPause and onResume also stop and
        // start autoplay explicitly.
        banner.addBannerLifecycleObserver(getActivity())
        // 设置指示器
        banner.setIndicator(CircleIndicator(getActivity()))
        // Looks the target up in banners by position instead of using the data argument, which
        // matches because the adapter was built over the same list; the analytics event is
        // reported before the deep link opens.
        banner.setOnBannerListener { data, position ->
            AnalyticsManager.getInstance().reportEvent("home_banner_click")
            RoomNavigator.openDeepLink(
                banner.getContext(),
                banners.get(position).targetUrl,
                "老路由-Banner"
            )
        }
        // With no items, the banner is hidden and autoplay is never started.
        if (banners.size == 0) {
            binding!!.singHeadBinding.banner.setVisibility(View.GONE)
        } else {
            binding!!.singHeadBinding.banner.setVisibility(View.VISIBLE)
            binding!!.singHeadBinding.banner.start()
        }

        // Checked last so that health mode wins over the visibility set above, hiding the banner
        // even when it has items.
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            binding!!.singHeadBinding.banner.setVisibility(View.GONE)
        }
    }

    private fun initClickListeners() {
        // Opens KrvGrabEntryActivity directly, with no health-mode or match-throttle checks.
        binding!!.singHeadBinding.ivRoomFriends.setDebouncedClick {
            activityHelper.startActivity(
                KrvGrabEntryActivity::class.java
            )
        }
        // In health mode a new HealthLimitDialog is shown and nothing else happens; otherwise, if
        // the activity is still alive, the clan list page opens with a from parameter appended.
        binding!!.singHeadBinding.ivRoomJoinFamily.setDebouncedClick {
            //打开健康模式弹窗
            if (HealthyHelper.instance().isHealthyModelOpen()) {
                HealthLimitDialog.create(getContext()).show()
                return@setDebouncedClick
            }
            if (ActivityUtils.isActivityDestroyed(getActivity())) {
                return@setDebouncedClick
            }
            RoomNavigator.openWebPageWithScreen(
                getContext(),
                UrlUtils.appendFromParam(
                    UrlUtils.getHostUrl("new_clan_list"),
                    "派对"
                ), "", true
            )
        }


        // All six quick-entry buttons follow one pattern: ignore the click unless more than 3000
        // ms have passed since RoomNavigator.lastJoinTime, then show the full-screen loader, set
        // source and request a match by type number. Example: after a join at t=10000, a click at
        // 12500 gives 2500 and is ignored, while one at 13001 goes through. The loader is
        // dismissed later by the observer, showRoom or showRoomError.
        binding!!.singHeadBinding.ivRoomListenSong.setDebouncedClick {
            if (System.currentTimeMillis() - RoomNavigator.lastJoinTime > 3000) {
                FullScreenLoadingDialog.getInstance(getContext()).show()
                source = "首页-陪伴听歌"
                soulMatchViewModel.startQuickMatch(13)
            }
        }
        binding!!.singHeadBinding.ivFreedomSing.setDebouncedClick {
            if (System.currentTimeMillis() - RoomNavigator.lastJoinTime > 3000) {
                FullScreenLoadingDialog.getInstance(getContext()).show()
                source = "首页-大神K歌"
                soulMatchViewModel.startQuickMatch(14)
            }
        }
        binding!!.singHeadBinding.ivHomeGame1.setDebouncedClick {
            if (System.currentTimeMillis() - RoomNavigator.lastJoinTime > 3000) {
                FullScreenLoadingDialog.getInstance(getContext()).show()
                source = "首页-消消乐"
                soulMatchViewModel.startQuickMatch(9)
            }
        }
        binding!!.singHeadBinding.ivHomeGame2.setDebouncedClick {
            if (System.currentTimeMillis() - RoomNavigator.lastJoinTime > 3000) {
                FullScreenLoadingDialog.getInstance(getContext()).show()
                source = "首页-五子棋"
                soulMatchViewModel.startQuickMatch(17)
            }
        }

        binding!!.singHeadBinding.ivHomeGame3.setDebouncedClick {
            if (System.currentTimeMillis() - RoomNavigator.lastJoinTime > 3000) {
                FullScreenLoadingDialog.getInstance(getContext()).show()
                source = "首页-桌球"
                soulMatchViewModel.startQuickMatch(10)
            }
        }

        binding!!.singHeadBinding.ivHomeGame4.setDebouncedClick {
            if (System.currentTimeMillis() - RoomNavigator.lastJoinTime > 3000) {
                FullScreenLoadingDialog.getInstance(getContext()).show()
                source = "首页-大富翁"
                soulMatchViewModel.startQuickMatch(16)
            }
        }
    }

    private fun initViewPager() {
        // If the activity is gone, roomTabs stays empty and voiceAdapter stays null, which
        // refreshCurrentFragment tolerates.
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return
        }
        // Appends to roomTabs, which is empty at this point on first setup.
        roomTabs.addAll(DefaultRoomTabs.loadTabs())
        voiceAdapter = VoiceAdapter(childFragmentManager)
        binding!!.viewPager.setAdapter(voiceAdapter)
        // Keeps up to 7 pages on each side of the current one alive; the ExistTabsEvent path uses
        // 9.
        binding!!.viewPager.setOffscreenPageLimit(7)
        // Called after the adapter is attached so the tab titles come from
        // VoiceAdapter.getPageTitle.
        binding!!.topTabLayout.setupWithViewPager(binding!!.viewPager)
        TabStyleHelper.bindTabStyle(binding!!.topTabLayout)
        // The listener is attached before the saved tab is restored below, so restoring a tab also
        // saves its category again.
        binding!!.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            public override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Each selected page saves its category under LAST_RECOMMEND_ROOM_TAB, which the
            // restore below and the next setup read back.
            public override fun onPageSelected(position: Int) {
                val category: String = roomTabs.get(position).getCategory()
                PrefStore.putString("LAST_RECOMMEND_ROOM_TAB", category)
            }

            public override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Restore rule: with no saved category, select the first tab whose category is "99";
        // otherwise select the first tab matching the saved one; if nothing matches, the pager
        // stays on position 0. Example: categories ["1","99","3"] select 1 with nothing saved, 2
        // with "3" saved, and 0 with "7" saved.
        val lastCategory: String? = PrefStore.getString("LAST_RECOMMEND_ROOM_TAB")
        if (TextUtils.isEmpty(lastCategory)) {
            for (i in roomTabs.indices) {
                if ("99" == roomTabs.get(i).getCategory()) {
                    binding!!.viewPager.setCurrentItem(i)
                    break
                }
            }
        } else {
            var i = 0
            while (i < roomTabs.size) {
                if (lastCategory == roomTabs.get(i).getCategory()) {
                    binding!!.viewPager.setCurrentItem(i)
                    break
                }
                i++
            }
        }
    }

    fun observeQuickMatch() {
        // Observed with the view lifecycle owner, so this must run after the view exists, as it
        // does from initViews, and stops when the view is destroyed.
        soulMatchViewModel!!.quickMatchRoom
            .observe(
                getViewLifecycleOwner()
            ) { roomBean: QuickMatchRoomBean? ->
                if (roomBean != null) {
                    // A non-zero matchingRoomId means an existing room was found. The entry source
                    // is recorded and the statistics params are reset before joining; the loader
                    // is dismissed here only when the user is already in that same room.
                    if (roomBean.matchingRoomId != 0) {
                        // 匹配成功，跳到已有房间
                        RoomStatistics.setEnterFrom(source)
                        RoomStatistics.buildParams("", "", 0, 0, 0, "")
                        if (RoomController.getInstance().isInRoom()
                            && RoomController.getInstance()
                                .getRoomId() == roomBean.matchingRoomId
                        ) {
                            FullScreenLoadingDialog.getInstance(getContext()).dismiss()
                        }
                        RoomNavigator.joinRoom(
                            getContext(),
                            roomBean.matchingRoomId, roomBean.matchingRoomType, ""
                        )
                    } else {
                        // With no matched room, a room can be created only when the bean carries a
                        // non-empty name and non-zero roomMode, freeMic and roomType; if any one
                        // is missing, the loader closes and a toast asks the user to create a
                        // room.
                        if (TextUtils.isEmpty(roomBean.roomName)
                            || roomBean.roomMode == 0
                            || roomBean.freeMic == 0 || roomBean.roomType == 0
                        ) {
                            FullScreenLoadingDialog.getInstance(getContext()).dismiss()
                            ToastUtils.showShortFormatted("当前没有该房间，快去创建吧")
                        } else {
                            val user: User? = UserSessionManager.getInstance().getUser()
                            // A user with riskLevel 2 gets the no-right toast instead of a
                            // creation; a null user falls through to creation.
                            if (user != null && user.riskLevel == 2) {
                                FullScreenLoadingDialog.getInstance(getContext()).dismiss()
                                ToastUtils.showShortRes(R.string.msg_room_create_no_right)
                            } else {
                                // createRoom takes roomType and freeMic as strings, plus two
                                // trailing zeros; its outcome arrives in showRoom or
                                // showRoomError, which dismiss this loader.
                                FullScreenLoadingDialog.getInstance(getActivity()).show()
                                presenter.createRoom(
                                    roomBean.roomName,
                                    roomBean.roomMode,
                                    roomBean.roomType
                                        .toString(),
                                    roomBean.freeMic.toString(), 0, 0
                                )
                            }
                        }
                    }
                } else {
                    // A null match result only closes the loader.
                    FullScreenLoadingDialog.getInstance(getContext()).dismiss()
                }
            }
    }

    /**
     * Uses the same visibility rules as initBanner, but also stops autoplay when the list is empty
     * and pushes the current list into the adapter before restarting; autoplay restarts only if
     * the adapter exists.
     */
    private fun refreshBanners() {
        if (banners.size == 0) {
            binding!!.singHeadBinding.banner.setVisibility(View.GONE)
            binding!!.singHeadBinding.banner.stop()
        } else {
            binding!!.singHeadBinding.banner.setVisibility(View.VISIBLE)
            if (bannerAdapter != null) {
                bannerAdapter!!.setDatas(banners)
                bannerAdapter!!.notifyDataSetChanged()
                binding!!.singHeadBinding.banner.start()
            }
        }
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            binding!!.singHeadBinding.banner.setVisibility(View.GONE)
        }
    }

    /**
     * 刷新当前Fragment
     */
    fun refreshCurrentFragment() {
        // Together with the null checks below, this lets callers invoke refresh at any time, even
        // before the view is set up.
        if (!initialized) {
            return
        }
        if (binding!!.viewPager == null) {
            return
        }
        if (voiceAdapter != null) {
            // getCurrentFragment returns the object last passed to setPrimaryItem; the cast holds
            // because getItem only ever creates VoiceRecommendFragment pages.
            if (voiceAdapter!!.getCurrentFragment() != null) {
                (voiceAdapter!!.getCurrentFragment() as VoiceRecommendFragment?)!!
                    .scrollToTopAndRefresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BannerBean) {
        // Clears and refills the shared list instead of replacing it, so the adapter and the click
        // listener keep seeing the same instance.
        banners.clear()
        banners.addAll(event.data)
        refreshBanners()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter so refreshCurrentFragment does nothing after the fragment is
        // destroyed.
        voiceAdapter = null
    }

    public override fun onPause() {
        super.onPause()
        // The page name reported is HomeVoiceFragment; onPageEnd here pairs with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd("HomeVoiceFragment")
        binding!!.singHeadBinding.banner.stop()
    }

    public override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("HomeVoiceFragment")
        binding!!.singHeadBinding.banner.start()
    }

    /**
     * Returns without dismissing the loader when the activity is gone. Otherwise the loader closes
     * first, then the code selects the message. Unknown codes show the server message if there is
     * one, or else the request_failed_s format filled with the code, so 500 yields that text with
     * 500 inserted.
     */
    public override fun showRoomError(code: Int, message: String?) {
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return
        }
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss()
        when (code) {
            20042 ->                 //无权限创建
                ToastUtils.showShortRes(R.string.msg_room_create_no_right)

            41001 ->                 //電台廣播創建失敗
                ToastUtils.showShortRes(R.string.msg_room_create_radio_failure)

            40045 ->                 //含有违禁内容，请修改后重新尝试创建
                ToastUtils.showShortRes(R.string.contain_key_desc_s)

            41018 -> {
                //未实名无法创建
                val dialog = activity?.let { ConfirmDialog(it) }
                dialog?.setTitle(AppUtils.getString2(R.string.msg_room_create_real_name))
                dialog?.setConfirmText("开始认证")
                dialog?.setOnConfirmListener {
                    ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo")
                        .withInt("fromType", 1).navigation();
                }
                // 显示弹窗
                dialog?.show()
            }


            else -> if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShortFormatted(message)
            } else {
                var msg: String = AppUtils.getString2(R.string.request_failed_s)
                msg = String.format(msg, code)
                ToastUtils.showShortFormatted(msg)
            }
        }
    }

    /**
     * The source parameter shadows the field. It is compared with the title of the room already in
     * the session, and the review toast shows when there is no session room or the title differs;
     * the session room is replaced only after this comparison.
     */
    public override fun showRoom(room: Room?, source: String?) {
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return
        }
        val roomInfo: Room? = UserSessionManager.getInstance().getRoom()
        if (roomInfo == null) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s) //房间名字林等管理员审核
        } else {
            if (roomInfo.getRoomTitle() != source) {
                ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s) //房间名字林等管理员审核
            }
        }
        if (room != null) {
            UserSessionManager.getInstance().setRoom(room)
            // Qualified so it reads the fragment's quick-entry label rather than the source
            // parameter.
            RoomStatistics.setEnterFrom(this@HomeRoomFragment.source)
            RoomStatistics.updateRoomParams(room)
            // As in the observer, the loader is dismissed here only when the user is already in
            // the room being joined.
            if (RoomController.getInstance().isInRoom()
                && RoomController.getInstance().getRoomId() == room.getRoomNo()
            ) {
                FullScreenLoadingDialog.getInstance(getContext()).dismiss()
            }
            RoomNavigator.joinRoom(getActivity(), room.getRoomNo(), room.getRoomType(), "")
        } else {
            FullScreenLoadingDialog.getInstance(getActivity()).dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExistTabsEvent) {
        // The tabs are replaced only when the event carries a non-empty existCategoryList; a null
        // or empty list leaves the current tabs and pages untouched.
        val extInfo: RoomsInfo.ExtInfo? = event.extInfo

        val existCategoryList: MutableList<RoomTabInfo>? = extInfo?.existCategoryList
        if (existCategoryList == null || existCategoryList.isEmpty()) {
            return
        }
        roomTabs.clear()
        roomTabs.addAll(existCategoryList)
        // Tells the outgoing adapter that the list changed before a new adapter replaces it.
        if (voiceAdapter != null) {
            voiceAdapter!!.notifyDataSetChanged()
        }
        // FragmentPagerAdapter looks up existing pages by a tag built from the position. Unless
        // the old children are removed, the new adapter would reuse fragments made for the old
        // categories at the same positions. commitNowAllowingStateLoss finishes the removal before
        // the new adapter is attached.
        val addCategoryList: MutableList<Fragment?> = childFragmentManager.getFragments()
        if (addCategoryList.isNotEmpty()) {
            val fragmentTransaction: FragmentTransaction =
                childFragmentManager.beginTransaction()
            for (fragment: Fragment? in addCategoryList) {
                fragmentTransaction.remove(fragment!!)
            }
            fragmentTransaction.commitNowAllowingStateLoss()
        }
        // The new adapter uses the same child manager, now empty, so getItem builds fresh pages
        // for the new categories.
        voiceAdapter = VoiceAdapter(getChildFragmentManager())
        binding!!.viewPager.setAdapter(voiceAdapter)
        binding!!.viewPager.setOffscreenPageLimit(9)
        // Tab binding and selection run 10 ms later on the tab layout's queue, and the runnable
        // checks first that the activity has not been destroyed in the meantime.
        binding!!.topTabLayout.postDelayed(Runnable {
            if (ActivityUtils.isActivityDestroyed(getActivity())) {
                return@Runnable
            }
            binding!!.topTabLayout.setupWithViewPager(binding!!.viewPager)
            var hasDefaultTab = false
            // Selection order: the event's currentCategory, then the first "99" tab, otherwise the
            // current position is kept. The page listener set in initViewPager is still attached,
            // so a selection here also saves the category.
            for (i in roomTabs.indices) {
                if (event.currentCategory == roomTabs.get(i).getCategory()) {
                    binding!!.viewPager.setCurrentItem(i)
                    currentTabIndex = i
                    hasDefaultTab = true
                    break
                }
            }
            if (!hasDefaultTab) {
                for (i in roomTabs.indices) {
                    if ("99" == roomTabs.get(i).getCategory()) {
                        binding!!.viewPager.setCurrentItem(i)
                        currentTabIndex = i
                        break
                    }
                }
            }
        }, 10)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 语音直播 页面Adapter
     */
    inner class VoiceAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Tracks the page ViewPager last made primary, for refreshCurrentFragment to use.
         */
        private var currentFragment: Fragment? = null
        /**
         * Creates a new page from the tab at this position; FragmentPagerAdapter calls this only
         * when no fragment already exists under the tag it builds from the position.
         */
        public override fun getItem(position: Int): Fragment {
            return VoiceRecommendFragment.newInstance(
                roomTabs.get(position).getCategory(),
                roomTabs.get(position).getTitle()
            )
        }

        public override fun getCount(): Int {
            return roomTabs.size
        }

        public override fun getPageTitle(position: Int): CharSequence? {
            return roomTabs.get(position).getTitle()
        }

        /**
         * ViewPager calls this for the page being shown, so currentFragment follows swipes and
         * setCurrentItem calls.
         */
        public override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            currentFragment = obj as Fragment
            super.setPrimaryItem(container, position, obj)
        }

        fun getCurrentFragment(): Fragment? {
            return currentFragment
        }
    }
}
