/*
 * Lets the user confirm an order for one person's skill: it loads that person's details, lets them
 * pick a start time and a number of units, and places the order after a coin payment dialog. On
 * start it builds the cascading time lists, wires throttled clicks into accept, registers the
 * ViewModel observers, and then requests the details behind a full-screen loading dialog. The
 * observers dismiss that dialog, fill in the profile and price, and on an order result either show
 * a balance warning or close the page. selectedTime, orderCount and accompany are shared between
 * the pickers and the payment callback, which reads them to build the PlaceOrderBean.
 */
package com.jalvetor.mutter.ui.play.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.pay.dialog.PayCoinsDialog
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.ui.play.bean.PlaceOrderBean
import com.jalvetor.mutter.ui.play.viewmodel.OrderViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.GenderView
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import java.util.Calendar

/**
 * 确认订单
 */
class ConfirmOrderActivity : BaseActivity(), Consumer<View> {

    /**
     * Stays null until the accompany observer fires; price lookups fall back to 0 while it is
     * null.
     */
    private var accompany: Accompany? = null
    private lateinit var viewModel: OrderViewModel
    /**
     * A value of 0 means "start now"; the payment callback swaps in the current time when it is 0.
     */
    private var selectedTime: Long = 0L
    /**
     * Holds the picked unit count, from 1 to 5; setupObservers sets the first value to 1, matching
     * the "1" shown by default.
     */
    private var orderCount: Int = 0

    /**
     * These three lists feed the three wheels of the time picker as one cascade: hourOptions[d]
     * holds the hours for day d, and minuteOptions[d][h] holds the minutes for hour h of that day,
     * so the index paths must stay in step.
     */
    private val dayOptions = ArrayList<String>()
    private val hourOptions = ArrayList<List<String>>()
    private val minuteOptions = ArrayList<MutableList<MutableList<String>>>()
    private val orderCountOptions = ArrayList<String>()

    override fun getLayoutId() = R.layout.activity_confirm_order

