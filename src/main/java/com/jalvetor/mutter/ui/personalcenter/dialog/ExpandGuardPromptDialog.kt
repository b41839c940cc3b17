/*
 * Shows a prompt inflated from dialog_expand_guard that slides in from the bottom and slides back
 * out when dismissed. The caller fills the coin text with setCoinCount and wires the two buttons
 * with bindActions. Both calls reach their views through synthetic accessors, so they only work
 * once the content view exists.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.dialog_expand_guard.*

class ExpandGuardPromptDialog(
    context: Context,
) : AnimatedBaseDialog(context) {

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_expand_guard, container, false)
    }

    override fun initViews() {

    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

    fun setCoinCount(coins: String) {
        tv_coin_count.text = coins
    }

    // Both taps go through ViewClickUtils.throttleClick. Nothing here dismisses the dialog, so
    // each callback must close it if needed.
    fun bindActions(expand: () -> Unit, recharge: () -> Unit) {
        ViewClickUtils.throttleClick(tv_expand) {
            expand()
        }
        ViewClickUtils.throttleClick(tv_recharge) {
            recharge()
        }
    }
}
