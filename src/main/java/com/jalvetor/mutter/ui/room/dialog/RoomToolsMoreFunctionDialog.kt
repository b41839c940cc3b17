/*
 * Shows a cancelable dialog listing room tool groups, each drawn as a row of tappable play
 * entries, and turns a tap into the matching room action. The toolbar groups and the ticket count
 * come from a RoomToolsMoreFunctionViewModel owned by this dialog. Music kicking goes through the
 * activity-scoped RoomViewModel. onViewHolderBound builds the entries for each row and sends their
 * clicks to applyToolbarPlay, which dispatches on toolbarPlayType to activities, other dialogs,
 * EventBus events or the game flow. The game flow checks whether a game already runs in this room,
 * then either opens it directly or asks the user to spend tickets, topping up with gold when the
 * local numCount is short. Every LiveData observer here uses the activity as its lifecycle owner,
 * not the dialog.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.base.activity.DebrisActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.DialogRoomToolsMoreFunctionBinding
import com.jalvetor.mutter.databinding.DialogRoomToolsMoreFunctionItem01Binding
import com.jalvetor.mutter.dialog.ConfirmDialog2
import com.jalvetor.mutter.manage.bean.RoomGameEventBean
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomAdminManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.i.m.blackmic.RedDotManager
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.ui.room.activity.RoomSelectBgActivity
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.bean.MusicInfo
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean
import com.jalvetor.mutter.ui.room.bean.ToolbarPlay
import com.jalvetor.mutter.ui.room.event.ClickSendHotEvent
import com.jalvetor.mutter.ui.room.event.CountDownEvent
import com.jalvetor.mutter.ui.room.event.CreatePkEvent
import com.jalvetor.mutter.ui.room.event.OpenLuckyBagEvent
import com.jalvetor.mutter.ui.room.event.OpenPlayListEvent
import com.jalvetor.mutter.ui.room.event.OpenSoundAdjustEvent
import com.jalvetor.mutter.ui.room.event.OpenTopicPanelEvent
import com.jalvetor.mutter.ui.room.event.ShowImmortalGameEvent
import com.jalvetor.mutter.ui.room.model.RoomViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.setVisibleIf
import com.jalvetor.mutter.utils.throttleClick

import org.greenrobot.eventbus.EventBus

import org.json.JSONException
import org.json.JSONObject

/**
 * @desc 房间更多功能页面
 *
 */
