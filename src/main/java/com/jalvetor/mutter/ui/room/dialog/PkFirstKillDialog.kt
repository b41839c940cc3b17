/*
 * Displays a PK first-kill notice naming the room owner and the points gained, then closes itself
 * about five seconds after being shown. show starts a timer. Tick 5 ends the stream through
 * takeUntil, and because takeUntil still passes that item on, it also calls dismiss. dismiss
 * disposes the timer, so closing early stops it.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

/**
 * PK首杀 弹框
 */
class PkFirstKillDialog(activity: Context) : AnimatedBaseDialog(activity) {

    private var disposable: Disposable? = null

    override fun createContentView(parent: ViewGroup?): View =
        layoutInflater.inflate(R.layout.dialog_room_pk_first_kill, parent, false)

    override fun initViews() {

    }

    @SuppressLint("SetTextI18n")
    fun showFirstKill(roomOwnerName: String, num: Int) {
        // The ?. skips the text when the view is not found.
        findViewById<TextView>(MutterR.id.tv_room_pk_fist_kill_des)?.apply {
            text = "$roomOwnerName 的房间\n成功拿下首杀，获得加成PK值！\n（总共获得:$num）"
        }
    }

    override fun show() {
        super.show()
        // Ticks 0, 1, 2, ... arrive at 10 ms, 1010 ms, 2010 ms and so on, so tick 5 comes at about
        // 5010 ms.
        disposable = Observable.interval(10, 1000, TimeUnit.MILLISECONDS)
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .takeUntil(Predicate {
                isCountdownFinished(it)
            })
            .subscribe {
                onCountdownTick(it)
            }
    }

    override fun dismiss() {
        disposable?.dispose()
        super.dismiss()
    }

    private fun isCountdownFinished(tick: Long): Boolean {
        return tick == 5L
    }

    private fun onCountdownTick(tick: Long?) {
        // Only tick 5 closes the dialog; earlier ticks do nothing.
        if (tick == 5L) {
            dismiss()
        }
    }

}
