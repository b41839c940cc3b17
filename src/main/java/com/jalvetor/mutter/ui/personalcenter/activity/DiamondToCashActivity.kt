/*
 * Turns the user's diamond balance into a cash withdrawal, paid to a bank card or an Alipay
 * account. initData wires the ViewModel's LiveData to handlers, restores payee details saved per
 * user in SpHelper, then shows a full-screen loading dialog and requests conversion info, balance
 * and withdrawal history. All button clicks go through accept, which validates the form for the
 * submit button and then calls submitWithdraw, either directly or after a trade password dialog. A
 * successful withdrawal saves the entered details under the same key and closes the screen;
 * history rows can be cancelled through a confirm dialog and cashCancel. EventBus delivers ID card
 * image URLs, so the register in initData must be paired with the unregister in onDestroy.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R as CoolR
import com.jalvetor.mutter.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.ui.home.bean.ConvertInfo
import com.jalvetor.mutter.ui.personalcenter.bean.AlipayInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.DiamondWithdrawListPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.IdCardBean
import com.jalvetor.mutter.ui.personalcenter.dialog.TradePwDialog
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent
import com.jalvetor.mutter.ui.personalcenter.viewmodel.ToCashViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.PhoneUtil
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.functions.Consumer
import java.util.ArrayList

/**
 * Serves as the RxJava Consumer<View> for every throttled click registered in initListeners, so
 * accept dispatches by view id.
 */
class DiamondToCashActivity : BaseActivity(), Consumer<View> {

    /**
     * Stays null until conversion info arrives; while null the submit button shows 0 money and
     * updateSubmitEnabled keeps it disabled.
     */
    private var convertRate: Double? = null
    /**
     * Diamonds to withdraw, kept in step with etInput by its text watcher; it becomes 0 on empty
     * or non-digit input.
     */
    private var cashAmount = 0
    /**
     * Taken from ConvertInfo.minNum; stays 0 until that info arrives.
     */
    private var minCashAmount = 0
    /**
     * Read from GoodsNumCache.item101Count each time a balance load finishes.
     */
    private var balanceDiamonds = 0
    /**
     * Created lazily on the first submit that needs a password, then reused, so its listener is
     * bound only once.
     */
    private var tradePwDialog: TradePwDialog? = null

    // 0 = bank card, 1 = Alipay
    var payType = 0

    /**
     * Set from saved payee info or from an IdCardBean event; both must be non-null before a
     * withdrawal is submitted, and both are passed to the ID card route.
     */
    var idCardFaceUrl: String? = null
    var idCardEmblemUrl: String? = null

    /**
     * Scoped to this activity by viewModels(); every result arrives through the observers set in
     * initData.
     */
    private val viewModel: ToCashViewModel by viewModels()

    /**
     * Backing list for HistoryAdapter. It is appended on each history load and never cleared here;
     * rows are removed by userWithdrawId after a cancel succeeds.
     */
    private val historyList = ArrayList<DiamondWithdrawListPerBean>()

    override fun getLayoutId(): Int = CoolR.layout.activity_diamond_to_cash

