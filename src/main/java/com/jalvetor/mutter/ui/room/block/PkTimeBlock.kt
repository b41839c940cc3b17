/*
 * Shows a PK invite countdown slice to the PK receiver in rooms of type 4, 5, 6 or 11. initViews
 * hides it, calls register and then calls initPkStatus. initPkStatus observes waitTimeLiveData
 * from the activity-scoped RoomPkViewModel, and it wires a fold click that hides the slice and
 * opens PkAcceptDialog. needShow is shared by the observer, the fold click and onEvent. The fold
 * click and onEvent can clear it so that later ticks stop reopening the slice. Only onEvent can
 * set it again.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.dialog.PkAcceptDialog
import com.jalvetor.mutter.ui.room.event.PkCloseAcceptEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomPkViewModel
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * PK 邀请时间切片
 */
class PkTimeBlock : BaseSlice<RoomActivity>(), Consumer<View> {

    private var pkViewModel: RoomPkViewModel? = null
    private var countdownTime = 0L
    /**
     * Starts true so the first tick above 1000 can show the slice to the receiver. While it is
     * false, ticks still update the label but never show the slice.
     */
    private var needShow = true

    @SuppressLint("SetTextI18n")
    private fun initPkStatus() {
        pkViewModel = ViewModelProvider(activity).get(RoomPkViewModel::class.java)

        pkViewModel?.waitTimeLiveData?.observe(activity) {
            // Whole seconds by integer division, so 15400 becomes 15 and 1999 becomes 1.
            countdownTime = it / 1000
            if (it <= 1000) {
                hideWithAnimation(false)
            } else {
                // 仅 PK 接收方显示
                if (needShow && RoomController.getInstance().pkInfo != null
                    && RoomController.getInstance().roomId == RoomController.getInstance().pkInfo!!.receiverId) {
                    showWithAnimation(false)
                }
                // The label updates on every tick above 1000, even while the slice is folded.
                // Example: 15400 shows "(15s)".
                rootView.findViewById<TextView>(R.id.tvPkAcceptTime).text = "(${countdownTime}s)"
            }
        }

        // Folding hides the slice, stops later ticks from reshowing it and opens a PkAcceptDialog
        // through checkAndShow. Clicks are throttled with an interval of 500.
        ViewClickUtils.throttleClickWithInterval(rootView.findViewById<ConstraintLayout>(R.id.pkTimeFoldRoot), Consumer {
            // 折叠
            hideWithAnimation(false)
            needShow = false

            PkAcceptDialog(activity).checkAndShow()

        }, 500)
    }

    /**
     * Other room types return here hidden and never reach register or initPkStatus.
     */
    override fun initViews() {
        if (RoomController.getInstance().roomType != 5 &&
            RoomController.getInstance().roomType != 6 && RoomController.getInstance().roomType != 4
            && RoomController.getInstance().roomType != 11) {
            hideWithAnimation(false)
            return
        }
        hideWithAnimation(false)
        register()
        initPkStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PkCloseAcceptEvent) {
        // countdownTime is 0 before the first tick and 1 for any remaining value below 2000, so
        // the slice stays hidden then even when isShow is true.
        if (countdownTime > 1 && event.isShow) {
            needShow = true
            showWithAnimation(false)
        } else {
            needShow = false
            hideWithAnimation(false)
        }
    }

    override fun getLayoutRes(): Int = com.jalvetor.coolcp.R.layout.block_room_pk_time

    override fun accept(t: View?) {

    }
}
