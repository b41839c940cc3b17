/*
 * Screen for buying a noble tier for the current user or an optional beneficiary, paid with coins,
 * WeChat or Alipay. initData fills the profile, current-noble and beneficiary views, wires the pay
 * button to the view model, and observes the noble info, the pay order and the loading flag. A pay
 * order goes through handlePayOrder to the WeChat SDK or to an Alipay task on a worker thread,
 * whose result comes back through the handler. Results from either SDK report the trade number to
 * finishRecharge, then either arm a 30-second timeout or show a failure toast. A NobleOpenEvent
 * shows the success dialog, and closing that dialog finishes the activity.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.alipay.sdk.app.PayTask
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.bean.GoodsItemBean
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.dynamic.event.NobleOpenEvent
import com.jalvetor.mutter.ui.personalcenter.bean.AliPayPerResult
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.NobleSubscribeDialog
import com.jalvetor.mutter.ui.personalcenter.event.WeChatPayResultEvent
import com.jalvetor.mutter.ui.personalcenter.viewmodel.NobleSubscribeViewModel
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.wxapi.api.WeChatManager
import kotlinx.android.synthetic.main.activity_noble_subscribe.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date
import kotlin.concurrent.thread

/**
 * 购买贵族 专用界面
 */
class NobleSubscribeActivity : BaseActivity() {
    /**
     * Taken from RoomController during initData and sent with every pay or info request.
     */
    private var roomId: Int = 0
    /**
     * Tier requested by the caller; initData reads it from the intent and defaults to 12 when the
     * extra is absent.
     */
    private var nobleType: Int = 0
    /**
     * Stays 0 until bindGoodsPrice finds the goods item; the pay button does nothing while it is
     * 0.
     */
    private var price = 0
    private var benefitUser: UserInfo? = null
    /**
     * Payment path of the last request: 0 coins, 2 WeChat, 3 Alipay; the payOrder observer reads
     * it to pick the SDK.
     */
    private var payChannel = 0

    /**
     * Set when a pay order arrives and cleared once a result is handled, so finishRecharge is sent
     * at most once per order.
     */
    private var outTradeNo: String? = null

    private val viewModel by viewModels<NobleSubscribeViewModel>()

