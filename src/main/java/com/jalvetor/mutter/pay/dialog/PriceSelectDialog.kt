/*
 * Bottom-sliding dialog offering four coin prices (30, 100, 200 and a custom amount) and reporting
 * the choice through PriceSelectListener. The dialog is its own click Consumer: every option goes
 * through accept, which highlights it, notifies the listener and dismisses. selectedCount starts
 * at 0, so until updatePayAmount passes a positive count only the 30 option goes through. In that
 * state the other three options are greyed out and show a tip instead. The custom option opens a
 * CustomPriceDialog, and the value entered there is forwarded to the same listener after this
 * dialog has closed.
 */
package com.jalvetor.mutter.pay.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class PriceSelectDialog(private val activity: Activity) : AnimatedBaseDialog(activity), Consumer<View> {
    private var priceListener: PriceSelectListener? = null
    /**
     * Last callCount passed to updatePayAmount. It gates every option except 30.
     */
    private var selectedCount = 0

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_price_select, parent, false)
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

    override fun initViews() {
        // All four options share this dialog as their throttled click handler, and accept
        // dispatches on the view id.
        ViewClickUtils.throttleClick(findViewById(MutterR.id.coins30), this)
        ViewClickUtils.throttleClick(findViewById(MutterR.id.coins100), this)
        ViewClickUtils.throttleClick(findViewById(MutterR.id.coins200), this)
        ViewClickUtils.throttleClick(findViewById(MutterR.id.coinsDefined), this)
    }

    fun setPriceSelectListener(priceListener: PriceSelectListener) {
        this.priceListener = priceListener
    }

    override fun accept(view: View) {
        when (view.id) {
            R.id.coins30 -> {
                highlightOption(0)
                priceListener?.onPriceSelected(30)
            }
            R.id.coins100 -> {
                // Without a positive selectedCount, the tip is shown and the early return skips
                // both the listener and the dismiss at the end, so the dialog stays open. The same
                // gate repeats for 200 and custom.
                if (selectedCount <= 0) {
                    ToastUtils.showShortFormatted(AppUtils.getString2(R.string.no_select_price_tip))
                    return
                }
                highlightOption(1)
                priceListener?.onPriceSelected(100)
            }
            R.id.coins200 -> {
                if (selectedCount <= 0) {
                    ToastUtils.showShortFormatted(AppUtils.getString2(R.string.no_select_price_tip))
                    return
                }
                highlightOption(2)
                priceListener?.onPriceSelected(200)
            }
            R.id.coinsDefined -> {
                if (selectedCount <= 0) {
                    ToastUtils.showShortFormatted(AppUtils.getString2(R.string.no_select_price_tip))
                    return
                }
                highlightOption(3)
                // The custom dialog is shown first and its listener attached afterwards. The value
                // arrives only later, when the user confirms there, and goes straight to this
                // dialog's listener.
                val dialog = CustomPriceDialog(activity)
                dialog.show()
                dialog.setPriceListener { price -> priceListener?.onPriceSelected(price) }
            }
            else -> {}
        }
        // Reached by every branch that did not return early, including unknown ids, so any allowed
        // pick closes this dialog.
        dismiss()
    }

    /**
     * Index 0 to 3 maps to 30, 100, 200 and custom. The matching option gets the highlighted
     * background and its icon, and the others are reset. Any other index, such as -1, resets all
     * four.
     */
    fun highlightOption(index: Int) {
        findViewById<TextView>(MutterR.id.coins30).setBackgroundResource(if (index == 0) R.drawable.rectangle_7e3bfc_r4 else R.drawable.rectangle_bdbdd1_r4)
        findViewById<TextView>(MutterR.id.coins100).setBackgroundResource(if (index == 1) R.drawable.rectangle_7e3bfc_r4 else R.drawable.rectangle_bdbdd1_r4)
        findViewById<TextView>(MutterR.id.coins200).setBackgroundResource(if (index == 2) R.drawable.rectangle_7e3bfc_r4 else R.drawable.rectangle_bdbdd1_r4)
        findViewById<TextView>(MutterR.id.coinsDefined).setBackgroundResource(if (index == 3) R.drawable.rectangle_7e3bfc_r4 else R.drawable.rectangle_bdbdd1_r4)

        findViewById<ImageView>(MutterR.id.iv30).visibility = (if (index == 0) View.VISIBLE else View.GONE)
        findViewById<ImageView>(MutterR.id.iv100).visibility = (if (index == 1) View.VISIBLE else View.GONE)
        findViewById<ImageView>(MutterR.id.iv200).visibility = (if (index == 2) View.VISIBLE else View.GONE)
        findViewById<ImageView>(MutterR.id.ivDefined).visibility = (if (index == 3) View.VISIBLE else View.GONE)
    }

    fun updatePayAmount(priceCount: Int, callCount: Int) {
        // Stored first, so later clicks in accept see the new gate.
        selectedCount = callCount
        if (callCount > 0) {
            findViewById<TextView>(MutterR.id.coins100).setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.color_4a5058
                )
            )
            findViewById<TextView>(MutterR.id.coins200).setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.color_4a5058
                )
            )
            findViewById<TextView>(MutterR.id.coinsDefined).setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.color_4a5058
                )
            )

            // With a positive count, the preset matching priceCount is highlighted; for example,
            // 100 highlights the second option. Any other value, such as 50, clears every
            // highlight.
            when (priceCount) {
                30 -> highlightOption(0)
                100 -> highlightOption(1)
                200 -> highlightOption(2)
                else -> highlightOption(-1)
            }
        } else {
            // With no count, the 30 option is forced as highlighted and the other three are drawn
            // in the greyed colour, matching the gate in accept.
            highlightOption(0)
            findViewById<TextView>(MutterR.id.coins100).setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.color_bdbdd1
                )
            )
            findViewById<TextView>(MutterR.id.coins200).setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.color_bdbdd1
                )
            )
            findViewById<TextView>(MutterR.id.coinsDefined).setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.color_bdbdd1
                )
            )
        }
    }

    fun interface PriceSelectListener {
        fun onPriceSelected(count: Int)
    }
}
