/*
 * Shows one order's details and the actions allowed for its status, loading the order through
 * OrderDetailsViewModel and redrawing the screen each time a result arrives. initData reads the
 * ORDER_ID extra, attaches the observers, shows the loading dialog and asks the view model for the
 * order. The detail observer stores the order in vm.currentOrder, calls bindOrder and starts the
 * countdown. bindOrder resets every view through resetOrderView, then uses orderSource to pick one
 * of two status tables that set texts, step indicators, buttons and click handlers. Each action
 * shows the loading dialog and calls a view model method; its result observer dismisses the
 * dialog, fetches the order again and posts OrderDetailStatusChange on EventBus.
 */
package com.jalvetor.mutter.ui.play.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.pickerview.view.OptionsPickerView

import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.play.bean.Order
import com.jalvetor.mutter.ui.play.bean.OrderDetailStatusChange
import com.jalvetor.mutter.ui.play.bean.OrderStatusChange
import com.jalvetor.mutter.ui.play.viewmodel.OrderDetailsViewModel
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList

class OrderDetailsActivity : BaseActivity() {

    /**
     * Entry point for other screens: the order ID goes in as the "ORDER_ID" extra, which initData
     * reads back with the same key.
     */
    companion object {
        fun start(context: Context, orderId: String?) {
            // A null orderId is still put into the intent, so initData reads null and the fetch is
            // made with a null ID.
            val intent = Intent(context, OrderDetailsActivity::class.java).apply {
                putExtra("ORDER_ID", orderId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set once in initData from the intent extra. It is the ID passed to every view model action,
     * compared against incoming events in onEvent, and copied by the copy button.
     */
    private var orderId: String? = null  // 当前页面展示的订单 ID
    /**
     * Created lazily through ViewModelProvider, so the view model and its vm.currentOrder outlive
     * configuration changes of this activity.
     */
    private val vm by lazy {
        ViewModelProvider(this)[OrderDetailsViewModel::class.java]
    }

    /**
     * Set by bindOrder from the loaded order and passed alongside orderId to every view model
     * action (start, cancel, refuse, accept, confirm, complete).
     */
    private var orderSource: String? = null

    /**
     * Used by onEvent when it fetches the order again.
     */
    fun getCurrentOrderId(): String? {
        return orderId
    }

    fun setOrderSource(orderSource: String?) {
        this.orderSource = orderSource
    }

    /**
     * Order matters: the resetOrderView(true) defaults are drawn before any data exists, with the
     * arrow hidden. The observers are attached before getOrder, so the detail result is handled by
     * the observer that dismisses the loading dialog shown here.
     */
    override fun initData(savedInstanceState: Bundle?) {
        registerEvent()
        setStatusBarStyle(104)
        resetOrderView(true)
        // Read before observeViewModel and getOrder, because both the fetch and the later action
        // observers use this field.
        orderId = intent.getStringExtra("ORDER_ID")
        observeViewModel()
        FullScreenLoadingDialog.getInstance(this).show()
        vm.getOrder(orderId)
    }

    /**
     * Attaches every LiveData observer for this screen, with this activity as lifecycle owner so
     * the observers stop with it. Each action observer follows the same pattern: it dismisses the
     * dialog shown when the action was started, calls getOrder so orderDetailResult redraws the
     * screen, and posts OrderDetailStatusChange with orderId and the orderSource of
     * vm.currentOrder.
     */
    @SuppressLint("SetTextI18n")
    fun observeViewModel() {
        // 订单详情
        vm.orderDetailResult.observe(this) { result ->
            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).dismiss()
            // A null or failed result only dismisses the dialog. The screen keeps whatever it last
            // showed (the resetOrderView defaults on first load), and no countdown starts.
            if (result != null && result.requestSuccess()) {
                vm.currentOrder = result.dataInfo
                bindOrder(vm.currentOrder)
                // The countdown starts only after bindOrder, so the ticks observed below always
                // find vm.currentOrder set.
                vm.startCountDown()
            }
        }
        // 订单剩余时间
        vm.countDownToOrder.observe(this) {
            // First of two observers on countDownToOrder. On each tick it formats orderCountDown
            // (seconds) into txOrderTime, and does nothing while no order is loaded.
            vm.currentOrder?.let {
                // A negative remaining time is written back as 0 on the order itself, so the
                // display stops at 0 instead of going negative.
                if (it.orderCountDown <= 0) {
                    it.orderCountDown = 0L
                }

                // Whole minutes within the current hour. Example: orderCountDown = 3725 gives
                // (3725 / 60) % 60 = 62 % 60 = 2, and hour = 3725 / 3600 = 1, so the text reads
                // "1时2分". With 125 seconds, hour is 0 and the text is "2分".
                val second = (it.orderCountDown / 60) % 60
                val hour = it.orderCountDown / 3600
                if (hour==0L){
                    findViewById<TextView>(R.id.txOrderTime)?.text = "$second" + "分"
                }else{ findViewById<TextView>(R.id.txOrderTime)?.text = "$hour" + "时" + "$second" + "分"
            }
            }
        }

        // 接单倒计时
        vm.countDownToOrder.observe(this) {
            // Second observer on the same LiveData. It formats the order's own countDownToOrder
            // field into the accept button label on every tick, whatever the status. The button is
            // visible only in the status-20 branch for orderSource other than "0".
            vm.currentOrder?.let {
                if (it.countDownToOrder <= 0) {
                    it.countDownToOrder = 0L
                }
                // Example: countDownToOrder = 125 gives minute = 2 and second = 5. The %02d
                // patterns pad both parts, so the label becomes "接单(02:05)".
                val second = it.countDownToOrder % 60
                val minute = it.countDownToOrder / 60
                findViewById<Button>(R.id.btnOrderStateRight)?.text =
                    "接单" + String.format("(%02d:%02d)", minute, second)
            }
        }

        // 拒单
        vm.refuseResult.observe(this) {
            // Result of refuseOrder, started by the left button in status 20 when orderSource is
            // not "0".
            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).dismiss()
            vm.getOrder(orderId)
            val newOrder = vm.currentOrder
            EventBus.getDefault().post(
                OrderDetailStatusChange(
                    orderId, newOrder?.orderSource)
            )
        }


        // 接单
        vm.acceptResult.observe(this) {
            // Result of acceptOrder, started by the right button in status 20 when orderSource is
            // not "0".
            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).dismiss()
            vm.getOrder(orderId)
            val newOrder = vm.currentOrder
            EventBus.getDefault().post(
                OrderDetailStatusChange(orderId, newOrder?.orderSource)
            )
        }

        // 取消
        vm.cancelResult.observe(this) {
            // Result of cancelOrder, started from the reason picker opened by the toolbar menu.
            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).dismiss()
            vm.getOrder(orderId)
            val newOrder = vm.currentOrder
            EventBus.getDefault().post(OrderDetailStatusChange(orderId, newOrder?.orderSource))
        }

        // 开始订单
        vm.startResult.observe(this) {
            // Result of startOrder, started by the "立即开始" button in status 30 when orderSource is
            // "0". It also opens a chat when the result is non-null.
            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).dismiss()
            vm.getOrder(orderId)
            val newOrder = vm.currentOrder
            EventBus.getDefault().post(
                OrderDetailStatusChange(orderId, newOrder?.orderSource)
            )
            // Opens TalkActivity only for a non-null result when the current order has a
            // toUserInfo. The other user's uid goes in as a string, together with the label
            // "订单详情".
            if (it != null) {
                vm.currentOrder?.toUserInfo?.let { userInfo ->
                    TalkActivity.start(
                        this@OrderDetailsActivity,
                        userInfo.uid.toString(),
                        "订单详情"
                    )
                }
            }

        }


