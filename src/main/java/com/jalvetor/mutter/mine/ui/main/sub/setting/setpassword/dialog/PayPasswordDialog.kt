/*
 * Dialog that lets the signed-in user set or cancel a six-character secondary password, confirmed
 * by an SMS code. Construction inflates the layout and registers an SMS SDK event handler; in mode
 * 2 it also hides the confirmation field. Tapping send starts a 60-second countdown and asks the
 * server for an SMS channel. The code goes out through SmsHelper when the reply carries the -999
 * marker, or when it carries channel 19 with isInternal false. When the SDK reports a failure
 * whose status is marked retryable, the server is asked again with that status as the channel.
 * Submitting validates the inputs, sends the request with the stored channel, then updates the
 * user, runs referenceView and dismisses.
 */
package com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog

import android.app.Dialog
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.databinding.MineMainSettingSetpasswordBinding
import com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.SetPasswordViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.SmsHelper
import com.jalvetor.mutter.utils.ToastUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * mode is 2 for cancelling; the field below defaults to 1. referenceView runs after a successful
 * submit, before dismiss. activity must also be a FragmentActivity, because init casts it.
 */
class PayPasswordDialog(
    val activity: ComponentActivity,
    referenceView: () -> Unit,
    mode: Int /** 2：取消二级密码 */
) : Dialog(activity, R.style.Dialog) {
    private lateinit var binding: MineMainSettingSetpasswordBinding
    /**
     * Kept so that dismiss unregisters exactly this handler.
     */
    private var eventHandler: EventHandler? = null
    /**
     * At most one countdown runs, because startCountdown and dismiss cancel and null the old timer
     * before anything else.
     */
    var timer: CountDownTimer? = null
    var mode: Int = 1
        private set
    var referenceView: Function0<Unit> = {}
        private set
    val viewModel: SetPasswordViewModel = SetPasswordViewModel(activity.application)
    /**
     * Channel sent with the password request. It starts at 19 and is overwritten by the server's
     * useChannel in requestAuthCode, unless that reply is the -999 marker.
     */
    var channel: Int = 19

    init {
        // The cast throws ClassCastException if activity is not a FragmentActivity.
        viewModel.initFliterAttribute(activity as FragmentActivity)
        // These fields must be set before setupView, because setupView reads mode to relabel the
        // form.
        this.referenceView = referenceView
        this.mode = mode
        setupView()
    }

    private fun setupView() {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.mine_main_setting_setpassword,
            null,
            false
        )
        binding?.setDialog(this)
        // Centres the dialog at its content size and keeps the keyboard hidden when it opens.
        window?.apply {
            attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            decorView.layoutParams = attributes
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        setContentView(binding.root)
        registerSmsHandler()
        if (mode == 2) {
            binding.titleText.text = "取消二级密码"
            binding.passwordLabel.text = "旧密码"
            binding.confirmPasswordLabel.visibility = View.GONE
            binding.confirmPasswordInput.visibility = View.GONE
        }
    }


    fun onSendCodeClick() {
        // The label reads 发送 only before the first tap or after SendCodeTimer finishes. While it
        // shows seconds, taps do nothing.
        if (binding.sendCodeText.text == "发送") {
            startCountdown()
        }
    }

    /**
     * useChannel is 0 on a send tap and is the SDK status on a retry from the event handler. If
     * the session has no phone, nothing happens.
     */
    private fun requestAuthCode(useChannel: Int) {
        val phone = UserSessionManager.getInstance().user?.phone
        if (phone != null) {
            viewModel.requestAuthCode(phone, useChannel).observe(
                activity,
                Observer
                {
                    // -999 marks a null bean or a code-0 error from the view model. In that case
                    // the code is sent straight through SmsHelper.
                    if (it == null || it.useChannel == -999) {
                        SmsHelper.sendVerificationCode(phone)
                        return@Observer
                    }
                    // If isInternal is true, or the channel is not 19, nothing is sent here, but
                    // the channel is still stored for submitPassword.
                    channel = it.useChannel
                    if (!it.isInternal) {
                        if (channel == 19) {
                            SmsHelper.sendVerificationCode(phone)
                        }
                    }
                })
        }

    }

    /**
     * Only SDK callbacks with result 0 whose data is a Throwable are acted on; every callback is
     * logged. The message is parsed as JSON, and only one with a status field continues. If the
     * second value of getSmsErrorMessage is true, the server request is retried on the UI thread
     * while the activity is still valid. Otherwise its first value is shown as a toast. Parse
     * failures are only printed.
     */
    private fun registerSmsHandler() {
        eventHandler = object : EventHandler() {
            override fun afterEvent(event: Int, result: Int, data: Any) {
                LogUtils.log("MobLog", "afterEvent:$event, result: $result,data:${data.toString()}")
                if (result == 0) {
                    if (data is Throwable) {
                        data.message?.let {
                            try {
                                val `object` = JSONObject(it)
                                if (`object`.has("status")) {
                                    val status = `object`.getInt("status")
                                    val errorMessage = SmsHelper.getSmsErrorMessage(status)
                                    if (errorMessage.second) {
                                        if (!ActivityUtils.isInvalid(activity)) {
                                            activity?.runOnUiThread {
                                                requestAuthCode(status)
                                            }
                                        }

                                    } else {
                                        ToastUtils.showShortText(errorMessage.first)
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
        // This clears every registered handler, not only this dialog's, so the most recent dialog
        // is the only one that receives SDK events.
        SMSSDK.unregisterAllEventHandler()
        SMSSDK.registerEventHandler(eventHandler)
    }

    /**
     * Removing the handler and the timer stops both from touching this dialog's binding after it
     * closes.
     */
    override fun dismiss() {
        super.dismiss()
        SMSSDK.unregisterEventHandler(eventHandler)
        if (timer != null) {
            timer?.cancel();
            timer = null;
        }
    }

    fun startCountdown() {
        // The server request starts before the hint appears. The hint keeps the first three digits
        // and everything from index 7 on; for example, 13812345678 shows as 138****5678.
        requestAuthCode(0)
        val user = UserSessionManager.getInstance().user
        val phone = user?.phone
        binding?.let {
            it.codeSentHint.visibility = View.VISIBLE
            it.codeSentHint.text =
                "向你的账号" + phone?.substring(0, 3) + "****" + phone?.substring(7) + "的手机号发送验证码"
            if (timer != null) {
                timer?.cancel();
                timer = null;
            }
            // Replaces any running timer with a new one that lasts 60 s and ticks every second.
            timer = SendCodeTimer(it, this, 60000L)
            timer?.start()
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty password, empty confirmation (mode
     * 1 only), length other than 6, mismatch (mode 1), then an empty code or one of 1–3
     * characters. For example, in mode 2 an old password of 6 characters with a 4-character code
     * goes straight to the request.
     */
    fun submitPassword() {
        binding?.let { t ->
            var tempList = listOf(
                t.passwordInput.text.toString(),
                t.confirmPasswordInput.text.toString(),
                t.codeInput.text.toString()
            )
            val isCaseOne = tempList[0].isEmpty()
            val isCaseTwo = tempList[1].isEmpty() && mode == 1
            if (isCaseTwo || isCaseOne) {
                when {
                    isCaseOne -> {
                        t.passwordError.visibility = View.VISIBLE
                        t.passwordError.text = "密码不能为空"
                    }
                    isCaseTwo -> {
                        t.passwordError.visibility = View.VISIBLE
                        t.passwordError.text = "再次输入不能为空"
                    }
                }
                return@let
            }
            // In mode 2 the confirmation field is hidden, so only the first input has to be 6
            // characters long.
            val flagTwo = if (mode == 1) {
                (tempList[0].length == 6 && tempList[1].length == 6)
            } else {
                tempList[0].length == 6
            }
            if (!flagTwo) {
                t.passwordError.visibility = View.VISIBLE
                t.passwordError.text = "输入少于6位"
            }
            if (flagTwo) {
                val flagThree = if (mode == 1) {
                    tempList[0] == tempList[1]
                } else true
                if (!flagThree) {
                    t.passwordError.visibility = View.VISIBLE
                    t.passwordError.text = "两次输入不一致"
                }
                if (flagThree) {
                    // Clears an earlier password message once both password checks pass.
                    t.passwordError.visibility = View.GONE
                    val flagFour = when {
                        tempList[2].isEmpty() -> {
                            t.codeError.visibility = View.VISIBLE
                            t.codeError.text = "验证码为空"
                            true
                        }
                        // Codes of four or more characters pass this local check.
                        tempList[2].length in 1..3 -> {
                            t.codeError.visibility = View.VISIBLE
                            t.codeError.text = "验证码错误"
                            true
                        }
                        else -> {
                            t.codeError.visibility = View.GONE
                            false
                        }
                    }
                    // Sends the password, the code, the phone, the stored channel and mode as
                    // addOrCancel. Any posted value, including "" for a null message, triggers the
                    // steps below. A failure only reaches the view model's error LiveData, so the
                    // dialog stays open.
                    if (!flagFour) {
                        // The password and code are sent as typed, so leading zeros are kept.
                        viewModel
                            .requestExtractPassword(
                                tempList[0],
                                tempList[2],
                                UserSessionManager.getInstance().user.phone,
                                channel,
                                mode
                            ).observe(activity, Observer {
                                ToastUtils.showShortText(it)
                                // Stores mode as the cached user's extractPasswordStatus before
                                // the caller's refresh runs.
                                UserSessionManager.getInstance().user.extractPasswordStatus = mode
                                referenceView.invoke()
                                dismiss()
                            })
                    }
                }
            }

        }


    }

    /**
     * On each tick, fills the send label from send_verification_code_3 with the seconds left. When
     * finished, it puts back 发送, which lets onSendCodeClick work again.
     */
    internal class SendCodeTimer(
        private val binding: MineMainSettingSetpasswordBinding,
        private val dialog: PayPasswordDialog,
        millisInFuture: Long,
        countDownInterval: Long = 1000
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            binding.sendCodeText.text = "发送"
        }


        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59999 ms left shows as 59.
            val second = (millisUntilFinished / 1000).toInt()
            binding.sendCodeText.text = String.format(
                dialog.context
                    .getString(R.string.send_verification_code_3), "$second"
            )
        }

    }

    companion object {
        private val TAG = PayPasswordDialog::class.java.simpleName

        /**
         * Same as calling the constructor. The caller still has to call show.
         */
        fun create(
            activity: ComponentActivity,
            referenceView: () -> Unit,
            mode: Int
        ): PayPasswordDialog {
            return PayPasswordDialog(activity, referenceView, mode)
        }
    }
}

// The given MineMainSettingSetpasswordBindingImpl names these views after their layout ids; these are the names this dialog uses.
private val MineMainSettingSetpasswordBinding.titleText get() = title
private val MineMainSettingSetpasswordBinding.passwordLabel get() = TVSet
private val MineMainSettingSetpasswordBinding.passwordInput get() = password01
private val MineMainSettingSetpasswordBinding.confirmPasswordLabel get() = TVReset
private val MineMainSettingSetpasswordBinding.confirmPasswordInput get() = password02
/**
 * Every password message in submitPassword appears in this one view. Code messages go to
 * codeError.
 */
private val MineMainSettingSetpasswordBinding.passwordError get() = tip1
private val MineMainSettingSetpasswordBinding.codeInput get() = authCode
private val MineMainSettingSetpasswordBinding.codeSentHint get() = tip2
private val MineMainSettingSetpasswordBinding.codeError get() = tip4
private val MineMainSettingSetpasswordBinding.sendCodeText get() = sendCodeView
