/*
 * Offers a gold and a silver guard contract, each priced from a UserAgreeBean. The caller
 * registers the two actions with setGoldAction and setSilverAction, then calls showWithPrices.
 * That call writes both prices, attaches the option handlers and shows the dialog. A tap compares
 * the matching item count in GoodsNumCache with the price: if the count is lower, a balance
 * warning opens; otherwise the stored action runs. The dialog closes either way.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogExpandGuardNewBinding
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class GuardContractDialog(private val activity: Activity) : AnimatedBaseDialog(activity) {
    /**
     * Filled by createContentView. The handlers attached in showWithPrices are skipped while it is
     * null.
     */
    private var binding: DialogExpandGuardNewBinding? = null
    /**
     * Both actions default to no-ops, so an option tapped before its setter runs only dismisses
     * the dialog.
     */
    private var goldAction: () -> Unit = {}
    private var silverAction: () -> Unit = {}

    override fun initViews() {
        binding?.tvClose?.let { view ->
            ViewClickUtils.throttleClick(view) {
                dismiss()
            }
        }
    }

    override fun createContentView(container: ViewGroup): View {
        // Inflates from the container's context rather than the activity field, and does not
        // attach to the container.
        binding = DialogExpandGuardNewBinding.inflate(LayoutInflater.from(container.context), container, false)
        return binding!!.root
    }

    fun setGoldAction(action: () -> Unit) {
        goldAction = action
    }

    fun setSilverAction(action: () -> Unit) {
        silverAction = action
    }

    /**
     * With a null bean the dialog still shows, but without prices and without option handlers,
     * leaving only the close button active.
     */
    fun showWithPrices(bean: UserAgreeBean?) {
        bean?.let {
            binding?.tvGoldPrice?.text = it.localGoldContractPrice.toString()
            binding?.tvSilverPrice?.text = it.localSliverContractPrice.toString()

            // Not enough balance leads to the recharge page instead of the action
            binding?.llGoldGuard?.let { view ->
                ViewClickUtils.throttleClick(view) { _ ->
                    if (GoodsNumCache.getInstance().item100Count < it.localGoldContractPrice) {
                        // For example, if localGoldContractPrice is 100 and item100Count is 80,
                        // the warning opens and goldAction is not run; with a count of 100 or
                        // more, the action runs.
                        AppUtils.showBalanceWarning(activity)
                    } else {
                        goldAction.invoke()
                    }
                    // The dialog is dismissed after either branch, so a short balance also closes
                    // it.
                    dismiss()
                }
            }
            binding?.llSilverGuard?.let { view ->
                ViewClickUtils.throttleClick(view) { _ ->
                    if (GoodsNumCache.getInstance().item108Count < it.localSliverContractPrice) {
                        // The silver path uses item108Count and passes 60056 to a separate warning
                        // call. The gold path uses the plain warning.
                        AppUtils.showBalanceWarningFor(activity, 60056)
                    } else {
                        silverAction.invoke()
                    }
                    dismiss()
                }
            }
        }
        // The dialog is shown even when the bean is null.
        show()
    }

    fun getBinding() = binding
}
