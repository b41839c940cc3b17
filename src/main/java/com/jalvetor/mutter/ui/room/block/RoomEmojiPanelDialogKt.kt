/*
 * A bottom sheet dialog that lists emoji by category and sends the one the user taps.
 * EmojiPresenter delivers a category map to showEmojis. That method rebuilds a ViewPager holding
 * one five-column RecyclerView grid per category, plus the tab icons and page dots. A tap goes
 * through trySendEmoj. For room type 1 the tap is held in selectedEmoj for onRoomFlag to send;
 * otherwise the send request goes straight to emojPresenter.takeMic, and a mask is shown until
 * showEmojiSent, showEmojiEmpty or an EmojPlayEndEvent hides it. The owner must call release to
 * unregister from EventBus and detach from the activity's shared presenters.
 */
package com.jalvetor.mutter.ui.room.block

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.jalvetor.coolcp.R as CoolR
import com.jalvetor.mutter.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.contract.EmojSendCallback
import com.jalvetor.mutter.contract.EmojiView
import com.jalvetor.mutter.contract.MicUserCallback
import com.jalvetor.mutter.contract.RoomLifecycle
import com.jalvetor.mutter.contract.RoomSceneView
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.room.presenter2.EmojiPresenter
import com.jalvetor.mutter.room.presenter2.RoomMessagePresenter
import com.jalvetor.mutter.room.presenter2.UserBanPresenter
import com.jalvetor.mutter.ui.room.bean.Emoj
import com.jalvetor.mutter.ui.room.view.PageIndicator
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 表情面板弹窗：展示 [EmojiView.showEmojis] 推送的表情，选中后通过 [EmojiPresenter.takeMic] 发送。
 */