    /**
     * The plus and minus buttons change only the text of etInput, and the text watcher then
     * recomputes cashAmount and the money label.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            CoolR.id.actAdd -> findViewById<EditText>(R.id.etInput).setText((cashAmount + 100).toString())
            // Minus applies only above 100, so the amount can reach 1 to 100 but not 0: 300
            // becomes 200, 150 becomes 50, and 100 stays 100.
            CoolR.id.actSub -> if (cashAmount > 100) findViewById<EditText>(R.id.etInput).setText((cashAmount - 100).toString())
            CoolR.id.tvDiamondToCoin -> router.startActivity(DiamondToCoinActivity::class.java)
            // Passes the current image URLs as extras; new URLs come back through onEvent rather
            // than an activity result.
            CoolR.id.upload -> ARouter.getInstance().build("/home/idcardactivity").withString("idCardFaceUrl", idCardFaceUrl).withString("idCardEmblemUrl", idCardEmblemUrl).navigation()
            // The two checkboxes act as a radio pair; updatePayTypeViews sets the selection again
            // and switches which payee fields are visible.
            CoolR.id.checkbox0 -> { findViewById<ImageView>(R.id.checkbox0).isSelected = true; findViewById<ImageView>(R.id.checkbox1).isSelected = false; payType = 0; updatePayTypeViews() }
            CoolR.id.checkbox1 -> { findViewById<ImageView>(R.id.checkbox0).isSelected = false; findViewById<ImageView>(R.id.checkbox1).isSelected = true; payType = 1; updatePayTypeViews() }
            // Checks run in this order and the first failure toasts and returns: payee fields for
            // the chosen payType, phone, ID card, amount against balance, amount against minimum,
            // then ID images.
            CoolR.id.tvToCash -> {
                val bankAccount = findViewById<EditText>(R.id.etBankAccount).text.toString()
                val aliAccount = findViewById<EditText>(R.id.etAliAccount).text.toString()
                // Only the bank location is trimmed before the empty check; trimming with it <= '
                // ' removes spaces and control characters at both ends.
                val bankLocation = findViewById<EditText>(R.id.etBankLocation).text.toString().trim { it <= ' ' }
                if (payType == 0) {
                    if (bankAccount.isEmpty()) { ToastUtils.showShortText("银行卡号为空"); return }
                    if (!PhoneUtil.isValidBankCard(bankAccount)) { ToastUtils.showShortRes(CoolR.string.bank_card_verify_failed_desc_s); return }
                    if (bankLocation.isEmpty()) { ToastUtils.showShortText("开户行地址为空"); return }
                } else if (payType == 1) {
                    if (aliAccount.isEmpty()) { ToastUtils.showShortText("支付宝账号为空"); return }
                }
                // Phone and ID card are validated for both pay types.
                if (!PhoneUtil.isValidTel(findViewById<EditText>(R.id.etTel).text.toString())) { ToastUtils.showShortRes(CoolR.string.tel_card_verify_failed_desc_s); return }
                if (!PhoneUtil.isValidIdCard(findViewById<EditText>(R.id.etIdCard).text.toString())) { ToastUtils.showShortRes(CoolR.string.id_card_verify_failed_desc_s); return }
                // An amount above the balance is reset to the balance, or to the minimum when the
                // minimum exceeds the balance. With balance 250 and minimum 100, an input of 400
                // becomes 250; with balance 50 and minimum 100 it becomes 100.
                if (cashAmount > balanceDiamonds) {
                    cashAmount = if (minCashAmount > balanceDiamonds) minCashAmount else balanceDiamonds
                    findViewById<EditText>(R.id.etInput).setText(cashAmount.toString())
                    // setText also fires the amount watcher, which reparses cashAmount from the
                    // new text; setSelection puts the cursor at the end.
                    findViewById<EditText>(R.id.etInput).setSelection(cashAmount.toString().length)
                    ToastUtils.showShortText(AppUtils.getString2(CoolR.string.diamond_balance_less_s))
                    return
                }
                // An amount below the minimum is raised to it, and the tip shows that minimum, for
                // example 30 becomes 100 when minNum is 100.
                if (cashAmount < minCashAmount) {
                    cashAmount = minCashAmount
                    findViewById<EditText>(R.id.etInput).setText(cashAmount.toString())
                    findViewById<EditText>(R.id.etInput).setSelection(cashAmount.toString().length)
                    ToastUtils.showShortText(String.format(getString(CoolR.string.min_withdraw_diamond_tip_s), cashAmount))
                    return
                }
                if (idCardFaceUrl == null || idCardEmblemUrl == null) { ToastUtils.showShortText("请上传身份证件照"); return }
                // Users with extractPasswordStatus 1 must enter a trade password first; the dialog
                // listener reads etAliAccount when the password is entered, while other users
                // submit at once with a null password.
                if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().extractPasswordStatus == 1) {
                    if (tradePwDialog == null) {
                        tradePwDialog = TradePwDialog.newInstance(this)
                        tradePwDialog?.setListener { password -> submitWithdraw(findViewById<EditText>(R.id.etAliAccount).text.toString(), password) }
                    }
                    tradePwDialog?.show()
                } else {
                    submitWithdraw(aliAccount, null)
                }
            }
            CoolR.id.iv_bar_back_id -> onBackPressed()
            CoolR.id.tv_bill -> router.startActivity(BillPerActivity::class.java)
        }
    }

    /**
     * EventBus is registered first so ID card events can reach this activity while it lives; the
     * loading dialog shown below is dismissed by onBalanceLoaded.
     */
    override fun initData(bundle: Bundle?) {
        EventBusUtils.register(this)

        viewModel.convertInfo.observe(this) { info -> onConvertInfoChanged(info) }

        viewModel.goodsNumInfo.observe(this) { list -> onBalanceLoaded(list) }

        viewModel.goodsNumList.observe(this) { list -> onGoodsLoaded(list) }

        viewModel.cashResult.observe(this) { result -> onWithdrawResult(result) }

        viewModel.diamondWithdrawList.observe(this) { list -> onHistoryLoaded(list) }

        viewModel.cancelResult.observe(this) { pair -> onWithdrawRemoved(pair) }

        initListeners()

        // The key is "alipay_info_2" followed by the user's uid, or the prefix alone with no user;
        // onWithdrawResult writes the same key.
        val alipayInfo = SpHelper.getInstance().getObject("alipay_info_2" + (UserSessionManager.getInstance().getUser()?.uid ?: ""), AlipayInfoPerBean::class.java)
        if (alipayInfo != null) {
            findViewById<EditText>(R.id.etAliAccount).setText(alipayInfo.account)
            findViewById<EditText>(R.id.etAliName).setText(alipayInfo.name)
            findViewById<EditText>(R.id.etIdCard).setText(alipayInfo.idCard)
            findViewById<EditText>(R.id.etTel).setText(alipayInfo.tel)
            findViewById<EditText>(R.id.etBankAccount).setText(alipayInfo.bankAccount)
            findViewById<EditText>(R.id.etBankLocation).setText(alipayInfo.bankLocation)
            idCardFaceUrl = alipayInfo.idCardFaceUrl
            idCardEmblemUrl = alipayInfo.idCardEmblemUrl
            // The saved selectType is restored into payType, and updatePayTypeViews below makes
            // the checkboxes and fields match it.
            payType = alipayInfo.selectType
            if (idCardFaceUrl != null && idCardEmblemUrl != null) {
                findViewById<TextView>(R.id.upload).text = "重新上传"
            }
        }
        updatePayTypeViews()

        // The adapter is attached before the history request, so the later notifyDataSetChanged
        // calls have an adapter to refresh.
        findViewById<RecyclerView>(R.id.rvHistory).adapter = HistoryAdapter()

        // This dialog is dismissed when a balance, withdraw or cancel result arrives.
        com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog.getInstance(this).show()
        viewModel.triggerConvert()
        viewModel.triggerBalance()
        viewModel.cashHistory()
    }

