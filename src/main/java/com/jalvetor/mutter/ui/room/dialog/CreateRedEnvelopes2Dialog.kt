/*
 * A bottom-anchored dialog lets the user pick an amount and a coin kind, gold (100) or silver
 * (108), and send a red packet to the user in userId. The init block sizes the window and picks
 * defaults from the cached balances. Every click then goes through accept, and a text watcher lets
 * a typed amount replace the 500 and 1000 presets. The fields amount and coinType carry the choice
 * between the watcher, the click handler and the send step. On OK the amount is checked against
 * the 10 to 100000 range and the cached balance before sendRedPacket runs, and the dialog closes
 * on success or error.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.gift.presenter.RoomGiftPresenter
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Implementing Consumer<View?> lets ViewClickUtils.throttleClick route every registered view's
 * clicks into accept.
 */
class CreateRedEnvelopes2Dialog(private val activity: AppCompatActivity, val userId: String) :
    AppCompatDialog(activity, R.style.inputDialog), Consumer<View?> {

    /**
     * The amount the packet will carry. It is set by the presets, the text watcher and the OK
     * handler, and its range is checked only when OK is tapped.
     */
    var amount = 0
    /**
     * The selected coin kind. Only 100 (gold) or 108 (silver) are ever assigned, and the messages
     * and balance checks in accept compare against these two values.
     */
    var coinType = 0

    //接口请求
    val redPacketRepository: RoomGiftPresenter

    /**
     * setContentView must run before initViews because initViews calls findViewById.
     * updateOkButton comes after initViews, which leaves amount at 500, so the OK button opens in
     * its active style.
     */
    init {
        preInit()
        setContentView(R.layout.block_room_create_red2)
        initViews()
        updateOkButton()
        // The presenter's SendResultView callbacks are all no-ops; the result of sending a packet
        // arrives through the ApiObserver passed to sendRedPacket.
        redPacketRepository = RoomGiftPresenter(EmptyGiftListener())
    }

    /**
     * 余额不足弹窗被关闭
     */
    private fun dismissAfterGoldShortage(code: Int) {
        // The code from the warning dialog is ignored; this dialog closes whatever the code is.
        dismiss()
    }

    /**
     * 余额不足弹窗被关闭
     */
    private fun dismissAfterSilverShortage(code: Int) {
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {
        // The window spans the full width, wraps its content height, sits at the bottom and opens
        // with the soft keyboard hidden.
        val window = window
        if (window != null) {
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            window.attributes = params
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.dialog_tran_animation)
        }
        // These seven views share the throttled handler accept, which tells them apart by view id.
        ViewClickUtils.throttleClick(findViewById<View>(R.id.tvMoney500)!!, this)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.tvMoney1000)!!, this)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.tvOk)!!, this)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.tvGoldCoin)!!, this)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.tvSilverCoin)!!, this)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.layoutGoldBalance)!!, this)
        ViewClickUtils.throttleClick(findViewById<View>(R.id.layoutSilverBalance)!!, this)
        // Typed text replaces any preset. For example, with 500 selected, typing "20" clears both
        // presets and sets amount to 20. Deleting the text then leaves neither preset selected, so
        // amount becomes 0 and the OK button turns gray.
        findViewById<EditText>(R.id.etMoney)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val amountText = findViewById<EditText>(R.id.etMoney)!!.text.toString()
                if (TextUtils.isEmpty(amountText)) {
                    // Empty text with a preset still selected keeps the preset's amount. This is
                    // how setText("") in the preset handlers avoids wiping the value they just
                    // set.
                    if (!findViewById<TextView>(R.id.tvMoney500)!!.isSelected && !findViewById<TextView>(
                            R.id.tvMoney1000
                        )!!.isSelected
                    ) {
                        amount = 0
                    }
                } else {
                    findViewById<TextView>(R.id.tvMoney500)!!.isSelected = false
                    findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = false
                    findViewById<TextView>(R.id.tvMoney500)!!.setTextColor(Color.parseColor("#000000"))
                    findViewById<TextView>(R.id.tvMoney1000)!!.setTextColor(Color.parseColor("#000000"))
                    amount = amountText.toInt()
                }
                updateOkButton()
            }
        })
        // The balance labels come from the cached text for items 100 and 108 at the moment the
        // dialog is built. They do not refresh while it is open.
        findViewById<TextView>(R.id.tv_coin_count)!!.text = GoodsNumCache.getInstance().item100CountText
        findViewById<TextView>(R.id.tv_silver_count)!!.text = GoodsNumCache.getInstance().item108CountText
        findViewById<TextView>(R.id.tvMoney500)!!.isSelected = true
        findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = false
        // Gold is chosen if its cached count is above zero, otherwise silver if its count is,
        // otherwise gold. With gold 0 and silver 50, for example, silver starts selected and
        // coinType is 108.
        if (GoodsNumCache.getInstance().item100Count > 0) {
            findViewById<TextView>(R.id.tvGoldCoin)!!.isSelected = true
            findViewById<TextView>(R.id.tvSilverCoin)!!.isSelected = false
            //金币
            coinType = 100
        } else if (GoodsNumCache.getInstance().item108Count > 0) {
            findViewById<TextView>(R.id.tvGoldCoin)!!.isSelected = false
            findViewById<TextView>(R.id.tvSilverCoin)!!.isSelected = true
            //银币
            coinType = 108
        } else {
            findViewById<TextView>(R.id.tvGoldCoin)!!.isSelected = true
            findViewById<TextView>(R.id.tvSilverCoin)!!.isSelected = false
            coinType = 100
        }
        // The selected coin shows white text and the other shows black. The same colour pairing is
        // repeated in the tvGoldCoin and tvSilverCoin click branches.
        if (findViewById<TextView>(R.id.tvGoldCoin)!!.isSelected) {
            findViewById<TextView>(R.id.tvGoldCoin)!!.setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.tvSilverCoin)!!.setTextColor(Color.parseColor("#000000"))
        } else {
            findViewById<TextView>(R.id.tvGoldCoin)!!.setTextColor(Color.parseColor("#000000"))
            findViewById<TextView>(R.id.tvSilverCoin)!!.setTextColor(Color.parseColor("#ffffff"))
        }
        //默认500
        amount = 500
    }

    /**
     * Only the background changes with amount > 0. The button stays clickable, so the real limits
     * are enforced in the tvOk branch.
     */
    fun updateOkButton() {
        if (amount > 0) {
            findViewById<TextView>(R.id.tvOk)!!.setBackgroundResource(R.drawable.rectangle_7e3bfc_r21)
        } else {
            findViewById<TextView>(R.id.tvOk)!!.setBackgroundResource(R.drawable.rectangle_464962_r21)
        }
    }

    override fun accept(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.layoutGoldBalance -> {
                    // The dialog is dismissed before the wallet screen opens so it is not left
                    // over the new activity.
                    dismiss()
                    context.startActivity(Intent(context, MyWalletPerActivity::class.java))
                }
                R.id.layoutSilverBalance -> {
                    dismiss()
                    MyWalletPerActivity.launchSilver(context)
                }
                R.id.tvGoldCoin -> {
                    //金币
                    findViewById<TextView>(R.id.tvSilverCoin)!!.isSelected = false
                    findViewById<TextView>(R.id.tvGoldCoin)!!.isSelected = true
                    findViewById<TextView>(R.id.tvSilverCoin)!!.setTextColor(Color.parseColor("#000000"))
                    findViewById<TextView>(R.id.tvGoldCoin)!!.setTextColor(Color.parseColor("#ffffff"))
                    coinType = 100
                }
                // Selection is set before the field is cleared. The watcher then sees empty text
                // with this preset selected and leaves amount at 500.
                R.id.tvMoney500 -> {
                    findViewById<TextView>(R.id.tvMoney500)!!.isSelected = true
                    findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = false
                    findViewById<TextView>(R.id.tvMoney500)!!.setTextColor(Color.parseColor("#ffffff"))
                    findViewById<TextView>(R.id.tvMoney1000)!!.setTextColor(Color.parseColor("#000000"))
                    amount = 500
                    // Clearing the field drops any typed amount so the preset value is the one
                    // sent.
                    findViewById<EditText>(R.id.etMoney)!!.setText("")
                    updateOkButton()
                }
                R.id.tvMoney1000 -> {
                    findViewById<TextView>(R.id.tvMoney500)!!.isSelected = false
                    findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = true
                    findViewById<TextView>(R.id.tvMoney500)!!.setTextColor(Color.parseColor("#000000"))
                    findViewById<TextView>(R.id.tvMoney1000)!!.setTextColor(Color.parseColor("#ffffff"))
                    amount = 1000
                    findViewById<EditText>(R.id.etMoney)!!.setText("")
                    updateOkButton()
                }
                R.id.tvSilverCoin -> {
                    //银币
                    findViewById<TextView>(R.id.tvSilverCoin)!!.isSelected = true
                    findViewById<TextView>(R.id.tvGoldCoin)!!.isSelected = false
                    findViewById<TextView>(R.id.tvSilverCoin)!!.setTextColor(Color.parseColor("#ffffff"))
                    findViewById<TextView>(R.id.tvGoldCoin)!!.setTextColor(Color.parseColor("#000000"))
                    coinType = 108
                }
                R.id.tvOk -> {
                    // The event is reported before any validation, so taps that are later rejected
                    // are also counted.
                    EventTracker.report(activity, "tools_sendredbag", null, null)
                    val amountText = findViewById<EditText>(R.id.etMoney)!!.text.toString()
                    // A non-empty field is parsed again here and overrides the stored amount.
                    // Empty text leaves the preset value in place.
                    if (!TextUtils.isEmpty(amountText)) {
                        amount = amountText.toInt()
                    }
                    // The range is inclusive. For example, 10 and 100000 pass, while 9 or 100001
                    // show the message for the current coin kind and stop.
                    if (amount < 10 || amount > 100000) {
                        if (coinType == 100) {
                            CustomToast.show("仅支持10至100000金币")
                        } else {
                            CustomToast.show("仅支持10至100000银币")
                        }
                        return
                    }
                    //判断金币金币是否足够？
                    if (coinType == 100 && GoodsNumCache.getInstance().item100Count < amount) {
                        // The check uses the cached count. For example, with 300 gold cached,
                        // sending 500 gold opens the warning dialog for code 60003 and shows a
                        // toast. If that dialog calls back, this one closes; nothing is sent.
                        AppUtils.showBalanceWarningWithCallback(
                            activity, 60003
                        ) { code -> dismissAfterGoldShortage(code) }
                        CustomToast.show("金币不足")
                        return
                    } else if (coinType == 108 && GoodsNumCache.getInstance().item108Count < amount) {
                        AppUtils.showBalanceWarningWithCallback(
                            activity, 60056
                        ) { code -> dismissAfterSilverShortage(code) }
                        CustomToast.show("银币不足")
                        return
                    }
                    // userId is parsed as an Int for the request. Both the success and the error
                    // callbacks dismiss the dialog, so the user gets one attempt per opening.
                    redPacketRepository
                        .sendRedPacket(userId.toInt(), amount, coinType, object : ApiObserver<RedPacketBean>() {
                            override fun onSuccess(bean: RedPacketBean?) {
                                if (bean != null) {
                                    // The returned packet is posted on the default EventBus for
                                    // whatever subscribes to RedPacketBean. A null bean is not
                                    // posted, but the dialog still closes.
                                    EventBus.getDefault().post(bean)
                                }
                                dismiss()
                            }

                            override fun onError(error: ApiException?) {
                                if (error != null) {
                                    // A non-empty extra message from the server is shown as is.
                                    // Otherwise the error code is formatted into the
                                    // request_failed_s string.
                                    if (!TextUtils.isEmpty(error.getExtra())) {
                                        ToastUtils.showShortFormatted(error.getExtra())
                                    } else {
                                        ToastUtils.showShortFormatted(
                                            String.format(
                                                AppUtils.getString2(R.string.request_failed_s),
                                                error.getCode()
                                            )
                                        )
                                    }
                                }
                                dismiss()
                            }
                        })
                }
            }
        }
    }

    private fun preInit() {

    }

    /**
     * This listener only exists to satisfy RoomGiftPresenter's constructor. Every SendResultView
     * callback is empty, so gift and package results reported through it have no effect on this
     * dialog.
     */
    private class EmptyGiftListener : SendResultView {
        override fun showGoodsList(goodsList: List<GoodsNumInfoPerBean>?) {
        }

        override fun sendGiftSuccess(
            info: PresentInfo?,
            comboCount: Int,
            animAgain: Boolean,
            data: GoodsNumInfoPerBean?
        ) {
        }

        override fun sendPackageSuccess(
            data: PackageInfoPurBean?,
            comboCount: Int,
            animAgain: Boolean,
            goodsNumInfo: GoodsNumInfoPerBean?
        ) {
        }

        override fun sendGiftFailed(code: Int, animCount: Int, showTimes: String?) {
        }
    }
}
