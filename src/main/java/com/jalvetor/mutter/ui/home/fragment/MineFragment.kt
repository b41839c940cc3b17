/*
 * Builds the personal "mine" tab: it looks views up through a per-view cache, sends every tappable
 * entry to one accept callback, and keeps badge dots in step with flags kept in SpHelper and
 * PrefStore. initViews must run first: it registers EventBus, wires throttled clicks, attaches
 * observers to three view models and restores the tips, and it loads user info once while
 * needsRefresh is set. onResume and onHiddenChanged then repeat the lighter reloads. EventBus
 * handlers run on the main thread and redraw parts of the page, while updateMeRedPoint merges the
 * settings, dress and fans tips into one TabMeRedPointEvent for the tab bar.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.CancelFollowDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.manage.api.message.system.SystemNoticeMessage
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manage.event.HomeRedDotEvent
import com.jalvetor.mutter.manage.event.MsgNumEvent
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.MessageNumCache
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.cp.bean.resp.GroupTemporaryBean
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.bean.MasterApprenticeStateInfo
import com.jalvetor.mutter.ui.home.bean.SubscribeInfo
import com.jalvetor.mutter.ui.home.event.FansIncreaseEvent
import com.jalvetor.mutter.ui.home.event.FirstFollowRoomEvent
import com.jalvetor.mutter.ui.home.event.FirstUpdataGemNoticeEvent
import com.jalvetor.mutter.ui.home.event.NewVersionUpgradeEvent
import com.jalvetor.mutter.ui.home.event.ShopNewTipEvent
import com.jalvetor.mutter.ui.home.event.TabMeRedPointEvent
import com.jalvetor.mutter.ui.home.viewmodel.FriendViewModel
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel
import com.jalvetor.mutter.ui.home.viewmodel.MineViewModel
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.FocusActivity
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallNewActivity
import com.jalvetor.mutter.ui.personalcenter.activity.IdeaBackPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PrivateSettingActivity
import com.jalvetor.mutter.ui.personalcenter.activity.SettingActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent
import com.jalvetor.mutter.ui.personalcenter.event.RefreshSelfUserInfoEvent
import com.jalvetor.mutter.ui.personalcenter.event.UserPicVerifySuccessEvent
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog
import com.jalvetor.mutter.ui.soultag.activity.UserSoulTagsActivity
import com.jalvetor.mutter.utils.ActivityUtils
import com.blankj.utilcode.util.ActivityUtils as ActivityLauncher
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ConditionalConsumer
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setVisibleIf
import com.jalvetor.mutter.utils.setVisibleOrInvisible
import com.jalvetor.mutter.view.AvatarView
import com.opensource.svgaplayer.SVGAImageView
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * The fragment is itself the io.reactivex Consumer passed to every ViewClickUtils call, so each
 * registered view ends up in accept, which branches on the view id.
 */
