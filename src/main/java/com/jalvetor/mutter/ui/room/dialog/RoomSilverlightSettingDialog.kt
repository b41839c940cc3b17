/*
 * Shows a bottom sheet where the room's seats can be ticked to switch the silverlight value on,
 * clear it, or switch it off. The constructor copies the room controller's seats into mics, and
 * the adapter and holders read and toggle that copy. The controller's own seats stay untouched
 * until a request succeeds. A click on one of the three buttons reaches accept, which joins the
 * ticked seat ids into a comma list and calls either the room update request or the clear request.
 * Replies close the dialog unless the activity is gone. A successful update also rewrites the
 * controller's room flag and seats and posts an event.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id as mutterId
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.callback.BaseObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.Mic
import com.jalvetor.mutter.ui.room.event.RoomSilverlightSwitchEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

// Silverlight (fire) settings dialog
class RoomSilverlightSettingDialog(private val activity: AppCompatActivity) :
    AppCompatDialog(activity, R.style.inputDialog), Consumer<View> {

    /**
     * Seat copies shown in the grid. Their showSilverlight is the tick state the buttons read,
     * while isInitShowSilverlight records whether the seat was showing when the dialog opened.
     */
    val mics: MutableList<Mic> = ArrayList()
    /**
     * Number of copied seats that were showing when the dialog opened; the close button compares
     * its unticked count against it.
     */
    var selectedCount = 0

    init {
        // The layout must be set before initView, since every findViewById there relies on it.
        setContentView(R.layout.dialog_room_silverlight_setting)
        // initView attaches the adapter while mics is still empty. The loop below fills the list
        // during construction, so a later first layout counts every copied seat.
        initView()

        // Copy the room's mics, stopping at the first seat the room type does not show
        for (mic in RoomController.getInstance().mics ?: emptyList()) {
            // A new Mic is built rather than reusing the controller's, so ticking in the grid does
            // not change room state until a request succeeds.
            val copy = Mic().apply {
                showSilverlight = mic.showSilverlight
                micId = mic.micId
                if (showSilverlight == 1) {
                    isInitShowSilverlight = true
                }
            }
            // The seat-limit checks break rather than skip, so every seat after the first one over
            // the limit is dropped too. For room type 12, a seat with micId 2 ends the copy,
            // keeping only the seats before it.
            if (RoomController.getInstance().roomType == 11 && copy.micId > 5 ||
                RoomController.getInstance().roomType == 12 && copy.micId > 1) break
            if (RoomController.getInstance().roomType == 15 && copy.micId > 8) break
            if (RoomController.getInstance().roomType == 17) {
                // With accompanyMicState at 1, one more id is allowed: max is 9 instead of 8.
                val max = if (RoomController.getInstance().accompanyMicState == 1) 9 else 8
                if (copy.micId > max) break
            }
            if (RoomController.getInstance().roomType == 21) {
                val limit = if (RoomController.getInstance().room?.isHeartbeatRoomMic9 == true) 8 else 6
                if (copy.micId > limit) break
            }
            // Counted after the limit checks, so dropped seats never add to selectedCount.
            if (copy.showSilverlight == 1) selectedCount++
            mics.add(copy)
        }

        if (RoomController.getInstance().roomType == 17) {
            if (RoomController.getInstance().accompanyMicState == 1 && mics.size > 2) {
                // Moves the last copied seat to index 1. Example: ids 0 to 9 become 0, 9, 1, …, 8.
                // This matches bindMic labelling position 1 as the accompany seat and positions 2
                // onward as num - 1.
                val giftMic = mics.removeAt(mics.size - 1)
                mics.add(1, giftMic)
            }
            // For type 17 with the accompany seat on, positions 0 and 1 each span two columns. An
            // 83dp inset on the outer side of each pushes the pair toward the middle of the row.
            // Offsets are read at layout time, so they follow accompanyMicState as it is then.
            findViewById<RecyclerView>(mutterId.rvSelection)!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val mLeft = DisplayUtils.dp2px(83f)
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    when (parent.getChildLayoutPosition(view)) {
                        0 -> if (RoomController.getInstance().accompanyMicState == 1) { outRect.left = mLeft; outRect.right = 0 } else { outRect.left = 0; outRect.right = 0 }
                        1 -> if (RoomController.getInstance().accompanyMicState == 1) { outRect.left = 0; outRect.right = mLeft } else { outRect.left = 0; outRect.right = 0 }
                        else -> { outRect.left = 0; outRect.right = 0 }
                    }
                }
            })
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun initView() {
        // Stretches the window to full width, wraps its height and pins it to the bottom.
        // Reassigning attributes makes the window apply the edited values.
        window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
        }

        findViewById<RecyclerView>(mutterId.rvSelection)!!.adapter = SelectionAdapter()
        findViewById<TextView>(mutterId.tvDes)!!.text = "开启银光值后，开始累计每个麦位的礼物收益\n关闭或清空银光值时，累计收益重置为0"
        // The text has 34 characters: 20 white, then two five-character phrases in the accent
        // colour separated by one white character, then three white ones. The span indexes below
        // depend on these lengths, so editing the text means recounting them.
        val spannableString = SpannableStringBuilder("选择要操作银光值的麦位，点击下方按钮进行" + "清空银光值" + "或" + "关闭银光值" + "的操作")
        spannableString.setSpan(ForegroundColorSpan(AppUtils.getColor2(R.color.color_ffffff)), 0, 20, 17)
        spannableString.setSpan(ForegroundColorSpan(AppUtils.getColor2(R.color.color_7e3bfc)), 20, 25, 17)
        spannableString.setSpan(ForegroundColorSpan(AppUtils.getColor2(R.color.color_ffffff)), 25, 26, 17)
        spannableString.setSpan(ForegroundColorSpan(AppUtils.getColor2(R.color.color_7e3bfc)), 26, 31, 17)
        spannableString.setSpan(ForegroundColorSpan(AppUtils.getColor2(R.color.color_ffffff)), 31, 34, 17)
        findViewById<TextView>(mutterId.tvDes1)!!.text = spannableString
        // With no room loaded, the dialog opens in the switched-off state.
        val room = RoomController.getInstance().room
        if (room == null) {
            updateFireViews(false)
        } else {
            updateFireViews(room.isSilverlight)
        }

        // Bind click listeners
        ViewClickUtils.throttleClick(findViewById<TextView>(mutterId.tvOpenFire)!!, this)
        ViewClickUtils.throttleClick(findViewById<TextView>(mutterId.tvRemoveFireNum)!!, this)
        ViewClickUtils.throttleClick(findViewById<TextView>(mutterId.tvDeleteFire)!!, this)

        // Layout manager selection
        when {
            // Room types 5 and 6 use four columns with position 0 on a row of its own. Types not
            // listed in this when get no layout manager in this method.
            RoomController.getInstance().roomType == 5 || RoomController.getInstance().roomType == 6 -> {
                findViewById<RecyclerView>(mutterId.rvSelection)!!.layoutManager = GridLayoutManager(context, 4).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int = if (position == 0) 4 else 1
                    }
                }
            }
            RoomController.getInstance().roomType == 17 -> {
                findViewById<RecyclerView>(mutterId.rvSelection)!!.layoutManager = GridLayoutManager(context, 4).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Read on every layout, so spans follow accompanyMicState at that moment.
                        // With it on, positions 0 and 1 share the first row at two columns each;
                        // otherwise position 0 takes the whole row.
                        override fun getSpanSize(position: Int): Int {
                            return if (RoomController.getInstance().accompanyMicState == 1) {
                                if (position == 0 || position == 1) 2 else 1
                            } else {
                                if (position == 0) 4 else 1
                            }
                        }
                    }
                }
            }
            RoomController.getInstance().roomType == 7 ->
                findViewById<RecyclerView>(mutterId.rvSelection)!!.layoutManager = GridLayoutManager(context, 4)
            RoomController.getInstance().roomType == 18 || RoomController.getInstance().roomType == 19 ||
                RoomController.getInstance().roomType == 20 ->
                findViewById<RecyclerView>(mutterId.rvSelection)!!.layoutManager = GridLayoutManager(context, 4)
        }
    }

    /**
     * Null views are ignored. Each branch joins seat ids with commas, and isFirst keeps the comma
     * off the front: ticked seats 1 and 3 give "1,3".
     */
    override fun accept(view: View?) {
        view ?: return
        when (view.id) {
            R.id.tvOpenFire -> {
                var micFire = ""
                var isFirst = true
                for (mic in mics) {
                    if (mic.showSilverlight == 1) {
                        micFire = if (isFirst) micFire + mic.micId else micFire + "," + mic.micId
                        isFirst = false
                    }
                }
                if (micFire.isEmpty()) {
                    ToastUtils.showShortFormatted("请选择麦位")
                    return
                }
                // Enabling sends the ticked list with reset true, so on success every controller
                // seat's isCrown is cleared as well.
                sendSilverlightUpdate(true, micFire, true)
            }
            R.id.tvRemoveFireNum -> {
                var micFire = ""
                var isFirst = true
                for (mic in mics) {
                    if (mic.showSilverlight == 1) {
                        micFire = if (isFirst) micFire + mic.micId else micFire + "," + mic.micId
                        isFirst = false
                    }
                }
                if (micFire.isEmpty()) {
                    ToastUtils.showShortFormatted("请选择麦位")
                    return
                }
                // Clearing goes through a confirm step, then closeSilverlightMics with the ticked
                // list; the room flag is not changed here.
                val confirmDialog = ConfirmDialog(activity)
                confirmDialog.setTitle(AppUtils.getString2(R.string.clear_silverlight_confirm_s))
                confirmDialog.setOnConfirmListener { closeSilverlightMics(micFire) }
                confirmDialog.show()
            }
            R.id.tvDeleteFire -> {
                var micFire = ""
                var isFirst = true
                // Counts seats that were showing when the dialog opened but are now unticked, and
                // lists only those ids.
                var noInitSilverlightCount = 0
                for (mic in mics) {
                    if (mic.showSilverlight != 1 && mic.isInitShowSilverlight) {
                        noInitSilverlightCount++
                        micFire = if (isFirst) micFire + mic.micId else micFire + "," + mic.micId
                        isFirst = false
                    }
                }
                // Equal counts stop here with the same toast. This includes zero when no seat was
                // showing at open. Example: three seats showing at open and all three unticked
                // gives 3 == 3.
                if (noInitSilverlightCount == selectedCount) {
                    ToastUtils.showShortFormatted("请选择麦位")
                    return
                }
                val confirmDialog = ConfirmDialog(activity)
                confirmDialog.setTitle(AppUtils.getString2(R.string.close_silverlight_confirm_s))
                val finalCount = noInitSilverlightCount
                val finalMicFire = micFire
                confirmDialog.setOnConfirmListener {
                    // With nothing unticked, confirming switches the value off for the room.
                    // Otherwise the flag stays true and the unticked ids are sent as the
                    // selection, without reset.
                    if (finalCount == 0) {
                        sendSilverlightUpdate(false, finalMicFire, false)
                    } else {
                        sendSilverlightUpdate(true, finalMicFire, false)
                    }
                }
                confirmDialog.show()
            }
        }
    }

    /**
     * Switches between the sheet's two modes. When on, the clear and close buttons and the
     * coloured hint show. When off, only the open button, the plain description and the image
     * show. The title changes with the mode.
     */
    private fun updateFireViews(isSilverlight: Boolean) {
        if (isSilverlight) {
            findViewById<TextView>(mutterId.tvOpenFire)!!.visibility = View.GONE
            findViewById<TextView>(mutterId.tvRemoveFireNum)!!.visibility = View.VISIBLE
            findViewById<TextView>(mutterId.tvDeleteFire)!!.visibility = View.VISIBLE
            findViewById<TextView>(mutterId.tvDes)!!.visibility = View.GONE
            findViewById<ImageView>(mutterId.img)!!.visibility = View.GONE
            findViewById<TextView>(mutterId.tvDes1)!!.visibility = View.VISIBLE
            findViewById<TextView>(mutterId.tvTitle1)!!.text = "选择要关闭或清空银光值的麦位"
        } else {
            findViewById<TextView>(mutterId.tvOpenFire)!!.visibility = View.VISIBLE
            findViewById<TextView>(mutterId.tvRemoveFireNum)!!.visibility = View.GONE
            findViewById<TextView>(mutterId.tvDeleteFire)!!.visibility = View.GONE
            findViewById<TextView>(mutterId.tvDes)!!.visibility = View.VISIBLE
            findViewById<ImageView>(mutterId.img)!!.visibility = View.VISIBLE
            findViewById<TextView>(mutterId.tvDes1)!!.visibility = View.GONE
            findViewById<TextView>(mutterId.tvTitle1)!!.text = "选择展示银光值的麦位"
        }
    }

    private fun sendSilverlightUpdate(isSilverlight: Boolean, selectMic: String?, reset: Boolean) {
        val params = JSONObject()
        // The flag goes out as the string "true" or "false". The seat list is added only when
        // enabling, so switching off sends the flag alone.
        params.put("119", if (isSilverlight) "true" else "false")
        if (isSilverlight) params.put("120", selectMic)

        RoomApiRequests.updateRoomCover(null, UserInfo.BuildSelf(), params, object : BaseObserver<Any>() {
            override fun onSuccess(user: Any?) {
                val room = RoomController.getInstance().room
                if (room != null) {
                    room.setSilverlight(isSilverlight)
                    // Controller seats are rewritten only when enabling. Each seat is marked by
                    // whether its id, as text, appears in the comma list, so "1,3" marks ids 1 and
                    // 3 and unmarks the rest. Switching off leaves seat flags as they were.
                    if (isSilverlight && selectMic != null) {
                        val micIdList = selectMic.split(",")
                        RoomController.getInstance().mics?.forEach { mic ->
                            if (micIdList.contains(mic.micId.toString())) mic.showSilverlight = 1
                            else mic.showSilverlight = 0
                            if (reset) mic.isCrown = 0
                        }
                    }
                    // The event carries 1 for on and 2 for off, and is posted only when a room is
                    // loaded.
                    EventBus.getDefault().post(RoomSilverlightSwitchEvent(if (isSilverlight) 1 else 2))
                }
                // The session's room copy is updated only for the room owner, keeping it in step
                // with the controller's room.
                if (RoomController.getInstance().isRoomOwner && UserSessionManager.getInstance().room != null) {
                    UserSessionManager.getInstance().room?.setSilverlight(isSilverlight)
                }
                // Dismissal is skipped once the activity is gone.
                if (!ActivityUtils.isActivityDestroyed(context)) dismiss()
            }

            override fun onError(exception: ApiException?) {
                // Shows the server's extra text when present, else request_failed filled with the
                // code. A null exception shows nothing. In every case the dialog closes unless the
                // activity is gone.
                if (ActivityUtils.isActivityDestroyed(context)) return
                exception?.let {
                    if (TextUtils.isEmpty(it.extra)) ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), it.code))
                    else ToastUtils.showShortFormatted(it.extra)
                }
                dismiss()
            }
        })
    }

    private fun closeSilverlightMics(selectMic: String) {
        // Passes room id, room type, a fixed 0 and the comma list. Success only closes the dialog,
        // leaving local room and seat state as they were.
        RoomApiRequests.cleanMicrophoneSilverlight(RoomController.getInstance().roomId, RoomController.getInstance().roomType, 0, selectMic, object : ApiObserver<Any>() {
            override fun onSuccess(user: Any?) {
                if (ActivityUtils.isActivityDestroyed(context)) return
                dismiss()
            }

            override fun onError(exception: ApiException?) {
                if (ActivityUtils.isActivityDestroyed(context)) return
                exception?.let {
                    if (TextUtils.isEmpty(it.extra)) ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), it.code))
                    else ToastUtils.showShortFormatted(it.extra)
                }
                dismiss()
            }
        })
    }

    /**
     * Item count reads mics directly and nothing here notifies the adapter, so the list has to be
     * complete before the first layout.
     */
    inner class SelectionAdapter : RecyclerView.Adapter<SelectionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            return SelectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fire_selection, parent, false))
        }

        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            holder.bindMic(mics[position], position)
        }

        override fun getItemCount(): Int = mics.size
    }

    inner class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Ticks toggle only when a room is loaded and either the value is off or the seat was
         * showing at open. While the value is on, seats that were not showing cannot be ticked.
         * The icon is swapped in place instead of rebinding the item.
         */
        private fun onItemClick(mic: Mic, view: View, v: View) {
            if (RoomController.getInstance().room != null &&
                (!RoomController.getInstance().room!!.isSilverlight || mic.isInitShowSilverlight)) {
                if (mic.showSilverlight == 1) {
                    mic.showSilverlight = 0
                    view.findViewById<ImageView>(mutterId.ivSelect).setBackgroundResource(R.drawable.oval_191a26_r7_3e3f49_w2)
                } else {
                    mic.showSilverlight = 1
                    view.findViewById<ImageView>(mutterId.ivSelect).setBackgroundResource(R.mipmap.icon_fire_selection)
                }
            }
        }

        /**
         * num is the adapter position, not micId, and labels depend on room type. By default
         * labels count from 1. Types 5, 7 and 21 put a fixed label at position 0 and number the
         * rest from 1.
         */
        fun bindMic(mic: Mic, num: Int) {
            when (RoomController.getInstance().roomType) {
                5, 7, 21 -> {
                    itemView.findViewById<TextView>(mutterId.tvMicName).text = if (num == 0) "大头" else num.toString()
                }
                6 -> {
                    when (num) {
                        0 -> itemView.findViewById<TextView>(mutterId.tvMicName).text = (num + 1).toString()
                        1 -> itemView.findViewById<TextView>(mutterId.tvMicName).text = "金"
                        2 -> itemView.findViewById<TextView>(mutterId.tvMicName).text = "银"
                        3 -> itemView.findViewById<TextView>(mutterId.tvMicName).text = "铜"
                        4 -> itemView.findViewById<TextView>(mutterId.tvMicName).text = "free"
                    }
                }
                17 -> {
                    // After the constructor's reorder, position 1 holds the moved seat, and
                    // positions 2 onward show num - 1; for example, position 2 shows "1".
                    if (RoomController.getInstance().accompanyMicState == 1) {
                        when (num) {
                            0 -> itemView.findViewById<TextView>(mutterId.tvMicName).text = "大头"
                            1 -> itemView.findViewById<TextView>(mutterId.tvMicName).text = "陪伴"
                            else -> itemView.findViewById<TextView>(mutterId.tvMicName).text = (num - 1).toString()
                        }
                    } else {
                        itemView.findViewById<TextView>(mutterId.tvMicName).text = if (num == 0) "大头" else num.toString()
                    }
                }
                else -> itemView.findViewById<TextView>(mutterId.tvMicName).text = (num + 1).toString()
            }
            // The tick icon is set from showSilverlight on every bind, so recycled views show the
            // current state.
            if (mic.showSilverlight == 1) itemView.findViewById<ImageView>(mutterId.ivSelect).setBackgroundResource(R.mipmap.icon_fire_selection)
            else itemView.findViewById<ImageView>(mutterId.ivSelect).setBackgroundResource(R.drawable.oval_191a26_r7_3e3f49_w2)
            // The listener captures this bind's mic and is replaced when the view is rebound.
            itemView.setOnClickListener { v -> onItemClick(mic, itemView, v) }
        }
    }
}
