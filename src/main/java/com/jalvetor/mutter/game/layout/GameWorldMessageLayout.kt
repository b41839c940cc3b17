/*
 * Shows a short, non-scrolling list of game-world chat messages. Once more than two messages are
 * available, it rotates through them one row at a time. initView inflates the layout, attaches
 * UserAdapter to the RecyclerView, registers with EventBus and builds a timer runnable. onEvent
 * runs on the main thread for each RongGameChatEvent, fills the adapter from
 * IMGameManager.gameListShowBeans and starts that runnable once. The runnable and onEvent share
 * position, isFirst and myHandler, and the runnable reposts itself every three seconds until
 * onDestroy clears the handler.
 */
package com.jalvetor.mutter.game.layout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.game.GroupWoldGameActivity
import com.jalvetor.mutter.game.bean.GameListShowBean
import com.jalvetor.mutter.game.manager.GameUtils
import com.jalvetor.mutter.game.manager.IMGameManager
import com.jalvetor.mutter.manage.event.RongGameChatEvent
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.view.RoundImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameWorldMessageLayout : LinearLayout {

    /**
     * Index of the next entry in IMGameManager.gameListShowBeans that the runnable will append;
     * initView sets it to 2 because onEvent already shows entries 0 and 1.
     */
    var position = 0

    /**
     * Built in initView only while isFirst is true, and first posted from onEvent; after that it
     * reposts itself.
     */
    var runnable: Runnable? = null
    var myHandler: Handler? = null

    var view: View? = null
    var mainAdapter: UserAdapter? = null

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    var index = true
    var linearLayout: View? = null

    fun initView(context: Context?) {
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.layout_game_world_message, null)
        addView(view, FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Vertical scrolling is disabled, so the visible rows change only through the adapter and
        // never by a user drag.
        val layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView_message)?.layoutManager = layoutManager

        // Registration lasts until onDestroy, so the host has to call onDestroy or this view stays
        // subscribed to RongGameChatEvent.
        EventBusUtils.register(this)
        mainAdapter = UserAdapter()
        findViewById<RecyclerView>(R.id.recyclerView_message)?.adapter = mainAdapter

        // With healthy mode open, a tap shows the limit dialog instead of opening
        // GroupWoldGameActivity; a null context opens nothing.
        findViewById<FrameLayout>(R.id.mengban_layout).setOnClickListener {
            if (HealthyHelper.instance().isHealthyModelOpen) {
                HealthLimitDialog.create(context).show()
            } else if (context != null) {
                GroupWoldGameActivity.launchActivity(context)
            }
        }

        //显示默认数据
        val gameLists = IMGameManager.getVirtuallyGameList()
        // Placeholder rows appear only when the virtual list has exactly two entries; any other
        // size leaves the list empty until onEvent fills it.
        if (gameLists.size == 2) {
            mainAdapter?.submitList(gameLists)
            mainAdapter?.notifyDataSetChanged()
        }

        myHandler = Handler(Looper.getMainLooper())
        position = 2
        // Kotlin runs property initializers before secondary constructor bodies, so isFirst is
        // already true here even though it is declared further down.
        if (isFirst) {
            runnable = object : Runnable {
                override fun run() {
                    isFirst = false
                    // Each tick copies the shared list and indexes into that copy.
                    val gameList = IMGameManager.gameListShowBeans
                    val list = mutableListOf<GameListShowBean>().also {
                        it.addAll(gameList)
                    }

                    //执行任务代码
                    if (position >= list.size) position = 0
                    // With five entries, position 2 shows entry 2 and becomes 3, then entries 3
                    // and 4 follow; after entry 4 position reaches 5 and wraps to 0, so the feed
                    // cycles 2, 3, 4, 0, 1, 2 and onward.
                    if (position < list.size) {
                        // Removing the top row and appending one entry keeps the row count
                        // constant and makes the feed appear to scroll upward.
                        mainAdapter?.removeAt(0)
                        mainAdapter?.add(list[position])
                        position++

                        if (position == gameList.size) position = 0
                    }
                    //使用handler的postDelay方法3秒后再执行runnable对象中的内容
                    myHandler?.postDelayed(this, 3000)
                }
            }
        }
    }

    var isFirst = true

    /**
     * Removing all callbacks stops the self-reposting runnable; nulling myHandler makes any later
     * postDelayed call a no-op.
     */
    fun onDestroy() {
        EventBusUtils.unregister(this)
        if (myHandler != null) {
            myHandler!!.removeCallbacksAndMessages(null)
            myHandler = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RongGameChatEvent) {
        // Events are ignored while GameUtils.getGameParty() returns null or while the server list
        // is empty.
        if (GameUtils.getGameParty() == null) return
        val serverGameList = IMGameManager.gameListShowBeans
        if (serverGameList.isEmpty()) return

        // Two or fewer entries are shown as they are, with no rotation; more than two trigger the
        // one-time setup below.
        if (serverGameList.size <= 2) {
            mainAdapter?.submitList(serverGameList)
            mainAdapter?.notifyDataSetChanged()
        } else {
            // Only the first event with more than two entries takes this branch; later events
            // change nothing, because the runnable reads the list itself on every tick.
            if (isFirst) {
                isFirst = false
                val list = mutableListOf<GameListShowBean>()
                IMGameManager.gameListShowBeans.forEachIndexed { index, bean ->
                    if (index < 2) {
                        list.add(bean)
                    }
                }
                if (list.isNotEmpty()) {
                    mainAdapter?.submitList(list)
                    mainAdapter?.notifyDataSetChanged()
                }

                //启动定时器
                if (runnable == null) return
                // The first rotation comes one second after that event, and later rotations come
                // every three seconds through the runnable's own postDelayed.
                myHandler?.postDelayed(runnable!!, 1000)
            }
        }

    }


    /**
     * Binds each GameListShowBean to an avatar and a one-line summary that depends on its
     * messageType.
     */
    class UserAdapter : BaseQuickAdapter<GameListShowBean, QuickViewHolder>() {

        fun removeAll() {

        }

        /**
         * Leaves the name prefix in the default color and colors everything after it. For example,
         * prefix "Ann : " (6 chars) in "Ann : hi" (8 chars) gets a span over indices 6 to 8.
         */
        fun getSpan(string: String, targetString: String): SpannableString {
            val spannableString = SpannableString(string)
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#292929")),
                targetString.length,
                string.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            return spannableString
        }

        /**
         * Colors only the first occurrence of targetString, from its index up to that index plus
         * its length.
         */
        fun getSpanInvite(string: String, targetString: String): SpannableString {
            val spannableString = SpannableString(string)
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#8789FF")),
                string.indexOf(targetString),
                string.indexOf(targetString) + targetString.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            return spannableString
        }

        @SuppressLint("SuspiciousIndentation")
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: GameListShowBean?) {

            ImageUtils.loadImageSized(
                context,
                holder.getView<RoundImageView>(R.id.head_image_2),
                UrlUtils.resolveImageUrl(item?.avatar),
                R.mipmap.ic_pic_default_oval
            )
            val contentText = holder.getView<TextView>(R.id.content_text_2)

            // The prefix is the name followed by " : ", or empty when the name is null or empty;
            // an empty prefix makes getSpan color the whole string.
            val name = if (item?.iniviteName?.isNotEmpty() == true) "${item.iniviteName} : " else ""
            // 消息类型：1 文本，4 语音，3 图片，6 表情，60 礼物，7 游戏邀请
            when (item?.messageType) {
                1 -> {
                    contentText.text = getSpan("${name}${item.message}", name)
                }

                4 -> {
                    contentText.text = getSpan("$name[语音]", name)
                }

                3 -> {
                    contentText.text = getSpan("$name[图片]", name)
                }

                6 -> {
                    contentText.text = getSpan("$name[表情]", name)
                }

                60 -> {
                    contentText.text =
                        getSpan("${name}送给 ${item.toUserName} ${item.giftName} x${item.giftNumber}", name)
                }

                // Here the colored part is the game name, not the text after the sender; a null
                // gameName appears as the text null both in the template and as the span target.
                7 -> {
                    contentText.text =
                        getSpanInvite("${name}邀请一起${item?.gameName}，速度来玩～", item?.gameName.toString())
                }
            }
            // The size is applied on every bind, so each recycled holder gets 11sp whatever its
            // previous state.
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.layout_game_world_message_item, parent)
        }
    }


}
