/*
 * Shows a bottom-sheet dialog that collects a red packet amount, count and open delay, checks them
 * and passes them to a chat lobby view model to send. Building the dialog resets the
 * activity-scoped CreateRedViewModel, inflates the layout and wires throttled clicks to accept,
 * along with two text watchers. It then preselects the 500 preset and the first delay. Preset
 * taps, typed text and delay taps all write into that shared view model, and tvOk reads it back,
 * validates it and sends. A send response, or a success posted to the view model's result
 * LiveData, updates the cached coin count and closes the dialog.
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
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.coolcp.R as AppR
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyViewModel
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.viewmodel.CreateRedViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

/**
 * Bottom dialog for sending a red packet. It collects an amount in coins (coin), a packet count
 * (number) and an open delay in minutes (minute), and receives all throttled clicks through accept.
 */
class CreateRedEnvelopes3Dialog(private var activity: AppCompatActivity) : AppCompatDialog(
    activity, AppR.style.inputDialog
), Consumer<View> {
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared within that activity and
     * outlives this dialog; initViewModel resets it for that reason.
     */
    lateinit var createRedViewModel: CreateRedViewModel
    /**
     * Built once in initViewModel and attached only between onStart and onStop, so result changes
     * while the dialog is stopped are not handled here.
     */
    private lateinit var resultObserver: Observer<BaseBean<*>?>
    /**
     * Open delay values for the delay buttons, in button order: entry i feeds tvTime i. The
     * defaults stay in place when the server config has no list.
     */
    var redPackTimes: List<Int> = listOf(0, 1, 3)
        private set
    /**
     * Built directly rather than through ViewModelProvider, on first access. That access only
     * comes when tvOk passes every check, and initFliterAttribute runs once with the activity.
     */
    val chatLobbyViewModel: ChatLobbyViewModel by lazy {
        val viewModel = ChatLobbyViewModel(activity.application)
        viewModel.initFliterAttribute(activity)
        viewModel
    }

    /**
     * The view model must exist before initViews, because initViews and its text watchers write
     * coin, number and minute.
     */
    init {
        initViewModel()
        setContentView(AppR.layout.block_room_create_red3)
        initViews()
        refreshUi()
    }

    private fun initViewModel() {
        createRedViewModel = ViewModelProvider(activity).get(
            CreateRedViewModel::class.java
        )
        // Every field is reset because the view model outlives earlier dialogs in the same
        // activity; without this, an earlier dialog's amount, count or delay would carry over.
        createRedViewModel.coin = 0
        createRedViewModel.number = 0
        // minute stores a delay value, not a position. Here -1 means nothing chosen, and the send
        // step rejects anything below 0.
        createRedViewModel.minute = -1
        // Clearing result keeps an earlier response from being replayed. LiveData still delivers
        // this null to a newly attached observer, and the null check below skips it.
        createRedViewModel.result.value = null
        resultObserver = Observer { bean: BaseBean<*>? ->
            if (bean != null) {
                if (bean.requestSuccess()) {
                    if (bean.dataInfo != null) {
                        // On success any payload is read as the new item count and written to the
                        // shared cache before the dialog closes.
                        GoodsNumCache.getInstance().setItem100Count((bean.dataInfo as GoodsNumInfoPerBean).num)
                    }
                    dismiss()
                } else {
                    // On failure both steps can run: code 60003 opens the balance warning, and a
                    // nonempty retMsg is toasted as well.
                    if (bean.code == 60003) {
                        AppUtils.showBalanceWarning(activity)
                    }
                    if (!TextUtils.isEmpty(bean.retMsg)) {
                        CustomToast.show(bean.retMsg)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The activity is the lifecycle owner, so delivery also depends on the activity's state;
        // pairing this with onStop keeps one registration per start.
        createRedViewModel.result.observe(activity, resultObserver)
    }

    override fun onStop() {
        createRedViewModel.result.removeObserver(resultObserver)
        super.onStop()
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {
        // Stretches the dialog to full width at the bottom of the screen and keeps the keyboard
        // hidden when it opens, even though it holds two text fields.
        val window = window
        if (window != null) {
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            window.setAttributes(attributes)
            window.setGravity(Gravity.BOTTOM)
        }
        // Every clickable control routes to accept through throttleClick, so all click handling
        // lives in one when block.
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvMoney500)!!, this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvMoney1000)!!, this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvOk)!!, this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tv_recharge)!!, this)

        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvTime0)!!, this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvTime1)!!, this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvTime2)!!, this)

        findViewById<EditText>(R.id.etMoney)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // A typed amount overrides the presets and deselects both. Clearing the text keeps a
            // selected preset's amount. With no preset selected, coin drops to 0, which the 500
            // floor later rejects.
            override fun afterTextChanged(editable: Editable) {
                val amountText = findViewById<EditText>(R.id.etMoney)!!.text.toString()
                if (TextUtils.isEmpty(amountText)) {
                    if (!findViewById<TextView>(R.id.tvMoney500)!!.isSelected && !findViewById<TextView>(
                            R.id.tvMoney1000
                        )!!.isSelected
                    ) {
                        createRedViewModel.coin = 0
                    }
                } else {
                    findViewById<TextView>(R.id.tvMoney500)!!.isSelected = false
                    findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = false
                    findViewById<TextView>(R.id.tvMoney500)!!.setTextColor(Color.parseColor("#A2A2A2"))
                    findViewById<TextView>(R.id.tvMoney1000)!!.setTextColor(
                        Color.parseColor(
                            "#A2A2A2"
                        )
                    )
                    // For example, typing 800 deselects both presets and sets coin to 800;
                    // refreshUi runs after either branch.
                    createRedViewModel.coin = amountText.toInt()
                }
                refreshUi()
            }
        })

        findViewById<EditText>(R.id.etNum)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                val countText = findViewById<EditText>(R.id.etNum)!!.text.toString()
                if (TextUtils.isEmpty(countText)) {
                    // An empty count field stores 0. tvOk rereads this field and rejects it when
                    // empty, so that 0 never reaches a send.
                    createRedViewModel.number = 0
                } else {
                    createRedViewModel.number = countText.toInt()
                }
                refreshUi()
            }
        })


        // Shows the cached coin count as it was when the dialog was built; nothing here updates it
        // while the dialog stays open.
        findViewById<TextView>(R.id.tv_coin_count)!!.text =
            GoodsNumCache.getInstance().item100CountText

        // Open delays from the server config replace the defaults when present
        val mConfigBean: ConfigBean? = AppConfigManager.instance.config
        if (mConfigBean != null) {
            if (mConfigBean.redPackTimes != null && mConfigBean.redPackTimes.size > 0) {
                redPackTimes = mConfigBean.redPackTimes
            }
        }

        // All three delay buttons start hidden, and only as many as the list has entries, up to
        // three, are shown. A hidden button can't be tapped, which keeps accept's reads of entries
        // 1 and 2 inside the list.
        findViewById<TextView>(R.id.tvTime0)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tvTime1)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tvTime2)!!.visibility = View.GONE

        // Only the first entry gets the special label for 0, and later entries always show the
        // number with the fixed suffix. With the defaults 0, 1, 3, the buttons read the special
        // label, then 1 and 3 with the suffix. Entries past the third are ignored.
        if (redPackTimes.size == 1) {
            findViewById<TextView>(R.id.tvTime0)!!.visibility = View.VISIBLE
            if (redPackTimes.get(0) == 0) {
                findViewById<TextView>(R.id.tvTime0)!!.text = "即时发送"
            } else {
                findViewById<TextView>(R.id.tvTime0)!!.text = redPackTimes.get(0).toString() + "分钟"
            }
        } else if (redPackTimes.size == 2) {
            findViewById<TextView>(R.id.tvTime0)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTime1)!!.visibility = View.VISIBLE

            if (redPackTimes.get(0) == 0) {
                findViewById<TextView>(R.id.tvTime0)!!.text = "即时发送"
            } else {
                findViewById<TextView>(R.id.tvTime0)!!.text = redPackTimes.get(0).toString() + "分钟"
            }

            findViewById<TextView>(R.id.tvTime1)!!.text = redPackTimes.get(1).toString() + "分钟"
        } else if (redPackTimes.size > 2) {
            findViewById<TextView>(R.id.tvTime0)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTime1)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTime2)!!.visibility = View.VISIBLE

            if (redPackTimes.get(0) == 0) {
                findViewById<TextView>(R.id.tvTime0)!!.text = "即时发送"
            } else {
                findViewById<TextView>(R.id.tvTime0)!!.text = redPackTimes.get(0).toString() + "分钟"
            }

            findViewById<TextView>(R.id.tvTime1)!!.text = redPackTimes.get(1).toString() + "分钟"
            findViewById<TextView>(R.id.tvTime2)!!.text = redPackTimes.get(2).toString() + "分钟"
        }

        // Default state: the 500 preset and the first delay are selected, so minute takes
        // redPackTimes[0], and tvOk's delay check passes unless that entry is negative.
        findViewById<TextView>(R.id.tvMoney500)!!.isSelected = true
        findViewById<TextView>(R.id.tvMoney500)!!.setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = false
        createRedViewModel.coin = 500

        findViewById<TextView>(R.id.tvTime0)!!.isSelected = true
        findViewById<TextView>(R.id.tvTime0)!!.setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<TextView>(R.id.tvTime1)!!.isSelected = false
        findViewById<TextView>(R.id.tvTime2)!!.isSelected = false
        createRedViewModel.minute = redPackTimes.get(0)
    }

    fun refreshUi() {}


    /**
     * Throttled clicks arrive here; a null view or an id not listed below has no effect.
     */
    override fun accept(view: View?) {
        if (view != null) {
            when (view.id) {
                AppR.id.tvTime0 -> {
                    // Each delay branch selects one button, greys the other two and copies that
                    // button's list entry into minute. Selection and colour are set by hand, since
                    // nothing else keeps them in step.
                    findViewById<TextView>(R.id.tvTime0)!!.isSelected = true
                    findViewById<TextView>(R.id.tvTime1)!!.isSelected = false
                    findViewById<TextView>(R.id.tvTime2)!!.isSelected = false

                    findViewById<TextView>(R.id.tvTime0)!!.setTextColor(Color.parseColor("#FFFFFF"))
                    findViewById<TextView>(R.id.tvTime1)!!.setTextColor(Color.parseColor("#A2A2A2"))
                    findViewById<TextView>(R.id.tvTime2)!!.setTextColor(Color.parseColor("#A2A2A2"))
                    createRedViewModel.minute = redPackTimes[0]
                    refreshUi()
                }

                AppR.id.tvTime1 -> {
                    findViewById<TextView>(R.id.tvTime0)!!.isSelected = false
                    findViewById<TextView>(R.id.tvTime1)!!.isSelected = true
                    findViewById<TextView>(R.id.tvTime2)!!.isSelected = false
                    findViewById<TextView>(R.id.tvTime0)!!.setTextColor(Color.parseColor("#A2A2A2"))
                    findViewById<TextView>(R.id.tvTime1)!!.setTextColor(Color.parseColor("#FFFFFF"))
                    findViewById<TextView>(R.id.tvTime2)!!.setTextColor(Color.parseColor("#A2A2A2"))
                    createRedViewModel.minute = redPackTimes[1]
                    refreshUi()
                }
                AppR.id.tvTime2 -> {
                    findViewById<TextView>(R.id.tvTime0)!!.isSelected = false
                    findViewById<TextView>(R.id.tvTime1)!!.isSelected = false
                    findViewById<TextView>(R.id.tvTime2)!!.isSelected = true
                    findViewById<TextView>(R.id.tvTime0)!!.setTextColor(Color.parseColor("#A2A2A2"))
                    findViewById<TextView>(R.id.tvTime1)!!.setTextColor(Color.parseColor("#A2A2A2"))
                    findViewById<TextView>(R.id.tvTime2)!!.setTextColor(Color.parseColor("#FFFFFF"))
                    createRedViewModel.minute = redPackTimes[2]
                    refreshUi()
                }

                AppR.id.tvMoney500 -> {
                    findViewById<TextView>(R.id.tvMoney500)!!.isSelected = true
                    findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = false
                    findViewById<TextView>(R.id.tvMoney500)!!.setTextColor(Color.parseColor("#FFFFFF"))
                    findViewById<TextView>(R.id.tvMoney1000)!!.setTextColor(
                        Color.parseColor(
                            "#A2A2A2"
                        )
                    )
                    createRedViewModel.coin = 500
                    // The preset is selected before the text is cleared. The watcher then sees
                    // empty text with a preset active and keeps coin at 500; in the other order it
                    // would reset coin to 0.
                    findViewById<EditText>(R.id.etMoney)!!.setText("")
                    refreshUi()
                }

                // Same as the 500 branch with the roles swapped: coin is set to 1000 before the
                // field is cleared, so the watcher keeps it.
                AppR.id.tvMoney1000 -> {
                    findViewById<TextView>(R.id.tvMoney500)!!.isSelected = false
                    findViewById<TextView>(R.id.tvMoney1000)!!.isSelected = true
                    findViewById<TextView>(R.id.tvMoney500)!!.setTextColor(Color.parseColor("#A2A2A2"))
                    findViewById<TextView>(R.id.tvMoney1000)!!.setTextColor(
                        Color.parseColor(
                            "#FFFFFF"
                        )
                    )
                    createRedViewModel.coin = 1000
                    findViewById<EditText>(R.id.etMoney)!!.setText("")
                    refreshUi()
                }

                AppR.id.tv_recharge -> {
                    // The dialog is dismissed first, then the wallet screen is started from the
                    // dialog's context.
                    dismiss()
                    context.startActivity(Intent(context, MyWalletPerActivity::class.java))
                }

                AppR.id.tvOk -> {
                    // The tap is reported before any validation, so rejected attempts are reported
                    // as well.
                    EventTracker.report(activity, "tools_sendredbag", null, null)
                    val coinString: String =
                        findViewById<EditText>(R.id.etMoney)!!.text.toString()
                    // Typed text wins over the preset. With an empty field, coin keeps the
                    // preset's 500 or 1000.
                    if (!TextUtils.isEmpty(coinString)) {
                        createRedViewModel.coin = coinString.toInt()
                    }
                    // Both limits are inclusive: 500 and 100000 pass, while 499 or 100001 shows
                    // the toast and stops.
                    if (createRedViewModel.coin < 500 || createRedViewModel.coin > 100000) {
                        CustomToast.show("仅支持500至100000金币")
                        return
                    }
                    // Unlike the amount, the count has no preset, so an empty field stops the send
                    // here.
                    val countString: String = findViewById<EditText>(R.id.etNum)!!.text.toString()
                    if (!TextUtils.isEmpty(countString)) {
                        createRedViewModel.number = countString.toInt()
                    } else {
                        CustomToast.show("请输入个数")
                        return
                    }
                    // Range 1 to 100 inclusive; for example, 0 or 101 is rejected.
                    if (createRedViewModel.number < 1 || createRedViewModel.number > 100) {
                        CustomToast.show("仅支持1至100个")
                        return
                    }
                    // A negative delay means none was chosen and stops the send.
                    if (createRedViewModel.minute < 0) {
                        CustomToast.show("选择开启时间")
                        return
                    }
                    // Checks run in a fixed order (amount, count, delay), and the first failure
                    // shows its toast and returns, so one tap gives at most one message. The send
                    // passes count, delay, amount and a string built from the current user's info.
                    val sendResult = chatLobbyViewModel.sendRedPack(
                        createRedViewModel.number,
                        createRedViewModel.minute,
                        createRedViewModel.coin,
                        RoomApiRequests.getExternString(UserInfo.BuildSelf())
                    )
                    // The observer removes itself on its first callback, even when the value is
                    // null, so each send handles one response. It then refetches the goods counts
                    // and closes the dialog.
                    sendResult.observe(activity, object : Observer<ChatroomRedPackSendBean?> {
                        override fun onChanged(chatroomRedPackSendBean: ChatroomRedPackSendBean?) {
                            sendResult.removeObserver(this)
                            GoodsNumCache.getInstance().fetchGoodsNums()
                            dismiss()
                        }
                    })
                }
            }
        }
    }
}
