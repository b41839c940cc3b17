/*
 * Builds a bottom dialog for choosing which of the room's mic seats show fire state, and for
 * opening, clearing or closing it. On creation it copies RoomController's mics into a local list,
 * trimmed by room type. A RecyclerView adapter draws that list, and row taps flip each copy's fire
 * flag. The three buttons go through accept, which joins the chosen micIds into a comma string.
 * Opening or closing goes through requestFireState, which on success writes the new state back
 * into RoomController's room and mics, posts RoomFireSwitchEvent and dismisses; clearing goes
 * through removeFireMics. updateFireViews swaps the visible buttons and texts depending on whether
 * the room's fire flag is on.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.BaseObserver
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.Mic
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DensityUtils
import com.jalvetor.mutter.utils.ResourceUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import android.text.style.ImageSpan
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Acts as both the dialog and its click handler: as a Consumer<View?> it receives the clicks that
 * ViewClickUtils forwards from the three buttons. It keeps the AppCompatActivity so ConfirmDialog
 * and drawables can be built from it.
 */
class RoomFireSettingDialog(private val activity: AppCompatActivity) : AppCompatDialog(activity, R.style.inputDialog),
    Consumer<View?> {
    /**
     * mics and fireCount must stay declared above init. Kotlin runs property initializers and init
     * blocks in source order, so init would otherwise use them before they are set. mics holds
     * copies carrying only micId and fire state. Taps change these copies, and RoomController's list
     * changes only in requestFireState's onSuccess.
     */
    val mics = mutableListOf<Mic>()
    /**
     * Counts the copied mics whose fire state was 1 when the dialog opened; the tvDeleteFire
     * branch compares its count of tapped-off mics against this number.
     */
    var fireCount = 0

    init {

        // The content view must be set before initView, since every findViewById there reads from
        // this layout.
        setContentView(R.layout.dialog_room_fire_setting)

        // initView attaches the adapter before the loop below fills mics; the adapter only reads
        // mics when the list lays out, which happens after init finishes and the dialog is shown.
        initView()

        // isInitShowFire marks the mics that already showed fire; row taps and the tvDeleteFire
        // branch both depend on it.
        val list = RoomController.getInstance().mics
        if (list != null) {
            for (mic in list) {
                val copy = Mic()
                copy.setCountFireState(mic.getCountFireState())
                copy.setMicId(mic.getMicId())
                if(copy.getCountFireState() == 1){
                    fireCount ++
                    copy.isInitShowFire = true
                }
                // Room types 11, 12, 15 and 17 cap the micId. break ends the whole loop, so the
                // first mic past the cap and every mic after it are left out. For example, type 12
                // keeps mics until the first micId above 1.
                if (( RoomController.getInstance().roomType ==  11 && copy.getMicId() > 5) || (RoomController.getInstance().roomType == 12 && copy.getMicId() > 1)) {
                    break
                }
                if (( RoomController.getInstance().roomType ==  15 && copy.getMicId() > 8)) {
                    break
                }
                if (( RoomController.getInstance().roomType == 17)) {
                    // Type 17 allows one more seat (micId up to 9 instead of 8) when
                    // accompanyMicState is 1.
                    val maxMicId = if(RoomController.getInstance().accompanyMicState == 1) 9 else 8
                    if(copy.getMicId() > maxMicId){
                        break
                    }
                }
                mics.add(copy)
            }
        }
        if (RoomController.getInstance().roomType == 17){
            //把最后一个麦位移到第二位
            if (RoomController.getInstance().accompanyMicState == 1 && mics.size > 2){
                // With items [a,b,c,...,z], removeAt takes z and add inserts it at index 1, giving
                // [a,z,b,c,...]. The size check requires at least three items, and bind then
                // labels index 1 as the accompany seat.
                mics.add(1, mics.removeAt(mics.size -1))
            }

            // Pairs with the type-17 span lookup in initView. When positions 0 and 1 each span two
            // of the four columns, position 0 is padded 83dp on the left and position 1 on the
            // right, so the pair is pushed inward from the edges.
            findViewById<RecyclerView>(id.rvSelection)!!.addItemDecoration(object : RecyclerView.ItemDecoration(){
                private val edgeMargin = DensityUtils.dp2px(83f)

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Offsets are recomputed on each layout pass and read accompanyMicState every
                    // time; all positions past 1 get no offset.
                    val childLayoutPosition = parent.getChildLayoutPosition(view)
                    when (childLayoutPosition) {
                        0 -> {
                            if(RoomController.getInstance().accompanyMicState == 1){
                                outRect.left = edgeMargin
                                outRect.right = 0
                            }else{
                                outRect.left = 0
                                outRect.right = 0
                            }
                        }
                        1 -> {
                            if(RoomController.getInstance().accompanyMicState == 1){
                                outRect.left = 0
                                outRect.right = edgeMargin
                            }else{
                                outRect.left = 0
                                outRect.right = 0
                            }
                        }
                        else -> {
                            outRect.left = 0
                            outRect.right = 0
                        }
                    }
                }

            })
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun initView() {
        // Full width, wrap height and bottom gravity make the dialog sit at the bottom of the
        // screen. The attributes are read, changed and assigned back so the window applies them.
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            window.attributes = layoutParams
            window.setGravity(Gravity.BOTTOM)
        }
        findViewById<RecyclerView>(id.rvSelection)!!.adapter = SelectionAdapter()


        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(
            "开启星光值后，开始累计每个麦位的礼物收益\n"
                    + "关闭或清空星光值时，累计收益重置为0 \n"
                    + "星光值第一获得皇冠加冕"
        )
        // start and end wrap the placeholder text "[icon]", so the ImageSpan draws the drawable in
        // its place after the description text.
        val start = spannableStringBuilder.length
        spannableStringBuilder.append("[icon]")
        val end = spannableStringBuilder.length
        val drawable = activity.resources.getDrawable(R.mipmap.fire_example1)
        // ImageSpan draws within the drawable's bounds, which start empty, so they are set to the
        // intrinsic size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spannableStringBuilder.setSpan(ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(id.tvDes)!!.text = spannableStringBuilder


        // Span offsets count the characters of the joined string. The lead-in is 20 characters
        // (0–20), the first highlighted phrase is 20–25, the single joiner 25–26, the second
        // phrase 26–31 and the tail 31–34, which is the full length. Editing any piece of text
        // shifts every later number.
        val spannableStringBuilder1 = SpannableStringBuilder("选择要操作星光值的麦位，点击下方按钮进行" + "清空星光值" + "或" + "关闭星光值" + "的操作")
        spannableStringBuilder1.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ffffff)),
            0,
            20,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder1.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.color_7e3bfc)),
            20,
            25,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder1.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ffffff)),
            25,
            26,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder1.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.color_7e3bfc)),
            26,
            31,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder1.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ffffff)),
            31,
            34,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(id.tvDes1)!!.text = spannableStringBuilder1


        // Without a room, the dialog opens in the fire-off layout.
        val currentRoom = RoomController.getInstance().room
        if (currentRoom == null) {
            updateFireViews(false)
        } else {
            updateFireViews(currentRoom.isFire)
        }
        // Clicks on these buttons arrive in accept below.
        ViewClickUtils.setOnClick(findViewById<TextView>(id.tvOpenFire)!!, this)
        ViewClickUtils.setOnClick(findViewById<TextView>(id.tvRemoveFireNum)!!, this)
        ViewClickUtils.setOnClick(findViewById<TextView>(id.tvDeleteFire)!!, this)

        // Sets the layout per room type. Types 5 and 6 give position 0 a full row of four columns
        // and the rest one column each. Type 17 does the same unless accompanyMicState is 1, in
        // which case positions 0 and 1 share the first row at two columns each. Types 7, 18, 19
        // and 20 get a plain four-column grid. Other types are not given a layout manager here.
        if(RoomController.getInstance().roomType == 5 || RoomController.getInstance().roomType == 6){
            val gridLayoutManager = GridLayoutManager(context, 4).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return if(position == 0) 4 else 1
                    }
                }
            }
            findViewById<RecyclerView>(id.rvSelection)!!.layoutManager = gridLayoutManager
        }else if(RoomController.getInstance().roomType == 17){
            val gridLayoutManager = GridLayoutManager(context, 4).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        // accompanyMicState is read on each call rather than captured, the same as
                        // in the decoration added in init.
                        return if(RoomController.getInstance().accompanyMicState == 1){
                            if(position == 0 || position == 1) 2 else 1
                        }else{
                            if(position == 0) 4 else 1
                        }
                    }
                }
            }
            findViewById<RecyclerView>(id.rvSelection)!!.layoutManager = gridLayoutManager
        }  else if(RoomController.getInstance().roomType == 7){
            val gridLayoutManager = GridLayoutManager(context, 4).apply {
            }
            findViewById<RecyclerView>(id.rvSelection)!!.layoutManager = gridLayoutManager
        } else if(RoomController.getInstance().roomType == 18 || RoomController.getInstance().roomType == 19 || RoomController.getInstance().roomType == 20){
            val gridLayoutManager = GridLayoutManager(context, 4).apply {
            }
            findViewById<RecyclerView>(id.rvSelection)!!.layoutManager = gridLayoutManager
        }
    }


    /**
     * With fire on, the clear and close buttons and tvDes1 are shown, while the open button and
     * the introduction text and image are hidden; fire off is the reverse. The title text changes
     * along with them.
     */
    private fun updateFireViews(fire: Boolean) {
        if (fire) {
            findViewById<TextView>(id.tvOpenFire)!!.visibility = View.GONE
            findViewById<TextView>(id.tvRemoveFireNum)!!.visibility = View.VISIBLE
            findViewById<TextView>(id.tvDeleteFire)!!.visibility = View.VISIBLE
            findViewById<TextView>(id.tvDes)!!.visibility = View.GONE
            findViewById<TextView>(id.tv)!!.visibility = View.GONE
            findViewById<ImageView>(id.img)!!.visibility = View.GONE
            findViewById<TextView>(id.tvDes1)!!.visibility = View.VISIBLE
            findViewById<TextView>(id.tvTitle1)!!.setText("选择要关闭或清空星光值的麦位")
        } else {
            findViewById<TextView>(id.tvOpenFire)!!.visibility = View.VISIBLE
            findViewById<TextView>(id.tvRemoveFireNum)!!.visibility = View.GONE
            findViewById<TextView>(id.tvDeleteFire)!!.visibility = View.GONE
            findViewById<TextView>(id.tvDes)!!.visibility = View.VISIBLE
            findViewById<TextView>(id.tv)!!.visibility = View.VISIBLE
            findViewById<ImageView>(id.img)!!.visibility = View.VISIBLE
            findViewById<TextView>(id.tvDes1)!!.visibility = View.GONE
            findViewById<TextView>(id.tvTitle1)!!.setText("选择展示星光值的麦位")
        }
    }

    /**
     * isOpen becomes the first JSON field as a string. The mic list is sent under the second key
     * only when isOpen is true, so closing sends just the flag. openFire matters only on success.
     */
    private fun requestFireState(isOpen: Boolean, closeMicIdStr: String?, openFire: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("56", if (isOpen) "true" else "false")
        if (isOpen) {
            jsonObject.put("59", closeMicIdStr)
        }
        // Sent through updateRoomCover with a null first argument and the user's own UserInfo.
        RoomApiRequests.updateRoomCover(
            null,
            UserInfo.BuildSelf(),
            jsonObject,
            object : BaseObserver<Any>() {
                override fun onError(error: ApiException?) {
                    // If the activity is already destroyed, the callback returns before showing a
                    // toast or dismissing.
                    if (ActivityUtils.isDestroyed(context)) {
                        return
                    }
                    if (error != null) {
                        // An empty message falls back to the request_failed_s text formatted with
                        // the error code. A null error skips the toast but still dismisses.
                        if (TextUtils.isEmpty(error.message)) { // 错误信息为空
                            ToastUtils.showShortText(
                                String.format(
                                    ResourceUtils.getString(R.string.request_failed_s),
                                    error.code
                                )
                            )
                        } else {
                            ToastUtils.showShortText(error.message)
                        }
                    }
                    dismiss()
                }

                override fun onSuccess(obj: Any?) {
                    // RoomController state is updated, and the event is posted, only when a room
                    // exists; the event carries 1 for open or 2 for closed.
                    if (RoomController.getInstance().room != null) {
                        RoomController.getInstance().room.isFire = isOpen
                        if (isOpen) {
                            if(closeMicIdStr != null){
                                // Matching compares whole strings after splitting, so "1,12"
                                // yields ["1","12"]: mic 12 gets state 1 but mic 2 gets 0. Every
                                // mic not listed is set to 0, so the list replaces the previous
                                // selection rather than adding to it.
                                val closeMicIds = closeMicIdStr.split(",").toTypedArray()
                                val list = RoomController.getInstance().mics
                                if (list != null) {
                                    for (mic in list) {
                                        if(closeMicIds.contains(mic.micId.toString())){
                                            mic.setCountFireState(1)
                                        }else{
                                            mic.setCountFireState(0)
                                        }
                                        // Only the open button passes openFire as true, which
                                        // resets the crown flag on each mic in RoomController's
                                        // list.
                                        if(openFire){
                                            mic.setIsCrown(0)
                                        }
                                    }
                                }
                            }
                        }
                        EventBus.getDefault()
                            .post(RoomFireSwitchEvent(if (isOpen) 1 else 2))
                    }
                    // For the room owner, the session copy of the room also gets the new flag.
                    if (RoomController.getInstance().isRoomOwner) {
                        if (UserSessionManager.getInstance().room != null) {
                            val room = UserSessionManager.getInstance().room
                            room?.isFire = isOpen
                        }
                    }
                    // The shared state above is updated even when the activity is destroyed; only
                    // dismiss is skipped.
                    if (ActivityUtils.isDestroyed(context)) {
                        return
                    }
                    dismiss()
                }
            })
    }

    /**
     * Each branch builds its comma string from mics the same way: the first id is appended bare
     * and later ones after a comma, so micIds 2, 5 and 7 give "2,5,7".
     */
    override fun accept(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            R.id.tvDeleteFire -> {
                // Collects the mics that had fire when the dialog opened and have since been
                // tapped off.
                var closeMicIdStr = ""
                var count = 0
                var first = true
                for (mic in mics) {
                    if(mic.countFireState != 1 && mic.isInitShowFire) {
                        count++
                        if (first){
                            closeMicIdStr += mic.micId
                        }else{
                            closeMicIdStr = "$closeMicIdStr,${mic.micId}"
                        }
                        first = false
                    }
                }
                // Example with fireCount 3. Tapping off one mic gives count 1, so after
                // confirmation requestFireState(true, that id, false) runs. Tapping off none gives
                // count 0 and sends requestFireState(false, "", false). Tapping off all three
                // equals fireCount and only shows the toast, as does fireCount 0.
                if(count == fireCount){
                    ToastUtils.showShortText("请选择麦位")
                    return
                }
                val confirmDialog = ConfirmDialog(activity)
                confirmDialog.setContentText(ResourceUtils.getString(R.string.close_fire_confirm_s))
                // The lambda uses the count and string built on this press; later row taps do not
                // change what the confirmation sends.
                confirmDialog.setOnConfirmListener {
                    if(count == 0){
                        requestFireState(false, closeMicIdStr, false)
                    }else{
                        requestFireState(true, closeMicIdStr, false)
                    }
                }
                confirmDialog.show()
            }

            R.id.tvRemoveFireNum -> {
                // Gathers every mic currently marked 1, whether or not it had fire at open, and
                // asks for confirmation before clearing them.
                var clearMicIdStr = ""
                var clearMicIdStrTemp = true
                for (mic in mics) {
                    if(mic.countFireState == 1) {
                        if (clearMicIdStrTemp){
                            clearMicIdStr += mic.micId
                        }else{
                            clearMicIdStr = "$clearMicIdStr,${mic.micId}"
                        }
                        clearMicIdStrTemp = false
                    }
                }
                if(clearMicIdStr.isEmpty()){
                    ToastUtils.showShortText("请选择麦位")
                    return
                }
                val confirmDialog = ConfirmDialog(activity)
                confirmDialog.setContentText(ResourceUtils.getString(R.string.clear_fire_confirm_s))
                confirmDialog.setOnConfirmListener {
                    removeFireMics(clearMicIdStr)
                }
                confirmDialog.show()
            }
            // Sends the currently selected mics straight away, with no confirm dialog, and with
            // openFire true so crowns are reset on success.
            R.id.tvOpenFire -> {
                var openMicIdStr = ""
                var openFirsMic = true
                for (mic in mics) {
                    if(mic.countFireState == 1) {
                        if (openFirsMic){
                            openMicIdStr += mic.micId
                        }else{
                            openMicIdStr = "$openMicIdStr,${mic.micId}"
                        }
                        openFirsMic = false
                    }
                }
                if(openMicIdStr.isEmpty()){
                    ToastUtils.showShortText("请选择麦位")
                    return
                }
                requestFireState(true, openMicIdStr, true)
            }
        }
    }

    /**
     * Binds one row of the selection grid to a Mic copy taken from mics.
     */
    inner class SelectionViewHolder(itemViev: View) : RecyclerView.ViewHolder(itemViev){
        /**
         * Taps take effect only when the room exists and either fire is off, in which case any
         * seat can be chosen, or the mic had fire at open. So with fire on, only those seats can
         * be toggled. The icon is swapped in place without notifying the adapter, and the copy's
         * state is what accept later reads.
         */
        private fun onItemClicked(mic : Mic, itemViev: View, view: View) {
            if(RoomController.getInstance().room != null){
                if(!RoomController.getInstance().room.isFire || mic.isInitShowFire){
                    if (mic.countFireState == 1) {
                        mic.countFireState = 0
                        itemViev.findViewById<ImageView>(id.ivSelect)!!.setBackgroundResource(R.drawable.oval_191a26_r7_3e3f49_w2)
                    } else {
                        mic.countFireState = 1
                        itemViev.findViewById<ImageView>(id.ivSelect)!!.setBackgroundResource(R.mipmap.icon_fire_selection)
                    }
                }
            }
        }
        /**
         * Labels come from the adapter position, not the micId. For type 17 with accompanyMicState
         * 1, positions 0 and 1 get fixed labels and later positions show position minus 1, so
         * position 2 reads "1". Room types not listed show position plus 1.
         */
        fun bind(mic : Mic, position: Int) {
            val itemViev: View = this.itemView
            when(RoomController.getInstance().roomType){
                5 -> {
                    if(position == 0){
                        itemViev.findViewById<TextView>(id.tvMicName)!!.text = "大头"
                    }else{
                        itemViev.findViewById<TextView>(id.tvMicName)!!.text = position.toString()
                    }
                }
                6 -> {
                    when (position) {
                        0 -> {
                            itemViev.findViewById<TextView>(id.tvMicName)!!.text = (position + 1).toString()
                        }
                        1 -> {
                            itemViev.findViewById<TextView>(id.tvMicName)!!.text = "金"
                        }
                        2 -> {
                            itemViev.findViewById<TextView>(id.tvMicName)!!.text = "银"
                        }
                        3 -> {
                            itemViev.findViewById<TextView>(id.tvMicName)!!.text = "铜"
                        }
                        4 -> {
                            itemViev.findViewById<TextView>(id.tvMicName)!!.text = "free"
                        }
                    }
                }
                7 -> {
                    if(position == 0){
                        itemViev.findViewById<TextView>(id.tvMicName)!!.text = "大头"
                    }else{
                        itemViev.findViewById<TextView>(id.tvMicName)!!.text = position.toString()
                    }
                }
                17 -> {
                    if(RoomController.getInstance().accompanyMicState == 1){
                        if(position == 0){
                            itemViev.findViewById<TextView>(id.tvMicName)!!.text = "大头"
                        }else if(position == 1){
                            itemViev.findViewById<TextView>(id.tvMicName)!!.text = "陪伴"
                        }else{
                            itemViev.findViewById<TextView>(id.tvMicName)!!.text = (position - 1).toString()
                        }
                    }else{
                        if(position == 0){
                            itemViev.findViewById<TextView>(id.tvMicName)!!.text = "大头"
                        }else{
                            itemViev.findViewById<TextView>(id.tvMicName)!!.text = position.toString()
                        }
                    }
                }
                21 -> {
                    if(position == 0){
                        itemViev.findViewById<TextView>(id.tvMicName)!!.text = "大头"
                    }else{
                        itemViev.findViewById<TextView>(id.tvMicName)!!.text = position.toString()
                    }
                } else -> {
                itemViev.findViewById<TextView>(id.tvMicName)!!.text = (position + 1).toString()
            }
            }
            // The icon follows the copy's current state, so recycled rows show the right
            // selection.
            if(mic.countFireState == 1){
                itemViev.findViewById<ImageView>(id.ivSelect)!!.setBackgroundResource(R.mipmap.icon_fire_selection)
            }else{
                itemViev.findViewById<ImageView>(id.ivSelect)!!.setBackgroundResource(R.drawable.oval_191a26_r7_3e3f49_w2)
            }

            // The listener is replaced on every bind, so a recycled row toggles the mic it now
            // shows.
            itemViev.setOnClickListener { view ->
                onItemClicked(mic, itemViev, view)
            }
        }
    }

    /**
     * Reads mics directly and is never notified of changes, since rows update their own icons when
     * tapped.
     */
    inner class SelectionAdapter : RecyclerView.Adapter<SelectionViewHolder>() {
        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            holder.bind(mics[position], position)
        }

        override fun getItemCount(): Int {
            return mics.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return SelectionViewHolder(layoutInflater.inflate(R.layout.item_fire_selection, parent, false))
        }

    }
    /**
     * Clears the counts of the given micIds through cleanMicrophoneFire, passing the room id and
     * type. On success it only dismisses; RoomController's mics and room flag stay as they were,
     * and no event is posted here.
     */
    private fun removeFireMics(micIds : String?){
        RoomApiRequests.cleanMicrophoneFire(RoomController.getInstance().roomId,
            RoomController.getInstance().roomType,
            0,
            micIds,
            object : ApiObserver<Any>() {
                // Handles errors the same way as requestFireState: return if the activity is
                // destroyed, toast the message or the formatted code, then dismiss.
                override fun onError(error: ApiException?) {
                    if (ActivityUtils.isDestroyed(context)) {
                        return
                    }
                    if (error != null) {
                        if (TextUtils.isEmpty(error.message)) {
                            ToastUtils.showShortText(
                                String.format(
                                    ResourceUtils.getString(R.string.request_failed_s),
                                    error.code
                                )
                            )
                        } else {
                            ToastUtils.showShortText(error.message)
                        }
                    }
                    dismiss()
                }

                override fun onSuccess(obj: Any?) {
                    if (ActivityUtils.isDestroyed(context)) {
                        return
                    }
                    dismiss()
                }
            })
    }
}
