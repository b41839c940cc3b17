/*
 * A promotional dialog for the drifting bottles feature. Tapping the image dismisses it and opens
 * the drifting bottles screen, and tapping the close text only dismisses it. Once shown, a
 * one-second timer counts down on the close label and then dismisses the dialog by itself. The
 * timer subscription is kept in a field so that dismiss, whichever path calls it, stops the
 * countdown.
 */
package com.jalvetor.mutter.drifting.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class DriftingRecommendDialog(context: Context): AnimatedBaseDialog(context) {

    /**
     * Assigned only in show and disposed in dismiss, so no tick updates the views after the dialog
     * has closed.
     */
    private var timerDisposable: Disposable? = null

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_drifting_bottles_recommend, parent, false)
    }

    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDriftBottleRecommend)) {
            dismiss()
            RoomNavigator.openDriftingBottles(context, 1, "弹框", false, false)
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvDriftBottleRecommendClose)) {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Counts down on the close button and closes the dialog on the 8th tick
        timerDisposable = Observable.interval(10, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil {it -> it == 8L }
            .subscribe {
                // interval emits 0 after 10 ms and then one value each second. Ticks 0 to 7 show 7
                // - it, from "7S" down to "0S". Tick 8, about eight seconds in, dismisses the
                // dialog, and takeUntil completes the stream right after it.
                if (it == 8L) {
                    dismiss()
                } else {
                    findViewById<TextView>(R.id.tvDriftBottleRecommendClose).text = "关闭 (${7 - it}S)"
                }
            }
    }

    override fun dismiss() {
        // Disposing before super.dismiss stops the countdown whether a button, tick 8 or outside
        // code closed the dialog.
        timerDisposable?.dispose()
        super.dismiss()
    }
}
