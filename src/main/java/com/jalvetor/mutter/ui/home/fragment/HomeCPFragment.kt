/*
 * Shows voice rooms in a two-column grid, loaded a page at a time, with full-width notice and
 * banner rows picked out by the sentinel room numbers -888 and -999 in the shared rooms list. The
 * first onResume starts an auto refresh, and scrolling near the end of the list calls
 * requestRooms, which merges each response into rooms and into the comma-joined roomIds string.
 * Global goods events from EventBus become colored notice lines in noticeList, which is pushed to
 * the notice row's holder once that row exists. The scroll distance is summed so that a tab state
 * event is posted once the user scrolls past about one screen height.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.manage.api.message.system.GlobalGoodsMessage
import com.jalvetor.mutter.manager.AgreementManager
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.home.event.VoiceTabStateChangeEvent
import com.jalvetor.mutter.ui.home.holder.BannerItemHolder2
import com.jalvetor.mutter.ui.home.holder.NoticeItemHolder
import com.jalvetor.mutter.ui.home.holder.RoomViewHolder
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_home_cp.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页-cp
 *
 **/
class HomeCPFragment : BaseFragment() {

    /**
     * Stops the scroll listener from starting a second page load while one is running; it is set
     * just before requestRooms(false) and cleared in the request callbacks.
     */
    private var isLoading = false
    val adapter: Adapter = Adapter()
    /**
     * Running sum of vertical scroll deltas since the last refresh; scrolling up lowers it again.
     */
    private var scrollY = 0
    private var listType: String? = null
    private var isPaused = false

    /**
     * Backing list for the adapter: real rooms plus sentinel entries whose roomNo is -888 (notice)
     * or -999 (banner).
     */
    private val rooms = ArrayList<RoomsInfo.AudioRoomInfo>()

    //房间id
    private var roomIds = ""
    val bannerViewType = 104
    val noticeViewType = 105
    /**
     * Notice lines, newest first, capped at 20 by onEvent; the notice row binds this same list
     * instance.
     */
    var noticeList = ArrayList<SpannableStringBuilder>()
        private set
    private var isFirstLoad = true

    /**
     * Height as returned by DisplayUtils; scrollY is compared against it to decide when to post
     * VoiceTabStateChangeEvent(true).
     */
    private val scrollThreshold = DisplayUtils.getScreenHeight()

