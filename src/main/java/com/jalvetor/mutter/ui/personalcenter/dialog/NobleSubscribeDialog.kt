/*
 * Announces a noble status. Show loads the icon from the stored NobleMessage, writes the expiry as
 * a month and day, and starts a countdown on the confirm button. The countdown closes the dialog
 * once it reaches zero. It is an RxJava interval held in countdownTimer; both the confirm tap and
 * the final tick dispose it before dismissing. setNobleInfo must be called before show, or the
 * icon and date are left unset.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.manage.api.message.room.NobleMessage
import com.jalvetor.mutter.utils.ImageUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class NobleSubscribeDialog(context: Context) : AnimatedBaseDialog(context) {
    private var nobleInfo: NobleMessage? = null
    /**
     * Holds the running countdown subscription so that a tap, a repeated show, or the last tick
     * can stop it.
     */
    private var countdownTimer: Disposable? = null
    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_noble_subsrcibe, container, false)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Stopping the timer first prevents a later tick from writing to the button or
            // dismissing again.
            countdownTimer?.dispose()
            dismiss()
        }


    }

    fun setNobleInfo(data: NobleMessage?) {
        nobleInfo = data
    }

    @SuppressLint("SetTextI18n")
    public override fun show() {
        super.show()
        // Without nobleInfo, only the countdown runs.
        nobleInfo?.let {
            ImageUtils.loadDefaultImage(context, findViewById(R.id.ivNoble), it.nobleIcon)
            val calendar = Calendar.getInstance()
            calendar.time = Date(it.expireTimeStamp)
            // expireTimeStamp is read as milliseconds through Date. Calendar.MONTH counts from
            // zero, hence the +1: a stamp on March 5 gives MONTH 2, so the text shows 3 and 5. The
            // time part is always the fixed 00:00.
            findViewById<TextView>(R.id.tvText2).text = "至" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + "00:00"
        }
        // Closes itself after a five second countdown
        var sec = 5
        // Shows the starting value before the first tick, which arrives one second later.
        findViewById<TextView>(R.id.tvConfirm).text = "返回（" + sec + "s）"
        // Disposes any earlier countdown so that showing twice does not run two timers against the
        // same button.
        countdownTimer?.dispose()
        // Ticks are moved to the main thread because they change views. Trace: ticks at 1 to 4
        // seconds show 4 down to 1, and the tick at 5 seconds brings sec to 0 and closes the
        // dialog.
        countdownTimer = Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // sec is a local captured by the lambda and resets to 5 on every show.
            sec--
            if (sec <= 0) {
                findViewById<TextView>(R.id.tvConfirm).text = "返回"
                countdownTimer?.dispose()
                dismiss()
            } else {
                findViewById<TextView>(R.id.tvConfirm).text = "返回（" + sec + "s）"
            }
        }
    }
    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out)
    }
}
