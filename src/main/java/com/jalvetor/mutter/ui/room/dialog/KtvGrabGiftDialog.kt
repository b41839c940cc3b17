/*
 * Lets the user confirm sending one gift to one user from a bottom sheet, checking the cached
 * balance first and updating it from the server reply. showGift must run before any send. It
 * stores the gift id, required amount, currency type and target user, updates the number and icon,
 * then shows the dialog. A tap on the gift layout calls sendGift, which returns early on a
 * shortfall and otherwise calls GiftRemoteApi.sendVoiceGift. On either outcome sendGift dismisses
 * the dialog while the activity is alive. Errors become toasts or a balance warning through
 * showError, and successful replies refresh GoodsNumCache through updateGoodsNum.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.databinding.DialogKtvGrabGiftBinding
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.GiftRemoteApi
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class KtvGrabGiftDialog(activity1: AppCompatActivity) : Dialog(activity1, R.style.Dialog2) {
    private var activity: AppCompatActivity = activity1
    private var giftId = 0 // 礼物id
    /**
     * Set by showGift, compared against the cached count in sendGift, and also the number shown in
     * numText.
     */
    private var requiredAmount = 0
    /**
     * Only 2 and 11 take part in the balance check and the icon choice; any other value skips
     * both.
     */
    private var currencyType = 0 // 货币类型
    private var userInfo: UserInfo? = null

    /**
     * Inflated lazily on first use, which is setContentView inside initView during init.
     */
    private val dataBindingView by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_ktv_grab_gift,
            null, false
        ) as DialogKtvGrabGiftBinding
    }

    init {
        initView()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        sendGift()
    }

    private fun onGiftClick(view: View) {
        // Stores 5 under a key suffixed with the current user's uid, so each account keeps its own
        // value, then dismisses.
        PrefStore.putLong("KTV_GRAB_SHOW_GIFT_NUM" + UserSessionManager.getInstance().uid, 5L)
        dismiss()
    }


    /**
     * 显示送礼错误提示
     */
    private fun showError(errcode: Int, danmuType: Int, extra: String?) {
        // Each listed code shows its own string resource as a short toast; codes not listed fall
        // through to the else branch.
        when (errcode) {
            40015 -> {
                val msg = NanApplication.appContext.resources.getText(R.string.text_user_not_in_room_s).toString()
                ToastUtils.showShortRes(R.string.text_user_not_in_room_s)
            }
            40036 -> {
                val msg = NanApplication.appContext.resources.getText(R.string.room_pk_gift_limit).toString()
                ToastUtils.showShortRes(R.string.room_pk_gift_limit)
            }
            40099 -> {
                val msg = NanApplication.appContext.resources.getText(R.string.room_pk_gift_red).toString()
                ToastUtils.showShortRes(R.string.room_pk_gift_red)
            }
            60003, 60056 -> {
                // sendGift always passes 1 here, so from this dialog these two codes open the
                // balance warning rather than the package_limit toast.
                if (danmuType == 1) {
                    AppUtils.showBalanceWarningFor(activity, errcode)
                } else {
                    val msg = NanApplication.appContext.resources.getText(R.string.package_limit).toString()
                    ToastUtils.showShortRes(R.string.package_limit)
                }
            }
            60028 -> {
                val msg = NanApplication.appContext.resources.getText(R.string.no_send_gift_to_self).toString()
                ToastUtils.showShortRes(R.string.no_send_gift_to_self)
            }
            130003 -> {
                val msg = NanApplication.appContext.resources.getText(R.string.contract_limit_s).toString()
                ToastUtils.showShortRes(R.string.contract_limit_s)
            }
            130004 -> {
                val msg = NanApplication.appContext.resources.getText(R.string.contract_limit_opposite_s).toString()
                ToastUtils.showShortRes(R.string.contract_limit_opposite_s)
            }
            130011 -> {
                val msg = NanApplication.appContext.resources.getText(R.string.contract_limit_expand).toString()
                ToastUtils.showShortRes(R.string.contract_limit_expand)
            }
            130012 -> ToastUtils.showShortRes(R.string.contract_limit_opposite_expand)
            130020 -> {
                val msg = NanApplication.appContext.resources.getText(R.string.contract_no_down).toString()
                ToastUtils.showShortRes(R.string.contract_no_down)
            }
            else -> {
                // Text sent with the error is shown as is when non-empty; otherwise the
                // request_failed_s template is formatted with the code, e.g. code 50000 fills its
                // placeholder with 50000.
                if (extra != null && extra.isNotEmpty()) {
                    ToastUtils.showShortFormatted(extra)
                } else {
                    val template = AppUtils.getString2(R.string.request_failed_s)
                    ToastUtils.showShortFormatted(String.format(template, errcode))
                }
            }
        }
    }

    /** 更新物品数量 */

    private fun updateGoodsNum(bean: GiftGiveRespBean) {
        val info = bean.goodsNumInfo
        // Only goods types 100 and 108 are written back, each to its own cache counter; a null
        // goodsNumInfo or any other type leaves the cache unchanged.
        if(info!=null && info.type== 100){
            GoodsNumCache.getInstance().item100Count=info.num
        }else if(info!=null &&info.type==108){
            GoodsNumCache.getInstance().item108Count=info.num
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        setContentView(dataBindingView.root)
        setCanceledOnTouchOutside(true)
        // Bottom-anchored, full width, content height, with no window animation and the keyboard
        // hidden; the layout flags let content extend under the status bar.
        window?.run {
            setWindowAnimations(R.style.dialog_animation_null)
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = lp
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // Taps go through ViewClickUtils.throttleClick: a tap on the root layout dismisses, the
        // gift layout sends, and closeButton runs onGiftClick.
        ViewClickUtils.throttleClick(dataBindingView.rootLayout) { onCloseClick(it) }

        ViewClickUtils.throttleClick(dataBindingView.giftLayout) { onConfirmClick(it) }

        ViewClickUtils.throttleClick(dataBindingView.closeButton) { onGiftClick(it) }
    }


    /**
     * 发送礼物
     */
    fun sendGift() {
        // Example: with currencyType 2, requiredAmount 10 and item100Count 7, the warning for
        // 60003 opens and no request is sent.
        if (currencyType == 2) {    //判断钻石
            val amount = GoodsNumCache.getInstance().item100Count
            if (amount < requiredAmount) {
                AppUtils.showBalanceWarningFor(activity, 60003)
                return
            }
        } else if (currencyType == 11) {  //判断银币
            val amount = GoodsNumCache.getInstance().item108Count
            if (amount < requiredAmount) {
                AppUtils.showBalanceWarningFor(activity, 60056)
                return
            }
        }

        // The sender is built from the current user, and room id and type are read from
        // RoomController at call time; the remaining arguments are fixed literals.
        val sendUser = UserInfo.BuildSelf()
        GiftRemoteApi.sendVoiceGift(RoomController.getInstance().roomId,
            RoomController.getInstance().roomType, sendUser,userInfo,
            giftId,1,
            0L, 1, true, 0 ,object : ApiObserver<GiftGiveRespBean?>() {
                    // The cache is updated even when the activity is gone; only dismiss is guarded
                    // by the destroyed check.
                    override fun onSuccess(bean: GiftGiveRespBean?) {
                        bean?.let { updateGoodsNum(it) }
                        if (!ActivityUtils.isActivityDestroyed(activity)) {
                            dismiss()
                        }
                    }

                    // Dismisses first, then reports; the report runs whether or not the activity
                    // is still alive.
                    override fun onError(exception: ApiException?) {
                        if (!ActivityUtils.isActivityDestroyed(activity)) {
                            dismiss()
                        }
                        exception?.let { showError(it.code, 1, it.extra) }
                    }
                })
    }

    fun showGift(giftId: Int, amount: Int, currencyType: Int, userInfo: UserInfo) {
        this.giftId = giftId
        this.requiredAmount = amount
        this.currencyType = currencyType
        this.userInfo = userInfo
        dataBindingView.numText.text = amount.toString()
        // The icon changes only for types 2 and 11; for other types it keeps whatever the layout
        // or an earlier call set.
        if (currencyType == 2) {   //钻石
            dataBindingView.goldCoinIcon.setImageResource(R.mipmap.ic_gold_coin)
        }
        if (currencyType == 11) {  //银币
            dataBindingView.goldCoinIcon.setImageResource(R.mipmap.icon_silver_coin)
        }
        show()
    }


}
