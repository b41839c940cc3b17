/*
 * Shows a room search dialog whose list combines keyword search results with a recommended-room
 * section that is reloaded each time the dialog is shown, and lets the user start a cross-room PK
 * with a listed room. Each edit of the search field sends a search request, and a sequence counter
 * discards any response that is not the newest. Recommendations come from getRoomExterPkHistory
 * for the current room. Both callbacks refill their own backing list and call updateList, which
 * rebuilds displayRooms for RoomAdapter. Tapping an eligible room's button closes this dialog,
 * opens SearchRoomTimeDialog to pick a duration, and then sends the invite through sendPkInvite
 * behind a full-screen loading dialog.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

class SearchRoomDialog(val activityContext: Context) : AnimatedBaseDialog(activityContext) {

    companion object

    /**
     * Rows returned for the current room by getRoomExterPkHistory, kept apart from searchResults
     * so either request can refresh its part without losing the other's rows.
     */
    private val recommendRooms = mutableListOf<RoomsInfo.AudioRoomInfo>()
    /**
     * Rows from the newest accepted keyword search.
     */
    private val searchResults = mutableListOf<RoomsInfo.AudioRoomInfo>()
    /**
     * Flattened list that the adapter reads: search results, then a header sentinel, then
     * recommendations. Only updateList rebuilds it.
     */
    private val displayRooms = mutableListOf<RoomsInfo.AudioRoomInfo>()


    /**
     * Sets up a vertical list bound to RoomAdapter and starts a search on every edit of the search
     * field, including edits that leave it empty, because afterTextChanged passes the whole
     * current text.
     */
    override fun initViews() {
        findViewById<RecyclerView>(R.id.roomRecycler).apply {
            layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
            adapter = RoomAdapter()
        }
        findViewById<EditText>(R.id.searchContent).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        searchRooms("$it")
                    }
                }

            })
        }
    }

    override fun createContentView(parent: ViewGroup): View {
        return layoutInflater.inflate(com.jalvetor.coolcp.R.layout.dialog_search_room, parent, false)
    }

    /**
     * Recommendations are requested after the dialog is shown, using whatever room id
     * RoomController holds at that moment, so each show refreshes them.
     */
    override fun show() {
        super.show()
        loadRecommendRooms(RoomController.getInstance().roomId)
    }

    private fun loadRecommendRooms(roomId: Int) {
        RoomApiRequests.getRoomExterPkHistory(roomId, object : ApiObserver<RoomsInfo?>() {
            override fun onSuccess(info: RoomsInfo?) {
                // Results that arrive after the activity is destroyed are ignored, and errors
                // leave the current list unchanged.
                if (!ActivityUtils.isDestroyed(activityContext)) {
                    // Cleared before refilling so that a null or empty response empties the
                    // recommended section instead of keeping stale rows.
                    recommendRooms.clear()
                    info?.data?.takeIf { it.isNotEmpty() }?.let {
                        recommendRooms.addAll(it)
                    }
                    updateList()
                }
            }

            override fun onError(e: ApiException?) {}
        })
    }

    /**
     * Counts search requests. Each request captures its own value, and only the request matching
     * the latest count may update the list.
     */
    private var searchSeq = 0

    private fun searchRooms(keyword: String) {
        // Example: typing "a" then "ab" sends requests 1 and 2. If request 1 answers last, 1 !=
        // searchSeq (2), so its rows are dropped.
        val seq = ++searchSeq
        RoomApi.searchRooms(keyword, 0, object : ApiObserver<RoomsInfo>() {
            override fun onSuccess(info: RoomsInfo?) {
                if (!ActivityUtils.isDestroyed(activityContext) && seq == searchSeq) {
                    searchResults.clear()
                    info?.data?.takeIf { it.isNotEmpty() }?.let {
                        searchResults.addAll(it)
                    }
                    updateList()
                }

            }

            override fun onError(e: ApiException?) {

            }
        })

    }


    /**
     * Rebuilds displayRooms from scratch and redraws the whole list. Example: 2 search results and
     * 3 recommendations give 6 rows, with the header at position 2. With no recommendations, no
     * header row is added.
     */
    private fun updateList() {
        displayRooms.clear()

        searchResults.takeIf { it.isNotEmpty() }?.let {
            displayRooms.addAll(it)
        }

        recommendRooms.takeIf { it.isNotEmpty() }?.let {
            // A blank AudioRoomInfo with roomNo -1 acts as the header marker, which
            // getItemViewType maps to the title layout.
            val newTitle = RoomsInfo.AudioRoomInfo().apply { roomNo = -1 }
            displayRooms.apply {
                add(newTitle)
                addAll(it)
            }
        }
        findViewById<RecyclerView>(R.id.roomRecycler).adapter?.notifyDataSetChanged()
    }

    inner class RoomAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = displayRooms.size

        override fun getItemViewType(position: Int): Int {
            // Type 0 is the header sentinel added by updateList, and type 1 is a normal room row.
            return if (displayRooms[position].roomNo == -1) 0 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Title rows have fixed content, so only room rows are bound.
            if (holder is RoomViewHolder) holder.bind(displayRooms[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> TitleViewHolder(
                    layoutInflater.inflate(
                        com.jalvetor.coolcp.R.layout.item_recent_pk_room_title,
                        parent, false
                    )
                )

                else -> RoomViewHolder(layoutInflater.inflate(com.jalvetor.coolcp.R.layout.item_room_dialog, parent, false))
            }
        }

    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Fills a room row and picks the action button's state: the user's own room, a room
         * already in PK, a room with the primary mic on, or a room with it off. A null room leaves
         * the row untouched.
         */
        @SuppressLint("SetTextI18n")
        fun bind(currentRoom: RoomsInfo.AudioRoomInfo?) {
            currentRoom?.let {
                // A customized cover is used only when it is flagged and non-blank. Otherwise the
                // topic cover is used, and both fall back to the default door image.
                if (it.useCustomizedCover && !it.customizedCover.isNullOrBlank())
                    ImageUtils.loadImageWithPlaceholder(
                        itemView.context, itemView.findViewById<RoundImageView>(R.id.roomPic),
                        UrlUtils.resolveImageUrl(it.customizedCover),
                        com.jalvetor.coolcp.R.mipmap.ic_door_default
                    )
                else ImageUtils.loadImageWithPlaceholder(
                    itemView.context,
                    itemView.findViewById<RoundImageView>(R.id.roomPic),
                    UrlUtils.resolveImageUrl(it.topicCover),
                    com.jalvetor.coolcp.R.mipmap.ic_door_default
                )

                itemView.findViewById<TextView>(R.id.roomName).text = it.roomTitle
                // The room-number label shows the owner's nid from curUser, not roomNo.
                itemView.findViewById<TextView>(R.id.roomNo).text = "房间号：${it.curUser?.nid}"
                when (it.roomNo) {
                    // A row whose roomNo equals the current room id is the user's own room and
                    // gets a grey, non-clickable button.
                    RoomController.getInstance().roomId -> {
                        itemView.findViewById<TextView>(R.id.pkBtn).apply {
                            text = "我的房间"
                            setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_d8d8d8_15_r15)
                            // Holders are recycled, so the listener must be cleared here.
                            // Otherwise a holder last bound to a launchable row would keep its
                            // click handler.
                            setOnClickListener(null)
                        }
                    }

                    else -> {
                        // Only rooms with the primary mic on can be challenged. All other rooms
                        // show the not-live state.
                        when (it.isMicPrimaryOn) {
                            true -> {
                                if (it.pkStatus) {
                                    //房间pk中
                                    itemView.findViewById<TextView>(R.id.pkBtn).apply {
                                        text = "PK中..."
                                        setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_d8d8d8_15_r15)
                                        setOnClickListener(null)
                                    }
                                } else {
                                    itemView.findViewById<TextView>(R.id.pkBtn).apply {
                                        text = "发起PK"
                                        // The background only signals eligibility. The click
                                        // handler is installed either way, and onJoinClick checks
                                        // canLaunchExterPK again and shows a toast when it is
                                        // false.
                                        if (it.canLaunchExterPK) {
                                            setBackgroundResource(com.jalvetor.coolcp.R.drawable.stroke_rectangle_gradient_6b20ff_ce53ff_e1c0ff_r14_w1)
                                        } else {
                                            setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_d8d8d8_15_r15)
                                        }
                                        ViewClickUtils.throttleClick(this) { _ ->
                                            onJoinClick(it)
                                        }
                                    }
                                }
                            }

                            else -> {
                                itemView.findViewById<TextView>(R.id.pkBtn).apply {
                                    text = "未开播"
                                    setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_d8d8d8_15_r15)
                                    setOnClickListener(null)
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * For an eligible room, hides the keyboard, schedules the duration picker on the search
         * field's handler 200 ms later, and dismisses this dialog right away. For any other room,
         * only a toast is shown.
         */
        private fun onJoinClick(item: RoomsInfo.AudioRoomInfo) {
            if (item.canLaunchExterPK) {
                findViewById<EditText>(R.id.searchContent).let { KeyboardUtils2.hideSoftInput(it) }
                findViewById<EditText>(R.id.searchContent).postDelayed({ launchPkWithTime(item) }, 200)
                dismiss()
            } else ToastUtils.showShortFormatted("目标房间不可参与")
        }

        /**
         * 选择 pk 时长
         */
        private fun launchPkWithTime(item: RoomsInfo.AudioRoomInfo) {
            // The picker opens only while the activity is alive. Its callback shows the loading
            // dialog and sends the invite from the current room to the chosen roomNo, passing null
            // seconds when no duration was selected.
            if (!ActivityUtils.isDestroyed(activityContext)) {
                SearchRoomTimeDialog(activityContext).apply {
                    timeCallback = { time ->
                        LogUtils.v("time", "${time?.desc}uuuuuuuuuu")
                        FullScreenLoadingDialog.getInstance(activityContext).show()
                        sendPkInvite(RoomController.getInstance().roomId, item.roomNo, time?.seconds)
                    }
                }.show()
            }
        }
    }

    /**
     * 发起跨房间 pk 邀请
     */
    fun sendPkInvite(roomId: Int, receiverId: Int, stintSecond: Int?) {
        // Both outcomes dismiss the loading dialog opened by the duration callback, as long as the
        // activity is still alive. On error, the exception's extra text is shown as a toast when
        // present.
        RoomApiRequests.startRoomExterPk(roomId, receiverId, stintSecond, object : ApiObserver<Any?>() {
            override fun onSuccess(o: Any?) {
                if (!ActivityUtils.isDestroyed(activityContext)) FullScreenLoadingDialog.getInstance(activityContext).dismiss()
            }

            override fun onError(e: ApiException?) {
                if (!ActivityUtils.isDestroyed(activityContext)) {
                    FullScreenLoadingDialog.getInstance(activityContext).dismiss()
                    e?.extra?.let { ToastUtils.showShortFormatted(it) }
                }
            }
        })
    }

}