class RoomToolsMoreFunctionDialog(val activity: ComponentActivity) :
    Dialog(activity, R.style.Dialog), OnItemClickListener<RoomToolbarListBean>,
    OnViewHolderBoundListener {

    /**
     * Inflated once in setupViews during construction, so the !! reads after that point rely on it
     * being set; outside code can read it but not replace it.
     */
    var binding: DialogRoomToolsMoreFunctionBinding? = null
        private set
    /**
     * Built on first access, which happens in setupData during construction. It is constructed
     * directly rather than through ViewModelProvider, so each dialog instance has its own. The
     * cast requires the activity to be a FragmentActivity.
     */
    val viewModel: RoomToolsMoreFunctionViewModel by lazy {
        val model = RoomToolsMoreFunctionViewModel(this.activity.application)
        model.initFliterAttribute(this.activity as FragmentActivity)
        return@lazy model
    }

    /**
     * Fetched from the activity's ViewModelProvider in setupData, so it is the same instance other
     * code in that activity gets for RoomViewModel; its loading LiveData ends the kick flow
     * started by type 109.
     */
    private var roomViewModel: RoomViewModel? = null
    /**
     * Local ticket count. It is set from getTicketNum and from ticket exchanges, and reduced by
     * openNum, not below zero, after a game is opened with isFull false.
     */
    private var numCount = 0
    private var isMute: Boolean = false
    /**
     * Backing list handed to the adapter; its contents are replaced wholesale each time
     * getToolbarList emits.
     */
    var toolbarList: ObservableArrayList<RoomToolbarListBean> = ObservableArrayList()
        private set
    /**
     * Registers this dialog as both the bound and the click listener, so row rendering comes back
     * to onViewHolderBound; onItemClick has an empty body, and taps are handled per play entry
     * instead.
     */
    private val adapter: RoomToolsMoreFunctionItemAdapter by lazy {
        val adapter = RoomToolsMoreFunctionItemAdapter(activity, toolbarList)
        adapter.boundListener = this
        adapter.clickListener = this
        return@lazy adapter
    }

    /**
     * Runs after the properties declared above it but before ticketListener and unmuteListener are
     * initialized; this works because those two are only read from click callbacks, which cannot
     * fire during construction.
     */
    init {
        setupViews()
    }


    /**
     * Inflation, window setup and adapter wiring must finish before setupData, because its
     * observers can deliver data at once and touch the adapter.
     */
    private fun setupViews() {
        binding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.dialog_room_tools_more_function,
                null,
                false
            )
        setContentView(binding!!.root)
        setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.dialog_animation) //设置窗口弹出动画
        setCancelable(true)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding!!.recyclerView.adapter = adapter
        binding!!.dialog = this
        setupData()
    }

    /**
     * isMute is sampled only here, once per dialog instance.
     */
    private fun setupData() {
        isMute = RoomController.getInstance().isRoomPageVisible()
        // Every emission overwrites numCount, including one that arrives after local deductions
        // made in playGame.
        viewModel.getTicketNum().observe(activity) {
            numCount = it.num
        }
        // Clear-then-addAll keeps the same list instance the adapter already holds, so the adapter
        // is not recreated; notifyDataSetChanged then rebinds every row.
        viewModel.getToolbarList().observe(activity) {
            toolbarList.clear()
            toolbarList.addAll(it)
            adapter.notifyDataSetChanged()
        }
        // The cast means this dialog works only inside a DebrisActivity; any other
        // ComponentActivity throws a ClassCastException here.
        roomViewModel = ViewModelProvider(activity as DebrisActivity).get(
            RoomViewModel::class.java
        )

        // Every emission dismisses the shared full-screen loading dialog, false values included,
        // and only a true value counts as a successful kick.
        roomViewModel!!.loading.observe(activity) {
            FullScreenLoadingDialog.getInstance(activity).dismiss()
            if (it) {
                // Resetting to false stops LiveData from replaying true to an observer added
                // later, such as the one the next dialog instance registers, which would otherwise
                // toast and open the playlist again.
                roomViewModel!!.loading.postValue(false)
                ToastUtils.showShortText("踢出成功")
                EventBus.getDefault().post(OpenPlayListEvent())
            }
        }
    }

    /**
     * 渲染适配器
     */
    override fun onViewHolderBound(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        val viewBinding = holder.binding
        if (viewBinding is DialogRoomToolsMoreFunctionItem01Binding) {
            val itemBinding: DialogRoomToolsMoreFunctionItem01Binding = viewBinding
            // Assumes the row's bean is set before this callback runs; a null bean throws here.
            val bean = itemBinding.bean!!
            // The container is cleared, then one child view is added for every play in the bean
            // each time the row is bound.
            itemBinding.container.removeAllViews()
            bean.toolbarPlayList.forEach { play ->
                val playItemView =
                    View.inflate(context, R.layout.dialog_room_tools_more_function_item_03, null)
                val img = playItemView.findViewById<ImageView>(R.id.img)
                val tex = playItemView.findViewById<TextView>(R.id.description)
                val redDot = playItemView.findViewById<View>(R.id.viewRedDot)
                // The play id in text form is the key passed to RedDotManager for both the read
                // check and the mark.
                val playName: String = play.toolbarPlayId.toString()
                //游戏红点判断
                redDot.setVisibleIf(!RedDotManager.isGameDotRead(playName))
                tex.text = play.toolbarPlayName
                ImageUtils.loadDefaultImage(
                    activity,
                    img,
                    UrlUtils.resolveImageUrl(play.toolbarPlayIcon)
                )
                itemBinding.container.addView(playItemView)
                // The lambda captures this play, its icon and its red dot, so each entry acts on
                // its own data.
                playItemView.throttleClick {
                    // Re-read at click time instead of the bean captured at bind, so the row's
                    // current bean is passed.
                    val item = itemBinding.bean
                    applyToolbarPlay(play, item, img)
                    //游戏红点点击反馈
                    if (RedDotManager.markGameDotRead(playName)) {
                        redDot.visibility = View.GONE
                    }
                    dismiss()
                }
            }
        }
    }

    override fun onItemClick(v: View, item: RoomToolbarListBean) {}

    /**
     * Dispatches one play entry on toolbarPlayType. The 1xx and 2xx codes below map to fixed
     * actions; any other type falls through to opening toolbarPlayKey as a web page and, for long
     * ids, to the game flow.
     */
    private fun applyToolbarPlay(
        bean: ToolbarPlay,
        roomToolbarListBean: RoomToolbarListBean,
        imageView: ImageView
    ) {
        // Only the exact value 1 requests full screen; 0, 2 or any other value opens the page in
        // its normal mode.
        val screenFull = bean.toolbarPlayIsAllScreen == 1
        val type = bean.toolbarPlayType
        val url = bean.toolbarPlayKey

        // Type 101 is the only web type that appends the _tool=1 query. 102 and 103 open the
        // host-resolved key as is, and 118 and 201 pass screenFull straight through instead of
        // branching on it.
        if (type == 101L) {
            if (activity != null) {
                if (screenFull) {
                    WebLuckDrawActivity.startWithScreen(
                        activity,
                        UrlUtils.getHostUrl(url) + "?_tool=1",
                        1,
                        true
                    )
                } else {
                    WebLuckDrawActivity.startWithScreen(
                        activity,
                        UrlUtils.getHostUrl(url) + "?_tool=1",
                        1,
                        false
                    )
                }


            }
        } else if (type == 102L) {
            if (activity != null) {
                val url = UrlUtils.getHostUrl(url)
                if (screenFull) {
                    WebLuckDrawActivity.startWithScreen(
                        activity,
                        url,
                        1,
                        true
                    )
                } else {
                    WebLuckDrawActivity.startWithScreen(
                        activity,
                        url,
                        1,
                        false
                    )
                }

            }
        } else if (type == 103L) {
            if (activity != null) {
                if (screenFull) {
                    WebLuckDrawActivity.startWithScreen(
                        activity,
                        UrlUtils.getHostUrl(url),
                        1,
                        true
                    )
                } else {
                    WebLuckDrawActivity.startWithScreen(
                        activity,
                        UrlUtils.getHostUrl(url),
                        1,
                        false
                    )
                }
            }
        } else if (type == 104L) {
            ActivityRouter(activity as AppCompatActivity)
                .startActivity(RollMachinePurActivity::class.java)
        } else if (type == 105L) {
            // 创建红包
            if (activity != null) {
                EventTracker.report(activity, "tools_redbag", null, null)
                val dialog = CreateRedEnvelopesDialog(activity as AppCompatActivity)
                dialog.show()
            }
        } else if (type == 106L) {
            // 塔罗牌
            EventTracker.report(activity, "clik_thallo", null, null)
            if (activity != null) {
                TarotDialog.newInstance(activity).show()
            }
        } else if (type == 107L) {
            if (activity != null) {
                EventBus.getDefault().post(OpenTopicPanelEvent())
                EventTracker.report(activity, "tools_realspeak", null, null)
            }
        } else if (type == 108L) {
            //开始PK
            EventBus.getDefault().post(CreatePkEvent())
        } else if (type == 109L) {
            //点歌(歌单)
            if (RoomController.getInstance().roomType == 11 || RoomController.getInstance().roomType == 12 || Room.is8mic(
                    RoomController.getInstance().roomType
                ) || RoomController.getInstance().roomType == 15
            ) {
            } else {
                val currentRoomBean = RoomController.getInstance().room

                // The room's music field is parsed as JSON; a null or unparsable value yields null
                // info, which sends the user straight to the playlist below.
                val info: MusicInfo? = parseMusicInfo(currentRoomBean?.music)
                // Another user holds the music when info names a nonzero userId that differs from
                // the current uid; userId 0 or the user's own uid falls to the else branch and
                // opens the playlist.
                if (RoomController.getInstance() != null && RoomController.getInstance().room != null && info != null && info.userId != 0 && info.userId != UserSessionManager.instance.uid) {
                    // The room owner may kick any holder; the loading dialog shown on confirm is
                    // dismissed by the loading observer set up in setupData.
                    if (RoomController.getInstance().isRoomOwner()) {
                        if (activity != null) {
                            ConfirmDialog2(activity).setTitle("音乐正在被其他房管操作")
                                .setContent("房管" + info.userName + "正在播放" + info.songName + "，确定踢出该房管嘛？")
                                .setConfirmListener(object : ConfirmDialog2.ConfirmListener {
                                    override fun onConfirm(dialog: ConfirmDialog2?) {
                                        FullScreenLoadingDialog.getInstance(activity).show()
                                        roomViewModel?.kickMusicUser(
                                            RoomController.getInstance().roomId,
                                            RoomController.getInstance().roomType
                                        )
                                    }

                                }).show()
                        }
                    } else {
                        // An admin who is not the owner may kick another holder but not the owner,
                        // checked against room.uid, and this path shows no loading dialog. A user
                        // who is neither owner nor admin gets no prompt and no playlist.
                        if (RoomAdminManager.isSelfAdmin()) {
                            if (RoomController.getInstance().room!!.uid == info.userId) {
                                ToastUtils.showShortText("音乐正在被房主操作,不可进入音乐操作")
                            } else {
                                if (activity != null) {
                                    ConfirmDialog2(activity).setTitle("音乐正在被其他房管操作")
                                        .setContent("房管" + info.userName + "正在播放" + info.songName + "，确定踢出该房管嘛？")
                                        .setConfirmListener(object : ConfirmDialog2.ConfirmListener {
                                            override fun onConfirm(dialog: ConfirmDialog2?) {
                                                roomViewModel?.kickMusicUser(
                                                    RoomController.getInstance().roomId,
                                                    RoomController.getInstance().roomType
                                                )

                                            }

                                        }).show()
                                }
                            }
                        }
                    }
                } else {
                    EventBus.getDefault().post(OpenPlayListEvent())
                }

                // Reported on every path through this else block: playlist opened, kick prompt
                // shown, owner toast or nothing shown.
                EventTracker.report(activity, "tools_music", null, null)
            }
        } else if (type == 110L) {
            //变声
            if (RoomController.getInstance().roomType != 11 && RoomController.getInstance().roomType != 12 &&
                RoomController.getInstance().roomType != 15
            ) {
                EventBus.getDefault().post(OpenSoundAdjustEvent())
            } else {
                // Returning here also skips the tools_voicechange report for room types 11, 12 and
                // 15.
                return
            }
            if (activity != null) {
                EventTracker.report(activity, "tools_voicechange", null, null)
            }
        } else if (type == 111L) {
        } else if (type == 112L) {
            //房间背景切换
            if (activity != null) {
                ActivityRouter(activity as AppCompatActivity)
                    .startActivity(RoomSelectBgActivity::class.java)
                EventTracker.report(activity, "tools_background", null, null)
            }
        } else if (type == 113L) {
            //呼叫用户
            if (activity != null) {
                EventTracker.report(activity, "most_callfans", null, null)
                CallFansDialog2(activity as AppCompatActivity, false).show()
            }
        } else if (type == 114L) {
            if (activity != null) {
                (activity as AppCompatActivity).let {
                    RoomFireSettingDialog(it).show()
                    EventTracker.report(activity, "tools_starvalue", null, null)
                }
            }
        } else if (type == 115L) {
            //自定义计时
            EventBus.getDefault().post(CountDownEvent())
        } else if (type == 116L) {
            //闭麦处理
            if (activity != null) {
                // isMute is a local copy taken from isRoomPageVisible (the flag startRoomFeatures sets) when the dialog is built. It is
                // flipped here and not re-read on later clicks.
                if (isMute) {
                    RoomController.getInstance().stopRoomFeatures()
                    isMute = false
                    ToastUtils.showShortRes(R.string.room_unmute)
                    EventTracker.report(activity, "tools_mute", "mode", "close_mute")
                } else {
                    RoomController.getInstance().startRoomFeatures()
                    isMute = true
                    ToastUtils.showShortRes(R.string.room_mute)
                    EventTracker.report(activity, "tools_mute", "mode", "open_mute")
                }
            }
        } else if (type == 117L) {
            EventBus.getDefault().post(ClickSendHotEvent())
        } else if (type == 118L) {
            if (activity != null) {
                WebLuckDrawActivity.startWithScreen(
                    activity,
                    UrlUtils.getHostUrl(url),
                    1,
                    screenFull
                )
            }
        } else if (type == 119L) { //跳转商城
            RoomNavigator.openAppShop(activity)
        } else if (type == 120L) {
            ARouter.getInstance().build("/home/fragment/seekfriend/groupsquare")
                .navigation()
        } else if (type == 121L) { // 礼物交换按钮
            RoomExchangeGiftUserDialog(activity).show()
        } else if (type == 201L) {
            if (activity != null) {
                WebLuckDrawActivity.startWithScreen(
                    activity,
                    UrlUtils.getHostUrl(url),
                    1,
                    screenFull
                )
            }
        } else if (type == 202L) {
            if (activity != null) {
                val fragmentActivity = activity as AppCompatActivity

                RoomSilverlightSettingDialog(fragmentActivity).show()

            }
        } else if (type == 207L) {

            // Uses playUrl rather than toolbarPlayKey, unlike the web-based types.
            EventBus.getDefault().post(ShowImmortalGameEvent(bean.playUrl, 0))
        } else if (type == 208L) {
            EventBus.getDefault().post(OpenLuckyBagEvent())
        } else {
            // Both steps can run for one tap: a type with a nonempty key opens its page and, if
            // its id is long enough, also starts the game flow.
            if (url != null && url.length > 0) {
                if (activity != null) {
                    WebLuckDrawActivity.startWithScreen(
                        activity,
                        UrlUtils.getHostUrl(url),
                        1,
                        screenFull
                    )
                }
            }
            //进入游戏
            if (type.toString().length >= 19 && RoomController.getInstance().roomType != 14) {
                // Reached only when the decimal form of type has at least 19 characters, such as
                // 1000000000000000000, while 208 has 3 and never gets here; room type 14 never
                // starts games from this path.
                observeGameInfo(bean, type, bean.toolbarPlayName)
            }
        }
    }

    /**
     * If the answer is a RoomGameInfoBean for this same room, the game opens with isFull true and
     * no ticket prompt. Any other answer, including a bean for a different roomId, goes through
     * the ticket prompt. Each call registers a new observer on the activity.
     */
    private fun observeGameInfo(bean: ToolbarPlay, id: Long, name: String) {
        viewModel.getGameInfo(RoomController.getInstance().roomId).observe(activity) {
            when (it) {
                is RoomGameInfoBean -> {
                    if (it.roomId == RoomController.getInstance().roomId) {
                        playGame(0, id, bean, true)
                    } else {
                        showPlayGameDialog(bean, id, name)
                    }
                }
                else -> {
                    showPlayGameDialog(bean, id, name)
                }

            }
        }
    }

    //点击开启游戏弹框
    private fun showPlayGameDialog(bean: ToolbarPlay, id: Long, name: String) {
        // Parsed once for the comparison on confirm; the confirm text parses extend again and gets
        // the same value.
        val openNum = getOpenNum(bean.extend)
        val dialog = PlayGameDialog(activity)
        // Shows numCount as it is when the dialog opens.
        dialog.num.text = numCount.toString()
        dialog.setTitle("开启 " + name + " 游戏")
        dialog.setConfirmText("开启游戏需要消费门票 " + getOpenNum(bean.extend) + " 张")
        dialog.setConfirmListener(object : PlayGameDialog.OnConfirmListener {
            override fun onConfirm(dialog: PlayGameDialog) {
                // Checked at confirm time, so exchanges made while the dialog is open count. With
                // numCount 2 and openNum 3 the gold top-up prompt appears; with numCount 3 the
                // game opens with buy 0.
                if (numCount >= openNum) {
                    playGame(0, id, bean, false)
                } else {
                    showGameTicketDialog(openNum, id, bean)
                }
            }
        })
        // The dialog supplies an id that is exchanged for tickets; errors go to ticketListener by
        // their code, and success replaces numCount with the returned count.
        dialog.setTicketListener { _, id ->
            viewModel.getTicketNumById(id, ticketListener).observe(activity) {
                ToastUtils.showShortText("兑换成功")
                numCount = it.num
            }
        }
        dialog.show()
    }

    //处理接口返回的错误码
    private val ticketListener: (Int) -> Unit = { t: Int ->
        if (t == 250001) {
            // Error-code handler passed to ticket exchanges and to openRoomGame: 250001 shows the
            // balance warning, 250006 offers a ChangeGameTicketDialog exchange, and other codes
            // are ignored.
            AppUtils.showBalanceWarning(activity)
        } else if (t == 250006) {
            val dialog = ChangeGameTicketDialog(activity)
            dialog.setConfirmListener { _, id ->
                viewModel.getTicketNumById(id, unmuteListener).observe(activity) {
                    ToastUtils.showShortText("兑换成功")
                    numCount = it.num
                }
            }
            dialog.show()
        }
    }
    /**
     * Handles errors of the nested exchange; only 250001 reacts, so a second 250006 does not open
     * another exchange dialog.
     */
    val unmuteListener: (Int) -> Unit = { t: Int ->
        if (t == 250001) {
            AppUtils.showBalanceWarning(activity)
        }
    }

    //门票不足 补充
    private fun showGameTicketDialog(openNum: Int, id: Long, bean: ToolbarPlay) {
        // With no app config loaded, nothing is shown and the game is not opened.
        val config = AppConfigManager.instance.config
        if (config != null) {
            val dialog = ChangeGameTicket02Dialog(activity)
            // Prices only the shortfall: with gameTicketGold 10, openNum 3 and numCount 1, the
            // text asks for 20 gold.
            val money = config.gameTicketGold * (openNum - numCount)
            dialog.setConfirmText("门票不足,是否消耗" + money + "金币补足门票开启游戏")
            dialog.setSaveListener {
                // The balance check uses the price of all openNum tickets, 30 gold in the example
                // above. On success playGame runs with buy 1; otherwise this dialog closes before
                // the balance warning appears.
                if (GoodsNumCache.getInstance().item100Count >= config.gameTicketGold * openNum) {
                    playGame(1, id, bean, false)
                } else {
                    dialog.dismiss()
                    AppUtils.showBalanceWarning(activity)
                }
            }
            dialog.show()
        }
    }

    /**
     * buy is 1 only from the gold top-up path and 0 otherwise; each result is broadcast as a
     * RoomGameEventBean built from the response's code, game name, virtual user id and custom
     * config.
     */
    private fun playGame(buy: Int, id: Long, bean: ToolbarPlay, isFull: Boolean) {
        viewModel.openRoomGame(buy, RoomController.getInstance().roomId, id, ticketListener)
            .observe(activity) {
                EventBus.getDefault().post(
                    RoomGameEventBean(
                        id, it.code, it.gameName,
                        it.virtualUserId, it.customConfig
                    )
                )
                // With isFull true nothing is deducted locally; otherwise openNum is subtracted
                // and clamped, so numCount 1 and openNum 3 after a top-up gives 0 rather than -2.
                if (!isFull)
                    numCount = maxOf(0, numCount - getOpenNum(bean.extend))
            }
    }

    /**
     * Reads userName, song_name and userId when present; absent keys keep MusicInfo's own
     * defaults. A null string, JSON that fails to parse or a userId that cannot be read as an int
     * returns null.
     */
    private fun parseMusicInfo(music: String?): MusicInfo? {
        try {
            if (music != null) {
                val jsonObject = JSONObject(music)
                val musicInfo: MusicInfo = MusicInfo()
                if (jsonObject.has("userName")) {
                    musicInfo.userName = jsonObject.getString("userName")
                }
                if (jsonObject.has("song_name")) {
                    musicInfo.songName = jsonObject.getString("song_name")
                }
                if (jsonObject.has("userId")) {
                    musicInfo.userId = jsonObject.getInt("userId")
                }
                return musicInfo
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns 0 for a null extend or one without openNum, and {"openNum":3} gives 3.
     */
    private fun getOpenNum(extend: String?): Int {
        var openNum = 0
        if (extend != null) {
            val jsonObject = JSONObject(extend)
            if (jsonObject.has("openNum")) {
                // optInt yields 0 when the value cannot be read as a number.
                openNum = jsonObject.optInt("openNum")
            }
        }
        return openNum
    }

    /**
     * createDialog is a plain constructor call; all setup happens in init.
     */
    companion object Factory {
        private val TAG = RoomToolsMoreFunctionDialog::class.java.simpleName
        fun createDialog(activity: ComponentActivity) = RoomToolsMoreFunctionDialog(activity)
    }
}
