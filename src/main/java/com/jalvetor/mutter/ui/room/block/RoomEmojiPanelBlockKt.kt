/*
 * Runs the room's slide-up emoji panel: it groups emojis into tabbed grid pages, lets the user
 * pick one, and sends it through an EmojiPresenter. showEmojis rebuilds emojGroups and tabKeys in
 * the fixed order dog, cock, noble. The ViewPager pages come from emojGroups, and tab visibility
 * and highlighting come from tabKeys. Tapping a grid item calls trySendEmoj. That method either
 * sends at once through takeMic or, in room type 1, parks the emoji in selectedEmoj and asks
 * banPresenter for a check, whose answer in onRoomFlag finishes the send. A mask view covers the
 * panel during a send. It is cleared by showEmojiSent, showEmojiEmpty or EmojPlayEndEvent.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.contract.EmojSendCallback
import com.jalvetor.mutter.contract.EmojiView
import com.jalvetor.mutter.contract.MicUserCallback
import com.jalvetor.mutter.contract.RoomLifecycle
import com.jalvetor.mutter.contract.RoomSceneView
import com.jalvetor.mutter.manager.KtvSingingManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.room.presenter2.EmojiPresenter
import com.jalvetor.mutter.room.presenter2.RoomMessagePresenter
import com.jalvetor.mutter.room.presenter2.UserBanPresenter
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.Emoj
import com.jalvetor.mutter.ui.room.event.ClickEmojButtonEvent
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent
import com.jalvetor.mutter.ui.room.event.EmojPlayEndEvent
import com.jalvetor.mutter.ui.room.event.HideMaskEvent
import com.jalvetor.mutter.ui.room.event.SendEmojEvent
import com.jalvetor.mutter.ui.room.view.PageIndicator
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ThrottleUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomEmojiPanelBlockKt : BaseSlice<RoomActivity>(), EmojiView, EmojSendCallback, RoomSceneView {

    /**
     * Obtained from the activity as a UserBanPresenter in initViews. The room-type-1 path in
     * trySendEmoj dereferences it with !!, so initViews must run first.
     */
    private var banPresenter: MicUserCallback? = null
    /**
     * Obtained as a RoomMessagePresenter. Its isActive flag gates every send in trySendEmoj, and a
     * null value blocks sending.
     */
    private var messagePresenter: RoomLifecycle? = null
    private var pageIndicator: PageIndicator? = null
    private val emojMap = mutableMapOf<String, List<Emoj>>()
    /**
     * Emoji waiting for the ban check in room type 1. trySendEmoj sets it, and onRoomFlag clears
     * it once the emoji is sent or refused.
     */
    private var selectedEmoj: Emoj? = null
    private val emojSender = EmojiPresenter(this)
    /**
     * One emoji list per ViewPager page, in tab order. TabAdapter takes its page count and page
     * contents from this list.
     */
    private val emojGroups = mutableListOf<List<Emoj>>()
    /**
     * Tab names in tab order. selectTab uses them to map a page position to a highlighted tab, and
     * the cock and noble clicks use indexOf on them to find their page. The list can hold "noble"
     * with no matching group when the noble level is below 14.
     */
    private val tabKeys = mutableListOf<String>()

    override fun initViews() {
        register()
        // Both presenters are fetched with this block as the callback target, so their results
        // come back through the overridden interface methods below.
        banPresenter = activity.getPresenter(UserBanPresenter::class.java, this)
        messagePresenter = activity.getPresenter(RoomMessagePresenter::class.java, this)
        emojSender.leaveMic()
        rootView.run {
            // Each tab click is throttled to once per 500 ms. Dog and frog jump to the fixed pages
            // 0 and 1, while cock and noble look up their page in tabKeys.
            ViewClickUtils.throttleClickWithInterval(findViewById(MutterR.id.ivTabDog), { _: View? ->
                findViewById<ViewPager>(MutterR.id.vpEmoji).currentItem = 0
            }, 500)

            ViewClickUtils.throttleClickWithInterval(findViewById(MutterR.id.ivTabFrog), { _: View? ->
                findViewById<ViewPager>(MutterR.id.vpEmoji).currentItem = 1
            }, 500)

            ViewClickUtils.throttleClickWithInterval(findViewById(MutterR.id.ivTabCock), { _: View? ->
                findViewById<ViewPager>(MutterR.id.vpEmoji).currentItem = tabKeys.indexOf("cock")
            }, 500)

            ViewClickUtils.throttleClickWithInterval(findViewById(MutterR.id.ivTabNoble), { _: View? ->
                val nobleLevel = UserSessionManager.getInstance().nobleInfo?.nobleType ?: 0
                if (nobleLevel >= 14) {
                    findViewById<ViewPager>(MutterR.id.vpEmoji).currentItem = tabKeys.indexOf("noble")
                } else {
                    ToastUtils.showShortFormatted("需要开通侯爵以上贵族才能发送此表情哦~")
                }
            }, 500)
        }
    }

    /**
     * A null map is ignored and the current pages stay. Tabs are appended in the fixed order dog,
     * cock, noble, whatever order the map uses. For example, a map with dog and noble at noble
     * level 14 gives tabKeys [dog, noble] and two pages. The same map at level 5 gives the same
     * tabKeys but only the dog page, and the noble tab shows the lock icon.
     */
    override fun showEmojis(map: Map<String, List<Emoj>>?) {
        if (map == null) return
        val nobleLevel = UserSessionManager.getInstance().nobleInfo?.nobleType ?: 0

        emojMap.clear()
        //加载表情
        emojGroups.clear()
        tabKeys.clear()

        map["dog"]?.let {
            emojGroups.add(it)
            tabKeys.add("dog")
        }
        map["cock"]?.let {
            emojGroups.add(it)
            tabKeys.add("cock")
        }
        map["noble"]?.let {
            if (nobleLevel >= 14) {
                emojGroups.add(it)
                tabKeys.add("noble")
                rootView.findViewById<ImageView>(MutterR.id.ivTabNoble).setImageResource(R.mipmap.tab_noble)
            } else {
                tabKeys.add("noble")
                rootView.findViewById<ImageView>(MutterR.id.ivTabNoble).setImageResource(R.mipmap.icon_tab_lock)
            }
        }

        for (entry in map) {
            emojMap[entry.key] = entry.value
        }

        // View work is skipped when rootView is null or the activity is already destroyed. Even
        // then, emojGroups and tabKeys have already been refilled above.
        rootView?.let { root ->
            if (!ActivityUtils.isDestroyed(activity)) {
                root.run {
                    // A tab icon is visible only when its key is present in tabKeys.
                    findViewById<ImageView>(MutterR.id.ivTabNoble).visibility = if (tabKeys.contains("noble")) View.VISIBLE else View.GONE
                    findViewById<ImageView>(MutterR.id.ivTabDog).visibility = if (tabKeys.contains("dog")) View.VISIBLE else View.GONE
                    findViewById<ImageView>(MutterR.id.ivTabCock).visibility = if (tabKeys.contains("cock")) View.VISIBLE else View.GONE
                    findViewById<ImageView>(MutterR.id.ivTabFrog).visibility = if (tabKeys.contains("frog")) View.VISIBLE else View.GONE

                    // Page selection drives tab highlighting through selectTab.
                    findViewById<ViewPager>(MutterR.id.vpEmoji).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                        }

                        override fun onPageSelected(position: Int) {
                            selectTab(position)
                        }

                        override fun onPageScrollStateChanged(state: Int) {

                        }

                    })

                    // A new TabAdapter is set on every call, so the pages are rebuilt from the
                    // emojGroups just filled.
                    findViewById<ViewPager>(MutterR.id.vpEmoji).adapter = TabAdapter()
                    findViewById<LinearLayout>(MutterR.id.llIndicators).removeAllViews()

                    // The previous indicator is detached before a new one is built. Page changes
                    // then reach only the indicator sized for the current page count.
                    if (pageIndicator != null) {
                        findViewById<ViewPager>(MutterR.id.vpEmoji).removeOnPageChangeListener(pageIndicator!!)
                    }

                    // Dot size is 6 dp and the margin is 7 dp, both converted to pixels before
                    // being handed to PageIndicator.
                    val indicatorSize = DisplayUtils.dp2px(6F)
                    val margin = DisplayUtils.dp2px(7F)
                    pageIndicator = PageIndicator(activity, findViewById<LinearLayout>(MutterR.id.llIndicators),
                            (findViewById<ViewPager>(MutterR.id.vpEmoji).adapter!!).count, indicatorSize, margin,
                            R.drawable.oval_ffffff, R.drawable.oval_ffffff_50)

                    // With a single page, the indicator row is set to INVISIBLE, so it still keeps
                    // its space in the layout.
                    if ((findViewById<ViewPager>(MutterR.id.vpEmoji).adapter!!).count == 1) {
                        findViewById<LinearLayout>(MutterR.id.llIndicators).visibility = View.INVISIBLE
                    } else {
                        findViewById<LinearLayout>(MutterR.id.llIndicators).visibility = View.VISIBLE
                    }
                    findViewById<ViewPager>(MutterR.id.vpEmoji).addOnPageChangeListener(pageIndicator!!)
                    // The first tab is highlighted directly, because setting an adapter does not
                    // fire onPageSelected for page 0.
                    selectTab(0)
                }
            }
        }
    }

    /**
     * Gives the selected tab the rectangle background and clears the other three. A position
     * outside tabKeys returns without changes, and an unknown key matches no branch.
     */
    private fun selectTab(position: Int) {
        rootView.run {
            val tabKey = tabKeys.getOrNull(position) ?: return
            when (tabKey) {
                "dog" -> {
                    findViewById<ImageView>(MutterR.id.ivTabDog).setBackgroundResource(R.drawable.rectangle_3c3e47_r4)
                    findViewById<ImageView>(MutterR.id.ivTabCock).setBackgroundResource(0)
                    findViewById<ImageView>(MutterR.id.ivTabNoble).setBackgroundResource(0)
                    findViewById<ImageView>(MutterR.id.ivTabFrog).setBackgroundResource(0)
                }
                "cock" -> {
                    findViewById<ImageView>(MutterR.id.ivTabCock).setBackgroundResource(R.drawable.rectangle_3c3e47_r4)
                    findViewById<ImageView>(MutterR.id.ivTabNoble).setBackgroundResource(0)
                    findViewById<ImageView>(MutterR.id.ivTabDog).setBackgroundResource(0)
                    findViewById<ImageView>(MutterR.id.ivTabFrog).setBackgroundResource(0)
                }
                "noble" -> {
                    findViewById<ImageView>(MutterR.id.ivTabNoble).setBackgroundResource(R.drawable.rectangle_3c3e47_r4)
                    findViewById<ImageView>(MutterR.id.ivTabCock).setBackgroundResource(0)
                    findViewById<ImageView>(MutterR.id.ivTabDog).setBackgroundResource(0)
                    findViewById<ImageView>(MutterR.id.ivTabFrog).setBackgroundResource(0)
                }
                "frog" -> {
                    findViewById<ImageView>(MutterR.id.ivTabDog).setBackgroundResource(0)
                    findViewById<ImageView>(MutterR.id.ivTabCock).setBackgroundResource(0)
                    findViewById<ImageView>(MutterR.id.ivTabNoble).setBackgroundResource(0)
                    findViewById<ImageView>(MutterR.id.ivTabFrog).setBackgroundResource(R.drawable.rectangle_3c3e47_r4)
                }
            }
        }
    }

    /**
     * Sending goes ahead only when messagePresenter is non-null and its isActive is false;
     * otherwise the closed-message toast is shown. Outside room type 1, an emoji marked
     * isSpecialForMic needs the user on mic. A rapid repeat that ThrottleUtils.isWithinOneSecond
     * flags is refused with a toast.
     */
    private fun trySendEmoj(emoj: Emoj) {
        if (messagePresenter?.isActive != false) {
            ToastUtils.showShortRes(R.string.message_closed)
            return
        }
        // In room type 1 the send is deferred: selectedEmoj is held for onRoomFlag, which sends
        // it. banPresenter is set in initViews.
        if (1 == RoomController.getInstance().roomType) {
            selectedEmoj = emoj
            banPresenter!!.onPosition(UserSessionManager.getInstance().user.uid)
        } else if (emoj.isSpecialForMic
                && !RoomController.getInstance().isSelfOnMic) {
            ToastUtils.showShortRes(R.string.used_mic_online)
            return
        } else {
            // 如果点击过于频繁,则提示
            if (ThrottleUtils.isWithinOneSecond(System.currentTimeMillis())) {
                ToastUtils.showShortFormatted(AppUtils.getString2(R.string.msg_send_frequency_tip))
                return
            }
            // The mask is shown before takeMic so the panel is covered while the send is pending.
            // The send callbacks and EmojPlayEndEvent hide it again.
            rootView.findViewById<View>(MutterR.id.mMask).visibility = View.VISIBLE
            emojSender.takeMic(
                    RoomController.getInstance().roomId,
                    RoomController.getInstance().roomType,
                    emoj.emojId
            )
            // Tracking fires only on this direct-send path, not when the send is completed in
            // onRoomFlag.
            EventTracker.trackEvent(activity, "room_select_emoji", "emoji_id", "${emoj.emojId}")
        }
    }

    /**
     * Does nothing unless trySendEmoj left a pending emoji. A ban clears it with a toast. A
     * throttled call returns without clearing it, so the emoji stays pending for the next
     * onRoomFlag.
     */
    override fun onRoomFlag(banned: Boolean) {
        if (selectedEmoj != null) {
            if (banned) {
                ToastUtils.showShortRes(R.string.forbidden)
                selectedEmoj = null
                return
            }
            // 如果点击过于频繁,则提示
            if (ThrottleUtils.isWithinOneSecond(System.currentTimeMillis())) {
                ToastUtils.showShortFormatted(AppUtils.getString2(R.string.msg_send_frequency_tip))
                return
            }
            rootView.findViewById<View>(MutterR.id.mMask).visibility = View.VISIBLE
            emojSender.takeMic(
                    RoomController.getInstance().roomId,
                    RoomController.getInstance().roomType,
                    selectedEmoj!!.emojId
            )
            // Cleared after takeMic so a later onRoomFlag does not send it again.
            selectedEmoj = null
        }
    }

    /**
     * Only reports a send error; the pending emoji and the mask are left as they are.
     */
    override fun onRoomReady() {
        ToastUtils.showShortRes(R.string.send_error)
    }

    override fun showEmojiEmpty() {
        // The mask is hidden before the error toast so the panel can be used again after a failed
        // send.
        rootView.findViewById<View>(MutterR.id.mMask).visibility = View.GONE
        ToastUtils.showShortRes(R.string.send_error)
    }

    override fun showEmojiSent(id: Int, emojId: Int) {
        // Closes the panel, then posts HideMaskEvent and SendEmojEvent carrying id and emojId for
        // other listeners. The local mask is cleared at once for a user who is off mic; otherwise
        // it stays until EmojPlayEndEvent.
        hide()
        EventBus.getDefault().post(HideMaskEvent())
        EventBus.getDefault().post(SendEmojEvent(id, emojId))
        if (!RoomController.getInstance().isSelfOnMic) {
            rootView.findViewById<View>(MutterR.id.mMask).visibility = View.GONE
        }
        // In room types 11, 12 and 15, an on-mic user whose myMicId is greater than the KTV
        // lineCount also has the mask cleared at once. For example, myMicId 5 with lineCount 4
        // clears it, and myMicId 3 does not.
        if (RoomController.getInstance().roomType == 11 || RoomController.getInstance().roomType == 12 || RoomController.getInstance().roomType == 15) {
            if (RoomController.getInstance().myMicId > KtvSingingManager.getInstance().lineCount) {
                rootView.findViewById<View>(MutterR.id.mMask).visibility = View.GONE
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.block_emoji_panel
    }

    override fun getEnterAnimation(): Animation? {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom)
    }

    /**
     * ClickEmojButtonEvent opens the panel. ClickMaskEvent or a completed send closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClickEmojButtonEvent?) {
        show()
    }

    override fun getExitAnimation(): Animation? {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClickMaskEvent?) {
        hide()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EmojPlayEndEvent?) {
        rootView.findViewById<View>(MutterR.id.mMask).visibility = View.GONE
    }

    /**
     * The RoomSceneView callbacks from here on are empty, so scene updates do not affect this
     * panel.
     */
    override fun showScene() {
    }

    override fun onRoomCount(onMic: Int) {
    }

    override fun onRoomToggle(close: Boolean) {
    }

    override fun hideScene() {
    }

    override fun updateScene(index: Int, lock: Int) {
    }

    override fun resetScene() {
    }

    override fun showSceneEmpty() {
    }

    override fun onRoomState(index: Int, state: Int) {
    }

    override fun onRoomIndex(index: Int) {
    }

    override fun onRoomPair(index: Int, lock: Int) {
    }

    /**
     * Builds one page per emoji group. Each instantiated page is a new RecyclerView, and that view
     * is also returned as the page key, so isViewFromObject compares it with the view directly.
     */
    inner class TabAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return emojGroups.size
        }

        override fun isViewFromObject(view: View, target: Any): Boolean {
            return view == target
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any { //创建一个新页面
            // Stable ids come from emojId, so each emojId must be unique within a group.
            val adapter = EmojiAdapter().apply {
                setHasStableIds(true)
                setEmojis(emojGroups[position])
            }

            val recyclerView = RecyclerView(activity)

            recyclerView.run {
                // Five emojis per grid row.
                layoutManager = GridLayoutManager(activity, 5)
                hasFixedSize()
                setAdapter(adapter)
            }

            container.addView(recyclerView) //将页面添加到容器
            return recyclerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, target: Any) {
            // Removing the view here pairs with addView in instantiateItem, so the ViewPager can
            // drop offscreen pages.
            container.removeView(target as View)
        }
    }

    inner class EmojiAdapter : RecyclerView.Adapter<EmojiViewHolder>() {

        private val emojis = mutableListOf<Emoj>()

        override fun getItemId(position: Int): Long {
            return emojis[position].emojId.toLong()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            return EmojiViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_emoji, parent, false)
            )
        }

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            holder.bind(emojis[position])
        }

        override fun getItemCount(): Int {
            return emojis.size
        }

        /**
         * Only a non-null list triggers notifyDataSetChanged. TabAdapter calls this before the
         * RecyclerView receives the adapter.
         */
        fun setEmojis(emojis: List<Emoj>?) {
            this.emojis.clear()
            if (emojis != null) {
                this.emojis.addAll(emojis)
                notifyDataSetChanged()
            }
        }
    }

    inner class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The click listener is replaced on each bind, so a recycled item view sends the emoji it
         * currently shows.
         */
        fun bind(emoj: Emoj) {
            itemView.run {
                ImageUtils.loadAssetImage(context, findViewById(MutterR.id.ivEmoji), emoj.emojPic)
                findViewById<TextView>(MutterR.id.tvEmojiName).text = emoj.emojName
                setOnClickListener {
                    trySendEmoj(emoj)
                }
            }
        }
    }
}