class MineFragment : BaseFragment(), Consumer<View?> {
    /**
     * Created the first time a gated entry is tapped while healthy mode is on, then reused for
     * later taps instead of building a new dialog each time.
     */
    private var limitDialog: HealthLimitDialog? = null
    /**
     * A quarter of the screen width after 32dp of side space; for example a 1080px screen where
     * dp2px(32f) gives 96 yields (1080 - 96) / 4 = 246.
     */
    private var itemSize = 0
    /**
     * Stage of the profile-completion entry (1, 2 or 3) picked by refreshGiftEntry; tapping the
     * entry stores it so that later checks of the form "stored < stage" hide that stage and every
     * lower one.
     */
    private var giftStage = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_mine
    }

    /**
     * Order matters here: the tips must get their visibility before updateMeRedPoint reads them,
     * and registerEventBus runs before any handler can be expected to fire.
     */
    override fun initViews() {
        val coverClParams = getCachedView(R.id.cl_box)!!.getLayoutParams() as ConstraintLayout.LayoutParams
        // Pulls the box card up to sit under the status bar, 5dp higher; for example a 72px status
        // bar with dp2px(5f) = 15 gives a top margin of 57px.
        coverClParams.topMargin = StatusBarUtils.getStatusBarHeight() - DisplayUtils.dp2px(5f)
        registerEventBus()
        refreshFestivalBackground()
        // Exactly one of the two menu layouts is shown, depending on the room-check setting; each
        // holds its own wallet and bag entry, which is why accept treats v_card01/v_card012 and
        // rlBag/rlBag2 as the same action.
        if (AppConfigManager.instance.isRoomCheckEnabled) {
            (getCachedView(R.id.cl_menu) as ConstraintLayout).visibility = View.GONE
            (getCachedView(R.id.cl_menu2) as ConstraintLayout).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.cl_menu) as ConstraintLayout).visibility = View.VISIBLE
            (getCachedView(R.id.cl_menu2) as ConstraintLayout).visibility = View.GONE
        }
        // The only entry registered with a mapper, ConditionalConsumer.restrictedViewAction,
        // instead of a plain throttled click.
        ViewClickUtils.throttleClickWithMapper(getCachedView(R.id.frMyRoom) as RelativeLayout, this,
            ConditionalConsumer.restrictedViewAction)
        ViewClickUtils.throttleClick(getCachedView(R.id.v_card01) as RelativeLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.v_card012) as RelativeLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.rlBag) as RelativeLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.rlBag2) as RelativeLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.cl_privacy_setting) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.cl_feedback) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.cl_settings) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.cl_verify) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.vMine)!!, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.v_card03) as LinearLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.frLevel) as RelativeLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.frStore) as RelativeLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.vFocus) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.vFans) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.vFriend) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.frNoble) as RelativeLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.groupUTag)!!, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.cl_help) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.tempt) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.frUnion) as RelativeLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.signature) as ImageView, this)
        // frMyGroup and panelApprentice use an explicit 2000 ms window because both start a
        // request before navigating, so a quick second tap would start a second request.
        ViewClickUtils.throttleClickWithInterval(getCachedView(R.id.frMyGroup) as RelativeLayout, this, 2000)
        ViewClickUtils.throttleClick(getCachedView(R.id.iv_copy) as ImageView, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.panelIntimate)!!, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.cl_box) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.layoutInfoGift) as LinearLayout, this)
        ViewClickUtils.throttleClickWithInterval(getCachedView(R.id.panelApprentice)!!, this, 2000)
        ViewClickUtils.throttleClick(getCachedView(R.id.vSeeMe) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.cl_music_certification) as ConstraintLayout, this)
        ViewClickUtils.throttleClick(getCachedView(R.id.cl_quality_streamer) as ConstraintLayout, this);

        // 首次加载
        GoodsNumCache.getInstance().fetchGoodsNums()
        // Observers are bound to viewLifecycleOwner, so they detach in onDestroyView; the counts
        // arrive after mineViewModel.getFocusInfo below starts a load.
        mineViewModel.getSubscribeInfo().observe(viewLifecycleOwner) { bindFollowCounts(this, it) }
        itemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(32f)) / 4
        // Uses the activity-scoped MainViewModel, so copyText values posted by the host or other
        // fragments also reach updateGlobalReceive.
        mainViewModel.copyText.observe(viewLifecycleOwner) { updateGlobalReceive(this, it) }
        mainViewModel.levelConfigs.observe(viewLifecycleOwner) { handleLevelConfigs(it) }
        // The fans tip is restored from its stored flag (default false) and uses GONE, while the
        // dress and setting tips use INVISIBLE and keep their space.
        if (SpHelper.getInstance().getBooleanOrDefault(SP_FANS_INCREASE, false)) {
            getCachedView(R.id.vFansTip)?.visibility = View.VISIBLE
        } else {
            getCachedView(R.id.vFansTip)?.visibility = View.GONE
        }
        if (SpHelper.getInstance().getBooleanOrDefault(SP_SHOP_TIP, false)) {
            getCachedView(R.id.vDressTip)?.visibility = View.VISIBLE
        } else {
            getCachedView(R.id.vDressTip)?.visibility = View.INVISIBLE
        }
        val item = GoodsResourceManager.getInstance().versionInfo
        // The setting tip shows when version info exists and its verCode differs from the code
        // stored under APP_UPGRADE_SHOW_VERSION; with no version info it stays hidden.
        if (item != null && SpHelper.getInstance().getInt("APP_UPGRADE_SHOW_VERSION") != item.verCode) {
            getCachedView(R.id.vSettingTip)?.visibility = View.VISIBLE
        } else {
            getCachedView(R.id.vSettingTip)?.visibility = View.INVISIBLE
        }
        // Must come after the three tips above are set, because it derives the tab dot from their
        // current visibility.
        updateMeRedPoint()
        mineViewModel.getFocusInfo()
        // needsRefresh starts true, so the first initViews loads user info and levels; clearing it
        // here stops onHiddenChanged from loading them a second time.
        if (needsRefresh) {
            needsRefresh = false
            refreshUserInfo()
            loadMainData()
        }

        // Badges for visitors, task box and mentor are drawn from stored counts and flags, with no
        // network call.
        refreshSeeMeCount()
        refreshBoxRedDot()
        refreshMasterRedDot()
        refreshMasterGuide()
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens; gated branches
     * return early after showing limitDialog.
     */
    override fun accept(view: View?) {
        val id = view?.id
        if (id == R.id.frMyRoom) {
            // While healthy mode is on, the room entry only shows the limit dialog and reports no
            // analytics event.
            if (HealthyHelper.instance().isHealthyModelOpen) {
                if (limitDialog == null) {
                    limitDialog = HealthLimitDialog.create(context)
                }
                limitDialog!!.show()
                return
            }
            var room: Room? = null
            val currentRoom = UserSessionManager.getInstance().room
            // A cached session room of type 15 is dropped from the session and not reused, so this
            // tap falls through to openMyRoom and asks the server.
            if (currentRoom != null && currentRoom.roomType == 15) {
                UserSessionManager.getInstance().setRoom(null)
            } else {
                room = currentRoom
            }
            // With a usable cached room the user joins it directly; otherwise openMyRoom fetches
            // the room and decides between joining and switching tabs.
            if (room == null) {
                openMyRoom()
            } else {
                RoomStatistics.updateRoomParams(room)
                RoomStatistics.setEnterFrom("我的房间")
                RoomNavigator.joinRoom(
                    context,
                    room.roomNo,
                    room.roomType,
                    ""
                )
            }
            // Reported on every tap that gets past the healthy-mode gate, whichever of the two
            // paths was taken.
            AnalyticsManager.getInstance().reportEvent("mine_room_click")
        } else if (id == R.id.v_card01 || id == R.id.v_card012) {
            if (HealthyHelper.instance().isHealthyModelOpen) {
                if (limitDialog == null) {
                    limitDialog = HealthLimitDialog.create(context)
                }
                limitDialog?.show()
                return
            }
            // If the fragment is detached no wallet screen opens, but both analytics events below
            // are still sent.
            if (activity != null) {
                MyWalletPerActivity.launchGold(activity)
            }
            AnalyticsManager.getInstance().reportEvent("mine_wallet_click")
            EventTracker.report(context, "click_pay_entrance", "page_from", "my_tab_purse")
        } else if (id == R.id.cl_privacy_setting) {
            ActivityLauncher.startActivity(PrivateSettingActivity::class.java)
        } else if (id == R.id.cl_feedback) {
            ActivityLauncher.startActivity(IdeaBackPerActivity::class.java)
            EventTracker.report(context, "feedback", "page_from", "my_tab")
        } else if (id == R.id.cl_settings) {
            ActivityLauncher.startActivity(SettingActivity::class.java)
        }else if (id == R.id.cl_verify){
            // Routed through ARouter by path, with fromType 1 as the only extra.
            ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo")
                .withInt("fromType", 1)
                .navigation();
        }else if (id == R.id.vMine) {
            // Request code 1000 is matched in onActivityResult, which reloads user info only on
            // RESULT_OK.
            ActivityLauncher.startActivityForResult(
                this,
                PersonalCenterActivity::class.java,
                1000
            )
        } else if (id == R.id.v_card03) {
            RoomNavigator.openAppShop(context)
            AnalyticsManager.getInstance().reportEvent("mine_shop_enter")
            // Opening the shop clears the dress tip both on screen and in the stored flag, then
            // recomputes the tab dot so it drops if no other tip is showing.
            if (getCachedView(R.id.vDressTip)!!.visibility == View.VISIBLE) {
                getCachedView(R.id.vDressTip)!!.visibility = View.INVISIBLE
                SpHelper.getInstance().putBoolean(SP_SHOP_TIP, false)
                updateMeRedPoint()
            }
        } else if (id == R.id.frLevel) {
            if (HealthyHelper.instance().isHealthyModelOpen) {
                if (limitDialog == null) {
                    limitDialog = HealthLimitDialog.create(context)
                }
                limitDialog?.show()
                return
            }
            RoomNavigator.openWebUrl(context, UrlUtils.getHostUrl("user_level_h5_url"))
        } else if (id == R.id.frStore) {
            if (HealthyHelper.instance().isHealthyModelOpen) {
                if (limitDialog == null) {
                    limitDialog = HealthLimitDialog.create(context)
                }
                limitDialog?.show()
                return
            }
            RoomNavigator.openAppShop(context)
        } else if (id == R.id.vFocus) {
            // FocusActivity gets the list type from the tapped entry: vFocus passes 1, vFriend 2,
            // vFans 3.
            FocusActivity.startWithType(requireContext(), 1)
        } else if (id == R.id.vFans) {
            FocusActivity.startWithType(requireContext(), 3)
            // Visiting fans clears the stored flag as well, so initViews will not bring the fans
            // tip back.
            SpHelper.getInstance().putBoolean(SP_FANS_INCREASE, false)
            getCachedView(R.id.vFansTip)?.visibility = View.GONE
            updateMeRedPoint()
        } else if (id == R.id.vFriend) {
            FocusActivity.startWithType(requireContext(), 2)
        } else if (id == R.id.frNoble) {
            if (HealthyHelper.instance().isHealthyModelOpen) {
                if (limitDialog == null) {
                    limitDialog = HealthLimitDialog.create(context)
                }
                limitDialog?.show()
                return
            }
            RoomNavigator.openWebUrl(activity, UrlUtils.getHostUrl("noble_h5_url"))
        } else if (id == R.id.groupUTag) {
            UserSoulTagsActivity.start(
                requireContext(),
                UserSessionManager.getInstance().uid.toString()
            )
        } else if (id == R.id.rlBag || id == R.id.rlBag2) {
            RoomNavigator.openMyBackground(requireContext())
        } else if (id == R.id.cl_help) {
            // Information-only dialog: confirming calls doNothing, and because touching outside is
            // disabled the user has to confirm to close it.
            val dialog = CancelFollowDialog(requireActivity())
            dialog.setCanceledOnTouchOutside(false)
            dialog.setAlertText("欢迎关注微信公众号：伴唱APP，直接发送消息，联系官方客服")
            dialog.setOkText("我知道了")
            dialog.setOnConfirmListener { doNothing() }
            dialog.show()
        } else if (id == R.id.tempt) {
            val user = UserSessionManager.getInstance().user
            // accostStatus 1 opens the management route; any other value, or no user, opens the
            // list route.
            if (user != null && user.accostStatus == 1) {
                ARouter.getInstance().build("/mine/ui/expectencounter/managetactic").navigation();
            } else {
                ARouter.getInstance().build("/mine/ui/expectencounter/tacticlist").navigation();
            }
        } else if (id == R.id.frUnion) {
            if (HealthyHelper.instance().isHealthyModelOpen) {
                if (limitDialog == null) {
                    limitDialog = HealthLimitDialog.create(context)
                }
                limitDialog?.show()
                return
            }
            RoomNavigator.openWebUrl(activity, UrlUtils.getHostUrl("guild_url"))
        } else if (id == R.id.frMyGroup) {
            if (HealthyHelper.instance().isHealthyModelOpen) {
                if (limitDialog == null) {
                    limitDialog = HealthLimitDialog.create(context)
                }
                limitDialog?.show()
                return
            }
            // The group-list result goes to openClanPage, which picks between the clan detail page
            // and the virtual clan lookup.
            FriendManager.getInstance().fetchGroupList { openClanPage(this@MineFragment, it) }
        } else if (id == R.id.signature) {
            val activity = activity!!
            val dailySignIn = UrlUtils.getHostUrl("dailySignIn")
            // getOrCreate may return an existing dialog; autoShow is turned off before an explicit
            // show so it opens only on this tap.
            val dialog = WebTurnTableDialog.getOrCreate(requireActivity(), dailySignIn)
            dialog.autoShow = false
            dialog.show()
        } else if (id == R.id.panelIntimate) {
            val context = context
            if (context != null) {
                // Opens the guard wall for the logged-in user's own uid, with null and zero for
                // the remaining arguments.
                GuardWallNewActivity.start(
                    context,
                    UserSessionManager.getInstance().uid,
                    null,
                    null,
                    0
                )
            }
        } else if (id == R.id.panelApprentice) {
            // Checked before anything else, so with no network even the first-time guide path
            // below is skipped.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShortRes(R.string.no_network)
                return
            }
            val activity = activity
            if (activity != null) {
                // While the guide flag is set, the first tap clears both guide flags, hides the
                // guide image, clears the tab dot and opens the mentor square with 11, and it
                // returns without querying the mentor state.
                if (PrefStore.getBoolean(PrefStore.homeMasterGuideMineKey())) {
                    PrefStore.putBoolean(PrefStore.homeMasterGuideRedDotKey(), false)
                    PrefStore.putBoolean(PrefStore.homeMasterGuideMineKey(), false)
                    refreshMasterGuide()
                    EventBus.getDefault()
                        .post(TabMeRedPointEvent(false))
                    RoomNavigator.openMentorSquare(activity, 11)
                    return
                }
                // Later taps ask the server for the mentor state and let onMasterApprenticeState
                // choose the master or apprentice page; the observer is tied to the activity's
                // lifecycle.
                mineViewModel.checkUserMentor()
                    .observe(requireActivity()) { onMasterApprenticeState(this, it) }
            }
        } else if (id == R.id.iv_copy) {
            val user = UserSessionManager.getInstance().user
            if (user != null) {
                // Copies the nid shown in tvUid, not the uid; with no logged-in user nothing is
                // copied and no toast appears.
                AppUtils.copyToClipboard(user.nid.toString())
                ToastUtils.showShortFormatted(AppUtils.getString(R.string.copy_success_s))
            }
        } else if (id == R.id.cl_box) {
            // Reports the bar's current progress, which updateBoxProgress sets from userNum.
            ContentReporter.trackTaskClick((getCachedView(R.id.pb_box) as ProgressBar).progress)
            RoomNavigator.openWebUrl(
                activity, UrlUtils.appendFromParam(
                    UrlUtils.getHostUrl("taskCenter"),
                    "我的"
                )
            )
        } else if (id == R.id.layoutInfoGift) {
            val context = context
            if (context != null) {
                // Saving the shown stage stops refreshGiftEntry from showing this or a lower stage
                // again; the entry is hidden at once rather than waiting for the next refresh.
                PrefStore.putInt(
                    PrefStore.infoCompleteTipsStateKey(),
                    giftStage
                )
                (getCachedView(R.id.layoutInfoGift) as LinearLayout).visibility = View.GONE
                val intent = Intent(context, EditUserInfoPerActivity::class.java)
                intent.putExtra("from_page", "引导ICON")
                context.startActivity(intent)
            }
        } else if (id == R.id.vSeeMe) {
            // The see-me count decides in openVisitorOrSeenMeList which web list opens; values
            // other than 1 and 2 open nothing.
            friendViewModel.getToSeeMeCount()
                .observe(viewLifecycleOwner) { openVisitorOrSeenMeList(this, it) }
        }
        else if (id == R.id.cl_music_certification) {
            RoomNavigator.openWebPageWithScreen(context, UrlUtils.getHostUrl("musicianSubmit"), "",true);
        }
        else if (id == R.id.cl_quality_streamer) {
            val loginUser = UserSessionManager.getInstance().getUser();
            // Guild members (isGuildMember == 1) get the guild_member_anchors page; everyone else,
            // including when there is no user, gets the list page.
            val  link = if (loginUser!=null&&loginUser.isGuildMember == 1) "guild_member_anchors" else "guild_member_anchors_list"
            RoomNavigator.openWebPageWithScreen(context, UrlUtils.getHostUrl(link), "",true);
        }
    }

    /**
     * 刷新节日背景
     */
    private fun refreshFestivalBackground() {
        // Uses the festival top image only when the config, its festivalAtmosphere and a non-empty
        // topImage all exist; otherwise it falls back to the default header.
        val bean = AppConfigManager.instance.config
        var festivalAtmosphereTop: String? = null
        if (bean != null && bean.festivalAtmosphere != null) {
            festivalAtmosphereTop = bean.festivalAtmosphere.topImage
        }
        if (festivalAtmosphereTop != null && festivalAtmosphereTop.length != 0) {
            getCachedView(R.id.viewMineHeadBg)?.visibility = View.GONE
            getCachedView(R.id.ivFestivalTop)?.visibility = View.VISIBLE
            ImageUtils.loadImageDefault(context, getCachedView(R.id.ivFestivalTop) as ImageView, festivalAtmosphereTop)
        } else {
            getCachedView(R.id.viewMineHeadBg)?.visibility = View.VISIBLE
            getCachedView(R.id.ivFestivalTop)?.visibility = View.GONE
            (getCachedView(R.id.ivFestivalTop) as ImageView).setImageDrawable(null)
        }
    }

    /**
     * Runs on every resume, so levels, follow counts, goods counts and the completion entry are
     * reloaded each time the page comes back.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("MineFragment")
        loadMainData()
        mineViewModel.getFocusInfo()
        GoodsNumCache.getInstance().fetchGoodsNums()
        refreshGiftEntry()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("MineFragment")
    }

    /**
     * Only asks for the level check; results come back through the levelConfigs observer, which
     * calls handleLevelConfigs.
     */
    private fun loadMainData() {
        mainViewModel.checkLevelConfig()
    }

    /**
     * Set from outside through setNeedsRefresh. initViews and onHiddenChanged consume it,
     * resetting it before reloading user info.
     */
    private var needsRefresh = true
    /**
     * Called from outside to make the next initViews or onHiddenChanged(false) reload user info.
     */
    fun setNeedsRefresh(needs: Boolean) {
        needsRefresh = needs
    }

    /**
     * Does nothing unless the host is a HomeActivity; in that case the voice tab is selected.
     */
    private fun switchHomeTab() {
        val homeActivity = if (activity is HomeActivity) activity as HomeActivity else null
        homeActivity?.selectVoiceTab()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (1000 == requestCode) {
                refreshUserInfo()
            }
        }
    }

    /**
     * When a new ConfigBean is posted the festival header is redrawn, since the top image comes
     * from AppConfigManager's config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ConfigBean?) {
        refreshFestivalBackground()
    }

    /**
     * When the fragment is only shown or hidden initViews does not run again, so this repeats the
     * reload steps that matter when the tab is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (needsRefresh) {
                needsRefresh = false
                refreshUserInfo()
            }
            loadMainData()
            refreshGiftEntry()
            refreshFestivalBackground()
        }
    }

    /**
     * MainViewModel is scoped to the activity and shared, while MineViewModel and FriendViewModel
     * are scoped to this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val mineViewModel: MineViewModel by viewModels()
    private val friendViewModel: FriendViewModel by viewModels()

    /**
     * Covers the screen with the loading dialog until the server answers; the success and error
     * paths both dismiss it.
     */
    private fun openMyRoom() {
        FullScreenLoadingDialog.getInstance(context).show()

        ServerApi.getSelfVoiceRoom(object : ApiObserver<Room>() {
            override fun onSuccess(room: Room?) {
                // After the activity is destroyed the response is ignored, so the loading dialog
                // is not touched and no navigation starts.
                if (ActivityUtils.isDestroyed(activity)) {
                    return
                }
                FullScreenLoadingDialog.getInstance(context).dismiss()
                // The result is saved to the session even when it is null, so the next tap on
                // frMyRoom goes straight through the cached-room check.
                UserSessionManager.getInstance()
                    .setRoom(room)
                // No room on the server sends the user to the voice tab rather than opening an
                // empty room.
                if (room == null) {
                    switchHomeTab()
                } else {
                    RoomStatistics.updateRoomParams(room)
                    RoomStatistics.setEnterFrom("我的房间")
                    RoomNavigator.joinRoom(
                        context,
                        room.roomNo,
                        room.roomType,
                        ""
                    )
                }
            }

            override fun onError(e: ApiException) {
                if (ActivityUtils.isDestroyed(activity)) {
                    return
                }
                // Error code 40004 switches to the voice tab like a null room does; any other
                // error only closes the loading dialog.
                FullScreenLoadingDialog.getInstance(activity).dismiss()
                if (e.code == 40004) {
                    switchHomeTab()
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalanceChangeEvent?) {
    }

    /**
     * 更新个人中心基础信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshSelfUserInfoEvent?) {
        // Reloads name, avatar, nid, tags and the entries driven by the user from the session
        // user.
        refreshUserInfo()
    }

    /**
     * 系统提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SystemNoticeMessage) {
        // Only type 1 notices matter here, and they update just the shown user name.
        if (event.type == 1) {
            val user = UserSessionManager.getInstance().getUser()
            if (user != null) {
                (getCachedView(R.id.tvUserName) as TextView).text = user.userName
            }
        }
    }


    /**
     * 更新头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPicVerifySuccessEvent?) {
        // Redraws only the avatar, using the session user's avatar, state, hat and sex.
        val user =
            UserSessionManager.getInstance().getUser()
        if (user != null) {
            (getCachedView(R.id.ivAvatar) as AvatarView).loadAvatarWithSex(
                user.avatar,
                user.userState,
                user.hatId,
                user.sex
            )
        }
    }

    /**
     * 新版本更新红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NewVersionUpgradeEvent) {
        // Showing posts the tab dot straight away; hiding recomputes it, because the dress or fans
        // tip may still need the dot.
        if (event.isShowRedPoint) {
            EventBus.getDefault().post(TabMeRedPointEvent(true))
            getCachedView(R.id.vSettingTip)?.visibility = View.VISIBLE
        } else {
            getCachedView(R.id.vSettingTip)?.visibility = View.INVISIBLE
            updateMeRedPoint()
        }
    }

    /**
     * 商城tip显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShopNewTipEvent?) {
        // Also stores the flag so that initViews brings the dress tip back after the view is
        // recreated.
        getCachedView(R.id.vDressTip)?.visibility = View.VISIBLE
        EventBus.getDefault().post(TabMeRedPointEvent(true))
        if (getCachedView(R.id.vDressTip)!!.visibility == View.VISIBLE) {
            SpHelper.getInstance().putBoolean(SP_SHOP_TIP, true)
            updateMeRedPoint()
        }
    }

    /**
     * 更新个人中心房间更新红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FirstFollowRoomEvent?) {
        // Recomputes the tab dot from the three tips that are currently visible.
        updateMeRedPoint()
    }

    /**
     * 元素升级文案
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(PackageManager.NameNotFoundException::class)
    fun onEvent(event: FirstUpdataGemNoticeEvent?) {
        // Guard first, because requireActivity below would throw once the activity is gone.
        if (ActivityUtils.isDestroyed(activity)) {
            return
        }
        val version =
            requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
                .versionName
        // The notice is shown only when the installed versionName equals this exact string and the
        // stored flag is still true (its default); confirming calls markGemNoticeSeen to stop it
        // from showing again.
        if (version == "1.3.2") {
            if (SpHelper.getInstance().getBooleanOrDefault(SP_UPDATA_GEM_NOTICE, true)) {
                val dialog = CancelFollowDialog(requireActivity())
                dialog.setCanceledOnTouchOutside(false)
                dialog.setAlertText("系统升级改版，现将\u201d元素\u201c更改为\u201d宝石\u201c，元素与宝石兑换比例为100元素=1宝石")
                dialog.setOkText("我知道了")
                dialog.setOnConfirmListener { markGemNoticeSeen() }
                dialog.show()
            }
        }
    }

    /**
     * 处理主播自己被关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FansIncreaseEvent) {
        // Reloads the follow counts; the fans tip follows the stored flag, which this handler only
        // reads and never sets.
        mineViewModel.getFocusInfo()
        if (SpHelper.getInstance().getBoolean(SP_FANS_INCREASE)) {
            getCachedView(R.id.vFansTip)?.visibility = View.VISIBLE
        } else {
            getCachedView(R.id.vFansTip)?.visibility = View.INVISIBLE
        }
        updateMeRedPoint()
    }

    /**
     * 处理被查看
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MsgNumEvent) {
        // Only type 1 message counts affect this page, through the visitor badge.
        if (event.type == 1) {
            refreshSeeMeCount()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeRedDotEvent?) {
        // A null event is ignored; type 1 redraws the task-box dot, 2 the mentor dot and 3 the
        // mentor guide image, and any other type does nothing.
        if (event == null) {
            return
        }
        when (event.type) {
            1 -> refreshBoxRedDot()
            2 -> refreshMasterRedDot()
            3 -> refreshMasterGuide()
            else -> {
            }
        }
    }

    private fun doNothing() {}
    /**
     * Snapshot of the current level configs, rebuilt at the start of each refreshUserInfo.
     */
    private val levelFilter: MutableList<LevelConfigBean> = ArrayList()
    /**
     * With no session user nothing is updated and the previous values stay on screen.
     */
    private fun refreshUserInfo() {
        levelFilter.clear()
        mainViewModel.levelConfigs.value?.let { levelFilter.addAll(it) }
        val user =
            UserSessionManager.getInstance().getUser()
        if (user != null) {
            (getCachedView(R.id.tvUserName) as TextView).text = user.userName
            (getCachedView(R.id.ivAvatar) as AvatarView).loadAvatarWithSex(user.avatar,user.userState,user.hatId,user.sex)
            (getCachedView(R.id.tvUid) as TextView).text =
                String.format(AppUtils.getString(R.string.sing_d_s), user.nid)
            val level = user.userLevel
            for (bean in levelFilter) {
                if (bean.maxLevel >= level && bean.minLevel <= level) {
                    ActivityUtils.isDestroyed(activity)
                    break
                }
            }
            // Each tag view shows the first child of the matching tag group; getOrNull means a
            // missing group, empty children or null userTags hides the view instead of throwing.
            val firstTag = user.userTags?.getOrNull(0)?.children?.getOrNull(0);
            if (firstTag!=null){
                (getCachedView(R.id.tvUTag1) as TextView).text = firstTag.name
                (getCachedView(R.id.tvUTag1) as TextView).visibility = View.VISIBLE
            }else{
                (getCachedView(R.id.tvUTag1) as TextView).visibility = View.GONE
            }
            val secondTag =  user.userTags?.getOrNull(1)?.children?.getOrNull(0);
            if (secondTag!=null){
                (getCachedView(R.id.tvUTag2) as TextView).text = secondTag.name
                (getCachedView(R.id.tvUTag2) as TextView).visibility = View.VISIBLE
            }else{
                (getCachedView(R.id.tvUTag2) as TextView).visibility = View.GONE
            }
            val thirdTag = user.userTags?.getOrNull(2)?.children?.getOrNull(0);
            if (thirdTag!=null){
                (getCachedView(R.id.tvUTag3) as TextView).text = thirdTag.name
                (getCachedView(R.id.tvUTag3) as TextView).visibility = View.VISIBLE
            }else{
                (getCachedView(R.id.tvUTag3) as TextView).visibility = View.GONE
            }
            // accostStatus above 0 shows the entry and only 1 shows its tip; 0 or a negative value
            // hides the entry.
            user.accostStatus.takeIf{it>0}?.run {
                (getCachedView(R.id.tempt) as ConstraintLayout).visibility = View.VISIBLE
                getCachedView(R.id.temptTip)!!.visibility = if (user.accostStatus==1) View.VISIBLE else View.GONE
            }?: run {
                (getCachedView(R.id.tempt) as ConstraintLayout).visibility = View.GONE
            }
            (getCachedView(R.id.cl_quality_streamer) as ConstraintLayout).visibility = View.VISIBLE;
            // The level text is shown only for guild members (isGuildMember == 1), while the
            // quality-streamer entry itself is shown for every user.
            if (user.isGuildMember==1) {
                (getCachedView(R.id.tv_quality_streamer_level) as TextView).visibility = View.VISIBLE;
                (getCachedView(R.id.tv_quality_streamer_level) as TextView).text = user.guildMemberLevelShow;
            }else{
                (getCachedView(R.id.tv_quality_streamer_level) as TextView).visibility = View.GONE;
            }
        }
    }

    private fun handleLevelConfigs(levelConfigs: List<LevelConfigBean>?) {
        if (UserSessionManager.getInstance().user != null && levelConfigs.isNullOrEmpty()) {
        }
    }

    /**
     * Writes the three counts as plain integers; the !! means the count views must exist in the
     * current layout.
     */
    private fun bindFollowCounts(fragment: MineFragment, info: SubscribeInfo) {
        (
                fragment.getCachedView(R.id.tvFocusCount) as TextView?
                )!!.text = info.followCount.toString()
        (fragment.getCachedView(R.id.tvFriendCount) as TextView?)!!.text = info.friendCount.toString()
        (fragment.getCachedView(R.id.tvFansCount) as TextView?)!!.text = info.fansCount.toString()
    }


    /**
     * Closes the loading dialog on every value; a non-empty value must be numeric, since toInt
     * throws on anything else.
     */
    private fun updateGlobalReceive(fragment: MineFragment, s: String?) {
        FullScreenLoadingDialog.getInstance(fragment.context).dismiss()
        if (!TextUtils.isEmpty(s) && UserSessionManager.getInstance().user != null
            && UserSessionManager.getInstance().user.configs != null
        ) {
            val configs = UserSessionManager.getInstance().user.configs
            configs.globalReceive = s!!.toInt()
            // Assigning the session user to itself runs its setter again with the changed configs.
            UserSessionManager.getInstance().user = UserSessionManager.getInstance().user
        }
    }

    /**
     * Both known values open a transparent web list and clear the cached see-me count; a null or
     * other value opens nothing and keeps the count.
     */
    private fun openVisitorOrSeenMeList(fragment: MineFragment, i: Int?) {
        when (i) {
            1 -> {
                RoomNavigator.openTransparentWebPage(
                    fragment.activity,
                    UrlUtils.getHostUrl("seen_me_list")
                )
                MessageNumCache.clearSeeMeNum()
            }
            2 -> {
                RoomNavigator.openTransparentWebPage(
                    fragment.activity,
                    UrlUtils.getHostUrl("h5_visitor_list")
                )
                MessageNumCache.clearSeeMeNum()
            }
            else -> {
            }
        }
    }

    /**
     * Opens the clan detail page with clanId and the "我的" source only when a clan was returned and
     * the activity is still alive.
     */
    private fun openClanDetail(fragment: MineFragment, clan: GroupListBean?) {
        if (clan != null && !ActivityUtils.isDestroyed(fragment.activity)) {
            RoomNavigator.openWebPageWithScreen(
                fragment.context,
                UrlUtils.appendParam(
                    UrlUtils.getHostUrl("new_clan_detail"),
                    "clanId",
                    clan.clanId.toString(),
                    "我的"
                ),
                "",
                true
            )
        }
    }

    /**
     * A non-null result from the first fetch triggers a second fetchGroupList, and that newer
     * result is the one opened; a null result falls back to the virtual clan lookup.
     */
    private fun openClanPage(fragment: MineFragment, clan: GroupListBean?) {
        if (clan != null) {
            FriendManager.getInstance().fetchGroupList(FriendManager.GroupListCallback { clan ->
                openClanDetail(
                    fragment,
                    clan
                )
            })
        } else {
            FriendApi.getVirtualClanInfo(object : ApiObserver<GroupTemporaryBean?>() {
                override fun onSuccess(temporaryBean: GroupTemporaryBean?) {
                    if (ActivityUtils.isDestroyed(fragment.activity)) {
                        return
                    }
                    // A virtual clan with a positive clanId opens its detail page; a null bean or
                    // a clanId of 0 or less opens the clan list.
                    if (temporaryBean != null && temporaryBean.clanId > 0) {
                        RoomNavigator.openWebPageWithScreen(
                            fragment.context,
                            UrlUtils.appendParam(
                                UrlUtils.getHostUrl("new_clan_detail"),
                                "clanId",
                                temporaryBean.clanId.toString(),
                                "我的"
                            ),
                            "",
                            true
                        )
                    } else {
                        RoomNavigator.openWebPageWithScreen(
                            fragment.context,
                            UrlUtils.appendFromParam(UrlUtils.getHostUrl("new_clan_list"), "我的"),
                            "",
                            true
                        )
                    }
                }

                // Any error after the destroyed check opens the clan list, so a failed lookup
                // still leads somewhere.
                override fun onError(e: ApiException?) {
                    if (ActivityUtils.isDestroyed(fragment.activity)) {
                        return
                    }
                    RoomNavigator.openWebPageWithScreen(
                        fragment.context,
                        UrlUtils.appendFromParam(UrlUtils.getHostUrl("new_clan_list"), "我的"),
                        "",
                        true
                    )
                }
            })
        }
    }

    /**
     * The cached views belong to the destroyed hierarchy, so the cache is emptied to make a
     * recreated view fill it again from findViewById.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * 刷新看过我的未读数
     */
    private fun refreshSeeMeCount() {
        // Counts are capped for display: 150 shows "99+", 7 shows "7", and 0 or less makes the
        // count and dot invisible while keeping their space.
        val num = MessageNumCache.getSeeMeNum()
        (getCachedView(R.id.tvSeeMeCount) as TextView).setVisibleOrInvisible(num > 0)
        getCachedView(R.id.vSeeMeTip)?.setVisibleOrInvisible(num > 0)
        if (num > 99) {
            (getCachedView(R.id.tvSeeMeCount) as TextView).text = "99+"
        } else {
            (getCachedView(R.id.tvSeeMeCount) as TextView).text = num.toString()
        }
    }

    /**
     * Clears the flag read with a default of true, so the gem notice is not shown again.
     */
    private fun markGemNoticeSeen() {
        SpHelper.getInstance().putBoolean(SP_UPDATA_GEM_NOTICE, false)
    }

    /**
     * 资料完善度弹出框
     */
    private fun refreshGiftEntry() {
        (getCachedView(R.id.layoutInfoGift) as LinearLayout).visibility = View.GONE
        // With no user the entry stays hidden, because it was hidden just above.
        val user: User = UserSessionManager.getInstance().getUser() ?: return
        val registerTime = user.ct
        val avatar = user.avatar
        val completion = user.integrity
        val current = PrefStore.getInt(PrefStore.infoCompleteTipsStateKey())
        val threeDays = TimeUnit.DAYS.toMillis(3)
        val now = System.currentTimeMillis()
        // Within three days of registration (ct in ms) only stage 1 can show: for example, 2 days
        // after signup with an empty avatar and stored stage 0 the entry appears as stage 1.
        if (now - registerTime <= threeDays) {
            if (current < 1 && (avatar == null || avatar.length == 0)) {
                (getCachedView(R.id.layoutInfoGift) as LinearLayout).visibility = View.VISIBLE
                giftStage = 1
            }
            return
        }
        var lastPrompt =
            PrefStore.getLong(PrefStore.infoCompleteTipsTimeKey())
        // The first call after the three-day window stores now as the start, so stage 3 can only
        // appear three days after that.
        if (lastPrompt == 0L) {
            PrefStore.putLong(PrefStore.infoCompleteTipsTimeKey(), now)
            lastPrompt = now
        }
        // Example with stored stage 0: a start 4 days ago and integrity 70 gives stage 3; a start
        // 1 day ago, no avatar and integrity 85 gives stage 2; integrity 60 with an avatar shows
        // nothing.
        if (current < 3 && now - lastPrompt >= threeDays && completion < 80) {
            (getCachedView(R.id.layoutInfoGift) as LinearLayout).visibility = View.VISIBLE
            giftStage = 3
        } else if (current < 2 && ((avatar == null || avatar.length == 0) || completion < 50)) {
            (getCachedView(R.id.layoutInfoGift) as LinearLayout).visibility = View.VISIBLE
            giftStage = 2
        }
    }

    /**
     * The guide image follows the same flag that the panelApprentice tap clears.
     */
    private fun refreshMasterGuide() {
        (getCachedView(R.id.ivMasterGuide) as ImageView).setVisibleIf(
            PrefStore.getBoolean(PrefStore.homeMasterGuideMineKey())
        )
    }

    /**
     * Shown or hidden from the stored mentor red-dot flag, which HomeRedDotEvent type 2 asks to
     * redraw.
     */
    private fun refreshMasterRedDot() {
        getCachedView(R.id.viewMasterRedDot)?.setVisibleIf(
            PrefStore.getBoolean(PrefStore.homeMasterRedDotKey())
        )
    }

    /**
     * 更新我的tip显示
     */
    private fun updateMeRedPoint() {
        // The tab dot shows when any of the settings, dress or fans tips is visible; the !! means
        // all three views must already exist.
        val show = getCachedView(R.id.vSettingTip)!!.visibility == View.VISIBLE
                || getCachedView(R.id.vDressTip)!!.visibility == View.VISIBLE || getCachedView(
            R.id.vFansTip
        )!!.visibility == View.VISIBLE
        EventBus.getDefault().post(TabMeRedPointEvent(show))
    }

    /**
     * Shown or hidden from the stored task red-dot flag, which HomeRedDotEvent type 1 asks to
     * redraw.
     */
    private fun refreshBoxRedDot() {
        getCachedView(R.id.viewBoxRedDot)?.setVisibleIf(
            PrefStore.getBoolean(PrefStore.homeTaskRedDotKey())
        )
    }

    /**
     * A null info opens nothing; otherwise status is 1 when count is positive and 0 when it is
     * not.
     */
    private fun onMasterApprenticeState(
        fragment: MineFragment,
        info: MasterApprenticeStateInfo?
    ) {
        if (ActivityUtils.isDestroyed(fragment.activity)) {
            return
        }
        if (info != null) {
            val status = if (info.count > 0) 1 else 0
            // Type 2 opens the master page and any other type the apprentice page; both get the
            // status value and the "我的" source.
            if (info.type == 2) {
                RoomNavigator.openWebPageWithScreen(
                    fragment.activity,
                    UrlUtils.appendFromParam(
                        UrlUtils.appendQueryParam(
                            UrlUtils.getHostUrl("mentor_master_page"),
                            "status",
                            status.toString()
                        ),
                        "我的"
                    ), "", true
                )
            } else {
                RoomNavigator.openWebPageWithScreen(
                    fragment.activity,
                    UrlUtils.appendFromParam(
                        UrlUtils.appendQueryParam(
                            UrlUtils.getHostUrl("mentor_prentice_page"),
                            "status",
                            status.toString()
                        ),
                        "我的"
                    ), "", true
                )
            }
        }
    }

    /**
     * Maps view id to view; only lookups that found a view are stored, so ids that are missing are
     * searched again on each call.
     */
    private var viewCache: MutableMap<Int, View?> = LinkedHashMap()
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null before the view is created or after it is destroyed, because this.view is null
     * then and nothing is cached.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
    /**
     * A null info hides the whole box card; otherwise boxId 1, 2 or 3 picks the matching image and
     * SVGA asset, and any other id keeps the previous ones.
     */
    fun updateBoxProgress(info: BoxProgressInfo?) {
        if (info != null) {
            (getCachedView(R.id.cl_box) as ConstraintLayout).visibility = View.VISIBLE
            when (info.boxId) {
                1 -> {
                    (
                            getCachedView(R.id.iv_box) as ImageView?
                            )!!.setImageResource(R.mipmap.ic_dynamic_box_copper)
                    SvgaUtils.playAssetSvga(getCachedView(R.id.svga_box) as SVGAImageView?, "box/svga_box_copper.svga")
                }
                2 -> {
                    (getCachedView(R.id.iv_box) as ImageView?)!!.setImageResource(R.mipmap.ic_dynamic_box_silver)
                    SvgaUtils.playAssetSvga(getCachedView(R.id.svga_box) as SVGAImageView?, "box/svga_box_sliver.svga")
                }
                3 -> {
                    (getCachedView(R.id.iv_box) as ImageView?)!!.setImageResource(R.mipmap.ic_dynamic_box_gold)
                    SvgaUtils.playAssetSvga(getCachedView(R.id.svga_box) as SVGAImageView?, "box/svga_box_gold.svga")
                }
                else -> {}
            }
            // An open box (open == 1) shows only the animation; otherwise the static image shows,
            // and the bar is hidden once finishAll is 1.
            if (info.open == 1) {
                (getCachedView(R.id.pb_box) as ProgressBar?)!!.visibility = View.INVISIBLE
                (getCachedView(R.id.iv_box) as ImageView?)!!.visibility = View.GONE
                (getCachedView(R.id.svga_box) as SVGAImageView?)!!.visibility = View.VISIBLE
            } else {
                (getCachedView(R.id.iv_box) as ImageView?)!!.visibility = View.VISIBLE
                (getCachedView(R.id.svga_box) as SVGAImageView?)!!.visibility = View.GONE
                if (info.finishAll == 1) {
                    // 已完成
                    (getCachedView(R.id.pb_box) as ProgressBar?)!!.visibility = View.INVISIBLE
                } else {
                    (getCachedView(R.id.pb_box) as ProgressBar?)!!.visibility = View.VISIBLE
                }
            }
            (getCachedView(R.id.pb_box) as ProgressBar?)!!.max = info.boxNum
            (getCachedView(R.id.pb_box) as ProgressBar?)!!.progress = info.userNum
        } else {
            (getCachedView(R.id.cl_box) as ConstraintLayout).visibility = View.GONE
        }
    }

    /**
     * Keys for the SpHelper flags behind the gem notice, the fans tip and the shop tip.
     */
    companion object {
        const val SP_UPDATA_GEM_NOTICE = "UPDATA_GEM_NOTICE"
        const val SP_FANS_INCREASE = "FANS_INCREASE"
        const val SP_SHOP_TIP = "SHOP_NEW_TIP"
    }
}