    private val viewModel: MainViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_cp
    }

    override fun initViews() {
    }

    /**
     * Registers this fragment with EventBus so onEvent receives GlobalGoodsMessage, then wires the
     * grid, the refresh callbacks and the scroll listener.
     */
    override fun initData() {
        registerEventBus()
        //设置布局管理器
        val layoutManager = GridLayoutManager(context, 2)
        // Banner and notice rows fill both columns and room rows fill one. For example, with a
        // notice at index 4, rooms 0 to 3 fill two rows, the notice takes the third row, and room
        // 5 starts the fourth.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    bannerViewType -> 2
                    noticeViewType -> 2
                    else -> 1
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        //设置刷新监听
        smartRefreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            onRefresh(
                refreshLayout
            )
        }
        // onLoadMore only closes the footer; new pages are actually requested by the scroll
        // listener below.
        smartRefreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            onLoadMore(
                refreshLayout
            )
        }
        //设置加载更多是否可用
        smartRefreshLayout.setEnableAutoLoadMore(true)
        smartRefreshLayout.setEnableLoadMore(true)
        //设置其他的监听
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisibleItemPosition = layoutManager?.findLastCompletelyVisibleItemPosition()
                // Paging needs at least 9 items. For example, with 12 items, a load starts once
                // the last fully visible position reaches 8, unless isLoading is already set.
                if (layoutManager != null) {
                    //如果不属于加载中的状态并且当前加载的view均剩下4个就去加载更多
                    if (rooms.size >= 9 && lastVisibleItemPosition!! >= rooms.size - 4 && !isLoading) {
                        isLoading = true
                        requestRooms(false)
                    }
                }

                // Past the threshold only the sum is kept. The event is posted when the sum moves
                // up to or past the threshold, so scrolling back above it and down again can post
                // it once more.
                if (scrollY > scrollThreshold) {
                    scrollY += dy
                    return
                }
                scrollY += dy
                if (scrollY >= scrollThreshold) {
                    EventBus.getDefault().post(VoiceTabStateChangeEvent(true))
                }
            }
        })
    }

    /**
     * listType comes from the arguments set by newInstance and is passed on every room request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            listType = it.getString(KEY_HOME_LIST_TYPE)
        }
    }

    /**
     * Frees the banner holder's resources, if a banner row was ever created.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter.releaseBanner()
    }

    //加载更多
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Only closes the footer; paging is done by the scroll listener.
        smartRefreshLayout.finishLoadMore()
    }

    //刷新
    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets the scroll sum so the tab event can fire again, then reloads rooms and tells
        // listeners the tab state is back to false.
        scrollY = 0
        requestRooms(true)
        EventBus.getDefault().post(VoiceTabStateChangeEvent(false))
        viewModel.loadChatRoomMessages()
        GoodsResourceManager.getInstance().refreshType102()
    }

    /**
     * Runs on the main thread. Types 1, 2 and 3 pick a color; any other type keeps the default set
     * on the first line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GlobalGoodsMessage) {
        var noticeStringColor = AppUtils.getColor2(R.color.color_b573f7)
        when (event.globalType) {
            1 -> noticeStringColor = AppUtils.getColor2(R.color.color_b573f7)
            2 -> noticeStringColor = AppUtils.getColor2(R.color.color_f2a248)
            3 -> noticeStringColor = AppUtils.getColor2(R.color.color_ed6b77)
        }
        val userNameSpan = ForegroundColorSpan(AppUtils.getColor2(R.color.colorWhite))
        val userNameSpan2 = ForegroundColorSpan(AppUtils.getColor2(R.color.colorWhite))
        val noticeStringSpan = ForegroundColorSpan(noticeStringColor)
        val noticeContractNameSpan = ForegroundColorSpan(noticeStringColor)

        // The goodsId is looked up as both an agreement and a present. A found present wins, and
        // the event is dropped if neither is found.
        val contract = AgreementManager.getInstance().getAgreementByGoodsId(event.goodsId)
        val gift = PresentManager.getInstance().findPresent(event.goodsId)

        if (contract == null && gift == null) return

        val noticeUserName = event.user.userName + " "
        // With a gift, the connecting word is announcement_send2; otherwise it is the "to" string,
        // followed by the contract name text.
        val noticeString = gift?.let { AppUtils.getString(R.string.announcement_send2) } ?: AppUtils.getString(
            R.string.to
        )
        val noticeToUserName = " " + event.toUser.userName + " "

        // For a gift this is the gift name followed by "*" and the count, such as a count of 3
        // giving "*3"; otherwise it is the contract notice formatted with the contract name.
        val noticeGiftName = gift?.let {
            it.giftName + "*" + event.goodsNum.toString()
        } ?: String.format(
            AppUtils.getString(R.string.contract_apply_global_notice), contract!!.name
        )

        val noticeString2 = SpannableStringBuilder(
            noticeUserName + noticeString + noticeToUserName +
                    noticeGiftName
        )

        // Span offsets are character sums. For example, lengths 4, 2 and 5 make characters 0 to 11
        // white, and the gift or contract text from 11 to its end takes the type color.
        noticeString2.setSpan(
            userNameSpan,
            0,
            noticeUserName.length + noticeString.length + noticeToUserName.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        noticeString2.setSpan(
            noticeContractNameSpan,
            noticeUserName.length + noticeString.length + noticeToUserName.length,
            noticeUserName.length + noticeString.length + noticeToUserName.length +
                    noticeGiftName.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // With 20 entries the last (oldest) one is removed before the new line is inserted at the
        // front, so the size stays at 20 or below.
        if (noticeList.size > 19) {
            noticeList.removeAt(noticeList.size - 1)
        }
        noticeList.add(0, noticeString2)

        // The holder exists only after the notice row has been created; before that, the list is
        // shown when the row is first bound.
        if (adapter.noticeHolder != null) {
            adapter.noticeHolder!!.updateNotices(noticeList)
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Stops the banner while the fragment is not visible; onResume restarts it.
        adapter.pauseBanner()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        adapter.resumeBanner()
        // autoRefresh triggers the refresh listener, so the first page is fetched through
        // onRefresh on the first resume only.
        if (isFirstLoad) {
            //第一次加载
            smartRefreshLayout.autoRefresh()
            isFirstLoad = false
        }
    }

    /**
     * 拉取房间列表
     *
     * @param isRefresh
     */
    private fun requestRooms(isRefresh: Boolean) {
        // roomIds is sent as it stands. On a refresh it is cleared only when the response arrives,
        // so the refresh request still carries the ids collected so far.
        RoomApi.getRoomList(
            0,
            30,
            isRefresh,
            listType,
            roomIds,
            1,
            object : ApiObserver<RoomsInfo?>() {
                // Stops both refresh and footer animations unless the activity is no longer valid.
                override fun onError(e: ApiException) {
                    if (ActivityUtils.isActivityInvalid(activity)) {
                        return
                    }
                    isLoading = false
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                }

                override fun onSuccess(data: RoomsInfo?) {
                    // Cleared before the activity check so paging is not left blocked.
                    isLoading = false
                    if (ActivityUtils.isActivityInvalid(activity)) {
                        return
                    }
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                    // A refresh replaces the list rather than appending to it.
                    if (isRefresh) { //刷新
                        roomIds = ""
                        rooms.clear()
                    }

                    if (data != null) {
                        // Rooms already present by roomNo are skipped. New ones are appended, and
                        // their numbers are added to roomIds, such as "12" and then "12,34".
                        data.data?.takeIf { it.isNotEmpty() }?.apply {
                            this.forEach { audioRoomInfo ->
                                if (!rooms.any { it.roomNo == audioRoomInfo.roomNo }) {
                                    rooms.add(audioRoomInfo)
                                    roomIds = if (TextUtils.isEmpty(roomIds)) {
                                        "" + audioRoomInfo.roomNo
                                    } else {
                                        "$roomIds,${audioRoomInfo.roomNo}"
                                    }
                                }
                            }

                            // The notice entry is inserted only on a refresh with at least 4
                            // rooms, at index 4, which moves the room at index 4 to index 5.
                            // Load-more pages never add it.
                            if (!rooms.any { it.roomNo == -888 }) {
                                val notice = RoomsInfo.AudioRoomInfo().apply {
                                    roomNo = -888
                                }
                                if (isRefresh && rooms.size >= 4) {
                                    rooms.add(4, notice)
                                }
                            }
                            // Load-more stays enabled only while the list has items, and the
                            // placeholder switches between the empty state and the content.
                            smartRefreshLayout.setEnableLoadMore(rooms.isNotEmpty())
                            if (rooms.isEmpty()) {
                                emptyView.showEmpty()
                            } else {
                                emptyView.showContent()
                            }
                            if (rooms.isNotEmpty()) {
                                // The whole list is rebound, since both appends and the inserted
                                // notice change positions.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        } ?: kotlin.run {
                            // A null or empty page only updates the load-more and placeholder
                            // state; the adapter is not notified here.
                            smartRefreshLayout.setEnableLoadMore(rooms.isNotEmpty())
                            if (rooms.isEmpty()) {
                                emptyView.showEmpty()
                            } else {
                                emptyView.showContent()
                            }
                        }
                    }
                }
            })
    }

    /**
     * An inner class that reads the fragment's rooms and noticeList directly. It keeps the created
     * banner and notice holders so the fragment can pause, resume, release or update them.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

        private var bannerHolder: BannerItemHolder2? = null
        var noticeHolder: NoticeItemHolder? = null
            private set

        fun releaseBanner() {
            bannerHolder?.release()

        }

        override fun getItemCount(): Int {
            return rooms.size
        }

        /**
         * The view type comes only from the sentinel roomNo; every other room uses the default
         * type.
         */
        override fun getItemViewType(position: Int): Int {
            return if (rooms[position].roomNo == -999) {
                bannerViewType
            } else if (rooms[position].roomNo == -888) {
                noticeViewType
            } else {
                super.getItemViewType(position)
            }
        }

        fun resumeBanner() {
            bannerHolder?.resume()

        }

        fun pauseBanner() {
            bannerHolder?.pause()

        }


        /**
         * Notice rows bind the whole noticeList, not the item at this position; the other rows
         * bind their own entry in rooms.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is BannerItemHolder2 -> {
                    holder.bind(rooms[position], this@HomeCPFragment)
                }

                is NoticeItemHolder -> {
                    holder.bind(noticeList, requireActivity())
                }

                is RoomViewHolder -> {
                    holder.onBind(rooms[position])
                }
            }
        }

        /**
         * The newest banner or notice holder replaces any earlier reference, so the fragment
         * controls only the last one created.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                bannerViewType -> {
                    val view = layoutInflater.inflate(R.layout.item_banner2, parent, false)
                    val holder = BannerItemHolder2(view)
                    bannerHolder = holder
                    return holder
                }

                noticeViewType -> {
                    val view = layoutInflater.inflate(R.layout.item_notice, parent, false)
                    val holder = NoticeItemHolder(view)
                    noticeHolder = holder
                    return holder
                }

                else -> {
                    val view = layoutInflater.inflate(R.layout.item_room, parent, false)
                    return RoomViewHolder(view, 1)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * newInstance stores the list type under KEY_HOME_LIST_TYPE, and onCreate reads it back into
     * listType.
     */
    companion object {
        private val KEY_HOME_LIST_TYPE = "homeListType"
        fun newInstance(homeListType: String?): HomeCPFragment {
            val fragment = HomeCPFragment()
            val args = Bundle()
            args.putString(KEY_HOME_LIST_TYPE, homeListType)
            fragment.arguments = args
            return fragment
        }
    }


}
