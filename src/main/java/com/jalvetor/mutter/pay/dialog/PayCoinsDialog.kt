/*
 * Bottom-sliding confirmation dialog for paying with coins, showing the current coin balance and a
 * pay button. initViews wires throttled close and pay clicks and fills in the balance from
 * GoodsNumCache. updatePayAmount rewrites the pay button label with the amount. Pressing pay
 * notifies the optional PayListener and then dismisses.
 */
package com.jalvetor.mutter.pay.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class PayCoinsDialog(activity: Activity) : AnimatedBaseDialog(activity) {
    private var payListener: PayListener? = null

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.pay_dialog, parent, false)
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById<View>(MutterR.id.close)) { view ->
            onCloseClicked(view)
        }
        ViewClickUtils.throttleClick(findViewById<View>(MutterR.id.payNow)) { view ->
            onPayClicked(view)
        }
        val text: TextView = findViewById<View>(MutterR.id.balance) as TextView
        // The balance text is set only here in initViews; nothing else in this class refreshes it.
        text.text = AppUtils.getFormattedString(R.string.coins_balance, GoodsNumCache.getInstance().getItem100CountText())
    }

    fun setPayListener(payListener: PayListener) {
        this.payListener = payListener
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onPayClicked(view: View) {
        payListener?.onPay()
        // Dismiss follows the listener call, so the listener runs while the dialog is still open.
        dismiss()
    }

    /**
     * The pay button itself carries the amount, formatted from the pay_coins resource with number.
     */
    fun updatePayAmount(number: Int) {
        val text: TextView = findViewById<View>(MutterR.id.payNow) as TextView
        text.text = AppUtils.getFormattedString(R.string.pay_coins, number)
    }

    fun interface PayListener {
        fun onPay()
    }
}