class RoomEmojiPanelDialogKt(val activity: BaseActivity) : Dialog(activity, CoolR.style.Dialog),
    EmojiView,
    EmojSendCallback,
    RoomSceneView {

    /**
     * Holds every category from the last showEmojis map, keyed as given, including keys that get
     * no page.
     */
    private val emojMap = mutableMapOf<String, List<Emoj>>()

    /**
     * Built with this dialog as its view, so its results come back through showEmojis,
     * showEmojiSent and showEmojiEmpty.
     */
    private val emojPresenter = EmojiPresenter(this)
    /**
     * Fetched from the activity's shared presenters and typed by interface; release casts it back
     * to UserBanPresenter to detach this view.
     */
    private var banPresenter: MicUserCallback? = null
    private var messagePresenter: RoomLifecycle? = null

    /**
     * Holds the tapped emoji while a room type 1 send waits for onRoomFlag; null means nothing is
     * pending.
     */
    private var selectedEmoj: Emoj? = null

    /**
     * Same index order as tabKeys for dog, cock and an unlocked noble page. A locked noble still
     * adds its key with no page, so tabKeys can be one longer: data with all three at level 10
     * gives two pages and keys [dog, cock, noble].
     */
    private val emojPages = mutableListOf<List<Emoj>>()
    private val tabKeys = mutableListOf<String>()
    /**
     * Rebuilt by every showEmojis call and kept so the old one can be removed from the pager
     * first.
     */
    private var pageIndicator: PageIndicator? = null
    /**
     * One fixed instance, so showEmojis can remove it before adding it and it is never registered
     * twice.
     */
    private val tabPageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) { selectTab(position) }
        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * initWindow must run first, because initPresenters looks up tab views inside the content view
     * it sets.
     */
    init {
        initWindow()
        initPresenters()
    }

    /**
     * Pins the dialog to the bottom at full width with wrapped height, keeps the keyboard hidden,
     * and lets the content lay out behind the system bars.
     */
    private fun initWindow() {
        setContentView(CoolR.layout.block_emoji_panel)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setWindowAnimations(CoolR.style.dialog_animation)
            attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            decorView.layoutParams = attributes
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * Called from init, so the dialog is registered with EventBus as soon as it is built.
     */
    fun initPresenters() {
        EventBusUtils.register(this)
        banPresenter = activity.getPresenter(UserBanPresenter::class.java, this)
        messagePresenter = activity.getPresenter(RoomMessagePresenter::class.java, this)
        emojPresenter.leaveMic()

        // Each tab looks up its page index in tabKeys, which follows the page order set in
        // showEmojis (dog, cock, noble).
        ViewClickUtils.throttleClickWithInterval(findViewById<android.widget.ImageView>(R.id.ivTabDog), {
            // indexOf gives -1 for a missing key, and -1 is never in emojPages.indices, so the
            // click does nothing.
            val index = tabKeys.indexOf("dog")
            if (index in emojPages.indices) findViewById<ViewPager>(R.id.vpEmoji).currentItem = index
        }, 500)
        ViewClickUtils.throttleClickWithInterval(findViewById<android.widget.ImageView>(R.id.ivTabCock), {
            val index = tabKeys.indexOf("cock")
            if (index in emojPages.indices) findViewById<ViewPager>(R.id.vpEmoji).currentItem = index
        }, 500)
        ViewClickUtils.throttleClickWithInterval(findViewById<android.widget.ImageView>(R.id.ivTabNoble), {
            // The noble level is checked again at click time; missing noble info counts as 0,
            // which shows the toast.
            val level = UserSessionManager.getInstance().getNobleInfo()?.nobleType ?: 0
            if (level >= 14) {
                val index = tabKeys.indexOf("noble")
                if (index in emojPages.indices) findViewById<ViewPager>(R.id.vpEmoji).currentItem = index
            } else {
                ToastUtils.showShortFormatted("需要开通侯爵以上贵族才能发送此表情哦~")
            }
        }, 500)
    }

    /**
     * Checks run in order: closed messages, room type 1 hand-off, mic-only emoji, throttle, then
     * send. The room type 1 branch returns before the isSpecialForMic check, so that check never
     * applies there.
     */
    private fun trySendEmoj(emoj: Emoj) {
        // A null presenter or isActive being true both show message_closed and send nothing.
        if (messagePresenter == null || messagePresenter!!.isActive) {
            ToastUtils.showShortRes(CoolR.string.message_closed)
            return
        }
        if (1 == RoomController.getInstance().roomType) {
            selectedEmoj = emoj
            banPresenter?.onPosition(UserSessionManager.getInstance().user.uid)
            return
        }
        if (emoj.isSpecialForMic && !RoomController.getInstance().isSelfOnMic) {
            ToastUtils.showShortRes(CoolR.string.used_mic_online)
            return
        }
        // A throttled tap here is dropped, not kept pending as in onRoomFlag.
        if (com.jalvetor.mutter.utils.ThrottleUtils.isWithinOneSecond(System.currentTimeMillis())) {
            ToastUtils.showShortFormatted(com.jalvetor.mutter.utils.AppUtils.getString2(CoolR.string.msg_send_frequency_tip))
            return
        }
        // The mask goes up before the request and stays until showEmojiSent, showEmojiEmpty or
        // EmojPlayEndEvent hides it.
        findViewById<android.view.View>(R.id.mMask).visibility = android.view.View.VISIBLE
        emojPresenter.takeMic(RoomController.getInstance().roomId, RoomController.getInstance().roomType, emoj.emojId)
        // The id is turned into a string with "" + because the report takes string values.
        com.jalvetor.mutter.analytics.EventTracker.report(activity, "room_select_emoji", "emoji_id", "" + emoj.emojId)
    }

    override fun onRoomFlag(banned: Boolean) {
        // Does nothing unless trySendEmoj stashed a pick. A true banned flag drops the pick. A
        // throttled call keeps it pending, so a later flag can still send it.
        if (selectedEmoj != null) {
            if (banned) {
                ToastUtils.showShortRes(CoolR.string.forbidden)
                selectedEmoj = null
                return
            }
            if (com.jalvetor.mutter.utils.ThrottleUtils.isWithinOneSecond(System.currentTimeMillis())) {
                ToastUtils.showShortFormatted(com.jalvetor.mutter.utils.AppUtils.getString2(CoolR.string.msg_send_frequency_tip))
                return
            }
            findViewById<android.view.View>(R.id.mMask).visibility = android.view.View.VISIBLE
            // Uses the pick kept by trySendEmoj, not the emoji in any current tap.
            emojPresenter.takeMic(
                RoomController.getInstance().roomId,
                RoomController.getInstance().roomType,
                selectedEmoj!!.emojId,
            )
            // Cleared after the request, so a later flag cannot send the same pick again.
            selectedEmoj = null
        }
    }

    /**
     * Dismisses the dialog and posts SendEmojEvent with the server's cpId and emojId. The mask is
     * hidden at once when the user is off mic. For room types 11, 12 or 15 it is also hidden when
     * myMicId exceeds lineCount, e.g. myMicId 5 with lineCount 3. Otherwise it waits for
     * EmojPlayEndEvent.
     */
    override fun showEmojiSent(cpId: Int, emojId: Int) {
        dismiss()
        EventBus.getDefault().post(com.jalvetor.mutter.ui.room.event.SendEmojEvent(cpId, emojId))
        if (!RoomController.getInstance().isSelfOnMic) {
            findViewById<android.view.View>(R.id.mMask).visibility = android.view.View.GONE
        }
        if ((RoomController.getInstance().roomType == 11 ||
                RoomController.getInstance().roomType == 12 ||
                RoomController.getInstance().roomType == 15) &&
            RoomController.getInstance().myMicId > com.jalvetor.mutter.manager.KtvSingingManager.getInstance().lineCount
        ) {
            findViewById<android.view.View>(R.id.mMask).visibility = android.view.View.GONE
        }
    }

    /**
     * Delivered on the main thread, and only while the registration made in initPresenters is in
     * place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.jalvetor.mutter.ui.room.event.EmojPlayEndEvent) {
        findViewById<android.view.View>(R.id.mMask).visibility = android.view.View.GONE
    }

    /**
     * Nothing here runs on dismiss, so the owner must call this when done with the dialog.
     */
    fun release() {
        EventBusUtils.unregister(this)
        (banPresenter as? UserBanPresenter)?.removeView(this)
        (messagePresenter as? RoomMessagePresenter)?.removeView(this)
    }

    /**
     * Shows send_error whenever this callback fires.
     */
    override fun onRoomReady() {
        ToastUtils.showShortRes(CoolR.string.send_error)
    }

    /**
     * A null map returns early and keeps the current pages. Pages are built only for dog, cock and
     * noble, in that order; other keys are stored in emojMap only.
     */
    override fun showEmojis(categorizedEmojis: MutableMap<String, List<Emoj>>?) {
        val data: Map<String, List<Emoj>> = categorizedEmojis ?: return
        val noble = UserSessionManager.getInstance().getNobleInfo()
        val nobleLevel = noble?.nobleType ?: 0
        emojMap.clear()
        emojPages.clear()
        tabKeys.clear()
        data["dog"]?.let { list -> emojPages.add(list); tabKeys.add("dog") }
        data["cock"]?.let { list -> emojPages.add(list); tabKeys.add("cock") }
        data["noble"]?.let { list ->
            if (nobleLevel >= 14) {
                emojPages.add(list); tabKeys.add("noble")
                findViewById<android.widget.ImageView>(R.id.ivTabNoble).setImageResource(CoolR.mipmap.tab_noble)
            } else {
                // A locked noble tab stays visible with a lock icon but has no page, so swiping
                // never reaches it.
                tabKeys.add("noble")
                findViewById<android.widget.ImageView>(R.id.ivTabNoble).setImageResource(CoolR.mipmap.icon_tab_lock)
            }
        }
        data.forEach { (key, value) -> emojMap[key] = value }
        // If the activity is gone, the lists are already rebuilt but no view is touched.
        if (ActivityUtils.isDestroyed(activity)) return
        findViewById<android.widget.ImageView>(R.id.ivTabNoble).isVisible = tabKeys.contains("noble")
        findViewById<android.widget.ImageView>(R.id.ivTabDog).isVisible = tabKeys.contains("dog")
        findViewById<android.widget.ImageView>(R.id.ivTabCock).isVisible = tabKeys.contains("cock")
        // No branch above adds "frog", so this tab ends up hidden.
        findViewById<android.widget.ImageView>(R.id.ivTabFrog).isVisible = tabKeys.contains("frog")
        findViewById<ViewPager>(R.id.vpEmoji).removeOnPageChangeListener(tabPageListener)
        findViewById<ViewPager>(R.id.vpEmoji).addOnPageChangeListener(tabPageListener)
        // A new adapter makes the ViewPager drop and rebuild every page from the new emojPages.
        val adapter = TabAdapter()
        findViewById<ViewPager>(R.id.vpEmoji).adapter = adapter
        // Old dots and the old indicator's listener are cleared before a new indicator is built
        // with adapter.count dots.
        findViewById<android.widget.LinearLayout>(R.id.llIndicators).removeAllViews()
        if (pageIndicator != null) {
            findViewById<ViewPager>(R.id.vpEmoji).removeOnPageChangeListener(pageIndicator!!)
        }
        pageIndicator = PageIndicator(
            activity,
            findViewById(R.id.llIndicators),
            adapter.count,
            DisplayUtils.dp2px(6f),
            DisplayUtils.dp2px(7f),
            CoolR.drawable.oval_ffffff,
            CoolR.drawable.oval_ffffff_50,
        )
        // With one page the dots are INVISIBLE, so their space is kept; zero pages falls into the
        // VISIBLE branch.
        if (adapter.count == 1) {
            findViewById<android.widget.LinearLayout>(R.id.llIndicators).visibility = android.view.View.INVISIBLE
        } else {
            findViewById<android.widget.LinearLayout>(R.id.llIndicators).visibility = android.view.View.VISIBLE
        }
        findViewById<ViewPager>(R.id.vpEmoji).addOnPageChangeListener(pageIndicator!!)
        // Highlights the first key's tab.
        selectTab(0)
    }

    /**
     * Hides the mask and shows send_error.
     */
    override fun showEmojiEmpty() {
        findViewById<android.view.View>(R.id.mMask).visibility = android.view.View.GONE
        ToastUtils.showShortRes(CoolR.string.send_error)
    }

    /**
     * Maps a page position to its key through tabKeys and highlights that tab, clearing the others
     * with background 0. A position past the end of tabKeys does nothing.
     */
    private fun selectTab(position: Int) {
        val key = tabKeys.getOrNull(position) ?: return
        when (key) {
            "dog" -> {
                findViewById<android.widget.ImageView>(R.id.ivTabDog).setBackgroundResource(CoolR.drawable.rectangle_3c3e47_r4)
                findViewById<android.widget.ImageView>(R.id.ivTabCock).setBackgroundResource(0)
                findViewById<android.widget.ImageView>(R.id.ivTabNoble).setBackgroundResource(0)
                findViewById<android.widget.ImageView>(R.id.ivTabFrog).setBackgroundResource(0)
            }
            "cock" -> {
                findViewById<android.widget.ImageView>(R.id.ivTabCock).setBackgroundResource(CoolR.drawable.rectangle_3c3e47_r4)
                findViewById<android.widget.ImageView>(R.id.ivTabNoble).setBackgroundResource(0)
                findViewById<android.widget.ImageView>(R.id.ivTabDog).setBackgroundResource(0)
                findViewById<android.widget.ImageView>(R.id.ivTabFrog).setBackgroundResource(0)
            }
            "noble" -> {
                findViewById<android.widget.ImageView>(R.id.ivTabNoble).setBackgroundResource(CoolR.drawable.rectangle_3c3e47_r4)
                findViewById<android.widget.ImageView>(R.id.ivTabCock).setBackgroundResource(0)
                findViewById<android.widget.ImageView>(R.id.ivTabDog).setBackgroundResource(0)
                findViewById<android.widget.ImageView>(R.id.ivTabFrog).setBackgroundResource(0)
            }
            "frog" -> {
                findViewById<android.widget.ImageView>(R.id.ivTabDog).setBackgroundResource(0)
                findViewById<android.widget.ImageView>(R.id.ivTabCock).setBackgroundResource(0)
                findViewById<android.widget.ImageView>(R.id.ivTabNoble).setBackgroundResource(0)
                findViewById<android.widget.ImageView>(R.id.ivTabFrog).setBackgroundResource(CoolR.drawable.rectangle_3c3e47_r4)
            }
        }
    }

    /**
     * Each page is a fresh RecyclerView, and instantiateItem returns that view itself, so
     * isViewFromObject can compare by identity.
     */
    inner class TabAdapter : androidx.viewpager.widget.PagerAdapter() {
        override fun getCount(): Int = emojPages.size
        override fun isViewFromObject(view: android.view.View, target: Any): Boolean = view == target
        override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any {
            val adapter = EmojiAdapter()
            adapter.setHasStableIds(true)
            adapter.updateEmojis(emojPages[position])
            val recyclerView = androidx.recyclerview.widget.RecyclerView(activity)
            // Five emoji per row.
            recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(activity, 5)
            recyclerView.hasFixedSize()
            recyclerView.adapter = adapter
            container.addView(recyclerView)
            return recyclerView
        }
        override fun destroyItem(container: android.view.ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as android.view.View)
        }
    }

    /**
     * Stable ids come from emojId, so ids stay distinct only when no two emoji in one page share
     * an emojId.
     */
    inner class EmojiAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<EmojiViewHolder>() {
        private val emojis = mutableListOf<Emoj>()

        override fun getItemId(position: Int): Long = emojis[position].emojId.toLong()
        override fun getItemCount(): Int = emojis.size

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): EmojiViewHolder {
            val view = android.view.LayoutInflater.from(parent.context).inflate(CoolR.layout.item_emoji, parent, false)
            return EmojiViewHolder(view)
        }

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            holder.bind(emojis[position])
        }

        /**
         * A null list empties the adapter without calling notifyDataSetChanged.
         */
        fun updateEmojis(newEmojis: List<Emoj>?) {
            emojis.clear()
            newEmojis?.let {
                emojis.addAll(it)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Sets a new click listener on every bind, so each listener sends the emoji currently bound to
     * that row.
     */
    inner class EmojiViewHolder(itemView: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        fun bind(emoj: Emoj) {
            val context = itemView.context
            // emojPic is loaded as an asset path into the row's image.
            com.jalvetor.mutter.utils.ImageUtils.loadAssetImage(
                context,
                itemView.findViewById<android.widget.ImageView>(R.id.ivEmoji),
                emoj.emojPic,
            )
            itemView.findViewById<android.widget.TextView>(R.id.tvEmojiName).text = emoj.emojName
            itemView.setOnClickListener {
                trySendEmoj(emoj)
            }
        }
    }

    /**
     * Scene and room callbacks from the implemented interfaces that this dialog does not use.
     */
    override fun showScene() {}
    override fun hideScene() {}
    override fun updateScene(milli: Int, baseMillis: Int) {}
    override fun resetScene() {}
    override fun showSceneEmpty() {}
    override fun onRoomToggle(value: Boolean) {}
    override fun onRoomState(status: Int, data: Int) {}
    override fun onRoomCount(count: Int) {}
    override fun onRoomIndex(index: Int) {}
    override fun onRoomPair(left: Int, right: Int) {}
}