        // 确认完成
        vm.completeResult.observe(this) {
            // Result of completeOrder, started by the "确认完成" button in status 40 when orderSource
            // is "0".
            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).dismiss()
            vm.getOrder(orderId)
            val newOrder = vm.currentOrder
            EventBus.getDefault().post(
                OrderDetailStatusChange(orderId, newOrder?.orderSource)
            )
        }

        // 完成订单
        vm.confirmResult.observe(this) {
            // Result of confirmOrder, started by the "发起确认" button in status 40 when orderSource
            // is not "0".
            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).dismiss()
            vm.getOrder(orderId)
            val newOrder = vm.currentOrder
            EventBus.getDefault().post(OrderDetailStatusChange(orderId, newOrder?.orderSource))
        }
    }

    /**
     * 显示状态参数
     */
    @SuppressLint("SetTextI18n")
    private fun bindOrder(order: Order?) {
        // A null order leaves the screen untouched. Otherwise resetOrderView(false) restores every
        // default and shows the arrow, so a redraw never keeps visibility, margins or texts from a
        // previous status. The shared fields are filled next, then the status table for the
        // order's orderSource. Click handlers are attached again on every bind, and their lambdas
        // capture this order instance.
        if (order != null) {
            // Stored before any click handler is attached, so every action sent from the handlers
            // below carries this order's source.
            setOrderSource(order.orderSource)
            resetOrderView(false)

            //用户信息
            order.toUserInfo?.let { userInfo ->
                findViewById<TextView>(R.id.tvUserName)?.text = userInfo.userName
            }

            //技能
            order.skillInfo?.let { skill ->
                findViewById<TextView>(R.id.tvSkill)?.text = skill.name
                // The skill icon is passed through UrlUtils.resolveImageUrl inside a string
                // template, so a null icon arrives as the text "null"; the oval default image is
                // the placeholder.
                ImageUtils.loadImageWithPlaceholder(
                    this,
                    findViewById<ImageView>(R.id.ivSkill),
                    UrlUtils.resolveImageUrl("${skill.icon}"),
                    R.mipmap.ic_pic_default_oval
                )
            }

            //计费单位
            val billType = order.billType
            // Picks the unit suffix from billType. Example: orderNum 3 with billType "1" shows "3单
            // (单位:半小时)", with "2" it shows "3单 (单位:局)", and any other value, null included, shows
            // only "3单".
            if (billType == "1") {
                findViewById<TextView>(R.id.tvSkillNum)?.text = "${order.orderNum}单 (单位:半小时)"
            } else if (billType == "2") {
                findViewById<TextView>(R.id.tvSkillNum)?.text = "${order.orderNum}单 (单位:局)"
            } else {
                findViewById<TextView>(R.id.tvSkillNum)?.text = "${order.orderNum}单"
            }

            //服务类型
            if ("1" == order.serviceType) {
                // Only serviceType "1" gets a label. Any other value clears the text, so nothing
                // from an earlier bind stays behind.
                findViewById<TextView>(R.id.tvServiceType)?.text = "[语音连麦]"
            } else {
                findViewById<TextView>(R.id.tvServiceType)?.text = ""
            }

            //金币
            findViewById<TextView>(R.id.tvCoinNum)?.text = "${order.totalCoin}金币"

            //订单号
            findViewById<TextView>(R.id.tvOrderId)?.text = order.orderNo

            //订单时间
            findViewById<TextView>(R.id.tvOrderTime)?.text =
                DateUtils2.formatDate(order.startTimeStamp, DateUtils2.getDateMinuteFormat())


            //订单描述
            if (!TextUtils.isEmpty(order.remark)) {
                // TextUtils.isEmpty treats both null and "" as empty, and either shows "无".
                findViewById<TextView>(R.id.tvOrderDes)?.text = order.remark
            } else {
                findViewById<TextView>(R.id.tvOrderDes)?.text = "无"
            }

            //订单号复制
            ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvOrderCopy)) {
                // The clip holds the orderId field of this activity, which is the ID the page was
                // opened with, not the orderNo shown in tvOrderId.
                val clipboard: ClipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText(null, "$orderId")
                clipboard.setPrimaryClip(mClipData)
                ToastUtils.showShortFormatted("复制成功")
            }

            // When orderSource is "0", tapping the user row opens AuthenticationProfileActivity
            // for the order's skill and user, and only when both skillInfo and toUserInfo exist.
            // For any other source it opens PersonalCenterActivity through the router, and only if
            // toUserInfo exists.
            if ("0" == order.orderSource) {
                //对方技能认证资料
                ViewClickUtils.throttleClick(findViewById<View>(R.id.vWUserName)) {
                    val skill = order.skillInfo
                    val userInfo = order.toUserInfo
                    if (skill != null && userInfo != null) {
                        AuthenticationProfileActivity.start(this@OrderDetailsActivity, skill.skillId, userInfo.uid)
                    }
                }
            } else {
                order.toUserInfo?.let { userInfo ->
                    //对方个人主页
                    ViewClickUtils.throttleClick(findViewById<View>(R.id.vWUserName)) {
                        Bundle().apply {
                            // The page type value and the user ID are handed unchanged to
                            // PersonalCenterActivity in the bundle.
                            putInt("DATA_PAGE_TYPE", 11536)
                            putString("DATA_USER_ID", "${userInfo.uid}")
                        }.also { router.startActivityWithBundle(PersonalCenterActivity::class.java, it) }
                    }
                }
            }
            // Status table for orderSource "0", following the inline comments: waiting for
            // acceptance, accepted, in service, awaiting confirmation, completed, cancelled. A
            // status not listed here leaves the screen as resetOrderView left it, with no action
            // button or menu shown.
            if ("0" == order.orderSource) {
                when (order.orderStatus) {
                    // Status 20: first step only. The countdown row shows the timeout text, and
                    // the toolbar menu becomes "取消订单", which opens the cancel reason picker.
                    20 -> {
                        //等待大神接单
                        resetStateIndicators()
                        findViewById<TextView>(R.id.tvOrderState)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState)?.text = "等待大神接单中"
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderRightTime)?.text = "后超时，超时后订单自动取消"
                        //取消订单
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.text = "取消订单"
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.visibility =
                            View.VISIBLE
                        ViewClickUtils.throttleClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu) {
                            showCancelReasonPicker()
                        }
                    }
                    // Status 60 hides the whole topCl block and shows both cancel notices. No step
                    // indicator or toolbar menu is set, so the menu stays hidden from the reset.
                    60 -> {
                        //订单已取消
                        findViewById<ConstraintLayout>(R.id.topCl)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tvOrderCancel1)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderCancel2)?.visibility = View.VISIBLE
                    }
                    // Status 30 moves the countdown row up to an 8dp top margin and the action
                    // button to 9dp. resetOrderView puts back 33dp and 22dp on the next bind.
                    // "立即开始" starts the order, and the menu offers cancellation.
                    30 -> {
                        //大神已接单，待开始
                        resetStateIndicators()
                        findViewById<TextView>(R.id.tvStateDes1)?.text = "待开始"
                        findViewById<TextView>(R.id.tvOrderState)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState)?.text = "大神已接单"
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.VISIBLE
                        // The !! makes lyOrderTime a required view here; if it is missing from the
                        // layout, this throws instead of being skipped like the ?. lookups.
                        val mLayoutParams = findViewById<LinearLayout>(R.id.lyOrderTime)!!.layoutParams as ViewGroup.MarginLayoutParams
                        mLayoutParams.setMargins(
                            mLayoutParams.leftMargin,
                            DisplayUtils.dp2px(8f),
                            mLayoutParams.rightMargin,
                            mLayoutParams.bottomMargin
                        )
                        findViewById<TextView>(R.id.tvOrderLeftTime)?.text = "订单有效时间为"
                        findViewById<TextView>(R.id.tvOrderRightTime)?.text = "，抓紧时间立即开始"
                        findViewById<Button>(R.id.btnOrderState)?.visibility = View.VISIBLE
                        val btMLayoutParams = findViewById<Button>(R.id.btnOrderState)!!.layoutParams as ViewGroup.MarginLayoutParams
                        btMLayoutParams.setMargins(
                            btMLayoutParams.leftMargin,
                            DisplayUtils.dp2px(9f),
                            btMLayoutParams.rightMargin,
                            btMLayoutParams.bottomMargin
                        )
                        findViewById<Button>(R.id.btnOrderState)?.text = "立即开始"
                        //开始订单
                        ViewClickUtils.throttleClick(findViewById<Button>(R.id.btnOrderState)) {
                            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).show()
                            vm.startOrder(orderId, orderSource)
                        }
                        //取消订单
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.visibility =
                            View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.text = "取消订单"
                        ViewClickUtils.throttleClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu) {
                            showCancelReasonPicker()
                        }
                    }
                    // Status 31 lays out like status 30, but replaces the countdown with the
                    // formatted start date. The button is greyed out and its handler is empty, so
                    // taps do nothing until the status changes. Cancellation is still offered.
                    31 -> {
                        //大神已接单，等待开始时间
                        resetStateIndicators()
                        findViewById<TextView>(R.id.tvStateDes1)?.text = "待开始"
                        findViewById<TextView>(R.id.tvOrderState)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState)?.text = "大神已接单"
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.VISIBLE
                        val mLayoutParams = findViewById<LinearLayout>(R.id.lyOrderTime)!!.layoutParams as ViewGroup.MarginLayoutParams
                        mLayoutParams.setMargins(
                            mLayoutParams.leftMargin,
                            DisplayUtils.dp2px(8f),
                            mLayoutParams.rightMargin,
                            mLayoutParams.bottomMargin
                        )
                        findViewById<TextView>(R.id.tvOrderLeftTime)?.text = "订单将在"
                        findViewById<TextView>(R.id.tvOrderRightTime)?.text = "开始"
                        // The countdown text is hidden in favour of txOrderStartTime. The
                        // countdown observer keeps writing to txOrderTime, but the text stays out
                        // of view.
                        findViewById<TextView>(R.id.txOrderTime)?.visibility = View.GONE
                        findViewById<TextView>(R.id.txOrderStartTime)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.txOrderStartTime)?.text = DateUtils2.formatDate(
                            order.startTimeStamp,
                            DateUtils2.getDateFormatYmd()
                        )
                        findViewById<Button>(R.id.btnOrderState)?.visibility = View.VISIBLE
                        val btMLayoutParams = findViewById<Button>(R.id.btnOrderState)!!.layoutParams as ViewGroup.MarginLayoutParams
                        btMLayoutParams.setMargins(
                            btMLayoutParams.leftMargin,
                            DisplayUtils.dp2px(9f),
                            btMLayoutParams.rightMargin,
                            btMLayoutParams.bottomMargin
                        )
                        findViewById<Button>(R.id.btnOrderState)?.text = "立即开始"
                        findViewById<Button>(R.id.btnOrderState)?.setBackgroundResource(R.drawable.rectangle_ced1d4_r15)
                        findViewById<Button>(R.id.btnOrderState)?.setTextColor(
                            ContextCompat.getColor(
                                this, R.color.color_ffffff
                            )
                        )
                        //未到开始时间，按钮不响应
                        ViewClickUtils.throttleClick(findViewById<Button>(R.id.btnOrderState)) {

                        }
                        //取消订单
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.visibility =
                            View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.text = "取消订单"
                        ViewClickUtils.throttleClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu) {
                            showCancelReasonPicker()
                        }
                    }
                    // Status 40 marks step two, hides the countdown row and shows "确认完成", which
                    // calls completeOrder. The toolbar menu becomes "退款" and opens RefundActivity
                    // with no extras.
                    40 -> {
                        //待确认完成
                        showStateStepTwo()
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tvOrderState)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState)?.text = "确认订单完成"
                        findViewById<Button>(R.id.btnOrderState)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnOrderState)?.text = "确认完成"
                        //完成订单
                        ViewClickUtils.throttleClick(findViewById<Button>(R.id.btnOrderState)) {
                            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).show()
                            vm.completeOrder(orderId, orderSource)
                        }
                        //退款
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.visibility =
                            View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.text = "退款"
                        ViewClickUtils.throttleClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu) {
                            router.startActivity(RefundActivity::class.java)
                        }
                    }
                    // Status 41 marks step two and shows both time rows. No action button appears;
                    // only the "退款" menu is offered.
                    41 -> {
                        //服务中
                        showStateStepTwo()
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.lyOrderTime1)?.visibility =
                            View.VISIBLE
                        //退款
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.visibility =
                            View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.text = "退款"
                        ViewClickUtils.throttleClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu) {
                            router.startActivity(RefundActivity::class.java)
                        }
                    }
                    // Status 42 uses the same layout as status 40, with the "退款" menu opening
                    // RefundActivity.
                    42 -> {
                        //待确认完成
                        showStateStepTwo()
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tvOrderState)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState)?.text = "确认订单完成"
                        findViewById<Button>(R.id.btnOrderState)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnOrderState)?.text = "确认完成"
                        ViewClickUtils.throttleClick(findViewById<Button>(R.id.btnOrderState)) {
                            ToastUtils.showShortFormatted("确认完成")
                        }
                        //退款
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.visibility =
                            View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.text = "退款"
                        ViewClickUtils.throttleClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu) {
                            //打开退款界面
                            router.startActivity(RefundActivity::class.java)
                        }
                    }
                    // Statuses 50, 51 and 52 share one branch. All three steps are highlighted,
                    // and "再来一单" opens ConfirmOrderActivity with the skill and user IDs, only when
                    // the order has both skillInfo and toUserInfo.
                    50, 51, 52 -> {
                        //订单完成
                        showCompletedState()
                        findViewById<TextView>(R.id.tvOrderState)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState)?.text = "订单已完成"
                        findViewById<Button>(R.id.btnOrderState)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnOrderState)?.text = "再来一单"
                        ViewClickUtils.throttleClick(findViewById<Button>(R.id.btnOrderState)) {
                            order.skillInfo?.let { skill ->
                                order.toUserInfo?.let { userInfo ->
                                    val intent = Intent(
                                        this@OrderDetailsActivity,
                                        ConfirmOrderActivity::class.java
                                    )
                                    intent.putExtra("skill_id", skill.skillId)
                                    intent.putExtra("user_id", userInfo.uid)
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }
            } else {
                // Status table for every orderSource other than "0". Here the screen offers refuse
                // and accept in status 20 and "发起确认" in status 40. No toolbar menu is shown in any
                // branch.
                when (order.orderStatus) {
                    // Status 20 shows the refuse (left) and accept (right) buttons. The right
                    // button's label is rewritten each tick by the countDownToOrder observer.
                    20 -> {
                        //等待接单，拒单或接单
                        resetStateIndicators()
                        findViewById<TextView>(R.id.tvOrderState)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState)?.text = "等待接单中"
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.GONE
                        findViewById<Button>(R.id.btnOrderStateLeft)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnOrderStateRight)?.visibility = View.VISIBLE
                        ViewClickUtils.throttleClick(findViewById<Button>(R.id.btnOrderStateLeft)) {
                            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).show()
                            vm.refuseOrder(orderId, orderSource)
                        }
                        ViewClickUtils.throttleClick(findViewById<Button>(R.id.btnOrderStateRight)) {
                            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).show()
                            vm.acceptOrder(orderId, orderSource)
                        }
                    }
                    60 -> {
                        //订单已取消
                        findViewById<ConstraintLayout>(R.id.topCl)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tvOrderCancel1)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderCancel2)?.visibility = View.VISIBLE
                    }
                    // Status 30 only shows waiting text with the countdown. The margins stay at
                    // the reset values of 33dp and 22dp, because only the orderSource "0" branches
                    // change them.
                    30 -> {
                        //等待下单用户开始订单
                        resetStateIndicators()
                        findViewById<TextView>(R.id.tvStateDes1)?.text = "待开始"
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderLeftTime)?.text = "订单有效时间为"
                        findViewById<TextView>(R.id.tvOrderRightTime)?.text = "，等待下单用户开始订单"
                    }
                    // Status 31 shows the formatted start date in place of the countdown, as in
                    // the matching orderSource "0" branch, but without any button.
                    31 -> {
                        //等待开始时间
                        resetStateIndicators()
                        findViewById<TextView>(R.id.tvStateDes1)?.text = "待开始"
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderLeftTime)?.text = "订单将在"
                        findViewById<TextView>(R.id.tvOrderRightTime)?.text = "开始"
                        findViewById<TextView>(R.id.txOrderTime)?.visibility = View.GONE
                        findViewById<TextView>(R.id.txOrderStartTime)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.txOrderStartTime)?.text = DateUtils2.formatDate(
                            order.startTimeStamp, DateUtils2.getDateFormatYmd()
                        )
                    }
                    // Status 40 turns the countdown row into a plain instruction, with the right
                    // text cleared and the timer hidden. "发起确认" calls confirmOrder, whose result
                    // observer fetches the order again.
                    40 -> {
                        //服务中，可发起完成确认
                        showStateStepTwo()
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderLeftTime)?.text = "发起订单完成确认，对方确认后订单完成"
                        findViewById<TextView>(R.id.tvOrderRightTime)?.text = ""
                        findViewById<TextView>(R.id.txOrderTime)?.visibility = View.GONE
                        findViewById<Button>(R.id.btnOrderState)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnOrderState)?.text = "发起确认"
                        ViewClickUtils.throttleClick(findViewById<Button>(R.id.btnOrderState)) {
                            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).show()
                            vm.confirmOrder(orderId, orderSource)
                        }
                    }
                    41 -> {
                        //服务中
                        showStateStepTwo()
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.lyOrderTime1)?.visibility =
                            View.VISIBLE
                    }
                    // Status 42 shows txOrderState, which resetOrderView has already filled with
                    // "下单用户确认中", below the state line.
                    42 -> {
                        //已发起完成确认
                        showStateStepTwo()
                        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState)?.text = "您已发起订单确认"
                        findViewById<TextView>(R.id.txOrderState)?.visibility = View.VISIBLE
                    }
                    // Completed statuses 50, 51 and 52 show the full indicator and the label, with
                    // no button.
                    50, 51, 52 -> {
                        //订单完成
                        showCompletedState()
                        findViewById<TextView>(R.id.tvOrderState)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState)?.text = "订单已完成"
                    }
                }
            }
        }
    }


    /**
     * 设置默认状态
     */
    private fun resetOrderView(showState: Boolean) {
        //线条和圆圈
        findViewById<TextView>(R.id.tvStateLine1)?.setBackgroundResource(R.color.color_cccccc)//线条1
        // Puts every status-dependent view back to its default, so each bindOrder starts from the
        // same state. That covers grey lines and circles, hidden finish marks, normal 12dp labels,
        // hidden time rows, the default margins of 33dp and 22dp, the purple button, hidden action
        // buttons and cancel notices, a visible topCl and a hidden toolbar menu. showState only
        // decides the arrow: it is hidden for the initial call from initData and shown for every
        // bind.
        findViewById<TextView>(R.id.tvStateLine2)?.setBackgroundResource(R.color.color_cccccc)//线条2
        findViewById<TextView>(R.id.tvState2)?.setBackgroundResource(R.drawable.oval_cccccc)//状态圆圈
        findViewById<TextView>(R.id.tvState3)?.setBackgroundResource(R.drawable.oval_cccccc)//[已完成]按钮圆圈
        findViewById<TextView>(R.id.tvStateFinish2)?.visibility = View.GONE//[已完成]按钮
        findViewById<TextView>(R.id.tvStateFinish3)?.visibility = View.GONE//[已完成]按钮

        //信息
        findViewById<TextView>(R.id.tvOrderState)?.visibility = View.GONE//状态
        findViewById<TextView>(R.id.tvOrderState)?.text = ""//状态

        // Step one's label defaults to "待接单". Statuses 30 and 31 overwrite it with "待开始", and the
        // next reset restores it.
        findViewById<TextView>(R.id.tvStateDes1)?.text = "待接单"//状态

        findViewById<TextView>(R.id.tvStateDes1)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        findViewById<TextView>(R.id.tvStateDes2)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        findViewById<TextView>(R.id.tvStateDes3)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))


        findViewById<TextView>(R.id.tvStateDes1)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        findViewById<TextView>(R.id.tvStateDes2)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        findViewById<TextView>(R.id.tvStateDes3)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)


        //订单状态时间
        findViewById<LinearLayout>(R.id.lyOrderTime1)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.lyOrderTime)?.visibility = View.GONE


        // The cast needs lyOrderTime present with margin layout params. A null from the ?. lookup
        // fails the cast, so this is not optional like the other lookups.
        val mLayoutParams = findViewById<LinearLayout>(R.id.lyOrderTime)?.layoutParams as ViewGroup.MarginLayoutParams
        mLayoutParams.setMargins(
            mLayoutParams.leftMargin,
            DisplayUtils.dp2px(33f),
            mLayoutParams.rightMargin,
            mLayoutParams.bottomMargin
        )
        findViewById<TextView>(R.id.tvOrderLeftTime)?.text = "订单将在"
        // Default texts for the countdown row. Branches that show the row without setting these
        // texts, such as status 41, keep them.
        findViewById<TextView>(R.id.tvOrderRightTime)?.text = "后超时，超时后订单自动完成"
        findViewById<TextView>(R.id.txOrderTime)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.txOrderStartTime)?.visibility = View.GONE
        findViewById<Button>(R.id.btnOrderState)?.visibility = View.GONE
        val mLayoutParamsB = findViewById<Button>(R.id.btnOrderState)?.layoutParams as ViewGroup.MarginLayoutParams
        mLayoutParamsB.setMargins(
            mLayoutParamsB.leftMargin,
            DisplayUtils.dp2px(22f),
            mLayoutParamsB.rightMargin,
            mLayoutParamsB.bottomMargin
        )
        findViewById<Button>(R.id.btnOrderState)?.setBackgroundResource(R.drawable.rectangle_7a2cf6_r15)
        findViewById<Button>(R.id.btnOrderState)?.setTextColor(
            ContextCompat.getColor(
                this, R.color.color_ffffff
            )
        )

        //按钮
        findViewById<Button>(R.id.btnOrderStateLeft)?.visibility = View.GONE
        findViewById<Button>(R.id.btnOrderStateRight)?.visibility = View.GONE

        //取消信息
        findViewById<TextView>(R.id.tvOrderCancel1)?.visibility = View.GONE
        findViewById<TextView>(R.id.tvOrderCancel2)?.visibility = View.GONE
        //箭头
        findViewById<ImageView>(R.id.ivArrow)?.visibility = View.GONE
        findViewById<TextView>(R.id.txOrderState)?.visibility = View.GONE
        // Text is set while the view is hidden; only the status-42 branch for orderSource other
        // than "0" makes it visible.
        findViewById<TextView>(R.id.txOrderState)?.text = "下单用户确认中"
        findViewById<ConstraintLayout>(R.id.topCl)?.visibility = View.VISIBLE
        // ivArrow was hidden a few lines above, so only the false case changes the result.
        if (showState) {
            findViewById<ImageView>(R.id.ivArrow)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ivArrow)?.visibility = View.VISIBLE
        }

        //toolbar
        findViewById<BaseToolBar>(R.id.toolbar).setMenuColor(R.color.color_9092A5)
        findViewById<BaseToolBar>(R.id.toolbar).setMenuSize(12)
        // Hidden by default; each branch that needs the menu sets its text, visibility and click
        // handler again.
        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu?.visibility = View.GONE
    }

    /**
     * 选择取消原因
     */
    private fun showCancelReasonPicker() {
        // Builds the five cancel reasons. When the user confirms a row, options1 indexes this list
        // and the chosen text is sent to cancelOrder together with orderId and orderSource, after
        // showing the loading dialog. Example: confirming the first row sends "大神未响应". Only
        // options1 is used, because the picker is given a single list.
        val cancelReasonList = ArrayList<String>()
        cancelReasonList.add("大神未响应")
        cancelReasonList.add("大神正在接单")
        cancelReasonList.add("信息填写有误")
        cancelReasonList.add("尝试性操作")
        cancelReasonList.add("我不想玩了")
        val pvOptions: OptionsPickerView<String> = com.bigkoo.pickerview.builder.OptionsPickerBuilder(
            this
        ) { options1, options2, options3, v ->
            FullScreenLoadingDialog.getInstance(this@OrderDetailsActivity).show()
            vm.cancelOrder(orderId, orderSource, cancelReasonList[options1])
        }.setTitleText("取消理由").setTitleBgColor(Color.WHITE)
            .setBgColor(Color.WHITE)
            .setCancelColor(ContextCompat.getColor(this, R.color.color_8f9395))
            .setSubmitColor(ContextCompat.getColor(this, R.color.color_7b62d7))
            .setContentTextSize(16)
            .setTitleSize(16)
            .setDividerColor(AppUtils.getColor2(R.color.color_eeeeee))
            .setLineSpacingMultiplier(2.6f)
            .setTextColorOut(AppUtils.getColor2(R.color.color_8f9395))
            .setTextColorCenter(AppUtils.getColor2(R.color.color_323749))
            .build()
        // Preselects index 2, the third reason "信息填写有误", so the wheel opens on that row.
        pvOptions.setSelectOptions(2)
        pvOptions.setPicker(cancelReasonList)
        pvOptions.show()
    }

    /**
     * 完成状态
     */
    private fun showCompletedState() {
        // Highlights all three steps: both lines and circles purple, both finish marks shown, and
        // all three labels bold at 13dp. Used for statuses 50 to 52 on both sides.
        findViewById<TextView>(R.id.tvStateLine1)?.setBackgroundResource(R.color.color_7e3bfc)//线条1
        findViewById<TextView>(R.id.tvStateLine2)?.setBackgroundResource(R.color.color_7e3bfc)//线条2
        findViewById<TextView>(R.id.tvState2)?.setBackgroundResource(R.drawable.oval_7e3bfc)//选中状态圆圈
        findViewById<TextView>(R.id.tvState3)?.setBackgroundResource(R.drawable.oval_7e3bfc)//选中状态圆圈
        findViewById<TextView>(R.id.tvStateFinish2)?.visibility = View.VISIBLE//[已完成]按钮
        findViewById<TextView>(R.id.tvStateFinish3)?.visibility = View.VISIBLE//[已完成]按钮

        findViewById<TextView>(R.id.tvStateDes1)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))//文字粗体
        findViewById<TextView>(R.id.tvStateDes2)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))//文字粗体
        findViewById<TextView>(R.id.tvStateDes3)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))//文字粗体

        findViewById<TextView>(R.id.tvStateDes1)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        findViewById<TextView>(R.id.tvStateDes2)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        findViewById<TextView>(R.id.tvStateDes3)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)

    }

    /**
     * 第二步状态
     */
    private fun showStateStepTwo() {
        findViewById<TextView>(R.id.tvStateLine1)?.setBackgroundResource(R.color.color_7e3bfc)//线条1
        findViewById<TextView>(R.id.tvStateLine2)?.setBackgroundResource(R.color.color_cccccc)//线条2
        findViewById<TextView>(R.id.tvState2)?.setBackgroundResource(R.drawable.oval_7e3bfc)//选中状态圆圈
        findViewById<TextView>(R.id.tvState3)?.setBackgroundResource(R.drawable.oval_cccccc)//未选中状态圆圈
        findViewById<TextView>(R.id.tvStateFinish2)?.visibility = View.VISIBLE//[已完成]按钮
        findViewById<TextView>(R.id.tvStateFinish3)?.visibility = View.GONE//[已完成]按钮
        findViewById<TextView>(R.id.tvStateDes1)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))//文字粗体
        findViewById<TextView>(R.id.tvStateDes2)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))//文字粗体
        findViewById<TextView>(R.id.tvStateDes1)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        findViewById<TextView>(R.id.tvStateDes2)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
    }


    /**
     * 第一步状态
     */
    private fun resetStateIndicators() {
        // Marks only step one: everything grey, both finish marks hidden, and label 1 bold at
        // 13dp. Labels 2 and 3 keep the reset style, so calling this after resetOrderView changes
        // only line one's label and repeats the grey values.
        findViewById<TextView>(R.id.tvStateLine1)?.setBackgroundResource(R.color.color_cccccc)//线条1
        findViewById<TextView>(R.id.tvStateLine2)?.setBackgroundResource(R.color.color_cccccc)//线条2
        findViewById<TextView>(R.id.tvState2)?.setBackgroundResource(R.drawable.oval_cccccc)//状态圆圈
        findViewById<TextView>(R.id.tvState3)?.setBackgroundResource(R.drawable.oval_cccccc)//[已完成]按钮圆圈

        findViewById<TextView>(R.id.tvStateFinish2)?.visibility = View.GONE//[已完成]按钮
        findViewById<TextView>(R.id.tvStateFinish3)?.visibility = View.GONE//[已完成]按钮

        findViewById<TextView>(R.id.tvStateDes1)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))//文字粗体
        findViewById<TextView>(R.id.tvStateDes1)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
    }

    /**
     * EventBus subscriber delivered on the main thread. It fetches the order again only when the
     * event's orderNo equals this page's orderId, and ignores every event while orderId is null.
     * It can only fire while the activity is registered with the default bus, which initData
     * arranges first through registerEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(orderStatusChangeEvent: OrderStatusChange) {
        orderId?.let {
            if (it == orderStatusChangeEvent.orderNo) {
                vm.getOrder(getCurrentOrderId())
            }
        }
    }

    /**
     * Supplies the layout that every findViewById lookup in this activity expects, including the
     * toolbar, whose lookups use no null check.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_accompany_order_details
    }


}