    override fun getLayoutId(): Int = R.layout.activity_noble_subscribe

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Drops messages that arrive after the activity is gone, because the handlers below
            // touch views and dialogs.
            if (ActivityUtils.isDestroyed(this@NobleSubscribeActivity)) return
            when (msg.what) {
                // 订单状态轮询超时
                5120 -> {
                    FullScreenLoadingDialog.getInstance(this@NobleSubscribeActivity).dismiss()
                    ToastUtils.showShortText("获取订单状态失败")
                }

                // 支付宝支付结果
                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = AliPayPerResult(msg.obj as? Map<String, String>)
                    val resultStatus = result.resultStatus
                    // The trade number is reported whatever the result, and the response is
                    // ignored.
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        ServiceApi.finishRecharge(outTradeNo, EmptyOrderCallback())
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the loading dialog stays up; the 5120 message then fires
                        // after 30 seconds unless it is removed first.
                        startPollingTimeout()
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 6001 maps to status 2 and 5000 to status 4; every other code maps to
                        // status 3, the generic failure toast.
                        onRechargeResult(2)
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        onRechargeResult(4)
                    } else {
                        onRechargeResult(3)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * A null order is ignored; channels other than 2 and 3 only record the trade number.
     */
    private fun handlePayOrder(result: PayOrderPerBean?, channel: Int) {
        if (result == null) return
        outTradeNo = result.out_trade_no
        when (channel) {
            // 微信
            2 -> {
                WeChatManager.pay(result)
            }

            // 支付宝
            3 -> {
                // payV2 blocks until the Alipay flow ends, so it runs off the main thread and
                // posts its result as message 1.
                thread {
                    val payTask = PayTask(this)
                    val aliPayResult = payTask.payV2(result.info, true)
                    val msg = Message()
                    msg.what = 1
                    msg.obj = aliPayResult
                    handler.sendMessage(msg)
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        toolbar.setTitle(getString(R.string.order_confirm))
        registerEvent()
        // Audit builds hide both third-party channels, which leaves coins as the only payment.
        if (ChannelUtils.isAuditChannel()) {
            groupWeChat.visibility = View.GONE
            rbChannelWechat.visibility = View.GONE
            groupAli.visibility = View.GONE
            rbChannelAli.visibility = View.GONE
        }
        roomId = RoomController.getInstance().roomId
        intent?.let {
            nobleType = it.getIntExtra("NOBLE_TYPE", 12)
            benefitUser = it.getSerializableExtra("BENEFIT_USER") as? UserInfo
        }
        UserSessionManager.getInstance().getUser()?.let { user ->
            val imageUrl = UrlUtils.resolveImageUrl(user.avatar)
            ImageUtils.loadImageWithDefault(this, ivAvatar, imageUrl, R.mipmap.ic_pic_default_oval)
            tvName.text = user.userName

            val nobleInfo = user.nobleInfo
            if (nobleInfo != null) {
                groupCurNoble.visibility = View.VISIBLE
                ImageUtils.loadImageWithDefault(
                    this,
                    ivCurNoble,
                    UrlUtils.resolveImageUrl(nobleInfo.nobleIcon),
                    R.mipmap.ic_pic_default_oval
                )
                // The timestamp is read as milliseconds; Calendar.MONTH counts from zero, so a
                // stored March (2) prints as 3月.
                val date = Date(nobleInfo.expireTimeStamp)
                val calendar = Calendar.getInstance()
                calendar.time = date
                tvCurNoble.text =
                    "${nobleInfo.nobleName}被覆盖，原有效期至${(calendar.get(Calendar.MONTH) + 1)}月${calendar.get(Calendar.DAY_OF_MONTH)}日00:00"
            } else {
                groupCurNoble.visibility = View.GONE
            }
        }

        tvCoin.text = "金币${GoodsNumCache.getInstance().item100CountText}"
        // With no beneficiary the avatar is hidden and a placeholder name is shown.
        benefitUser?.let { benefit ->
            ivBenefit.visibility = View.VISIBLE
            tvBenefitName.text = benefit.userName
            ImageUtils.loadImageWithDefault(
                this,
                ivBenefit,
                UrlUtils.resolveImageUrl(benefit.avatar),
                R.mipmap.ic_pic_default_oval
            )
        } ?: run {
            ivBenefit.visibility = View.GONE
            tvBenefitName.text = "无受益用户"
        }

        delegateCoin.setOnClickListener {
            rbChannelCoin.isChecked = true
        }

        delegateWechat.setOnClickListener {
            rbChannelWechat.isChecked = true
        }

        delegateAli.setOnClickListener {
            rbChannelAli.isChecked = true
        }

        tvPay.setOnClickListener {
            // Blocks payment until a price has been bound.
            if (price <= 0) return@setOnClickListener
            if (rbChannelWechat.isChecked) {
                if (!WeChatManager.getApi().isWXAppInstalled) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s))
                    return@setOnClickListener
                }
                if (price > 0) {
                    // Uid 0 stands for no beneficiary; payChannel is recorded so the payOrder
                    // observer sends the order to WeChat.
                    viewModel.setPayParams(nobleType, benefitUser?.uid ?: 0, roomId, price, 2)
                    payChannel = 2
                    FullScreenLoadingDialog.getInstance(this).show()
                }
            } else if (rbChannelAli.isChecked) {
                if (price > 0) {
                    viewModel.setPayParams(nobleType, benefitUser?.uid ?: 0, roomId, price, 3)
                    payChannel = 3
                    FullScreenLoadingDialog.getInstance(this).show()
                }
            } else {
                // price is worth × 10, so price / 10 equals the coin cost: worth 300 gives price
                // 3000 and needs at least 300 coins, or the wallet opens instead.
                if (GoodsNumCache.getInstance().item100Count < (price / 10)) {
                    startActivity(Intent(this@NobleSubscribeActivity, MyWalletPerActivity::class.java))
                    return@setOnClickListener
                } else {
                    // The coin path asks for info only and creates no third-party order, so
                    // payChannel 0 makes handlePayOrder skip both SDKs.
                    viewModel.setInfoParams(nobleType, benefitUser?.uid ?: 0, roomId)
                    payChannel = 0
                    FullScreenLoadingDialog.getInstance(this).show()
                }
            }
        }

        // Null updates are skipped; each update re-evaluates WeChat visibility and rebinds the
        // price from the goods cache.
        viewModel.nobleInfo.observe(this) {
            it ?: return@observe
            tvTips.text = "开通即奖励${it.returnNum}金币，立刻到账"
            ImageUtils.loadImageWithDefault(this, ivNoble, it.icon, 0)
            tvNobleName.text = "${it.name}（30日）"
            // Types 14 and up always hide WeChat; lower types show it again only outside audit
            // builds, so audit hiding stays in force.
            if (it.type >= 14) {
                groupWeChat.visibility = View.GONE
                rbChannelWechat.visibility = View.GONE
            } else if (!ChannelUtils.isAuditChannel()) {
                groupWeChat.visibility = View.VISIBLE
                rbChannelWechat.visibility = View.VISIBLE
            }
            bindGoodsPrice(GoodsResourceManager.getInstance().findGoodsById(it.goodsId.toString()))
        }

        viewModel.nobleOrder.observe(this) {

        }

        viewModel.payOrder.observe(this) {
            handlePayOrder(it, payChannel)
        }

        viewModel.loading.observe(this) {
            // The pay button is enabled only while the flag is true, and a true value also closes
            // the loading dialog; onRechargeResult posts true to re-enable paying after a failure.
            tvPay.isEnabled = it == true
            if (it == true) {
                FullScreenLoadingDialog.getInstance(this).dismiss()
            }
        }

        // Runs after every observer above is registered.
        viewModel.setType(nobleType)
    }

    override fun onDestroy() {
        // Cancels a pending timeout so it cannot fire after destruction.
        handler.removeMessages(5120)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeChatPayResultEvent) {
        // Mirrors the Alipay path: report the trade number once, then branch on the status.
        if (!TextUtils.isEmpty(outTradeNo)) {
            ServiceApi.finishRecharge(outTradeNo, EmptyPayCallback())
        }
        when (event.payStatus) {
            1 -> {
                // 充值成功。兜底机制，防止支付结果获取失败
                startPollingTimeout()
            }

            else -> {
                // 不是成功状态，需要关闭轮询弹窗，并提示结果
                onRechargeResult(event.payStatus)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NobleOpenEvent) {
        // Refreshes the cached coin counts, since the purchase changed them.
        GoodsNumCache.getInstance().fetchGoodsNums()
        FullScreenLoadingDialog.getInstance(this).dismiss()
        NobleSubscribeDialog(this).apply {
            setNobleInfo(event.message)
            // Closing the success dialog ends the purchase screen.
            setOnDismissListener {
                finish()
            }
            show()
        }
    }

    /**
     * A null item leaves the previous price and labels unchanged.
     */
    private fun bindGoodsPrice(item: GoodsItemBean?) {
        item ?: return
        tvCoinCount.text = "${item.worth}金币"
        // Money labels divide worth by 10 with integer division, so worth 305 shows 30元.
        tvWechatCount.text = "${item.worth / 10}元"
        tvAliCount.text = "${item.worth / 10}元"
        price = item.worth * 10
    }

    /**
     * 支付结果
     *
     */
    private fun onRechargeResult(payStatus: Int) {
        // Results can arrive from SDK callbacks after the screen is gone, so the method checks for
        // that first.
        if (ActivityUtils.isDestroyed(this)) return
        FullScreenLoadingDialog.getInstance(this).dismiss()
        // Cleared so a late duplicate result does not report the same order again.
        outTradeNo = null
        // Status 2 shows the cancel toast, 4 shows the second string, and all other values show
        // the failure toast.
        when (payStatus) {
            2 -> ToastUtils.showShortRes(R.string.recharge_cancel)
            4 -> ToastUtils.showShortRes(R.string.recharge_work_quick_desc_s)
            else -> ToastUtils.showShortRes(R.string.recharge_failed)
        }
        viewModel.loading.postValue(true)
    }

    /**
     * 订单状态未确定，开启轮询机制
     */
    private fun startPollingTimeout() {
        // Clears outTradeNo first for the same reason as onRechargeResult.
        if (ActivityUtils.isDestroyed(this)) return
        outTradeNo = null
        // Removing before sending keeps a single timeout and restarts the 30-second window on
        // repeated calls.
        handler.removeMessages(5120)
        handler.sendEmptyMessageDelayed(5120, 30000)
    }

    companion object {
        /**
         * Extras use the keys that initData reads; a null beneficiary leads to the no-beneficiary
         * view.
         */
        fun start(context: Context, noblesType: Int, benefitUserInfo: UserInfo?) {
            val intent = Intent(context, NobleSubscribeActivity::class.java)

            intent.putExtra("NOBLE_TYPE", noblesType)
            intent.putExtra("BENEFIT_USER", benefitUserInfo)
            context.startActivity(intent)
        }
    }

    //空的回调
    class EmptyOrderCallback : ApiObserver<Any>() {
        /**
         * The finishRecharge response is ignored on both success and error.
         */
        override fun onSuccess(data: Any?) {
        }

        override fun onError(ex: ApiException) {
        }
    }

    class EmptyPayCallback : ApiObserver<Any>() {
        /**
         * Same no-op handling as EmptyOrderCallback, used by the WeChat result path.
         */
        override fun onSuccess(data: Any?) {
        }

        override fun onError(ex: ApiException) {
        }
    }
}
