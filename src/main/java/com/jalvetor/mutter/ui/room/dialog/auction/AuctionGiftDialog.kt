/*
 * Shows a bottom-anchored gift picker for an auction and hands the chosen gift and count to the
 * caller. Construction inflates the layout, styles the window and installs a click listener on the
 * gift panel. Each click is checked against package stock or the cached balance. Only then does
 * onGiftSelected receive the gift info and count, and the dialog closes. The callback is read at
 * click time, so callers assign it after constructing the dialog.
 */
package com.jalvetor.mutter.ui.room.dialog.auction

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.databinding.RoomAuctionSelectGiftDialogBinding
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.present.view.GiftAuctionPanelLayout
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.room.viewmodel.RoomMicsAuctionViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils

class AuctionGiftDialog(activity1: AppCompatActivity) : Dialog(activity1, R.style.Dialog) {

    var activity: AppCompatActivity = activity1
        private set

    private val binding: RoomAuctionSelectGiftDialogBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.room_auction_select_gift_dialog,
            null,
            false
        )
    }

    private lateinit var viewModel: RoomMicsAuctionViewModel

    init {
        initView()
    }

    /**
     * Runs once from init. The window is anchored to the bottom at full width and wrap-content
     * height, with the soft keyboard hidden and content laid out behind the system bars.
     */
    fun initView() {
        setContentView(binding.root)
        viewModel = ViewModelProvider(activity).get(RoomMicsAuctionViewModel::class.java)
        setCanceledOnTouchOutside(true)
        val window = window
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_animation)
            val attrs = window.attributes
            attrs.gravity = Gravity.BOTTOM
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.decorView.layoutParams = attrs
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        binding.giftPanel.callback = object : GiftAuctionPanelLayout.GiftClickListener {
            override fun onGiftClick(type: Int, gift: GiftPanelPreBean, num: Int) {
                // A gift without giftInfo is ignored: nothing is passed on and the dialog stays
                // open.
                if (gift.giftInfo == null) return
                // 1: package gift, 0: gift paid with balance
                if (type == 1) {
                    val packageInfo = gift.giftInfo as PackageInfoPurBean
                    // Package gifts are limited by the stock held: asking for 5 when
                    // packageInfo.num is 3 shows the limit toast and keeps the dialog open.
                    if (packageInfo.num < num) {
                        ToastUtils.showShortRes(R.string.package_limit)
                        return
                    }
                }
                // Balance gifts need price times count from the cached balance, e.g. price 10 and
                // count 5 need at least 50; a smaller balance shows the recharge warning and
                // toast.
                if (type == 0
                    && (GoodsNumCache.getInstance().item100Count < gift.price * num)
                ) {
                    AppUtils.showBalanceWarning(activity)
                    ToastUtils.showShortRes(R.string.balance_insufficient_please_recharge)
                    return
                }
                onGiftSelected.invoke(gift.giftInfo!!, num)
                dismiss()
            }
        }
    }

    /**
     * Defaults to a no-op; for type 1 the first argument is the PackageInfoPurBean that was
     * checked above.
     */
    var onGiftSelected: (Any, Int) -> Unit = { _, _ -> }
}
