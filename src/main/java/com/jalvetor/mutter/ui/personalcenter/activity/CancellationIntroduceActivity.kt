/*
 * Intro screen shown before account cancellation. The apply button stays disabled during a
 * 10-second countdown that displays the remaining seconds. Once enabled, it reports a tracking
 * event and opens CancellationVerificationActivity. An exposure event is reported on entry.
 * Tapping the image more than ten times shows the channel in a toast and resets the counter.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.activity_cancellation_introduce.*

class CancellationIntroduceActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cancellation_introduce
    }

    private var countDownTimer: CountDownTimer? = null
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        // The countdown disables tvGo right away, so taps on apply do nothing until it finishes.
        startCountDown()
        ViewClickUtils.throttleClick(ivBack) { onBackClick(this, it) }
        ViewClickUtils.throttleClick(tvGo) { onApplyClick(this, it) }
        EventTracker.report(this, "expo_settings_other_killid", null, null)
        iv.setOnClickListener { onCountClick(this, it) }
    }

    // The tap counter is held only in memory, so each new activity instance starts again at 0.
    private var clickCount = 0
    private fun startCountDown() {
        tvGo.isEnabled = false
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        countDownTimer = object : CountDownTimer(10 * DateUtils.SECOND_IN_MILLIS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 9400 ms remaining shows 9.
                val sec = (millisUntilFinished / DateUtils.SECOND_IN_MILLIS).toInt()
                tvGo.text =
                    String.format(getString(R.string.apply_cancellation_s), "" + sec + "")
            }

            override fun onFinish() {
                tvGo.isEnabled = true
                tvGo.setText(getString(R.string.apply_cancellation))
            }
        }
        countDownTimer!!.start()
    }

    // Cancelling the timer keeps onTick and onFinish from writing to tvGo after the screen is
    // destroyed.
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    companion object {
        private fun onCountClick(activity: CancellationIntroduceActivity, view: View) {
            // Because the check is > 10, the toast fires on the eleventh tap, and counting then
            // starts over.
            activity.clickCount++
            if (activity.clickCount > 10) {
                activity.clickCount = 0
                ToastUtils.showShortFormatted("" + ChannelUtils.getChannel())
            }
        }

        private fun onBackClick(activity: CancellationIntroduceActivity, view: View) {
            activity.onBackPressed()
        }

        private fun onApplyClick(activity: CancellationIntroduceActivity, view: View) {
            EventTracker.report(activity, "settings_other_killid", null, null)
            activity.router.startActivity(CancellationVerificationActivity::class.java)
        }
    }
}
