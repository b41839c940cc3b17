/*
 * Shows or hides a slice from the countdown in RoomPkViewModel.waitTimeLiveData, and does so only
 * in rooms whose roomType is 4, 5 or 6. initViews hides the slice first and then calls
 * initPkStatus. initPkStatus observes the wait time for the activity's lifecycle. A value of 1000
 * or less hides the slice. A larger value shows it only when the current roomId equals the PK
 * sponsorId.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.viewmodel.RoomPkViewModel
import io.reactivex.functions.Consumer

/**
 * 再次发起 PK 时间切片
 */
class PkReRequestTimeBlock : BaseSlice<RoomActivity>(), Consumer<View> {

    private var pkViewModel: RoomPkViewModel? = null
    private var countdownTime = 0L

    @SuppressLint("SetTextI18n")
    private fun initPkStatus() {
        // ViewModelProvider(activity) returns the activity-scoped instance, so this slice sees the
        // same RoomPkViewModel and wait time as any other caller using that activity.
        pkViewModel = ViewModelProvider(activity).get(RoomPkViewModel::class.java)

        pkViewModel?.waitTimeLiveData?.observe(activity) {
            countdownTime = it / 1000
            // Example: 1000 hides the slice and 1001 shows it for the sponsor. A non-sponsor is
            // never shown and so stays hidden from initViews.
            if (it <= 1000) {
                hideWithAnimation(false)
            } else {
                val pkInfo = RoomController.getInstance().pkInfo
                if (pkInfo != null) {
                    if (RoomController.getInstance().roomId == pkInfo.sponsorId) {
                        showWithAnimation(false)
                    }
                }

            }
        }
    }

    override fun initViews() {
        if (RoomController.getInstance().roomType != 5 &&
            RoomController.getInstance().roomType != 6 && RoomController.getInstance().roomType != 4) {
            hideWithAnimation(false)
            return
        }
        hideWithAnimation(false)
        initPkStatus()
    }

    override fun getLayoutRes(): Int = R.layout.block_room_pk_re_reques_time

    override fun accept(t: View?) {

    }
}
