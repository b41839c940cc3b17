/*
 * Turns link strings into screen launches: routeInternal sends links starting with "http" to the
 * in-app web view and parses every other link into the shared uri field. routeScheme, then the
 * host and path checks, pick an open handler; each handler reads query parameters from that same
 * uri and starts an activity or shows a dialog. Because uri is one mutable field, each routing
 * call overwrites it, and the handlers read whichever link was parsed last. handleLaunchRouter
 * decides at launch between routing now and going through SplashActivity first. Room links with an
 * immortalUrl may be resolved later by a throttled network call handled in GameRoomCallback.
 */
package com.jalvetor.mutter.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.Constants
import com.jalvetor.mutter.base.app.ActivityTracker
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.jsbridge.WebConfigCache
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.game.GameTrackPostUtils
import com.jalvetor.mutter.game.GameWebViewActivity
import com.jalvetor.mutter.game.GroupWoldGameActivity
import com.jalvetor.mutter.game.manager.GameUtils
import com.jalvetor.mutter.manage.bean.ConfigGameBean
import com.jalvetor.mutter.manage.bean.GameConfigAndRoomInfo
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.GameConfigManager
import com.jalvetor.mutter.manager.MessageNumCache
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.UpgradeChecker
import com.jalvetor.mutter.gameversion.GameConfigCache
import com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity
import com.jalvetor.mutter.mine.ui.main.sub.union.InputPersonalInfoActivity
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.ui.cp.activity.GiftNoticeActivity
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.drifting.activity.DriftingBottlesActivity
import com.jalvetor.mutter.ui.drifting.activity.DriftingBottlesRecordActivity
import com.jalvetor.mutter.ui.dynamic.activity.DebutWorkDynamicActivity
import com.jalvetor.mutter.ui.dynamic.activity.DynamicDetailActivity
import com.jalvetor.mutter.ui.dynamic.activity.MarkupContactsActivity
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity
import com.jalvetor.mutter.ui.dynamic.activity.UploadVideoActivity
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.activity.CpListActivity
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.activity.RankListActivity
import com.jalvetor.mutter.ui.home.activity.RequestNumberActivity
import com.jalvetor.mutter.ui.home.activity.WebViewActivity
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.dialog.SparkDialog
import com.jalvetor.mutter.ui.home.event.GroupAllReadEvent
import com.jalvetor.mutter.ui.personalcenter.activity.BillPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.CoinToSilverCoinActivity
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallNewActivity
import com.jalvetor.mutter.ui.personalcenter.activity.GuildComplainActivity
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PackageActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.activity.SettingActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.ui.record.activity.RecordPrepareMusicActivity
import com.jalvetor.mutter.ui.record.activity.SongAggregationActivity
import com.jalvetor.mutter.ui.register.activity.SplashActivity
import com.jalvetor.mutter.ui.room.event.CheckImmortalGameEvent
import com.jalvetor.mutter.ui.talk.activity.PaperAircraftActivity
import com.jalvetor.mutter.ui.talk.activity.PaperAircraftChatActivity
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.logError
import com.jalvetor.mutter.utils.logInfo
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.showToast
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LinkRouter {

    /**
     * Exposes the object itself as a static field, so Java callers can write LinkRouter.instance
     * the same way Kotlin code uses LinkRouter.
     */
    @JvmField
    val instance = this

    /**
     * Time in epoch milliseconds of the last immortal-room request that got through.
     * requestImmortalRoom uses it to drop repeat requests made within one second.
     */
    private var lastJumpTime = 0L

    /**
     * 最外层的调用入口，用于跳转页面
     */
    fun route(context: Context, router: String) {
        // Ordinary in-app navigation passes fromPush as false, so room and game links use the
        // in-process join path rather than going through HomeActivity.
        routeInternal(context, router, false)
    }

    /**
     * 未登录时暂存的路由
     */
    var pendingRouter: String? = null

    fun routeInternal(context: Context, router: String?, fromPush: Boolean? = false) {
        // 判断是H5页面跳转还是调转内部叶面
        /**
         * http开头的都是H5页面，跳转走routeH5
         */
        if (router.isNullOrBlank()) {
            "router is null".logError("LinkRouterUtils")
            return
        }
        "router --> value :$router".logInfo("LinkRouterUtils")
        // The check is a plain prefix test, so both "http" and "https" links, and any other text
        // starting with "http", go to the web view.
        if (router.startsWith("http")) {
            "router --> type : H5".logInfo("LinkRouterUtils")
            routeH5(context, router)
        } else {
            "router --> type : Scheme".logInfo("LinkRouterUtils")
            // uri must be assigned before routeScheme, because routeScheme and every open handler
            // below read this lateinit field instead of taking the link as a parameter.
            uri = Uri.parse(router)
            routeScheme(context, fromPush)
        }
    }

    /**
     * 处理启动时的路由跳转，启动页面，可能需要先处理登录逻辑
     */
    fun handleLaunchRouter(context: Context, router: String) {
        // 已登录时直接跳转或交给Splash处理scheme，未登录时进入Splash并暂存路由
        if (UserSessionManager.getInstance().hasToken()) {
            // This branch runs only when the session has a token. When a home activity is already
            // tracked, the link is routed at once with fromPush true; otherwise SplashActivity
            // receives the raw link in the SCHEME extra.
            if (isAppReady) {
                routeInternal(context, router, true)
            } else {
                val intent = Intent()
                intent.setClass(context, SplashActivity::class.java)
                intent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                intent.putExtra("IS_PUSH", true)
                intent.putExtra("SCHEME", router)
                context.startActivity(intent)
            }
        } else {
            // With no token the link cannot be handled yet, so the splash screen starts and the
            // link is kept in pendingRouter. This method does not read it back or clear it.
            val intent = Intent()
            intent.putExtra("IS_PUSH", true)
            intent.setClass(context, SplashActivity::class.java)
            context.startActivity(intent)
            // A later call overwrites any link already pending, so only the most recent one is
            // kept.
            pendingRouter = router
        }
    }

    /**
     * 处理H5页面
     */
    fun routeH5(context: Context, url: String?) {
        // H5 links open with an empty title and isScreen left at its default of false.
        openWebView(context, url, "")
    }

    /**
     * 处理Scheme跳转
     *
     * @param context 上下文
     */
    private fun routeScheme(context: Context, fromPush: Boolean?) {
        // Only two schemes are recognised. Any other scheme, including a link with no scheme at
        // all, is logged and dropped with no message to the user.
        when (uri.scheme) {
            "banchang" ->
                routeBanchangHost(context, fromPush)

            "yxBongo" ->
                routeLegacyHost(context, fromPush)

            else -> "scheme error".logError("LinkRouterUtils")
        }
    }

    /**
     * 处理旧的路由跳转规则
     *
     * @param context
     */
    private fun routeLegacyHost(context: Context, fromPush: Boolean?) {
        "旧版--> path直接解析 uri--->${uri.host}"
        if (TextUtils.isEmpty(uri.host)) {
            "请更新到最新版本".showToast()
            return
        }
        when (uri.host) {
            "home" -> openHomeTab(context)
            "backpack" -> openBackpack(context)
            "dynamicDetails" -> openDynamicDetail(context)
            "imChat" -> openTalk(context)
            "personalHome" -> openPersonalProfile(context)
            "room" -> openRoom(context, fromPush)
            else -> "请更新到最新版本".showToast()
        }
    }

    /**
     * 处理新的路由跳转规则,注意，务必先在routeInternal中设置好uri之后再走进来
     *
     * @param context        上下文
     */
    private fun routeBanchangHost(context: Context, fromPush: Boolean?) {
        "新版--> host-->${uri.host}"
        // The host must equal "com.banchang.router" exactly. Any other host under the banchang
        // scheme is logged and ignored, so routeNewPath never sees it.
        if (TextUtils.equals(uri.host, "com.banchang.router")) {
            routeNewPath(context, fromPush)
        } else {
            "host error".logError("LinkRouterUtils")
        }
    }

    /**
     * 处理新的路由跳转规则,注意，务必先由routeBanchangHost校验host之后再走进来
     *
     * @param context
     */
    private fun routeNewPath(context: Context, fromPush: Boolean?) {
        "新版path---->${uri.path}".logError("LinkRouterUtils")
        // Paths are matched exactly, so a trailing slash or different letter case does not match a
        // branch. Any path not listed here, including one this build does not know, goes to the
        // update check in the else branch.
        when (uri.path) {
            "/app/home" -> openHomeTab(context)
            "/app/mob" -> openHomeTab(context)
            "/app/room" -> openRoom(context, fromPush)
            "/app/shop" -> openShop(context)
            "/app/select/friend" -> openSelectFriend(context)
            "/app/profile" -> openPersonalProfile(context)
            "/app/edit" -> openEditProfile(context)
            "/app/bill" -> openBill(context)
            "/app/wallet" -> openWallet(context)
            "/app/wallet/silver" -> openSilverWallet(context)
            "/app/message/single" -> openTalk(context)
            "/app/message/group" -> openClanGroup(context) //执行接口，获取群ID，当用户没有群列表时候，不处理
            "/app/message/giftnotice" -> openGiftNotice(context)
            "/app/message/follow" -> openFollowList(context)

            "/app/web" -> openWeb(context)
            // 动态相关
            "/app/moments/detail" -> openDynamicDetail(context)
            "/app/moments/works" -> openRequestNumber(context)
            "/app/moments/debut" -> openDebutWork(context)
            "/app/moments/publish" -> openPublishDynamic(context)
            "/app/upload/video" -> openUploadVideo(context)
            // 互动
            "/app/message/interaction" -> openInteraction(context)
            // 火花弹窗
            "/app/message/spark_dialog" -> openSparkDialog(context)
            // 排行榜列表
            "/app/rank/rank" -> openRankList(context)
            // 关系榜页面
            "/app/rank/cp" -> openCpRank(context)
            "/app/drift" -> openDrift(context)
            "/app/drift/record" -> openDriftRecord(context)
            "/app/paper/square" -> openPaperAircraft(context)
            "/app/paper/message" -> openPaperAircraftChat(context)
            // 语聊房
            "/app/home/createroom" -> openCreateRoom(context)
            // 我的背包
            "/app/mine/backpack" -> openBackpack(context)
            // 公会投诉
            "/app/mine/guild_complain" -> openGuildComplain(context)
            // 设置
            "/app/mine/setting" -> openSetting(context)
            "/app/rank/song" -> openSongGroup(context)
            // 生成录音选择页面
            "/app/record/selector" -> openRecordSelector(context)
            "/app/shop/rollmachine" -> openRollMachine(context)
            // 话题
            "/app/topic/detail" -> openTopicDetail(context)
            // 搜索
            "/app/search" -> openSearch(context)
            "/app/input/personal" -> openInputPersonalInfo(context)
            //进入游戏页面
            "/app/playgame" -> openPlayGame(context, fromPush)
            "/app/guardwall" -> openGuardWall(context)
            "/app/mentor/square" -> openMentorSquare(context)
            else -> UpgradeChecker.check(true, fromPush, null) //检测版本更新
        }
    }

    /**
     * showBottom uses toIntOrNull, so a missing or non-numeric value reaches the screen as null
     * instead of throwing. The guard wall always opens for the signed-in user's uid, never for a
     * uid taken from the link.
     */
    private fun openGuardWall(context: Context) {
        val otherAvatar = uri.getQueryParameter("otherAvatar")
        val otherName = uri.getQueryParameter("otherName")
        val showBottomS = uri.getQueryParameter("showBottom")
        var showBottom: Int? = null
        if (showBottomS != null) {
            showBottom = showBottomS.toIntOrNull()
        }
        GuardWallNewActivity.start(
            context,
            UserSessionManager.getInstance().uid,
            otherAvatar,
            otherName,
            showBottom
        )
    }


    /**
     * When roleType is absent the handler falls back to 11. A value that is present but not
     * numeric makes toInt throw.
     */
    private fun openMentorSquare(context: Context) {
        val roleType = uri.getQueryParameter("roleType")
        RoomNavigator.openMentorSquare(context, roleType?.toInt() ?: 11)
    }

    private fun openSearch(context: Context) {
        // keyWord may be null when the link has no keyWord parameter, and it is passed to the
        // search screen as is.
        val keyWord = uri.getQueryParameter("keyWord")
        val intent = Intent(context, SearchActivity::class.java)
        intent.putExtra("extra_search_key_word", keyWord)
        context.startActivity(intent)
    }

    private fun openInputPersonalInfo(context: Context) {
        // An absent fromType defaults to 1. A value that is present but not numeric makes toInt
        // throw before the default is reached.
        var fromType = uri.getQueryParameter("fromType")?.toInt()
        if (null == fromType) {
            fromType = 1
        }
        val intent = Intent(context, InputPersonalInfoActivity::class.java)
        intent.putExtra("fromType", fromType)
        context.startActivity(intent)
    }

    private fun openTopicDetail(context: Context) {
        // A missing topicId logs a warning and opens nothing, because the detail screen needs a
        // numeric id.
        val topicId = uri.getQueryParameter("topicId")?.toInt()
        if (topicId == null) {
            LogUtils.logWarn("LinkRouterUtils", "参数有误！")
            return
        }
        TopicDetailsActivity.start(
            context,
            topicId
        )
    }

    private fun openRollMachine(context: Context) {
        context.startActivity(Intent(context, RollMachinePurActivity::class.java))
    }

    private fun openRecordSelector(context: Context) {
        // songId, songName, singer and enterFrom are all required; if any is missing or empty the
        // handler only logs a warning. contentId is optional and becomes 0 when absent.
        val songId = uri.getQueryParameter("songId")
        val songName = uri.getQueryParameter("songName")
        val singer = uri.getQueryParameter("singer")
        var contentId = uri.getQueryParameter("contentId")?.toInt()
        val enterFrom = uri.getQueryParameter("enterFrom")
        if (songId.isNullOrEmpty() || songName.isNullOrEmpty() || singer.isNullOrEmpty() || enterFrom.isNullOrEmpty()) {
            LogUtils.logWarn("LinkRouterUtils", "参数有误！")
            return
        }
        if (contentId == null) {
            contentId = 0
        }
        val intent = RecordPrepareMusicActivity.createIntent(
            context,
            songId, songName, singer, contentId, enterFrom
        )
        context.startActivity(intent)
    }

    private fun openSongGroup(context: Context) {
        // songGroupId, songId, songName and singer are required. tabType defaults to 2 when
        // absent, and the trailing true is always passed to createIntent from this route.
        val songGroupId = uri.getQueryParameter("songGroupId")?.toInt()
        val songId = uri.getQueryParameter("songId")
        val songName = uri.getQueryParameter("songName")
        val singer = uri.getQueryParameter("singer")
        var tabType = uri.getQueryParameter("tabType")?.toInt()
        if (songGroupId == null || songId.isNullOrEmpty() || songName.isNullOrEmpty() || singer.isNullOrEmpty()) {
            LogUtils.logWarn("LinkRouterUtils", "参数有误！")
            return
        }
        if (tabType == null) {
            tabType = 2
        }
        val intent = SongAggregationActivity.createIntent(
            context,
            songGroupId, songId, songName, singer, tabType, true
        )
        context.startActivity(intent)
    }

    private fun openSetting(context: Context) {
        val intent = Intent()
        intent.setClass(context, SettingActivity::class.java)
        context.startActivity(intent)
    }

    private fun openGuildComplain(context: Context) {
        val intent = Intent()
        intent.setClass(context, GuildComplainActivity::class.java)
        context.startActivity(intent)
    }

    //打开背包页面
    private fun openBackpack(context: Context) {
        val intent = Intent()
        intent.setClass(context, PackageActivity::class.java)
        // The dataTab extra is added only when type has visible text, so a blank type opens the
        // backpack on whatever tab it shows by default.
        val type = uri.getQueryParameter("type")
        if (!type.isNullOrBlank()) {
            intent.putExtra("dataTab", uri.getQueryParameter("type"))
        }
        context.startActivity(intent)
    }

    /**
     * Public, unlike most handlers, and it does not read uri. It opens HomeActivity at tab
     * position 1 with the createRoom flag set, so it can be called without first parsing a link.
     */
    fun openCreateRoom(context: Context) {
        val intent = Intent()
        intent.setClass(context, HomeActivity::class.java)
        intent.putExtra("TAB_POSITION", 1)
        intent.putExtra("createRoom", true)
        context.startActivity(intent)
    }

    private fun openPaperAircraft(context: Context) {
        context.startActivity(Intent(context, PaperAircraftActivity::class.java))
    }

    private fun openPaperAircraftChat(context: Context) {
        context.startActivity(Intent(context, PaperAircraftChatActivity::class.java))
    }

    private fun openDrift(context: Context) {
        // openAndSeek defaults to 0 when absent. The screen is always labelled with the source
        // "路由" and gets false for both trailing flags.
        val openSeek = uri.getQueryParameter("openAndSeek")?.toInt() ?: 0
        val intent = DriftingBottlesActivity.createIntent(context, openSeek, "路由", false, false)
        context.startActivity(intent)
    }

    private fun openDriftRecord(context: Context) {
        // pageIndex defaults to 0, so the record screen opens at its first page index when the
        // link gives none.
        val pageIndex = uri.getQueryParameter("pageIndex")?.toInt() ?: 0
        val intent = DriftingBottlesRecordActivity.createIntent(context, pageIndex)
        context.startActivity(intent)
    }

    private fun openCpRank(context: Context) {
        // The rank type is read from the pageIndex parameter and the child tab from
        // childPageIndex; both default to 0 when absent.
        val rankType = uri.getQueryParameter("pageIndex")?.toInt() ?: 0
        val childPageType = uri.getQueryParameter("childPageIndex")?.toInt() ?: 0
        val intent = Intent(context, CpListActivity::class.java)
        intent.putExtra("extra_cp_list_rank_type", rankType)
        intent.putExtra(
            "extra_cp_list_rank_child_page_type",
            childPageType
        )
        context.startActivity(intent)
    }

    private fun openRankList(context: Context) {
        // pageType is passed on as a string without checking its value. Only a missing or empty
        // value stops the handler.
        val pageType = uri.getQueryParameter("pageType")
        if (pageType.isNullOrEmpty()) {
            LogUtils.logWarn("LinkRouterUtils", "参数有误！")
            return
        }
        RankListActivity.start(context, pageType)
    }

    private fun openSparkDialog(context: Context) {
        // Calling toString on an absent parameter gives the text "null", so from and toUserId are
        // never Kotlin null here. The numeric parameters use toIntOrNull and fall back to 0 and
        // -1.
        val from = uri.getQueryParameter("from").toString()
        val sparkLevel = uri.getQueryParameter("sparkLevel")?.toIntOrNull() ?: 0
        val relationTypeSubclass = uri.getQueryParameter("relationTypeSubclass")?.toIntOrNull() ?: -1
        val toUserId = uri.getQueryParameter("toUserId").toString()
        SparkDialog(
            context, from, sparkLevel, relationTypeSubclass, toUserId
        ).show()
    }

    /**
     * userId may be null and is handed to TalkActivity unchecked, with "路由" as the entry source.
     */
    private fun openTalk(context: Context) {
        val userId = uri.getQueryParameter("userId")
        TalkActivity.start(context, userId, "路由")
    }

    private fun openPersonalProfile(context: Context) {
        // Without a userId nothing opens. The page type depends on whether userId equals the
        // signed-in uid, so the same route serves both one's own page and another user's page.
        val userId = uri.getQueryParameter("userId")
        if (!userId.isNullOrBlank()) {
            val bundle = Bundle()
            if (UserSessionManager.getInstance().uid == userId.toInt()) {
                bundle.putInt("DATA_PAGE_TYPE", 11535)
            } else {
                bundle.putInt("DATA_PAGE_TYPE", 11536)
            }
            bundle.putString("DATA_USER_ID", userId)
            // newType selects the profile tab: "gift" gives 3, "about" 2, "works" 1, and anything
            // else, including absence, gives 0.
            val newType = when (uri.getQueryParameter("newType")) {
                "gift" -> 3
                "about" -> 2
                "works" -> 1
                else -> 0
            }
            bundle.putInt("TAB_NEW_TYPE", newType)
            // Any exception while building or starting the intent is swallowed, so a failed launch
            // leaves the user where they were with no message.
            try {
                val intent = Intent(context, PersonalCenterActivity::class.java)
                intent.putExtra("route_data", bundle)
                context.startActivity(intent)
            } catch (ignored: Exception) {
            }
        }
    }

    private fun openRoom(context: Context, fromPush: Boolean?) {
        // Nothing happens without roomId. With an immortalUrl, a user who is not in a room
        // triggers a server lookup and returns at once; a user already in a room stays in the
        // current room instead of the requested one.
        var targetRoomId = uri.getQueryParameter("roomId")?.toInt()
        val immortalUrl = uri.getQueryParameter("immortalUrl")
        if (targetRoomId != null) {
            if (!TextUtils.isEmpty(immortalUrl)) {
                if (!RoomController.getInstance().isInRoom) {
                    if (immortalUrl != null) {
                        requestImmortalRoom(immortalUrl, fromPush)
                    }
                    return
                }
                // The current room's game status is reset first. The cached config's h5Url is
                // preferred, and the link's immortalUrl is used only when the cache has no h5Url.
                GameConfigCache.setStatus(RoomController.getInstance().roomId, false)
                val info = GameConfigCache.getCurrentConfig()
                if (!TextUtils.isEmpty(info?.h5Url)) {
                    GameConfigCache.setCurrentUrl(GameConfigCache.getCurrentConfig()?.h5Url)
                } else {
                    GameConfigCache.setCurrentUrl(immortalUrl)
                }
                // Only in-app links post CheckImmortalGameEvent; push launches skip it and go
                // through HomeActivity below.
                if (fromPush != true) {
                    EventBus.getDefault().post(CheckImmortalGameEvent())
                }
                targetRoomId = RoomController.getInstance().roomId
            }
            // A push launch hands the room id to HomeActivity in DATA_ROOM_ID, while an in-app
            // link records "路由" as the entry source and joins directly through RoomNavigator.
            if (fromPush == true) {
                val intent = Intent()
                intent.putExtra("DATA_ROOM_ID", targetRoomId)
                intent.setClass(context, HomeActivity::class.java)
                context.startActivity(intent)
            } else {
                RoomStatistics.setEnterFrom("路由")
                RoomNavigator.joinRoom(context, targetRoomId, 0, "")
            }
        }
    }

    private fun openShop(context: Context) {
        // pageId defaults to 8 when absent and goes to the shop screen as page_id.
        val pageId = uri.getQueryParameter("pageId")?.toInt() ?: 8
        val intent = Intent(context, ShopHomePurActivity::class.java)
        intent.putExtra("page_id", pageId)
        context.startActivity(intent)
    }

    private fun openSelectFriend(context: Context) {
        // The type parameter picks the mode. 1 or 2 fills the give-goods extras, with goodsNum
        // defaulting to 1. 3 fills the clan extras, where absent values become the text "null".
        // Any other value opens the picker with no extras.
        val shopType = uri.getQueryParameter("type")?.toInt() ?: 0
        val intent = Intent(context, MarkupContactsActivity::class.java)
        if (shopType == 1 || shopType == 2) {
            val goodsType = uri.getQueryParameter("goodsType")?.toInt() ?: 0
            val goodsId = uri.getQueryParameter("goodsId")?.toInt() ?: 0
            val goodsNum = uri.getQueryParameter("goodsNum")?.toInt() ?: 1
            intent.putExtra("key_from_type", "from_type_give")
            intent.putExtra("key_goods_shop_id", goodsId)
            intent.putExtra("key_goods_type", goodsType)
            intent.putExtra("key_shop_type", shopType)
            intent.putExtra("key_goods_num", goodsNum)
        } else if (shopType == 3) {
            val clanId = uri.getQueryParameter("clanId").toString()
            val isVirtual = uri.getQueryParameter("isVirtual").toString()
            intent.putExtra("key_from_type", "from_type_clan")
            intent.putExtra("key_clan_id", clanId)
            intent.putExtra("key_virtual_invite", isVirtual)
        }
        context.startActivity(intent)
    }

    private fun openWallet(context: Context) {
        // type=silver opens the wallet through launchSilver. Any other value, or none, opens the
        // plain wallet screen.
        if ("silver" == uri.getQueryParameter("type")) {
            MyWalletPerActivity.launchSilver(context)
        } else {
            context.startActivity(Intent(context, MyWalletPerActivity::class.java))
        }
    }

    private fun openSilverWallet(context: Context) {
        context.startActivity(Intent(context, CoinToSilverCoinActivity::class.java))
    }

    private fun openWeb(context: Context) {
        val url = uri.getQueryParameter("url")
        val title = uri.getQueryParameter("title")
        // hasNav is inverted into isScreen: a link without hasNav gives isScreen true, and
        // hasNav=true gives false. A missing url is caught by openWebView, which logs and returns.
        openWebView(context, url, title, !uri.getBooleanQueryParameter("hasNav", false))
    }

    private fun openDynamicDetail(context: Context) {
        // The type parameter picks the screen: "sing" opens WorksDetailActivity and "edit" opens
        // DynamicDetailActivity. Other types, or a missing id, open nothing.
        val id = uri.getQueryParameter("id")?.toInt()
        when (uri.getQueryParameter("type")) {
            "sing" -> if (id != null) {
                val intent = Intent()
                intent.setClass(context, WorksDetailActivity::class.java)
                intent.putExtra("dynamicId", id)
                intent.putExtra("intent_from_name", "路由")
                context.startActivity(intent)
            }

            "edit" -> if (id != null) {
                DynamicDetailActivity.start(context, id)
            }
        }
    }

    private fun openClanGroup(context: Context) {
        // Acts only when type is "clan". The group list is fetched first, and the group talk page
        // opens only after a non-null list has been stored on FriendManager; a null result opens
        // nothing.
        if ("clan" == uri.getQueryParameter("type")) {
            FriendManager.getInstance().fetchGroupList { groupListBean: GroupListBean? ->
                if (groupListBean != null) {
                    FriendManager.getInstance().groupList = groupListBean
                    ARouter.getInstance().build("/home/talk/group").navigation()
                    //更新红点数
                    EventBus.getDefault().post(GroupAllReadEvent())
                }
            }
        }
    }

    private fun openGiftNotice(context: Context) {
        // This check runs before any navigation, so while the mode is on the gift notice screen is
        // never opened from a link.
        if (HealthyHelper.instance().isHealthyModelOpen) {
            // 健康模式开启时只弹出限制提示
            HealthLimitDialog.create(context).show()
            return
        }
        val intent = Intent()
        intent.setClass(context, GiftNoticeActivity::class.java)
        context.startActivity(intent)
    }

    private fun openFollowList(context: Context) {
        // The attention count is cleared right after the page is asked to open, not after the user
        // has seen the list.
        RoomNavigator.openTransparentWebPage(context, UrlUtils.getHostUrl("seen_follow_list"))
        MessageNumCache.clearAttentionNum()
    }

    private fun openEditProfile(context: Context) {
        context.startActivity(Intent(context, EditUserInfoPerActivity::class.java))
    }

    private fun openBill(context: Context) {
        val bundle = Bundle()
        // TAB_TYPE is taken directly from the type parameter and may be null. As in
        // openPersonalProfile, launch exceptions are swallowed.
        bundle.putString("TAB_TYPE", uri.getQueryParameter("type"))
        try {
            val intent = Intent(context, BillPerActivity::class.java)
            intent.putExtra("route_data", bundle)
            context.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    private fun openUploadVideo(context: Context) {
        // type defaults to 2 and is turned into the screen's arguments by
        // UploadVideoActivity.createArgs, which are then sent in the route_data bundle.
        val type = uri.getQueryParameter("type")?.toInt() ?: 2
        val intent = Intent(context, UploadVideoActivity::class.java)
        val bundle = UploadVideoActivity.createArgs(type)
        intent.putExtra("route_data", bundle)
        context.startActivity(intent)
    }

    private fun openInteraction(context: Context) {
        val pageType = uri.getQueryParameter("pageType")
        // A missing or empty pageType gives 0; any other value is parsed with toInt and throws if
        // it is not numeric.
        val infoMsgType = if (pageType.isNullOrEmpty()) {
            0
        } else {
            pageType.toInt()
        }
        RoomNavigator.openDynamicNotify(context, infoMsgType, "路由")
    }

    private fun openPublishDynamic(context: Context) {
        val intent = Intent()
        intent.setClass(context, PublishDynamicActivity::class.java)
        context.startActivity(intent)
    }

    private fun openDebutWork(context: Context) {
        context.startActivity(Intent(context, DebutWorkDynamicActivity::class.java))
    }

    private fun openHomeTab(context: Context) {
        val intent = Intent()
        intent.setClass(context, HomeActivity::class.java)
        // type maps to a home tab position: msg or news gives 4, mine 5, square or find 3, party
        // 1, and anything else 0.
        val tabPosition: Int = when (uri.getQueryParameter("type")) {
            "msg", "news" -> 4
            "mine" -> 5
            "square","find" -> 3
            "party" -> 1
            else -> 0
        }
        intent.putExtra("TAB_POSITION", tabPosition)
        // secondType is forwarded only when it is one of the five listed values. When secondType
        // is absent and type is "singing", "singing" is used as the second tab while the tab
        // position stays 0, because "singing" falls into the else branch above.
        val tab = uri.getQueryParameter("secondType")
        if (!tab.isNullOrEmpty()) {
            if (tab in listOf("follow","pal","video","confession","singing")) {
                intent.putExtra("TAB_SECOND_TYPE", tab)
            }
        }else if (uri.getQueryParameter("type") == "singing"){
            intent.putExtra("TAB_SECOND_TYPE", "singing")
        }
        context.startActivity(intent)
    }

    private fun openRequestNumber(context: Context) {
        val intent = Intent()
        intent.setClass(context, RequestNumberActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Set only by routeInternal. Reading it before the first call throws
     * UninitializedPropertyAccessException, and each later call replaces it for every handler.
     */
    private lateinit var uri: Uri

    /**
     * These getters read uri each time they are accessed, so within the confirm listener they use
     * whatever link was parsed last by the time the user taps, not when the dialog was shown.
     * Missing values become empty strings.
     */
    private val gameId: String
        get() = uri.getQueryParameter("gameId") ?: ""
    private val roomId: String
        get() = uri.getQueryParameter("roomId") ?: ""

    /**
     * For a push launch any current room is closed without asking and no join click is tracked. An
     * in-app link inside a room first asks for confirmation; both in-app paths record a
     * gameJoinClick.
     */
    private fun openPlayGame(context: Context, fromPush: Boolean?) {
        if (fromPush == true) {
            if (RoomController.getInstance().isInRoom) {
                RoomController.getInstance().closeRoom()
            }
            joinGameRoom(context)
        } else {
            if (RoomController.getInstance().isInRoom) {
                val dialog = ConfirmDialog(context)
                dialog.setTitle(AppUtils.getString2(R.string.intent_game_while_in_room))
                dialog.setConfirmText(AppUtils.getString2(R.string.confirm))
                dialog.setCancelText(AppUtils.getString2(R.string.cancel_s))
                dialog.setOnConfirmListener {
                    RoomController.getInstance().closeRoom()
                    joinGameRoom(context)
                    val source = getChatSourceName(context)
                    GameTrackPostUtils.gameJoinClick(source, roomId, gameId)
                }.show()
            } else {
                joinGameRoom(context)
                var source: String = getChatSourceName(context)
                // In debug mode the tracked source is replaced with the game party's name plus
                // "世界聊天". If getGameParty returns null, the text "null" is used as the name.
                if (NanApplication.debugMode) {
                    source = GameUtils.getGameParty()?.gameName + "世界聊天"
                }
                GameTrackPostUtils.gameJoinClick(source, roomId, gameId)
            }
        }
    }

    /**
     * The source label depends only on the concrete type of the context: a TalkActivity gives a
     * private-chat label, a GroupWoldGameActivity the world-chat label, and anything else an empty
     * string.
     */
    private fun getChatSourceName(context: Context): String {
        val source: String
        if (context is TalkActivity) {
            source = "私聊邀请"
        } else if (context is GroupWoldGameActivity) {
            source = "世界聊天"
        } else {
            source = ""
        }
        return source
    }

    private fun joinGameRoom(context: Context) {
        // The steps run in a fixed order: fill in the game URL, check maintenance, check for a
        // missing URL, check real-name verification, then launch. The first check that fails shows
        // its message and stops.
        val gameId = uri.getQueryParameter("gameId") ?: ""
        var gameUrl: String = uri.getQueryParameter("gameUrl") ?: ""

        val dataRoomId: String = uri.getQueryParameter("roomId") ?: ""
        val enterFrom: String = uri.getQueryParameter("enterFrom") ?: ""
        // When the link gives no gameUrl, the URL registered for the game's party is used, or an
        // empty string if no party is known for that gameId.
        if (gameUrl.isNullOrEmpty()) {
            gameUrl = GameUtils.getGameParty(gameId)?.gameUrl ?: ""
        }
        val gameParty = GameUtils.getGameParty(gameId)
        // A known game whose gameStatus is not 2 shows the maintenance toast and stops. An unknown
        // game skips this check.
        if (gameParty != null) {
            if (gameParty.gameStatus != 2) {
                // 2 游戏开放 可进入
                ToastUtils.showShortFormatted("维护中")
                return
            }
        }

        if (gameUrl.isEmpty() && !Constants.FLAG_FALSE) {
            ToastUtils.showShortFormatted("当前版本过低,请升级最新版本")
            return
        }
        val gameConfigManager: GameConfigManager = GameConfigManager.instance
        // The real-name step applies only when both the config and the game party are known, the
        // game requires verification (verify 1) and the user's verifyStatus is 0. The dialog then
        // offers a route to the personal-info page with fromType 1 and does not launch the game.
        if (gameConfigManager.config != null && gameParty != null) {
            if (gameParty.verify == 1) {
                val configGameBean: ConfigGameBean? = GameConfigManager.instance.config
                if (configGameBean != null && configGameBean.verifyStatus == 0) {
                    val dialogConfirm = ConfirmDialog(context)
                    dialogConfirm.setTitle(AppUtils.getString2(R.string.msg_room_create_real_name))
                    dialogConfirm.setConfirmText("开始认证")
                    dialogConfirm.setOnConfirmListener {
                        ARouter.getInstance().build(
                            "/mine/ui/union/inputpersonalinfo"
                        ).withInt("fromType", 1).navigation()
                    }
                    dialogConfirm.show()
                    return
                }
            }
        }
        GameWebViewActivity.launchActivity(
            context, dataRoomId, gameId, gameUrl, enterFrom
        )
    }

    /**
     * Calls within 1000 ms of the last accepted one are dropped. For example, accepted at t=10000
     * and tried again at t=10600 gives 600 < 1000 and returns. Dropped calls do not move
     * lastJumpTime, so the window counts only from accepted requests.
     */
    private fun requestImmortalRoom(immortalUrl: String, fromPush: Boolean?) {
        val curTime = System.currentTimeMillis()
        if (curTime - lastJumpTime < 1000) {
            return
        }
        lastJumpTime = System.currentTimeMillis()
        val immortalCallback = GameRoomCallback(fromPush)
        // The request is asynchronous. The room is entered later from GameRoomCallback, not from
        // the handler that made the request.
        HttpManager.getInstance().mapApiService.fetchGameConfigAndRoom(UrlUtils.getHostUrl("immortal_user_room_jump")).enqueue(immortalCallback)
    }

    /**
     * Handles the result of the immortal-room lookup. It keeps the fromPush flag from the original
     * link because the response arrives after routing has already returned.
     */
    class GameRoomCallback(private val fromPush: Boolean?) :
        Callback<BaseBean<GameConfigAndRoomInfo>> {
        override fun onResponse(
            call: Call<BaseBean<GameConfigAndRoomInfo>>,
            response: Response<BaseBean<GameConfigAndRoomInfo>>
        ) {
            // Each guard silently drops the result: an HTTP failure, a null body, requestSuccess
            // not true, missing data, or a room id that is not positive. onFailure likewise does
            // nothing, so a failed lookup leaves the user where they were.
            if (!(response.isSuccessful && response.body() != null)) {
                return
            }
            if (response.body()?.requestSuccess() != true) {
                return
            }
            val info: GameConfigAndRoomInfo? = response.body()?.dataInfo
            if (info == null) {
                return
            }
            val roomId: Int = info.roomId
            if (roomId <= 0) {
                return
            }
            // The original context is not kept. The callback uses the activity that is current
            // when the response arrives, and it skips the action if that activity is destroyed or
            // is the splash screen.
            val ctx = ActivityTracker.getInstance().currentActivity
            if (ActivityUtils.isDestroyed(ctx)) {
                return
            }
            if (ctx is SplashActivity) {
                return
            }
            // The returned room's status and h5Url are cached before entering, in the same way
            // openRoom does for an existing room. The push and in-app branches then mirror
            // openRoom.
            GameConfigCache.setStatus(roomId, false)
            GameConfigCache.setCurrentUrl(info.h5Url)
            if (fromPush == true) {
                val intent = Intent()
                intent.putExtra("DATA_ROOM_ID", roomId)
                intent.setClass(ctx, HomeActivity::class.java)
                ctx.startActivity(intent)
            } else {
                RoomStatistics.setEnterFrom("路由")
                RoomNavigator.joinRoom(ctx, roomId, 0, "")
            }
        }

        override fun onFailure(call: Call<BaseBean<GameConfigAndRoomInfo>>, t: Throwable) {
        }
    }

    /**
     * 应用是否已就绪
     */
    private val isAppReady: Boolean
        get() =
            ActivityTracker.getInstance().hasHomeActivity()

    /**
     * Returns a room id for room links without navigating: "/app/room" paths, or a legacy link
     * whose host is "room". Any other link is routed normally and returns -1. This method uses its
     * own local uri, so it does not replace the shared field, but route inside it does.
     */
    fun parseRoomId(context: Context, routerString: String): Int {
        try {
            val uri = Uri.parse(routerString)
            if (uri.path != null) {
                // 跳转直播间的情况
                if (uri.path == "/app/room" || !TextUtils.isEmpty(uri.host) && uri.host == "room") {
                    val strRoomId = uri.getQueryParameter("roomId")
                    val immortalUrl = uri.getQueryParameter("immortalUrl")
                    // With an immortalUrl, a user already in a room gets the current room's id
                    // back. Otherwise an async lookup starts with fromPush true and -1 is returned
                    // at once, so the caller must treat -1 as not resolved yet.
                    if (!TextUtils.isEmpty(immortalUrl)) {
                        if (RoomController.getInstance().isInRoom) {
                            GameConfigCache.setStatus(RoomController.getInstance().roomId, false)
                            val info = GameConfigCache.getCurrentConfig()
                            if (!TextUtils.isEmpty(info?.h5Url)) {
                                GameConfigCache.setCurrentUrl(
                                    GameConfigCache.getCurrentConfig()?.h5Url
                                )
                            } else {
                                GameConfigCache.setCurrentUrl(immortalUrl)
                            }
                            return RoomController.getInstance().roomId.toInt()
                        } else {
                            if (immortalUrl != null) {
                                requestImmortalRoom(immortalUrl, true)
                            }
                            return -1
                        }
                    } else if (strRoomId != null) {
                        // A roomId that is not numeric makes toInt throw. The catch below turns
                        // that into a stack trace and a return of -1.
                        return strRoomId.toInt()
                    }
                } else {
                    route(context, routerString)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * A null or blank url is logged and nothing opens. When WebConfigCache has a config for the
     * URL it is attached as DATA_CONFIG; otherwise the web view starts without that extra.
     */
    fun openWebView(context: Context, url: String?, title: String? = "", isScreen: Boolean? = false) {
        var targetUrl = url
        if (targetUrl.isNullOrBlank()) {
            "url is null".logError("LinkRouterUtils")
            return
        }

        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("DATA_URL", targetUrl)
        intent.putExtra("DATA_TITLE", title)
        intent.putExtra("DATA_IS_SCREEN", isScreen)

        val config = WebConfigCache.getConfigByUrl(targetUrl)
        if (config != null) {
            intent.putExtra("DATA_CONFIG", config)
        }

        context.startActivity(intent)
    }
}
