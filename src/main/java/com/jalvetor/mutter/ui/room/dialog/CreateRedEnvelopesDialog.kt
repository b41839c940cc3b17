/*
 * Builds a bottom dialog where the user picks a currency or gift, a total amount, a number of
 * shares and an opening time, then submits them through CreateRedViewModel. Construction resets
 * the view model's coin, number and minute, starts observing its result, and requests the room's
 * red pack config. Only when that config arrives are the gift list filled and the click and text
 * listeners bound. Taps and edits write values into the view model and restyle the OK button, and
 * switchRedPackType sets the currency. On OK the values are range-checked before saveSetting, and
 * onChanged updates GoodsNumCache and dismisses on success.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent
import com.jalvetor.mutter.ui.room.activity.RedPackIntroduceActivity
import com.jalvetor.mutter.ui.room.adapter.CreateRedGiftAdapter
import com.jalvetor.mutter.ui.room.adapter.CreateRedTimeAdapter
import com.jalvetor.mutter.ui.room.viewmodel.CreateRedViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as its own click Consumer for the throttled views and as the observer of the send result,
 * so both kinds of callback end in accept and onChanged.
 */
class CreateRedEnvelopesDialog(private val activity: AppCompatActivity) :
    AppCompatDialog(activity, R.style.inputDialog), Consumer<View>, Observer<BaseBean<GoodsNumInfoPerBean>> {
    /**
     * Scoped to the activity through ViewModelProvider, so it outlives this dialog and keeps field
     * values from any earlier dialog until initViewModel resets them.
     */
    lateinit var createRedViewModel: CreateRedViewModel
    /**
     * Default values for minute, replaced by the config's list only when that list is non-empty,
     * so index 0 always exists when bindClickListeners reads it.
     */
    private var redPackTimes: List<Int> = mutableListOf(0, 1, 3, 10, 15)
    private val timeAdapter: CreateRedTimeAdapter by lazy { CreateRedTimeAdapter() }
    private val giftAdapter = CreateRedGiftAdapter()
    /**
     * Overwritten by each config emission and passed as an extra to the introduction screen; it
     * stays 1 until config arrives.
     */
    private var redPackType = 1;

    /**
     * Order matters here. The view model must exist before setupWindow observes the config, and
     * the layout must be set before any findViewById. updateOkButton then shows the inactive
     * style, because coin and number are 0 and minute is -1.
     */
    init {
        initViewModel()
        setContentView(R.layout.block_room_create_red)
        setupWindow()
        updateOkButton()
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        createRedViewModel = ViewModelProvider(activity).get(CreateRedViewModel::class.java)
        createRedViewModel.coin = 0
        createRedViewModel.number = 0
        createRedViewModel.minute = -1
        // Observing a LiveData delivers its current value at once. Setting it to null first means
        // the new observer receives null, which onChanged ignores, instead of an earlier send's
        // response that would count as a success and dismiss.
        createRedViewModel.result.value = null
        createRedViewModel.result.observe(activity, this)
    }

    /**
     * Runs from the config observer in setupWindow, after the layout is set and the gift list is
     * submitted, and runs again on each config emission.
     */
    private fun bindClickListeners() {
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvMoney500)!!, this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvMoney1000)!!, this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvOk)!!, this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivIntroduce)!!, this)
        ViewClickUtils.throttleClick(findViewById<LinearLayout>(R.id.llMyBalance)!!, this)
        ViewClickUtils.throttleClick(findViewById<LinearLayout>(R.id.llMySilverBalance)!!, this)
        findViewById<View>(R.id.vWTop)!!.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                dismiss()
            }
            // Returning true consumes the touch so ACTION_UP arrives. Dismissal happens on ACTION_UP only.
            true
        }
        findViewById<EditText>(R.id.etMoney)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                val money = findViewById<EditText>(R.id.etMoney)!!.text.toString()
                // Clearing the custom field keeps a selected preset's value. coin drops to 0,
                // disabling the button, only when no preset is selected.
                if (TextUtils.isEmpty(money)) {
                    if (!findViewById<TextView>(R.id.tvMoney500)!!.isSelected && !findViewById<TextView>(R.id.tvMoney1000)!!.isSelected) {
                        createRedViewModel.coin = 0
                    }
                } else {
                    findViewById<TextView>(R.id.tvMoney500)!!.isSelected = false
                    findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = false
                    // Typing a custom amount deselects both presets so that only one amount source
                    // is active; for example, typing 800 sets coin to 800.
                    createRedViewModel.coin = money.toInt()
                }
                updateOkButton()
            }
        })
        findViewById<EditText>(R.id.etNum)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                val number = findViewById<EditText>(R.id.etNum)!!.text.toString()
                if (TextUtils.isEmpty(number)) {
                    createRedViewModel.number = 0
                } else {
                    createRedViewModel.number = number.toInt()
                }
                updateOkButton()
            }
        })
        // Both presets are cleared before the currency switch so that switchRedPackType leaves
        // coin alone; the default preset and its coin are set right after.
        findViewById<TextView>(R.id.tvMoney500)!!.isSelected = false
        findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = false
        refreshBalances()
        val value: ConfigBean? = AppConfigManager.instance.config
        // Inside run, redPackTimes refers to the config's field, so the qualified this is needed
        // to write the dialog's own list.
        value?.run {
            if (redPackTimes != null && redPackTimes.isNotEmpty()) {
                this@CreateRedEnvelopesDialog.redPackTimes = redPackTimes
            }
        }
        // Gold is chosen when item100 is held, silver when only item108 is held, and gold again
        // when neither is held.
        if (GoodsNumCache.getInstance().item100Count > 0) {
            switchRedPackType(0)
        } else if (GoodsNumCache.getInstance().item108Count > 0) {
            switchRedPackType(1)
        } else {
            switchRedPackType(0)
        }
        // The first preset is selected by default. Its value follows the currency just chosen: 500
        // for silver (currencyType 1), 50 for gold.
        findViewById<TextView>(R.id.tvMoney500)!!.isSelected = true
        findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = false
        if (createRedViewModel.currencyType == 1) {
            createRedViewModel.coin = 500
        } else {
            createRedViewModel.coin = 50
        }
        timeAdapter.selectedPosition = 0
        timeAdapter.submitList(this@CreateRedEnvelopesDialog.redPackTimes)
        findViewById<RecyclerView>(R.id.rvTime)!!.apply {
            this.adapter = timeAdapter
        }
        // The first time option starts selected, so minute is valid (>= 0) before any tap. The list
        // comes from config when config has a non-empty list.
        createRedViewModel.minute = redPackTimes[0]
        timeAdapter.setOnItemClickListener { _, _, position ->
            timeAdapter.selectedPosition = position
            // A null item falls back to 0, which updateOkButton still treats as a valid minute.
            createRedViewModel.minute = timeAdapter.getItem(position) ?: 0
            updateOkButton()
        }
    }

    /**
     * 切换红包币种：0 金币，1 银币
     */
    private fun switchRedPackType(type: Int) {
        if (type == 0) {
            // Type 100 is paired with currencyType 0 and type 108 with currencyType 1, the same
            // pairing onChanged uses when it writes item100Count or item108Count.
            giftAdapter.selectedPosition = giftAdapter.items.indexOfFirst {
                it.type == 100
            }
            createRedViewModel.currencyType = 0
            findViewById<EditText>(R.id.etMoney)!!.hint = "自定义个数(最低50)"
            findViewById<TextView>(R.id.tvMoney500)!!.text = "50"
            // coin is only rewritten when the first preset is active. A custom entry or the 1000
            // preset keeps its value.
            if (findViewById<TextView>(R.id.tvMoney500)!!.isSelected) {
                createRedViewModel.coin = 50
            }
        } else {
            giftAdapter.selectedPosition = giftAdapter.items.indexOfFirst {
                it.type == 108
            }
            createRedViewModel.currencyType = 1
            findViewById<EditText>(R.id.etMoney)!!.hint = "自定义个数(最低500)"
            findViewById<TextView>(R.id.tvMoney500)!!.text = "500"
            if (findViewById<TextView>(R.id.tvMoney500)!!.isSelected) {
                createRedViewModel.coin = 500
            }
        }
        // The view model receives the adapter item at the selected position that was just set
        // above.
        createRedViewModel.setConfig(giftAdapter.getItem(giftAdapter.selectedPosition))
    }

    override fun onChanged(bean: BaseBean<GoodsNumInfoPerBean>?) {
        // Null arrives once, right after initViewModel clears result, and is ignored.
        if (bean == null) {
            return
        }
        if (bean.requestSuccess()) {
            if (bean.dataInfo != null) {
                // The returned count replaces the cached balance of the currency that was sent:
                // currencyType 1 writes the item108 count, otherwise the item100 count.
                if (createRedViewModel.currencyType == 1) {
                    GoodsNumCache.getInstance().item108Count = bean.dataInfo.num
                } else {
                    GoodsNumCache.getInstance().item100Count = bean.dataInfo.num
                }
            }
            dismiss()
        } else {
            val code = bean.code
            // Codes 60003 and 60056 also trigger the balance warning, and any failed response that
            // carries a message shows that message as a toast.
            if (code == 60003 || code == 60056) {
                AppUtils.showBalanceWarningFor(activity, code)
            }
            if (!TextUtils.isEmpty(bean.retMsg)) {
                CustomToast.show(bean.retMsg)
            }
        }
    }

    /**
     * Only restyles the button and does not block taps. For example, gold coin 30 with number 5
     * and minute 0 shows the active style, yet accept rejects it because 30 is below 50.
     */
    fun updateOkButton() {
        if (createRedViewModel.coin > 0 && createRedViewModel.number > 0 && createRedViewModel.minute >= 0) {
            findViewById<TextView>(R.id.tvOk)!!.setBackgroundResource(R.drawable.rectangle_7f5cff_r23)
        } else {
            findViewById<TextView>(R.id.tvOk)!!.setBackgroundResource(R.drawable.stroke_rectangle_ffffff_20_ffffff_10_r30_w_0_5)
        }
    }

    override fun accept(view: View?) {
        if (view == null) {
            return
        }
        // Routes each throttled click by view id. Amount presets update coin, OK validates and
        // sends, and the remaining ids open screens.
        when (view.id) {
            R.id.tvMoney500 -> {
                findViewById<TextView>(R.id.tvMoney500)!!.setSelected(true)
                findViewById<TextView>(R.id.tvMoney1000)!!.setSelected(false)
                if (createRedViewModel.currencyType == 1) {
                    createRedViewModel.coin = 500
                } else {
                    createRedViewModel.coin = 50
                }
                // Clearing etMoney fires afterTextChanged. Because a preset is now selected, its
                // empty branch keeps the coin that was just set.
                findViewById<EditText>(R.id.etMoney)!!.setText("")
                updateOkButton()
            }
            R.id.tvMoney1000 -> {
                findViewById<TextView>(R.id.tvMoney500)!!.isSelected = false
                findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = true
                // The second preset is 1000 for both currencies, which lies inside both the silver
                // and the gold ranges.
                createRedViewModel.coin = 1000
                findViewById<EditText>(R.id.etMoney)!!.setText("")
                updateOkButton()
            }
            R.id.tvOk -> {
                EventTracker.report(activity, "tools_sendredbag", null, null)
                // A non-empty custom field replaces the preset value at submit time.
                val money = findViewById<EditText>(R.id.etMoney)!!.text.toString()
                if (!TextUtils.isEmpty(money)) {
                    createRedViewModel.coin = money.toInt()
                }
                if (createRedViewModel.currencyType == 1) {
                    // Both bounds are inclusive. Silver accepts 500 to 100000, so 499 is rejected
                    // and 500 passes; gold accepts 50 to 100000.
                    if (createRedViewModel.coin < 500 || createRedViewModel.coin > 100000) {
                        CustomToast.show("仅支持500至100000个银币礼物")
                        return
                    }
                } else {
                    if (createRedViewModel.coin < 50 || createRedViewModel.coin > 100000) {
                        CustomToast.show("仅支持50至100000个金币礼物")
                        return
                    }
                }
                // An empty field shows a prompt. Otherwise the number must be 1 to 100 and a time
                // must be chosen before saveSetting runs. The dialog stays open here, and
                // onChanged closes it on success.
                val number = findViewById<EditText>(R.id.etNum)!!.text.toString()
                if (!TextUtils.isEmpty(number)) {
                    createRedViewModel.number = number.toInt()
                    if (createRedViewModel.number < 1 || createRedViewModel.number > 100) {
                        CustomToast.show("仅支持1至100个")
                        return
                    }
                    if (createRedViewModel.minute < 0) {
                        CustomToast.show("选择开启时间")
                        return
                    }
                    createRedViewModel.saveSetting()
                } else {
                    CustomToast.show("请输入个数")
                    return
                }
            }
            R.id.ivIntroduce -> {
                val intent = Intent(context, RedPackIntroduceActivity::class.java)
                intent.putExtra("redPacketType", redPackType)
                context.startActivity(intent)
            }
            R.id.llMyBalance -> {
                val intent = Intent(context, MyWalletPerActivity::class.java)
                context.startActivity(intent)
            }
            R.id.llMySilverBalance -> {
                MyWalletPerActivity.launchSilver(context)
            }
        }
    }

    override fun dismiss() {
        // Unregisters from EventBus and removes the result observer. This undoes show and
        // initViewModel; the observer is tied to the activity's lifecycle, not the dialog's.
        super.dismiss()
        EventBusUtils.unregister(this)
        createRedViewModel.result.removeObserver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalanceChangeEvent) {
        refreshBalances()
    }

    override fun show() {
        super.show()
        // Registration follows super.show and is paired with the unregister in dismiss.
        EventBusUtils.register(this)
    }

    private fun refreshBalances() {
        findViewById<TextView>(R.id.tvCoinCount)?.text = GoodsNumCache.getInstance().item100CountText
        findViewById<TextView>(R.id.tvSilverCoinCount)?.text =
            GoodsNumCache.getInstance().item108CountText
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun setupWindow() {
        val window = window
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_animation)
            val wlp = window.attributes
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            window.attributes = wlp
            window.setGravity(Gravity.BOTTOM)
        }
        // For each non-null config, sets the title texts for redPackType 1 or for any other type,
        // installs the gift adapter and its click handler, and submits the gift list before
        // bindClickListeners. switchRedPackType, called there, looks up gift items by type.
        createRedViewModel.getRedPackConfig(RoomController.getInstance().roomId).observe(activity) { it ->
            it?.run {
                this@CreateRedEnvelopesDialog.redPackType = it.redPackType
                if (it.redPackType == 1) {
                    findViewById<TextView>(R.id.tvTitle)!!.text = "发红包"
                    findViewById<TextView>(R.id.tvCoinType)!!.text = "红包类型"
                } else {
                    findViewById<TextView>(R.id.tvTitle)!!.text = "发礼物红包"
                    findViewById<TextView>(R.id.tvCoinType)!!.text = "红包礼物"
                }
                findViewById<RecyclerView>(R.id.rvGift)!!.apply {
                    this.adapter = giftAdapter
                }
                giftAdapter.setOnItemClickListener { _, _, position ->
                    giftAdapter.selectedPosition = position
                    val item = giftAdapter.getItem(position)
                    // Picking the item of type 108 switches to silver, and any other item switches
                    // to gold.
                    if (item?.type == 108) {
                        switchRedPackType(1)
                    } else {
                        switchRedPackType(0)
                    }
                }
                giftAdapter.submitList(it.redPackConfig)
                bindClickListeners()
            }
        }
    }

    companion object
}