    /**
     * Sets convertRate before calling setText on etInput, so the watcher fired by setText prices
     * the new minimum at the new rate. Each new info resets both the amount and the input to
     * minNum; a null info keeps the old values but still refreshes the list and the submit state.
     */
    private fun onConvertInfoChanged(info: ConvertInfo?) {
        if (info != null) {
            convertRate = info.convertRate
            minCashAmount = info.minNum
            cashAmount = info.minNum
            findViewById<TextView>(R.id.tvExchangeRules).text = info.content
            findViewById<EditText>(R.id.etInput).setText(cashAmount.toString())
        }
        // Rebinds the history rows when conversion info arrives and history is already loaded.
        if (historyList.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.rvHistory).adapter?.notifyDataSetChanged()
        }
        updateSubmitEnabled()
    }

    /**
     * Only a non-empty list replaces the cache, but the balance is always read back from
     * GoodsNumCache, so a failed or empty load shows the last cached count.
     */
    private fun onBalanceLoaded(list: List<GoodsNumInfoPerBean?>?) {
        if (list != null && list.isNotEmpty()) {
            GoodsNumCache.getInstance().setGoodsList(list)
        }
        balanceDiamonds = GoodsNumCache.getInstance().item101Count
        findViewById<TextView>(R.id.tvBalanceNum).text = GoodsNumCache.getInstance().item101CountText
        com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog.getInstance(this).dismiss()
    }

    /**
     * Writes the count of the type 101 entry into the shared cache and posts BalanceChangeEvent
     * for other subscribers; balanceDiamonds is not changed here.
     */
    private fun onGoodsLoaded(goods: List<GoodsNumInfoPerBean?>) {
        val item = goods.find { it?.type == 101 }
        if (item != null) {
            GoodsNumCache.getInstance().item101Count = item.num
            org.greenrobot.eventbus.EventBus.getDefault().post(BalanceChangeEvent())
        }
    }

    /**
     * The Triple holds success, error code and server message; the loading dialog is dismissed
     * first, even for a null result.
     */
    private fun onWithdrawResult(result: Triple<Boolean, Int, String?>?) {
        com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog.getInstance(this).dismiss()
        if (result == null) return
        val (success, errCode, errMsg) = result
        if (success) {
            tradePwDialog?.dismiss()
            // On success, every payee field is saved for the next visit, both the bank fields and
            // the Alipay fields, whatever payType is chosen.
            val alipayInfo = AlipayInfoPerBean()
            alipayInfo.account = findViewById<EditText>(R.id.etAliAccount).text.toString().trim { it <= ' ' }
            alipayInfo.name = findViewById<EditText>(R.id.etAliName).text.toString().trim { it <= ' ' }
            alipayInfo.idCard = findViewById<EditText>(R.id.etIdCard).text.toString().trim { it <= ' ' }
            alipayInfo.tel = findViewById<EditText>(R.id.etTel).text.toString().trim { it <= ' ' }
            alipayInfo.bankAccount = findViewById<EditText>(R.id.etBankAccount).text.toString().trim { it <= ' ' }
            alipayInfo.bankLocation = findViewById<EditText>(R.id.etBankLocation).text.toString().trim { it <= ' ' }
            alipayInfo.idCardFaceUrl = idCardFaceUrl
            alipayInfo.idCardEmblemUrl = idCardEmblemUrl
            alipayInfo.selectType = payType
            SpHelper.getInstance().putObject("alipay_info_2" + (UserSessionManager.getInstance().getUser()?.uid ?: ""), alipayInfo)
            ToastUtils.showShortRes(CoolR.string.apply_success_s)
            finish()
        } else {
            // Codes 60036 and 60041 close the password dialog and show their own toasts; 60044
            // keeps the dialog open and calls showWarning; 250022 and 250023 show the server
            // message when present; any other code shows request_failed_s with that code.
            if (errCode == 60036) {
                tradePwDialog?.dismiss()
                ToastUtils.showShortText("本周已进行过提现")
            } else if (errCode == 60041) {
                tradePwDialog?.dismiss()
                ToastUtils.showShortText("今日已达提现次数")
            } else if (errCode == 60044) {
                if (tradePwDialog != null) {
                    tradePwDialog!!.showWarning()
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(CoolR.string.request_failed_s), errCode))
                }
            } else if (errCode == 250022 || errCode == 250023) {
                tradePwDialog?.dismiss()
                if (!errMsg.isNullOrEmpty()) {
                    ToastUtils.showShortText(errMsg)
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(CoolR.string.request_failed_s), errCode))
                }
            } else {
                tradePwDialog?.dismiss()
                ToastUtils.showShortText(String.format(AppUtils.getString2(CoolR.string.request_failed_s), errCode))
            }
        }
    }

    /**
     * A null or empty result hides groupStatus; otherwise the non-null entries are appended and
     * groupStatus is shown.
     */
    private fun onHistoryLoaded(list: List<DiamondWithdrawListPerBean?>?) {
        if (list == null || list.isEmpty()) {
            findViewById<androidx.constraintlayout.widget.Group>(R.id.groupStatus).visibility = View.GONE
            return
        }
        historyList.addAll(list.filterNotNull())
        findViewById<RecyclerView>(R.id.rvHistory).adapter?.notifyDataSetChanged()
        findViewById<androidx.constraintlayout.widget.Group>(R.id.groupStatus).visibility = View.VISIBLE
    }

    /**
     * On failure the second value of the Pair holds an error code, and on success it holds the
     * cancelled withdrawal id. The balance is reloaded for every result, including null, so the
     * shown diamonds reflect the cancel.
     */
    private fun onWithdrawRemoved(pair: Pair<Boolean, Int>?) {
        com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog.getInstance(this).dismiss()
        viewModel.triggerBalance()
        if (pair == null) return
        val (result, withdrawId) = pair
        if (result) {
            if (historyList.isEmpty()) {
                findViewById<androidx.constraintlayout.widget.Group>(R.id.groupStatus).visibility = View.GONE
            } else {
                historyList.removeAll { it.userWithdrawId == withdrawId }
                findViewById<RecyclerView>(R.id.rvHistory).adapter?.notifyDataSetChanged()
            }
        } else {
            // Code 60031 has its own message; any other code appears in the generic
            // request_failed_s text.
            if (withdrawId == 60031) {
                ToastUtils.showShortText(AppUtils.getString2(CoolR.string.withdraw_failed_60031_s))
            } else {
                ToastUtils.showShortText(String.format(AppUtils.getString2(CoolR.string.request_failed_s), withdrawId))
            }
        }
    }

    /**
     * Applies three gates in order: some Alipay or bank account text, non-blank etAliName and
     * etIdCard, and a positive cashAmount with a positive convertRate. For example, a filled bank
     * account, name and ID, an amount of 100 and a rate of 0.1 enable the button, while a null
     * rate disables it. It does not check payType or the phone.
     */
    private fun updateSubmitEnabled() {
        val hasAli = !findViewById<EditText>(R.id.etAliAccount).text.isNullOrBlank()
        val hasBank = !findViewById<EditText>(R.id.etBankAccount).text.isNullOrBlank()
        if (!hasAli && !hasBank) {
            findViewById<TextView>(R.id.tvToCash).isEnabled = false
            return
        }
        val selectAli = !findViewById<EditText>(R.id.etAliName).text.isNullOrBlank()
        val selectBank = !findViewById<EditText>(R.id.etIdCard).text.isNullOrBlank()
        if (!selectAli || !selectBank) {
            findViewById<TextView>(R.id.tvToCash).isEnabled = false
            return
        }
        if (cashAmount > 0 && convertRate != null && convertRate!! > 0) {
            findViewById<TextView>(R.id.tvToCash).isEnabled = true
        } else {
            findViewById<TextView>(R.id.tvToCash).isEnabled = false
        }
    }

    /**
     * Reads checkbox0's selection, not payType, to choose which payee fields to send: bank mode
     * sends an empty Alipay account with the bank fields, and Alipay mode sends the trimmed
     * account with empty bank fields. The result arrives in onWithdrawResult.
     */
    private fun submitWithdraw(aliAccount: String?, pw: String?) {
        com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog.getInstance(this).show()
        viewModel.diamondToCash(
            if (findViewById<ImageView>(R.id.checkbox0).isSelected) "" else aliAccount!!.trim { it <= ' ' },
            findViewById<EditText>(R.id.etAliName).text.toString().trim { it <= ' ' },
            findViewById<EditText>(R.id.etIdCard).text.toString().trim { it <= ' ' },
            cashAmount,
            findViewById<EditText>(R.id.etTel).text.toString().trim { it <= ' ' },
            if (findViewById<ImageView>(R.id.checkbox0).isSelected) findViewById<EditText>(R.id.etBankAccount).text.toString().trim { it <= ' ' } else "",
            if (findViewById<ImageView>(R.id.checkbox0).isSelected) findViewById<EditText>(R.id.etBankLocation).text.toString().trim { it <= ' ' } else "",
            pw, idCardFaceUrl, idCardEmblemUrl
        )
    }

    /**
     * Runs on the main thread. A null bean clears both URLs, and the upload label changes only
     * when both URLs are present; it is never switched back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: IdCardBean?) {
        idCardFaceUrl = bean?.idCardFaceUrl
        idCardEmblemUrl = bean?.idCardEmblemUrl
        if (idCardFaceUrl != null && idCardEmblemUrl != null) {
            findViewById<TextView>(R.id.upload).text = "重新上传"
        }
    }

    private fun initListeners() {
        findViewById<EditText>(R.id.etInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Empty or non-digit text sets the amount to 0 and disables submit. Digit text is
            // parsed with toIntOrNull, so a value too large for Int also becomes 0; for example
            // "12a" gives 0 and "500" gives 500.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    cashAmount = 0
                    findViewById<TextView>(R.id.tvToCash).isEnabled = false
                } else if (TextUtils.isDigitsOnly(s.toString())) {
                    cashAmount = s.toString().toIntOrNull() ?: 0
                } else {
                    cashAmount = 0
                    findViewById<TextView>(R.id.tvToCash).isEnabled = false
                }
                // The label shows cashAmount multiplied by convertRate through NumberFormatter2's
                // string multiply and then formatted as money; before the rate arrives it shows 0.
                if (convertRate != null) {
                    findViewById<TextView>(R.id.tvToCash).text = String.format(getString(CoolR.string.can_withdraw_money), NumberFormatter2.formatMoney(NumberFormatter2.multiplyToString(cashAmount.toString(), convertRate.toString()).toString()))
                } else {
                    findViewById<TextView>(R.id.tvToCash).text = String.format(getString(CoolR.string.can_withdraw_money), 0)
                }
                // Runs after the disables above, so with an amount of 0 the third gate keeps the
                // button disabled.
                updateSubmitEnabled()
            }
        })

        // One watcher is shared by four fields; etTel and etBankLocation are not watched, so
        // editing them does not change the enabled state.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateSubmitEnabled()
        }
        findViewById<EditText>(R.id.etAliAccount).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.etAliName).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.etIdCard).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.etBankAccount).addTextChangedListener(textWatcher)

        // The plus and minus buttons use interval 0 so rapid taps all register; the other buttons
        // use throttleClick's own interval.
        ViewClickUtils.throttleClickWithInterval(findViewById(R.id.actAdd), this, 0)
        ViewClickUtils.throttleClickWithInterval(findViewById(R.id.actSub), this, 0)
        ViewClickUtils.throttleClick(findViewById(R.id.tvDiamondToCoin), this)
        ViewClickUtils.throttleClick(findViewById(R.id.tvToCash), this)
        ViewClickUtils.throttleClick(findViewById(R.id.upload), this)
        ViewClickUtils.throttleClick(findViewById(R.id.checkbox0), this)
        ViewClickUtils.throttleClick(findViewById(R.id.checkbox1), this)
        ViewClickUtils.throttleClick(findViewById(R.id.iv_bar_back_id), this)
        ViewClickUtils.throttleClick(findViewById(R.id.tv_bill), this)
    }

    /**
     * Bank mode shows the bank labels and fields and hides the Alipay ones, and Alipay mode does
     * the reverse; any other payType value leaves the views unchanged.
     */
    private fun updatePayTypeViews() {
        if (payType == 0) {
            findViewById<ImageView>(R.id.checkbox0).isSelected = true
            findViewById<ImageView>(R.id.checkbox1).isSelected = false
            findViewById<TextView>(R.id.tv_p3).visibility = View.GONE
            findViewById<EditText>(R.id.etAliAccount).visibility = View.GONE
            findViewById<TextView>(R.id.tv_p4).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_p5).visibility = View.VISIBLE
            findViewById<EditText>(R.id.etBankAccount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_p10).visibility = View.VISIBLE
            findViewById<EditText>(R.id.etBankLocation).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_p11).visibility = View.VISIBLE
        } else if (payType == 1) {
            findViewById<ImageView>(R.id.checkbox0).isSelected = false
            findViewById<ImageView>(R.id.checkbox1).isSelected = true
            findViewById<TextView>(R.id.tv_p3).visibility = View.VISIBLE
            findViewById<EditText>(R.id.etAliAccount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_p4).visibility = View.GONE
            findViewById<TextView>(R.id.tv_p5).visibility = View.GONE
            findViewById<EditText>(R.id.etBankAccount).visibility = View.GONE
            findViewById<TextView>(R.id.tv_p10).visibility = View.GONE
            findViewById<EditText>(R.id.etBankLocation).visibility = View.GONE
            findViewById<TextView>(R.id.tv_p11).visibility = View.GONE
        }
    }

    /**
     * Matches the register in initData so the bus holds no reference after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * Inner class that reads historyList directly, so any change to that list must be followed by
     * a notify call.
     */
    inner class HistoryAdapter : RecyclerView.Adapter<HistoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            val view = LayoutInflater.from(parent.context).inflate(CoolR.layout.item_cash_history, parent, false)
            return HistoryHolder(view)
        }
        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            holder.bind(historyList[position])
        }
        override fun getItemCount(): Int = historyList.size
    }

    /**
     * Inner class so that row clicks can reach viewModel and the loading dialog.
     */
    inner class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(data: DiamondWithdrawListPerBean) {
            val v = itemView
            // ct is formatted by DateUtils2; money and balance are shown as they arrive, after
            // fixed prefixes.
            v.findViewById<TextView>(R.id.tvTime).text = DateUtils2.formatDateTime(data.ct)
            v.findViewById<TextView>(R.id.tvWithdrawDesc).text = "提现" + data.money + "元"
            v.findViewById<TextView>(R.id.tvWithdrawNum).text = "-" + data.balance
            // The click handler is bound again on every bind, so a recycled row always cancels the
            // entry it currently shows.
            ViewClickUtils.throttleClick(v.findViewById(R.id.llCallbackWithdraw)) { showDeleteConfirm(v, data) }
        }

        /**
         * The cancel is sent only after the user confirms in the dialog.
         */
        private fun showDeleteConfirm(thisWith: View, data: DiamondWithdrawListPerBean) {
            val dialog = ConfirmDialog(thisWith.context)
            dialog.setTitle(AppUtils.getString2(CoolR.string.withdraw_diamond_confirm_s))
            dialog.setOnConfirmListener { confirmDelete(thisWith, data, it) }
            dialog.show()
        }

        /**
         * Shows the loading dialog and requests the cancel; onWithdrawRemoved dismisses the dialog
         * and updates the list and balance.
         */
        private fun confirmDelete(thisWith: View, data: DiamondWithdrawListPerBean, dialog: ConfirmDialog) {
            com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog.getInstance(thisWith.context).show()
            viewModel.cashCancel(data.userWithdrawId)
        }
    }
}
