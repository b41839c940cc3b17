/*
 * Builds a dialog that shows the daily rewards of two monthly card tiers, "pro" and "normal", each
 * in its own horizontal list with a line giving the days left on that card. The base dialog gets
 * the layout from createContentView and wires the close button in initViews. The caller then
 * passes the card data to showRewards, which sizes the panel, hides any tier that has no rewards
 * and shows the dialog. All view access goes through the nullable binding, so calls made before
 * inflation change nothing.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogMonthlyCardDayRewardsBinding
import com.jalvetor.mutter.ui.home.adapter.MonthlyCardDayRewardsAdapter
import com.jalvetor.mutter.ui.home.bean.MonthlyCardBean
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class MonthlyCardDayRewardsDialog(activity: AppCompatActivity) : AnimatedBaseDialog(activity) {
    private val activity: AppCompatActivity = activity

    /**
     * Set only by createContentView, and every later access uses ?., so work done before inflation
     * is silently skipped.
     */
    private var binding: DialogMonthlyCardDayRewardsBinding? = null
    override fun createContentView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.dialog_monthly_card_day_rewards, parent, false)
        return binding!!.root
    }

    override fun initViews() {
        // Taps on the root panel get a throttled handler with an empty body, so the panel itself
        // takes no action when tapped.
        binding?.parentLayout?.let {
            ViewClickUtils.throttleClick(it) {
                // 空实现
            }
        }
        binding?.closeView?.let {
            ViewClickUtils.throttleClick(it) {
                dismiss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showRewards(monthlyCardBean: MonthlyCardBean?) {
        // A null bean skips all setup, but the dialog is still shown below with the layout as
        // inflated.
        if (monthlyCardBean != null) {
            // Only when both tiers have rewards does the panel grow to a fixed 444dp, get the
            // larger background and show the divider between the two sections; with one tier
            // present the divider is gone and the height is left alone.
            if (!monthlyCardBean.pro?.rewards.isNullOrEmpty() && !monthlyCardBean.normal?.rewards.isNullOrEmpty()) {
                val layoutParams = binding?.parentLayout?.layoutParams
                layoutParams?.height = DisplayUtils.dp2px(444f)
                binding?.parentLayout?.layoutParams = layoutParams
                binding?.parentLayout?.setBackgroundResource(R.mipmap.bg_monthly_card_day_rewards)
                binding?.dividerView?.visibility = View.VISIBLE
            } else {
                binding?.dividerView?.visibility = View.GONE
            }
            if (!monthlyCardBean.pro?.rewards.isNullOrEmpty()) {
                binding?.rvProRewards?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The second argument tells the adapter which tier it is drawing: true here for
                // pro, false for the normal list.
                monthlyCardBean.pro?.rewards?.let { binding?.rvProRewards?.adapter = MonthlyCardDayRewardsAdapter(it, true) }

                // If the tier has rewards but no userMonthCard, the remaining-days text keeps
                // whatever the layout gave it; with remainDays 12 it reads 当前剩余天数12天.
                monthlyCardBean.pro?.userMonthCard?.let {
                    binding?.tvProRemainDays?.text = "当前剩余天数" + it.remainDays + "天"
                }
            } else {
                // With no pro rewards, the whole pro section (title, days line and list) is
                // hidden.
                binding?.tvProTitle?.visibility = View.GONE
                binding?.tvProRemainDays?.visibility = View.GONE
                binding?.rvProRewards?.visibility = View.GONE
            }
            if (!monthlyCardBean.normal?.rewards.isNullOrEmpty()) {
                binding?.rvNormalRewards?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                monthlyCardBean.normal?.rewards?.let { binding?.rvNormalRewards?.adapter = MonthlyCardDayRewardsAdapter(it, false) }

                monthlyCardBean.normal?.userMonthCard?.let {
                    binding?.tvNormalRemainDays?.text = "当前剩余天数" + it.remainDays + "天"
                }
            } else {
                binding?.tvNormalTitle?.visibility = View.GONE
                binding?.tvNormalRemainDays?.visibility = View.GONE
                binding?.rvNormalRewards?.visibility = View.GONE
            }
        }
        show()
    }
}