    /**
     * The extras default to 0 when absent. initTimeOptions must run before setupObservers, which
     * reads dayOptions[0] to set the initial time label.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        val skillId = intent.getIntExtra("skill_id", 0)
        val userId = intent.getIntExtra("user_id", 0)
        viewModel = ViewModelProvider(this)[OrderViewModel::class.java]

        initTimeOptions()
        initViews()
        setupObservers()
        loadAccompany(skillId, userId)
        trackPageFrom(skillId)
    }

    /**
     * Rebuilds the lists from the current clock, which is why the time picker calls it again on
     * every open. Index 0 is always "立即开始", with a single empty hour and an empty minute so that
     * the cascade stays indexable.
     */
    private fun initTimeOptions() {
        dayOptions.clear()
        hourOptions.clear()
        minuteOptions.clear()

        val currentTime = System.currentTimeMillis()
        var currentHour = DateUtils2.formatMillis(currentTime, "HH").toInt()
        val currentMinute = DateUtils2.formatMillis(currentTime, "mm").toInt()

        // 添加"立即开始"
        dayOptions.add("立即开始")
        val todayHours = mutableListOf<String>()
        val emptyMinuteList = mutableListOf<String>().apply { add("") }
        val emptyMinuteGroup = mutableListOf<MutableList<String>>().apply { add(emptyMinuteList) }
        
        todayHours.add("")
        hourOptions.add(todayHours)
        minuteOptions.add(emptyMinuteGroup)

        // From 23:45 on, no quarter-hour slot is left today, so only tomorrow is offered, with all
        // 24 hours at 0/15/30/45.
        if (currentHour == 23 && currentMinute in 45..59) {
            // 当前时间在23:45-23:59，只显示明天
            dayOptions.add("明天")
            val tomorrowHours = mutableListOf<String>()
            val tomorrowMinutes = mutableListOf<MutableList<String>>()
            for (hour in 0..23) {
                tomorrowHours.add(hour.toString())
                tomorrowMinutes.add(mutableListOf("0", "15", "30", "45"))
            }
            hourOptions.add(tomorrowHours)
            minuteOptions.add(tomorrowMinutes)
        } else {
            // 显示今天和明天
            dayOptions.add("今天")
            dayOptions.add("明天")

            // 处理今天的分钟
            if (currentMinute in 45..59) {
                currentHour += 1
            }

            // The first index gets today's remaining hours, and every later index gets a full
            // tomorrow.
            for (dayIndex in 1..dayOptions.size) {
                val hours = mutableListOf<String>()
                val minutes = mutableListOf<MutableList<String>>()
                
                if (dayIndex == 1) {
                    // 今天
                    for (hour in currentHour..23) {
                        hours.add(hour.toString())
                        val minuteList = mutableListOf<String>()
                        
                        if (hour == currentHour) {
                            // 第一个可选的小时
                            when {
                                currentMinute in 45..59 -> {
                                    // 分钟已到45分及以后，从下一小时整点开始
                                    minuteList.add("0")
                                    minuteList.add("15")
                                    minuteList.add("30")
                                    minuteList.add("45")
                                }
                                // The first offered minute is the next quarter strictly after now.
                                // For example, 14:20 gives hour 14 only 30 and 45, while 14:00
                                // gives 15, 30 and 45.
                                currentMinute in 0..14 -> {
                                    minuteList.add("15")
                                    minuteList.add("30")
                                    minuteList.add("45")
                                }
                                currentMinute in 15..29 -> {
                                    minuteList.add("30")
                                    minuteList.add("45")
                                }
                                currentMinute in 30..44 -> {
                                    minuteList.add("45")
                                }
                            }
                        } else {
                            // 后续小时
                            minuteList.add("0")
                            minuteList.add("15")
                            minuteList.add("30")
                            minuteList.add("45")
                        }
                        minutes.add(minuteList)
                    }
                } else {
                    // 明天
                    for (hour in 0..23) {
                        hours.add(hour.toString())
                        minutes.add(mutableListOf("0", "15", "30", "45"))
                    }
                }
                
                hourOptions.add(hours)
                minuteOptions.add(minutes)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupObservers() {
        // 初始化时间选择器状态
        if (dayOptions[0] == "立即开始") {
            selectedTime = 0L
            findViewById<TextView>(R.id.selectedTime).text = "立即开始"
        } else {
            if (minuteOptions[0][0][0] == "0") {
                findViewById<TextView>(R.id.selectedTime).text = "${dayOptions[0]}${hourOptions[0][0]}:00"
            } else {
                findViewById<TextView>(R.id.selectedTime).text = "${dayOptions[0]}${hourOptions[0][0]}:${minuteOptions[0][0][0]}"
            }

            if (dayOptions[0] == "今天") {
                selectedTime = calcTimeMillis(
                    hourOptions[0][0].toInt(),
                    minuteOptions[0][0][0].toInt(),
                    0
                )
            } else if (dayOptions[0] == "明天") {
                selectedTime = calcTimeMillis(
                    hourOptions[0][0].toInt(),
                    minuteOptions[0][0][0].toInt(),
                    1
                )
            }
        }

        orderCount = 1

        // Fires once the detail request returns and closes the loading dialog that loadAccompany
        // opened. The profile line reads as age·constellation, with the city added when one is
        // present.
        viewModel.accompany.observe(this) { data ->
            FullScreenLoadingDialog.getInstance(this).dismiss()
            data?.let {
                accompany = it
                findViewById<RoundImageView>(R.id.userPic).let { iv ->
                    ImageUtils.loadImageWithPlaceholder(this, iv, UrlUtils.resolveImageUrl(it.userInfo?.avatar), R.mipmap.ic_pic_default_oval)
                }
                findViewById<TextView>(R.id.userName).text = it.userInfo?.userName
                findViewById<TextView>(R.id.gameName).text = it.skillInfo?.name
                findViewById<GenderView>(R.id.userSex).setSex(it.userInfo?.sex ?: 0)

                val age = String.format(
                    AppUtils.getString2(R.string.age),
                    DateUtils2.getAge(it.userInfo?.birthday ?: 0L)
                )
                val constellation =
                    DateUtils2.getConstellationByMillis(it.userInfo?.birthday ?: 0L)
                findViewById<TextView>(R.id.userAge).text = if (TextUtils.isEmpty(it.userInfo?.city)) {
                    "${age}·${constellation}"
                } else {
                    "${age}·${constellation}·${it.userInfo?.city}"
                }

                // Skill type 1 is priced per round and type 2 per half hour. Any other type leaves
                // these two labels untouched. Count and total are reset to one unit either way.
                if (it.skillInfo?.type == 1) {
                    findViewById<TextView>(R.id.singlePrice).text = "${it.price}金币/局"
                    findViewById<TextView>(R.id.selectedOrder).text = "1单(单位:局)"
                } else if (it.skillInfo?.type == 2) {
                    findViewById<TextView>(R.id.singlePrice).text = "${it.price}金币/半小时"
                    findViewById<TextView>(R.id.selectedOrder).text = "1单(单位:半小时)"
                }
                findViewById<TextView>(R.id.count).text = "1"
                findViewById<TextView>(R.id.coins).text = "${it.price}金币"
            }
        }

        // Handles the result of placeOrder and closes the loading dialog that onPay opened. When
        // num is -101 the user stays on the page with a balance warning. Any other value is saved
        // into GoodsNumCache and the page closes.
        viewModel.goodsNumInfo.observe(this) { data ->
            FullScreenLoadingDialog.getInstance(this).dismiss()
            data?.let {
                if (it.num == -101) {
                    AppUtils.showBalanceWarning(this)
                } else {
                    CustomToast.show("下单成功")
                    GoodsNumCache.getInstance().item100Count = it.num
                    onBackPressed()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun accept(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.orderCount -> {
                // The options are rebuilt on each open because the unit label depends on
                // accompany, which may arrive after the page is shown.
                initOrderCountOptions()
                // options1 is zero-based, so the count is options1 + 1. For example, a price of 20
                // with the third row picked gives a count of 3 and a total of 60金币.
                val pvOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                    findViewById<TextView>(R.id.selectedOrder).text = orderCountOptions[options1]
                    findViewById<TextView>(R.id.count).text = (options1 + 1).toString()
                    findViewById<TextView>(R.id.coins).text =
                        "${(accompany?.price ?: 0) * (options1 + 1)}金币"
                    orderCount = options1 + 1
                }
                    .setTitleText("单数选择")
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setCancelColor(ContextCompat.getColor(this, R.color.color_8f9395))
                    .setSubmitColor(ContextCompat.getColor(this, R.color.color_7b62d7))
                    .setContentTextSize(16)
                    .setTitleSize(16)
                    .setDividerColor(AppUtils.getColor2(R.color.color_eeeeee))
                    .setLineSpacingMultiplier(2.6f)
                    .setTextColorOut(AppUtils.getColor2(R.color.color_8f9395))
                    .setTextColorCenter(AppUtils.getColor2(R.color.color_323749))
                    .build<String>()
                pvOptions.setPicker(orderCountOptions)
                pvOptions.show()
            }
            R.id.timePicker -> {
                CustomToast.show("下单前请先和主播沟通")
                // The time lists are rebuilt here so the offered slots match the clock at the
                // moment the picker opens, not when the page was created.
                initTimeOptions()
                val pvOptions = OptionsPickerBuilder(this) { options1, options2, options3, _ ->
                    if (dayOptions[options1] == "立即开始") {
                        selectedTime = 0
                        findViewById<TextView>(R.id.selectedTime).text = "立即开始"
                    } else if (minuteOptions[options1][options2][options3] == "0") {
                        findViewById<TextView>(R.id.selectedTime).text =
                            dayOptions[options1] + hourOptions[options1][options2] + ":00"
                    } else {
                        findViewById<TextView>(R.id.selectedTime).text =
                            dayOptions[options1] + hourOptions[options1][options2] + ":" +
                                    minuteOptions[options1][options2][options3]
                    }

                    // Only "今天" and "明天" map to a timestamp, with day offsets 0 and 1. "立即开始" was
                    // already handled above by setting 0.
                    if (dayOptions[options1] == "今天") {
                        selectedTime = calcTimeMillis(
                            hourOptions[options1][options2].toInt(),
                            minuteOptions[options1][options2][options3].toInt(),
                            0
                        )
                    } else if (dayOptions[options1] == "明天") {
                        selectedTime = calcTimeMillis(
                            hourOptions[options1][options2].toInt(),
                            minuteOptions[options1][options2][options3].toInt(),
                            1
                        )
                    }
                }
                    .setTextXOffset(40, 40, 40)
                    .setTitleText("时间选择")
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setCancelColor(ContextCompat.getColor(this, R.color.color_8f9395))
                    .setSubmitColor(ContextCompat.getColor(this, R.color.color_7b62d7))
                    .setContentTextSize(16)
                    .setTitleSize(16)
                    .setDividerColor(AppUtils.getColor2(R.color.color_eeeeee))
                    .setLineSpacingMultiplier(2.6f)
                    .setTextColorOut(AppUtils.getColor2(R.color.color_8f9395))
                    .setTextColorCenter(AppUtils.getColor2(R.color.color_323749))
                    .setLabels("", "时", "分钟")
                    .setTextXOffset(0, 0, 0)
                    .isCenterLabel(false)
                    .build<String>()
                pvOptions.setPicker(dayOptions, hourOptions, minuteOptions)
                pvOptions.show()
            }
            R.id.submitOrder -> {
                // The total is computed when the button is tapped, from the current count and
                // price. A missing accompany makes it 0.
                val totalAmount = orderCount * (accompany?.price ?: 0)
                PayCoinsDialog(this).apply {
                    updatePayAmount(totalAmount)
                    show()
                    setPayListener(object : PayCoinsDialog.PayListener {
                        override fun onPay() {
                            val placeOrderBean = PlaceOrderBean()
                            placeOrderBean.userId = accompany?.userInfo?.uid ?: 0
                            placeOrderBean.skillId = accompany?.skillInfo?.skillId ?: 0
                            // The mapping is inverted here: skill type 1 sends billType 2, and
                            // every other type sends 1.
                            placeOrderBean.billType = if (accompany?.skillInfo?.type == 1) 2 else 1
                            placeOrderBean.orderNum = orderCount
                            placeOrderBean.serviceType = 1
                            placeOrderBean.remark = this@ConfirmOrderActivity.findViewById<EditText>(R.id.inputRemarks).text.toString()

                            // A selectedTime of 0 ("start now") is turned into the current time
                            // just before sending. The result is formatted with DateUtils2's
                            // seconds-level date format.
                            val startTime = if (selectedTime == 0L) System.currentTimeMillis() else selectedTime
                            placeOrderBean.startTime = DateUtils2.formatDate(startTime, DateUtils2.getDateSecondFormat())

                            // The goodsNumInfo observer dismisses this loading dialog when the
                            // order result arrives.
                            FullScreenLoadingDialog.getInstance(this@ConfirmOrderActivity).show()
                            viewModel.placeOrder(placeOrderBean)
                        }
                    })
                }
            }
        }
    }

    private fun loadAccompany(skillId: Int, userId: Int) {
        // The dialog stays up until the accompany observer emits.
        FullScreenLoadingDialog.getInstance(this).show()
        viewModel.loadAccompanyDetail(skillId, userId)
    }

    private fun trackPageFrom(skillId: Int) {
        // Only skill ids 1 to 5 are reported. Any other id, including the default 0, sends no
        // event.
        when (skillId) {
            1 -> EventTracker.report(this, "expo_commit", "page_from", "wangzherongyao")
            2 -> EventTracker.report(this, "expo_commit", "page_from", "hepingjingying")
            3 -> EventTracker.report(this, "expo_commit", "page_from", "nuanxinshudong")
            4 -> EventTracker.report(this, "expo_commit", "page_from", "lianmaihongshui")
            5 -> EventTracker.report(this, "expo_commit", "page_from", "jiaoxingfuwu")
        }
    }

    /**
     * Each view is wrapped by throttleClick with this activity as the consumer, so every click
     * arrives in accept.
     */
    private fun setClickListeners(vararg views: View) {
        views.forEach {
            ViewClickUtils.throttleClick(it, this)
        }
    }

    fun initViews() {
        setClickListeners(
            findViewById(R.id.back),
            findViewById(R.id.timePicker),
            findViewById(R.id.orderCount),
            findViewById(R.id.submitOrder)
        )
        // The counter is refreshed after every edit and shows the current length against 50, for
        // example "12/50".
        findViewById<EditText>(R.id.inputRemarks).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    findViewById<TextView>(R.id.wordsCount).text = "${editable.length}/50"
                }
            }
        })
    }

    /**
     * Always offers exactly five rows, "1单" through "5单". An unknown skill type leaves the unit
     * empty, as in "1单(单位:)".
     */
    private fun initOrderCountOptions() {
        orderCountOptions.clear()
        val unit = when (accompany?.skillInfo?.type) {
            1 -> "局"
            2 -> "半小时"
            else -> ""
        }

        for (i in 1..5) {
            orderCountOptions.add("${i}单(单位:$unit)")
        }
    }

    /**
     * Uses today's local date plus dayOffset days; Calendar carries the date over month and year
     * ends. It then sets the hour and minute and zeroes the seconds and milliseconds. For example,
     * (9, 15, 1) gives tomorrow at 09:15:00.000.
     */
    private fun calcTimeMillis(hour: Int, minute: Int, dayOffset: Int): Long {
        val calendar = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, dayOffset)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }
}
