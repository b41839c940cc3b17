/*
 * Final step of account cancellation, where the user types an SMS code and confirms. The resend
 * button calls requestVerifyCode, which shows a loading dialog and observes fetchLoginInfo. A
 * successful reply starts a 60-second resend lockout and copies useChannel into channel. For
 * non-internal accounts on channel 19, or when the reply has no data, it also sends a code to the
 * logged-in user's phone through SmsHelper. Confirming passes the typed code and channel to
 * cancelAccount; its reply arrives on resultLiveData and is handled by handleCancelResult. An
 * SMSSDK handler, registered in initData and removed in onDestroy, turns some SMS error statuses
 * into another requestVerifyCode call carrying that status.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.ui.personalcenter.viewmodel.CancellationConfirmViewModel
import com.jalvetor.mutter.ui.register.bean.LoginBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.SmsHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.activity_cancellation_confirm.*
import org.json.JSONException
import org.json.JSONObject

class CancellationConfirmActivity : BaseActivity() {


    // 成员变量：渠道默认19
    var channel = 19

    override fun getLayoutId(): Int {
        return R.layout.activity_cancellation_confirm
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Kept as a field so that onDestroy can unregister the same instance it registered.
     */
    private var eventHandler: EventHandler? = null

    /**
     * Set in initViewModel; every use goes through ?. so calls are skipped while it is null.
     */
    private var viewModel: CancellationConfirmViewModel? = null

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        initViewModel()
        ViewClickUtils.throttleClick(ivBack) { onBackClick(this, it) }
        ViewClickUtils.throttleClick(tvGo) { onConfirmClick(this, it) }
        ViewClickUtils.throttleClick(tvCode) { onResendClick(this, it) }
        // Confirm starts disabled, and the watcher below enables it once the field has at least
        // four characters: "123" keeps it off, "1234" turns it on.
        tvGo.setEnabled(false)
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                tvGo.isEnabled = et.getText().toString().length >= 4
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The retry below goes through runOnUiThread because it shows the loading dialog and
        // attaches a LiveData observer.
        eventHandler = object : EventHandler() {
            override fun afterEvent(event: Int, result: Int, data: Any) {
                // Events that arrive after the activity is destroyed are dropped, so no dialog or
                // request starts on a finished screen.
                if (ActivityUtils.isActivityDestroyed(this@CancellationConfirmActivity)) {
                    return
                }
                LogUtils.log("MobLog", "afterEvent:$event, result: $result,data:$data")
                // Only result 0 with a Throwable payload is acted on; every other event is only
                // logged.
                if (result == 0) {
                    if (data is Throwable) {
                        val message = data.message
                        if (message != null) {
                            try {
                                // The throwable's message is parsed as JSON. A message without a
                                // "status" key is ignored, and malformed JSON is printed and
                                // swallowed.
                                val objectNode = JSONObject(message)
                                if (objectNode.has("status")) {
                                    val status = objectNode.getInt("status")
                                    val messagePair = SmsHelper.getSmsErrorMessage(status)
                                    // SmsHelper pairs a text with a flag. When the flag is true,
                                    // the status is passed to requestVerifyCode to fetch login
                                    // info again; otherwise the text is shown as a toast.
                                    if (messagePair.second) {
                                        this@CancellationConfirmActivity.runOnUiThread {
                                            requestVerifyCode(
                                                status
                                            )
                                        }
                                    } else {
                                        ToastUtils.showShortFormatted(messagePair.first)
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
        // Clearing every handler first leaves this screen's handler as the only one registered
        // with SMSSDK.
        SMSSDK.unregisterAllEventHandler()
        SMSSDK.registerEventHandler(eventHandler)
    }

    fun initViewModel() {
        viewModel = ViewModelProvider(this).get(
            CancellationConfirmViewModel::class.java
        )
        // The observer is bound to this activity's lifecycle, and each cancelAccount call delivers
        // its result here.
        viewModel?.resultLiveData?.observe(this, Observer { baseBean: BaseBean<Boolean?> ->
            handleCancelResult(this, baseBean)
        })
    }

    private fun handleCancelResult(activity: CancellationConfirmActivity, baseBean: BaseBean<Boolean?>) {
        FullScreenLoadingDialog.getInstance(activity).dismiss()
        // Only a dataInfo of exactly true counts as success and leads to logout(false); null or
        // false goes to the error branches.
        if (baseBean.dataInfo == true) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.cancel_account_success))
            UserSessionManager.getInstance().logout(false)
        } else {
            // Code 20025 shows the wrong-code toast and clears the field, which also disables
            // confirm through the text watcher.
            if (baseBean.code == 20025) {
                ToastUtils.showShortFormatted(activity.getString(R.string.input_verification_code_error))
                activity.et.setText("")
            } else {
                // 优先提示服务端返回的提示语
                if (!TextUtils.isEmpty(baseBean.retMsg)) {
                    ToastUtils.showShortFormatted(baseBean.retMsg)
                } else {
                    // Fallback used when retMsg is empty; for example, code 500 is formatted into
                    // request_failed_s.
                    val msg =
                        String.format(AppUtils.getString2(R.string.request_failed_s), baseBean.code)
                    ToastUtils.showShortFormatted(msg)
                }
            }
        }
    }

    /**
     * Disables resend while a 60-second timer runs. Any earlier timer is cancelled first so that
     * only one of them rewrites tvCode.
     */
    fun startCountDown() {
        tvCode.setEnabled(false)
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        countDownTimer =
            object : CountDownTimer(60 * DateUtils.SECOND_IN_MILLIS, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 59999 ms remaining shows 59.
                    val sec = (millisUntilFinished / DateUtils.SECOND_IN_MILLIS).toInt()
                    tvCode.text =
                        String.format(
                            getString(R.string.send_verification_code_2),
                            "" + sec + ""
                        )
                }

                override fun onFinish() {
                    tvCode.setEnabled(true)
                    tvCode.setText(getString(R.string.verification_code))
                }
            }
        countDownTimer!!.start()
    }

    /**
     * 重新获取登陆信息登陆获取验证码
     */
    fun requestVerifyCode(status: Int) {
        FullScreenLoadingDialog.getInstance(this).show()
        // Each call observes the new LiveData returned by fetchLoginInfo. The status passed
        // through is 0 from the resend button, or the SMS error status from the handler.
        viewModel?.fetchLoginInfo(status)?.observe(this, Observer { baseBean: BaseBean<LoginBean?>? ->
            handleVerifyResult(this, baseBean)
        })
    }

    private fun handleVerifyResult(activity: CancellationConfirmActivity, baseBean: BaseBean<LoginBean?>?) {
        FullScreenLoadingDialog.getInstance(activity).dismiss()
        // A null reply only dismisses the loading dialog.
        if (baseBean == null) {
            return
        }
        if (baseBean.requestSuccess()) {
            activity.startCountDown()
            if (baseBean.dataInfo != null) {
                // The channel from the reply replaces the default and is later sent with
                // cancelAccount.
                activity.channel = baseBean.dataInfo!!.useChannel
                // Internal accounts, and channels other than 19, get no SMS from here, but the
                // countdown still runs.
                if (!baseBean.dataInfo!!.isInternal && baseBean.dataInfo!!.useChannel == 19) {
                    // 触发发送短信
                    if (UserSessionManager.getInstance() != null && UserSessionManager.getInstance().user != null) {
                        SmsHelper.sendVerificationCode(UserSessionManager.getInstance().user.phone)
                    }
                }
            } else {
                // 触发发送短信
                if (UserSessionManager.getInstance() != null && UserSessionManager.getInstance().user != null) {
                    // With no dataInfo, channel keeps its previous value and the code is still
                    // sent to the user's phone.
                    SmsHelper.sendVerificationCode(UserSessionManager.getInstance().user.phone)
                }
            }
        } else {
            // Code -9 gets a fixed reconnect message instead of retMsg.
            if (baseBean.code == -9) {
                ToastUtils.showShortFormatted(
                    baseBean.code.toString() + " 请重新连接网络，或重新打开APP"
                )
            } else {
                // 优先提示服务端返回的提示语
                if (!TextUtils.isEmpty(baseBean.retMsg)) {
                    ToastUtils.showShortFormatted(baseBean.retMsg)
                } else {
                    val msg =
                        String.format(AppUtils.getString2(R.string.request_failed_s), baseBean.code)
                    ToastUtils.showShortFormatted(msg)
                }
            }
        }
    }

    companion object {
        private fun onConfirmClick(activity: CancellationConfirmActivity, view: View?) {
            if (TextUtils.isEmpty(activity.et.text.toString())) {
                ToastUtils.showShortFormatted("输入验证码")
                return
            }
            FullScreenLoadingDialog.getInstance(activity).show()
            // The loading dialog shown above is dismissed in handleCancelResult once
            // resultLiveData emits.
            activity.viewModel?.cancelAccount(activity.et.text.toString(), activity.channel)
        }

        private fun onBackClick(activity: CancellationConfirmActivity, view: View?) {
            activity.onBackPressed()
        }

        private fun onResendClick(activity: CancellationConfirmActivity, view: View?) {
            // The resend button always passes status 0.
            activity.requestVerifyCode(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops SMSSDK from calling into this finished activity. Cancelling the
        // timer stops its ticks from writing to tvCode.
        SMSSDK.unregisterEventHandler(eventHandler)
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }
}
