/*
 * A bottom sheet for buying a guard tier for a user in the current room. `showGuard` stores the
 * user and tier, clears cached tier data, asks the activity-scoped view model for the room's guard
 * info, renders, and shows. When `radioGuardInfoList` emits, `onGuardInfoChanged` stores the data
 * and re-renders the current tier with its cost, button text and expiry. Confirm opens a
 * `ConfirmRadioGuardDialog`, whose callback calls `buyRadioGuard`. The `goodsNumInfo` result then
 * either updates `GoodsNumCache` and dismisses this dialog, or reports the failure.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R as CoolcpR
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardInfoListInfo
import com.jalvetor.mutter.ui.room.viewmodel.RadioGuardViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 守护弹窗
 */
class RadioGuardDialog(private val activity: BaseActivity) :
    AnimatedBaseDialog(activity, CoolcpR.style.Dialog) {

    /**
     * `ViewModelProvider(activity)` returns the activity's instance, so every dialog built for the
     * same activity observes the same LiveData. The first access happens in `init`.
     */
    private val viewModelLazy by lazy { ViewModelProvider(activity).get(RadioGuardViewModel::class.java) }

    /**
     * This is set only by `showGuard`. While it is null, confirming a purchase sends no request.
     */
    var user: UserInfo? = null
        private set
    /**
     * This is null until the view model emits, and reset by each `showGuard`. Until data arrives,
     * `selectGuardLevel` shows only the default "open" texts.
     */
    private var guardInfoList: RadioGuardInfoListInfo? = null
    /**
     * `showGuard` clamps values of 4 and above to 3, while the tab clicks set 1 to 3.
     */
    var guardLevel = 1//1黄金，2白银，3青铜
        private set

    /**
     * The observers use the activity as lifecycle owner, so they live as long as the activity
     * rather than the dialog. LiveData hands a new active observer its latest value, so a result
     * from an earlier request can arrive right after construction.
     */
    init {
        getViewModel().goodsNumInfo.observe(activity) { onRequestResult(it) }
        getViewModel().radioGuardInfoList.observe(activity) { onGuardInfoChanged(it) }
    }

    /**
     * For the given tier, this highlights its tab and dims the other two, and sets the tier's
     * images and labels. It resets the expiry text and button to the "open" defaults. If the
     * tier's data is present, it then writes the cost, and for an opened tier it switches the
     * button to renew and shows the expiry formatted by `DateUtils2`. A level outside 1..4 only
     * updates `guardLevel`.
     */
    @SuppressLint("SetTextI18n")
    private fun selectGuardLevel(level: Int) {
        guardLevel = level
        when (guardLevel) {
            1 -> {
                findViewById<TextView>(R.id.tvGuard1).setBackgroundResource(CoolcpR.drawable.rectangle_ffd148_r20)
                findViewById<TextView>(R.id.tvGuard2).setBackgroundResource(CoolcpR.drawable.rectangle_464962_r21)
                findViewById<TextView>(R.id.tvGuard3).setBackgroundResource(CoolcpR.drawable.rectangle_464962_r21)
                findViewById<ImageView>(R.id.ivLeft).setImageResource(CoolcpR.mipmap.guard_position_gold)
                findViewById<ImageView>(R.id.ivRight).setImageResource(CoolcpR.mipmap.medal_gold)
                findViewById<TextView>(R.id.tvLeft).setText("黄金守护位")
                findViewById<TextView>(R.id.tvRight).setText("黄金勋章")
                // Clearing this keeps an expiry from the previously selected tier from staying
                // visible.
                findViewById<TextView>(R.id.tvTime).setText("")
                findViewById<TextView>(R.id.tvConfirm).setText("开通守护")
                guardInfoList?.gold?.let {
                    findViewById<TextView>(R.id.tvNm).setText(it.cost.toString())
                    if (it.opened) {
                        findViewById<TextView>(R.id.tvConfirm).setText("立即续费")
                        findViewById<TextView>(R.id.tvTime).setText("已开通，有效期至${
                            DateUtils2.formatDate(
                                it.expireTime,
                                DateUtils2.getDateMinuteFormat()
                            )
                        }")
                    } else {
                        findViewById<TextView>(R.id.tvConfirm).setText("开通守护")
                    }
                }
            }

            2 -> {
                findViewById<TextView>(R.id.tvGuard1).setBackgroundResource(CoolcpR.drawable.rectangle_464962_r21)
                findViewById<TextView>(R.id.tvGuard2).setBackgroundResource(CoolcpR.drawable.rectangle_bdccea_r20)
                findViewById<TextView>(R.id.tvGuard3).setBackgroundResource(CoolcpR.drawable.rectangle_464962_r21)
                findViewById<ImageView>(R.id.ivLeft).setImageResource(CoolcpR.mipmap.guard_position_silver)
                findViewById<ImageView>(R.id.ivRight).setImageResource(CoolcpR.mipmap.medal_silver)
                findViewById<TextView>(R.id.tvLeft).setText("白银守护位")
                findViewById<TextView>(R.id.tvRight).setText("白银勋章")
                findViewById<TextView>(R.id.tvTime).setText("")
                findViewById<TextView>(R.id.tvConfirm).setText("开通守护")
                // The silver data is read from the field named `sliver`.
                guardInfoList?.sliver?.let {
                    findViewById<TextView>(R.id.tvNm).setText(it.cost.toString())
                    if (it.opened) {
                        findViewById<TextView>(R.id.tvConfirm).setText("立即续费")
                        findViewById<TextView>(R.id.tvTime).setText("已开通，有效期至${
                            DateUtils2.formatDate(
                                it.expireTime,
                                DateUtils2.getDateMinuteFormat()
                            )
                        }")
                    } else {
                        findViewById<TextView>(R.id.tvConfirm).setText("开通守护")
                    }
                }
            }

            // Level 4 renders exactly like bronze.
            3, 4 -> {
                findViewById<TextView>(R.id.tvGuard1).setBackgroundResource(CoolcpR.drawable.rectangle_464962_r21)
                findViewById<TextView>(R.id.tvGuard2).setBackgroundResource(CoolcpR.drawable.rectangle_464962_r21)
                findViewById<TextView>(R.id.tvGuard3).setBackgroundResource(CoolcpR.drawable.rectangle_f77a46_r20)
                findViewById<ImageView>(R.id.ivLeft).setImageResource(CoolcpR.mipmap.guard_position_copper)
                findViewById<ImageView>(R.id.ivRight).setImageResource(CoolcpR.mipmap.medal_copper)
                findViewById<TextView>(R.id.tvLeft).setText("青铜守护位")
                findViewById<TextView>(R.id.tvRight).setText("青铜勋章")
                findViewById<TextView>(R.id.tvTime).setText("")
                findViewById<TextView>(R.id.tvConfirm).setText("开通守护")
                guardInfoList?.bronze?.let {
                    findViewById<TextView>(R.id.tvNm).setText(it.cost.toString())
                    if (it.opened) {
                        findViewById<TextView>(R.id.tvConfirm).setText("立即续费")
                        findViewById<TextView>(R.id.tvTime).setText("已开通，有效期至${
                            DateUtils2.formatDate(
                                it.expireTime,
                                DateUtils2.getDateMinuteFormat()
                            )
                        }")
                    } else {
                        findViewById<TextView>(R.id.tvConfirm).setText("开通守护")
                    }
                }
            }
        }
    }

    /**
     * This handles the purchase result. A null value is ignored. On success it stores `num`
     * through `setItem100Count` and closes the dialog. On failure it either shows the balance
     * warning or a toast built from `request_failed_s` and the code.
     */
    private fun onRequestResult(data: BaseBean<*>?) {
        data?.let {
            if (it.requestSuccess()) {
                // If `dataInfo` is null, the cache update is skipped but the dialog still closes.
                val data = (it.dataInfo as GoodsNumInfoPerBean?)
                data?.let { dt ->
                    GoodsNumCache.getInstance().setItem100Count(dt.num)
                }
                dismiss()
            } else {
                // Only this exact code goes to `AppUtils.showBalanceWarning`; every other failure
                // code gets the generic toast.
                if (it.code == 60003) {
                    AppUtils.showBalanceWarning(activity)
                } else {
                    ToastUtils.showShortText(
                        String.format(AppUtils.getString2(CoolcpR.string.request_failed_s), it.code))
                }
            }
        }
    }

    private fun getViewModel() = viewModelLazy

    /**
     * Re-rendering with the stored `guardLevel` keeps the tab the user picked while the data was
     * loading.
     */
    private fun onGuardInfoChanged(info: RadioGuardInfoListInfo?) {
        guardInfoList = info
        selectGuardLevel(guardLevel)
    }

    private fun onGuard3Click(view: View?) {
        selectGuardLevel(3)
    }

    private fun onGuard1Click(view: View?) {
        selectGuardLevel(1)
    }

    private fun onGuard2Click(view: View?) {
        selectGuardLevel(2)
    }

    /**
     * Each tap builds a fresh confirmation dialog. The purchase uses the room id and type from
     * `RoomController`, the user's uid as a string and the `guardLevel` at confirm time. It is
     * sent only after the second confirmation and only if `user` is set.
     */
    private fun onConfirmClick(view: View?) {
        val dialog = ConfirmRadioGuardDialog(activity)
        dialog.setListener(object : ConfirmRadioGuardDialog.OnConfirmListener {
            override fun onConfirm() {
                user?.let {
                    getViewModel().buyRadioGuard(RoomController.getInstance().roomId,
                        "" + RoomController.getInstance().roomType, it.uid.toString(), guardLevel)
                }
            }
        })
        // Passing the cached tier data lets the confirmation title say renew for a tier that is
        // already opened.
        dialog.showConfirm(user, guardLevel, guardInfoList)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(
            context,
            CoolcpR.anim.slide_out_bottom
        )
    }

    /**
     * For example, `showGuard(u, 5)` selects bronze (3). The cache is cleared before the request
     * so `refreshTitle` renders defaults, and the real cost arrives later through
     * `onGuardInfoChanged`.
     */
    fun showGuard(user: UserInfo, level:Int) {
        this.user = user
        guardLevel = level
        if(guardLevel >= 4)guardLevel = 3
        guardInfoList = null
        getViewModel().requestRadioGuard(RoomController.getInstance().roomId,
            "" + RoomController.getInstance().roomType)
        refreshTitle()
        show()
    }

    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvGuard1)) {
            onGuard1Click(it)
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvGuard2)) {
            onGuard2Click(it)
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvGuard3)) {
            onGuard3Click(it)
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvConfirm)) {
            onConfirmClick(it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshTitle() {
        selectGuardLevel(guardLevel)
        user?.let {
            findViewById<TextView>(R.id.tvTitle).setText("为" + it.userName + "开通守护")
        }
    }

    override fun createContentView(group: ViewGroup?): View? {
        // Inflating with a null parent yields no layout params. Full-width, content-height,
        // bottom-aligned RelativeLayout params are therefore set here for the sheet.
        val root: View = View.inflate(context, CoolcpR.layout.dialog_room_radio_guard, null)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        root.layoutParams = layoutParams
        return root
    }

    /**
     * The slide in from the bottom matches the bottom alignment set in `createContentView`.
     */
    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(
            context,
            CoolcpR.anim.slide_in_bottom
        )
    }

}
