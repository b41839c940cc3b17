/*
 * Shows the room's red-packet widget: a countdown label, a count badge with a cover image that
 * depends on packet status and type, and open dialogs. Every update comes from RoomRedViewModel
 * LiveData observed with the activity as lifecycle owner. initViews must bind the observers before
 * isReady is set, because setKtvTopVisible may be called earlier. Until then it only stores the
 * flag, and initViews applies it afterwards.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R as CoolcpR
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.dialog.RoomRedOpenDialog
import com.jalvetor.mutter.ui.room.dialog.RoomRocketRedOpenDialog
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.loadHeadImage
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer

class RoomRedTimeBlock : BaseSlice<RoomActivity>(), Consumer<View> {
    private lateinit var roomRedViewModel: RoomRedViewModel
    /**
     * Both dialogs are kept in fields so that a dialog still showing can be dismissed before the
     * next packet's dialog opens.
     */
    private var redOpenDialog: RoomRedOpenDialog? = null
    private var rocketRedOpenDialog: RoomRocketRedOpenDialog? = null
    /**
     * Last requested KTV-top visibility, remembered so a call made before the views exist still
     * takes effect in initViews.
     */
    private var isKtvTopVisible = false
    private var isReady = false

    private fun bindViewModel() {
        roomRedViewModel = ViewModelProvider(activity).get(RoomRedViewModel::class.java)
        // At 1000 or below the time label is hidden. Above that it is formatted with the
        // minute-second pattern from DateUtils2.
        roomRedViewModel.countdownLiveData.observe(activity) {
            if (it <= 1000) {
                rootView.findViewById<TextView>(R.id.tvTime).visibility = View.GONE
            } else {
                rootView.findViewById<TextView>(R.id.tvTime).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tvTime).text = DateUtils2.formatDate(it, DateUtils2.getMinuteSecondFormat())
            }
        }
        roomRedViewModel.redPackNumLiveData.observe(activity) {
            if (it > 0) {
                rootView.findViewById<TextView>(R.id.tvRedNum).visibility = View.VISIBLE
                val data = roomRedViewModel.roomRedPackInfo
                // With a positive count but no packet info yet, the widget is left unchanged.
                if (data != null) {
                    // Both avatar views are hidden first and shown again only in the type 1 and 3
                    // branch.
                    rootView.findViewById<RoundImageView>(R.id.ivAvatarRed).visibility = View.GONE
                    rootView.findViewById<ImageView>(R.id.ivAvatarRedCover).visibility = View.GONE
                    var num = it
                    when (data.status) {
                        1, 2, 3 -> {
                            // For status 1, 2 or 3 the shown count is reduced by one. For example,
                            // a count of 1 with status 2 becomes 0, which hides the widget.
                            num -= 1
                            rootView.findViewById<View>(R.id.red).setBackgroundResource(CoolcpR.mipmap.room_red_cover)
                        }
                        else -> when (data.redPackType) {
                            1, 3 -> {
                                rootView.findViewById<View>(R.id.red).setBackgroundResource(CoolcpR.mipmap.red_pack_time)
                                rootView.findViewById<RoundImageView>(R.id.ivAvatarRed).visibility = View.VISIBLE
                                rootView.findViewById<ImageView>(R.id.ivAvatarRedCover).visibility = View.VISIBLE
                                rootView.findViewById<RoundImageView>(R.id.ivAvatarRed).loadHeadImage(UrlUtils.resolveImageUrl(data.avatar), CoolcpR.mipmap.ic_pic_default_oval)
                            }
                            2 -> {
                                rootView.findViewById<View>(R.id.red).setBackgroundResource(CoolcpR.mipmap.room_red_cover_oven)
                            }
                            else -> rootView.findViewById<View>(R.id.red).setBackgroundResource(CoolcpR.mipmap.room_red_cover)
                        }
                    }
                    // The badge and the widget appear only when the adjusted count is still
                    // positive.
                    if (num > 0) {
                        rootView.findViewById<TextView>(R.id.tvRedNum).text = "$num"
                        showWithAnimation(false)
                    } else {
                        hideWithAnimation(false)
                    }
                }
            } else {
                hideWithAnimation(false)
            }
        }
        roomRedViewModel.redPackLiveData.observe(activity) {
            // Each new packet first dismisses any dialog still showing, so at most one of the two
            // dialogs is visible.
            if (redOpenDialog != null && redOpenDialog!!.isShowing) redOpenDialog!!.dismiss()
            if (rocketRedOpenDialog != null && rocketRedOpenDialog!!.isShowing) rocketRedOpenDialog!!.dismiss()
            // Types 1 and 3 get a new RoomRedOpenDialog on every emission, with openState set to
            // the type. Type 2 reuses a single rocket dialog and passes it the packet id.
            if (it.redPackType == 1 || it.redPackType == 3) {
                redOpenDialog = RoomRedOpenDialog(activity, it)
                redOpenDialog!!.openState = it.redPackType
                redOpenDialog!!.show()
            } else if (it.redPackType == 2) {
                if (rocketRedOpenDialog == null) {
                    rocketRedOpenDialog = RoomRocketRedOpenDialog(activity)
                }
                rocketRedOpenDialog!!.showForRedPack(it.id)
            }
        }
        // Tapping the packet only shows a fixed short toast, throttled with a 500 ms interval.
        ViewClickUtils.throttleClickWithInterval(rootView.findViewById<View>(R.id.red), { ToastUtils.showShortFormatted("尚未到时哦！") }, 500)
        // Refresh runs after all observers are attached, so they receive the first loaded values.
        roomRedViewModel.refresh()
    }

    override fun initViews() {
        bindViewModel()
        isReady = true
        setKtvTopVisible(isKtvTopVisible)
    }

    /**
     * The view is written only when its visibility actually differs. The flag is stored whether or
     * not the views are ready yet.
     */
    fun setKtvTopVisible(isVisible: Boolean) {
        if (isReady) {
            if (isVisible) {
                if (rootView.findViewById<View>(R.id.vwKtvTop).visibility != View.VISIBLE) rootView.findViewById<View>(R.id.vwKtvTop).visibility = View.VISIBLE
            } else {
                if (rootView.findViewById<View>(R.id.vwKtvTop).visibility != View.GONE) rootView.findViewById<View>(R.id.vwKtvTop).visibility = View.GONE
            }
        }

        isKtvTopVisible = isVisible
    }

    override fun getLayoutRes(): Int = CoolcpR.layout.block_room_red_time

    override fun accept(t: View) {
    }
}
