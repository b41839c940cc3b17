/*
 * Shows a room lucky-bag offer in an animated dialog and lets the user buy it. The bag comes from
 * an activity-scoped view model: show starts observing its LiveData, and each non-null value is
 * stored and drawn by bindBag. A buy click checks the unlock flag and the daily limit, then opens
 * a pay-type dialog. That dialog creates a RechargePresenter on first use, and the presenter
 * reports back through the ShareView callbacks. dismiss removes the observer and calls onDestroy
 * on the presenter.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.bean.InvestListItemBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.common.dialog.CommonKnowDialog
import com.jalvetor.mutter.databinding.DialogRoomLuckyBagBinding
import com.jalvetor.mutter.mine.verify.VerifyPrompt
import com.jalvetor.mutter.personalcenter.contract.ShareView
import com.jalvetor.mutter.personalcenter.presenter.RechargePresenter
import com.jalvetor.mutter.ui.personalcenter.dialog.PayTypeDialog
import com.jalvetor.mutter.ui.room.bean.RoomLuckyBagBean
import com.jalvetor.mutter.ui.room.viewmodel.RoomLuckyBagViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class LuckyBagDialog(private val activity: AppCompatActivity) : AnimatedBaseDialog(activity), ShareView {

    private var binding : DialogRoomLuckyBagBinding? = null
    private var controller: RechargePresenter? = null
    /**
     * Scoped to the activity, not the dialog, so the view model outlives each show and dismiss. It
     * is created on first access in observeViewModel.
     */
    private val viewModel : RoomLuckyBagViewModel by lazy {
        ViewModelProvider(activity).get(RoomLuckyBagViewModel::class.java)
    }

    private var bagInfo: RoomLuckyBagBean? = null

    /**
     * Kept so dismiss can detach from the same LiveData that show attached to.
     */
    private var bagData: LiveData<RoomLuckyBagBean?>? = null

    /**
     * A single observer instance, so removeObserver in dismiss matches the one added in show.
     * Repeated observe calls with the same owner are ignored by LiveData.
     */
    private val bagObserver = Observer<RoomLuckyBagBean?> { onBagInfoChanged(it) }

    /**
     * Uses binding from createContentView; if binding is still null, these handlers are silently
     * not attached.
     */
    override fun initViews() {
        binding?.k?.let { ViewClickUtils.throttleClick(it) { view -> onRootClick(view) } }
        binding?.c?.let { ViewClickUtils.throttleClick(it) { view -> onCloseClick(view) } }
    }

    override fun createContentView(container: ViewGroup): View {
        val inflater = LayoutInflater.from(container.context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_room_lucky_bag, container,false)
        // The non-null assertion is safe here only because inflate has just assigned binding.
        return binding!!.root
    }

    private fun onRootClick(view: View) {

    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Re-run on every LiveData update, so the click lambdas always capture the latest bag. A null
     * bag or a null binding leaves the views unchanged.
     */
    @SuppressLint("SetTextI18n")
    fun bindBag(bag: RoomLuckyBagBean?) {
        bag?.run luckyBag@{
            binding?.run {
                b?.let {
                    ViewClickUtils.throttleClickWithInterval(it, { view ->
                        onBuyClick(this@luckyBag, view)
                    }, 2000)
                }
                f?.let {
                    ViewClickUtils.throttleClickWithInterval(it, { view ->
                        showRuleDialog(this@luckyBag, view)
                    }, 1000)
                }

                u.text = rechargeText
                l.visibility = View.VISIBLE
                // goodsType 108 gets the silver-coin label and icon; every other value falls back
                // to gold.
                if (goodsType == 108){
                    l.text = "${rechargeEarnCoin}银币"
                    d.setImageResource(R.mipmap.icon_silver_coin)
                }else {
                    l.text = "${rechargeEarnCoin}金币"
                    d.setImageResource(R.mipmap.ic_gold_coin)
                }
                r.text = luckBagText

                // Only the first three list entries are drawn. Each slot is filled only when that
                // index exists, so a list of two leaves the third slot as it was.
                luckBagVoList?.getOrNull(0)?.let {
                    h.visibility = View.VISIBLE
                    o.visibility = View.VISIBLE
                    ImageUtils.loadProcessedImage(h.context, h, UrlUtils.resolveImageUrl(it.luckBagImg))
                    o.text = "${it.weight}%"
                }
                luckBagVoList?.getOrNull(1)?.let {
                    i.visibility = View.VISIBLE
                    p.visibility = View.VISIBLE
                    ImageUtils.loadProcessedImage(i.context, i, UrlUtils.resolveImageUrl(it.luckBagImg))
                    p.text = "${it.weight}%"
                }
                luckBagVoList?.getOrNull(2)?.let {
                    j.visibility = View.VISIBLE
                    q.visibility = View.VISIBLE
                    ImageUtils.loadProcessedImage(j.context, j, UrlUtils.resolveImageUrl(it.luckBagImg))
                    q.text = "${it.weight}%"
                }

                if (unlockFlag){
                    e.setImageResource(R.mipmap.luck_bag_buy_pay_bg)
                }else {
                    e.setImageResource(R.mipmap.luck_bag_buy_pay_unlock_bg)
                }
                v.text = unLockText
                m.text = "${payMoney}元"
                // For example, 3 purchases against a limit of 5 renders "今日购买次数3/5".
                s.text = "今日购买次数${todayBuyTimes}/${dayBuyTimesLimit}"
            }
        }

    }

    /**
     * The limit check is strict: with todayBuyTimes 4 and dayBuyTimesLimit 5, the pay dialog
     * opens, but at 5 of 5 the limit toast shows. A locked bag shows its unLockText, or a default
     * message when that text is empty.
     */
    private fun onBuyClick(bag: RoomLuckyBagBean, view: View) {
        if (bag.unlockFlag){
            if (bag.todayBuyTimes < bag.dayBuyTimesLimit){
                showPayDialog(InvestListItemBean().apply {
                    rechargeType = bag.rechargeType
                    id = bag.rechargeNo
                })
            }else {
                ToastUtils.showShortFormatted("每日购买次数已达上限")
            }
        }else {
            ToastUtils.showShortFormatted(if(!TextUtils.isEmpty(bag.unLockText)) bag.unLockText.toString() else "暂未解锁")
        }
    }

    private fun showRuleDialog(bag: RoomLuckyBagBean, view: View) {
        val dialog = CommonKnowDialog(activity)
        dialog.setAlertText("说明")
        dialog.setContent(bag.luckBagIntroduce)
        dialog.setOkText("知道了")
        dialog.show()
    }

    /**
     * Called from show. Observation is tied to the activity lifecycle, so updates stop when the
     * activity is destroyed, even without dismiss.
     */
    fun observeViewModel(){
        bagData = viewModel.getRoomLuckyBga()
        bagData?.observe(activity, bagObserver)
    }

    fun pauseUpdates(){
        controller?.isPolling = true
    }

    fun resumeUpdates(){
        controller?.isPolling = false
        controller?.schedulePolling()
    }

    /**
     * Observation starts only once the dialog is shown. The observer is added here, on the
     * activity lifecycle, and removed again in dismiss.
     */
    override fun show() {
        super.show()
        observeViewModel()
    }

    override fun dismiss() {
        super.dismiss()
        bagData?.removeObserver(bagObserver)
        controller?.onDestroy()
    }

    /**
     * Called after a successful payment: toasts and closes the dialog, which also tears down the
     * presenter through dismiss.
     */
    override fun showShareEmpty() {
        ToastUtils.showShortFormatted("支付成功")
        dismiss()
    }

    override fun showShare(resultCode: Int, orderInfo: Any?, desc: String?) {
        // resultCode -10 gets a fixed toast, and 170004 hands desc to VerifyPrompt. Any other code
        // shows desc, or the request_failed_s string formatted with the code when desc is empty.
        when (resultCode) {
            -10 -> ToastUtils.showShortFormatted("获取订单状态失败")
            170004 -> VerifyPrompt().showConfirmMessage(
                activity,
                desc
            )
            else -> if (!TextUtils.isEmpty(desc)) {
                ToastUtils.showShortFormatted(desc)
            } else {
                ToastUtils.showShortFormatted(
                    String.format(AppUtils.getString2(R.string.request_failed_s), resultCode)
                )
            }
        }

    }

    /**
     * The presenter is created lazily by whichever payment action runs first, then reused. The Wx
     * action passes 2 and the Ali action passes 3 as the type argument to startInvestRecharge. A
     * null investData does nothing.
     */
    fun showPayDialog(investData: InvestListItemBean?) {
        val payTypeDialog = PayTypeDialog(activity)
        payTypeDialog.setWxAction { v ->
            if (controller == null) {
                controller = RechargePresenter(activity, this, false, true)
            }
            investData?.let {
                controller?.startInvestRecharge(it, 2, false, 0)
            }
        }
        payTypeDialog.setAliAction { v ->
            if (controller == null) {
                controller = RechargePresenter(activity, this, false, true)
            }
            investData?.let {
                controller?.startInvestRecharge(it, 3, false, 0)
            }
        }
        payTypeDialog.show()
    }

    /**
     * Null emissions are ignored, so bagInfo and the views keep the last non-null bag.
     */
    private fun onBagInfoChanged(bag: RoomLuckyBagBean?) {
        bag?.let {
            bagInfo = it
            bindBag(it)
        }

    }
}
