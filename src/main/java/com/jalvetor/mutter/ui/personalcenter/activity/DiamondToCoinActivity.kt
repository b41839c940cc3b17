/*
 * Screen that converts an entered diamond count into coins through ToCoinViewModel. initData sets
 * up a text watcher that previews the coin amount and enables the exchange button. It then
 * registers observers for conversion info, goods balance, the enabled flag, success and failure,
 * and calls loadConvertInfo last, so minNum, convertRate and diamondBalance keep their defaults
 * until those observers fire. Throttled clicks arrive in accept, where the exchange click checks
 * the count against minNum and, when the user's password flag is set, goes through TradePwDialog
 * before startExchange. A success result applies the rewards, shows a toast and finishes the
 * activity.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.ui.personalcenter.dialog.TradePwDialog
import com.jalvetor.mutter.ui.personalcenter.viewmodel.ToCoinViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_diamond_to_coin.*

class DiamondToCoinActivity : BaseActivity(), Consumer<View> {

    // "All in" rounds the diamond balance down to a multiple of this step
    private val allInStep: Short = 20
    // Smallest allowed exchange count and also the required multiple. It stays 0 until convertInfo
    // arrives, and the exchange click treats 0 as not ready.
    private var minNum = 0
    // Coins per diamond. It is null until loaded, and the preview is skipped while it is null or
    // not positive.
    private var convertRate: Double? = null
    // Upper bound for the input field and for "all in". It is read from GoodsNumCache only when
    // convertEnabled reports true.
    private var diamondBalance = 0
    // Created on the first password-protected exchange and kept, so a later failure status can
    // show a warning inside it.
    private var tradePwDialog: TradePwDialog? = null

    private val viewModel: ToCoinViewModel by viewModels()

    override fun getLayoutId() = R.layout.activity_diamond_to_coin

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(103)

        // The button stays disabled until the watcher sees a usable count.
        btnExchange.isEnabled = false
        etExchangeCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field resets both previews to 0.
                if (s == null || s.isEmpty()) {
                    tvCoinGet.text = "0"
                    tvWealthGet.text = "0"
                    btnExchange.isEnabled = false
                    return
                }
                val inputNum = s.toString().toDouble()
                // A zero entry is wiped. That setText runs this watcher again, which then takes
                // the empty branch above.
                if (inputNum == 0.0) {
                    etExchangeCount.setText("")
                    tvCoinGet.text = "0"
                    tvWealthGet.text = "0"
                    btnExchange.isEnabled = false
                    return
                }
                val rate = convertRate
                // Both views show the same product. For example, input 40 at rate 2.5 shows 100 in
                // each.
                if (rate != null && !(rate <= 0.0)) {
                    val coinAmount = NumberFormatter2.multiplyToLong(inputNum.toString(), rate.toString())
                    tvCoinGet.text = coinAmount.toString()
                    tvWealthGet.text = coinAmount.toString()
                }

                // Below the minimum the preview still updates, but the button stays disabled.
                if (inputNum < minNum) {
                    btnExchange.isEnabled = false
                    return
                }

                // Input over the balance is replaced by the balance, and the nested watcher call
                // checks the capped value again. setSelection keeps the cursor at the end.
                if (inputNum > diamondBalance) {
                    etExchangeCount.setText(diamondBalance.toString())
                    try {
                        etExchangeCount.setSelection(diamondBalance.toString().length)
                    } catch (e: Exception) {
                    }
                }
                btnExchange.isEnabled = true
            }
        })

        // The hint is formatted with minNum, using the same template as the multiple-of warning on
        // exchange.
        viewModel.convertInfo.observe(this) { info ->
            if (info == null) return@observe
            tvExchangeRules.text = info.content
            convertRate = info.convertRate
            minNum = info.minNum
            etExchangeCount.hint = String.format(AppUtils.getString2(R.string.exchange_num_must_even_d_s), minNum)
        }

        // This only stores the list in the shared cache. The shown balance changes when
        // convertEnabled fires.
        viewModel.goodsBalance.observe(this) { res ->
            if (res.isNullOrEmpty()) return@observe
            GoodsNumCache.getInstance().setGoodsList(res)
        }

        // Reads item101Count from the cache filled above and shows it with thousands separators
        // and no decimals.
        viewModel.convertEnabled.observe(this) { enabled ->
            if (enabled != true) return@observe
            diamondBalance = GoodsNumCache.getInstance().item101Count
            tvDiamondBalance.text = NumberFormatter2.formatWithThousands(diamondBalance.toDouble(), 0)
        }

        // Success path. The coin count in the toast is whatever the preview text holds at this
        // moment, with a plain message when it is empty or "0".
        viewModel.goodsList.observe(this) { list ->
            FullScreenLoadingDialog.getInstance(this@DiamondToCoinActivity).dismiss()
            tradePwDialog?.dismiss()
            AppUtils.applyGoodsRewards(list)
            val coinGet = tvCoinGet.text.toString()
            if (coinGet.isNotEmpty() && coinGet != "0") {
                val template = getString(R.string.exchange_gold_success_s)
                ToastUtils.showShortFormatted(String.format(template, coinGet))
            } else {
                ToastUtils.showShortRes(R.string.exchange_gold_success)
            }
            finish()
        }

        // Failure path. With status 60044 an open password dialog shows its warning and stays up
        // for another try; any other status closes it.
        viewModel.convertStatus.observe(this) { res ->
            val code = res ?: return@observe
            FullScreenLoadingDialog.getInstance(this@DiamondToCoinActivity).dismiss()
            if (code == 60044) {
                val pwDialog = tradePwDialog
                if (pwDialog != null) {
                    pwDialog.showWarning()
                } else {
                    ToastUtils.showShortRes(R.string.exchange_failed)
                }
            } else {
                tradePwDialog?.dismiss()
                ToastUtils.showShortRes(R.string.exchange_failed)
            }
        }

        ViewClickUtils.throttleClick(tvAllIn, this)
        ViewClickUtils.throttleClick(btnExchange, this)
        ViewClickUtils.throttleClick(iv_bar_back_id, this)
        ViewClickUtils.throttleClick(tv_bill, this)

        // Starts the load whose result feeds the convertInfo observer.
        viewModel.loadConvertInfo()
    }

    // Called from the password dialog's callback. The branch without a password calls the view
    // model directly.
    private fun startExchange(count: Int, password: String?) {
        FullScreenLoadingDialog.getInstance(this).show()
        viewModel.diamondToCoin(count, password)
    }

    override fun accept(v: View) {
        when (v.id) {
            R.id.iv_bar_back_id -> onBackPressed()
            R.id.tv_bill -> router.startActivity(BillPerActivity::class.java)
            R.id.tvAllIn -> {
                // "All in" refuses when the balance is under minNum.
                if (diamondBalance < minNum) {
                    ToastUtils.showShortRes(R.string.diamond_less_change_failed_s)
                    return
                }
                // Rounds down to a multiple of allInStep, so a balance of 137 with step 20 fills
                // 120.
                val amount = diamondBalance - diamondBalance % allInStep
                etExchangeCount.setText(amount.toString())
                try {
                    etExchangeCount.setSelection(amount.toString().length)
                } catch (e: Exception) {
                }
            }
            R.id.btnExchange -> {
                if (TextUtils.isEmpty(etExchangeCount.text.toString())) return
                // minNum of 0 means the conversion info has not loaded yet. It would also make the
                // modulo below throw on division by zero.
                if (minNum == 0) {
                    ToastUtils.showShortFormatted(getString(R.string.exchange_failed_retry))
                    return
                }

                val inputNum = etExchangeCount.text.toString().toInt()
                // A count that is not a multiple of minNum is rounded down in the field and not
                // sent, so 250 with minNum 100 becomes 200 and the user must tap again.
                if (inputNum % minNum != 0) {
                    val template = AppUtils.getString2(R.string.exchange_num_must_even_d_s)
                    ToastUtils.showShortFormatted(String.format(template, minNum))
                    val corrected = inputNum - inputNum % minNum
                    etExchangeCount.setText(corrected.toString())
                    try {
                        etExchangeCount.setSelection(corrected.toString().length)
                    } catch (e: Exception) {
                    }
                    return
                }

                // extractPasswordStatus equal to 1 sends the exchange through the trade password
                // dialog. Any other value, or no user, sends it with a null password.
                val user = UserSessionManager.getInstance().user
                if (user?.extractPasswordStatus == 1) {
                    if (tradePwDialog == null) {
                        tradePwDialog = TradePwDialog.newInstance(this)
                    }
                    // The dialog is built once and reused. The password it returns goes to
                    // startExchange with this click's count.
                    tradePwDialog?.setListener { password ->
                        startExchange(inputNum, password)
                    }
                    tradePwDialog?.show() ?: return
                } else {
                    FullScreenLoadingDialog.getInstance(this).show()
                    viewModel.diamondToCoin(inputNum, null)
                }
            }
        }
    }
}
