/*
 * Shows the result of opening a room lucky bag. An SVGA animation chosen by bag level plays first,
 * and when it finishes the dialog shows either a failure text or the coin icon and amount.
 * showLuckyBag stores the inputs, records the show time, attaches the finish callback, starts
 * playback and shows the dialog. dismiss detaches that callback and stops playback. The tap check
 * and onFinished share animationFinished.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogRoomLuckyBagSuccessBinding
import com.jalvetor.mutter.ui.room.bean.RoomLuckyBagOpenBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGACallback

class LuckyBagSuccessDialog(private val activity: AppCompatActivity) : AnimatedBaseDialog(activity) {
    private var binding: DialogRoomLuckyBagSuccessBinding? = null
    /**
     * Time showLuckyBag was called, in epoch milliseconds; while it is still 0 the five-second
     * check in the tap handler passes at once.
     */
    private var showTime: Long = 0
    var animationFinished = false
    private var showsBean: Boolean = false
    private var bean: RoomLuckyBagOpenBean? = null
    private var luckyLevel: Int? = 0
    override fun createContentView(container: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(container.context),
            R.layout.dialog_room_lucky_bag_success,
            container,
            false)
        return binding!!.root
    }

    override fun initViews() {
        binding?.rootLayout?.let {
            ViewClickUtils.throttleClick(it) {
                // Example: a tap 3000 ms after showing, with the animation still running, is
                // ignored; a tap after 5001 ms, or any tap after onFinished, closes the dialog.
                if (System.currentTimeMillis() - showTime > 5000 || animationFinished) {
                    dismiss()
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The callback is detached before playback stops, so the finish handler no longer updates
        // this dialog's views.
        binding?.svgaOpen?.callback = null
        binding?.svgaOpen?.stopAnimation(true)

    }

    @SuppressLint("SetTextI18n")
    fun showLuckyBag(showsBean: Boolean, luckyLevel: Int?, bean: RoomLuckyBagOpenBean?) {
        this.showsBean = showsBean
        this.luckyLevel = luckyLevel
        this.bean = bean
        showTime = System.currentTimeMillis()
        if (binding != null) {
            binding?.svgaOpen?.callback = object : SVGACallback {
                override fun onFinished() {
                    animationFinished = true
                    if(ActivityUtils.isInvalid(activity)){
                        return
                    }
                    // A result without a prize shows only the failure text and skips the coin
                    // views.
                    if (!showsBean) {
                        binding?.tvFailure?.visibility = View.VISIBLE
                        return
                    }

                    bean?.let {
                        binding?.ivCoin?.visibility = View.VISIBLE
                        binding?.tvCoinNum?.visibility = View.VISIBLE
                        // goodsType 108 selects the silver-coin icon and suffix; every other type,
                        // known or not, shows gold.
                        if (it.goodsType == 108) {
                            binding?.ivCoin?.setImageResource(R.mipmap.icon_silver_coin)
                            binding?.tvCoinNum?.text = "${it.receiveCoins}银币"
                        } else {
                            binding?.ivCoin?.setImageResource(R.mipmap.ic_gold_coin)
                            binding?.tvCoinNum?.text = "${it.receiveCoins}金币"
                        }
                    }
                }

                override fun onPause() {
                }

                override fun onStep(frame: Int, percentage: Double) {

                }

            }

            // 根据福袋等级选择开袋动画
            val svgaFileName = when (luckyLevel) {
                1 -> "roomluckybag/svga_lucky1.svga"
                2 -> "roomluckybag/svga_lucky2.svga"
                else-> "roomluckybag/svga_lucky3.svga"
            }

            // Levels 1 and 2 get their own files; null, 0 and any other level play the third
            // animation.
            SvgaUtils.playAssetSvgaWithLoop(binding?.svgaOpen, svgaFileName, false)
        }

        // show() runs even when binding is null, in which case no animation plays and no finish
        // callback is attached.
        show()
    }

}
