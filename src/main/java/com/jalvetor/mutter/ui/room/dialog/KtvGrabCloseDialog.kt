/*
 * Shows the end-of-round dialog for a KTV grab-singing room with two ways out: go to the
 * settlement page, or switch to another matched room. showWithCountdown works out the seconds left
 * from KtvSongPlayer's position. While 2 to 15 seconds remain, it locks the switch button behind a
 * one-second RxJava countdown held in disposable; otherwise it enables the button at once. The
 * enter path closes the room, opens KrvGrabEndActivity and finishes the host activity shortly
 * after. The switch path asks KtvGrabCloseModel for a matching room and joins it through
 * RoomNavigator, and dismiss always disposes the countdown.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogRoomKtvGrabCloseBinding
import com.jalvetor.mutter.manager.KtvSongPlayer
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import com.jalvetor.mutter.ui.room.activity.KrvGrabEndActivity
import com.jalvetor.mutter.ui.room.viewmodel.KtvGrabCloseModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 抢唱结束弹框
 */
class KtvGrabCloseDialog(private var activity: BaseActivity) : AnimatedBaseDialog(activity) {

    /**
     * Set in createContentView; until then it is null and every binding?. call below does nothing.
     */
    private var binding: DialogRoomKtvGrabCloseBinding? = null

    // 切换房间倒计时
    private var disposable: Disposable? = null

    // 是否可以切换房间
    private var canSwitchRoom = false

    /**
     * Passed to RoomStatistics as the entry source when a switch goes through.
     */
    private var pageName = "抢唱房-切换"

    /**
     * Created on first use from the activity's ViewModelProvider, so it belongs to the activity
     * rather than to the dialog.
     */
    @get:JvmName("lazyViewModel")
    private val viewModel by lazy { ViewModelProvider(activity).get(KtvGrabCloseModel::class.java) }

    override fun createContentView(parent: ViewGroup): View {
        binding = DialogRoomKtvGrabCloseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding!!.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Unlike the switch button, which goes through throttleClickWithInterval with 1500, this
        // button uses a plain listener.
        binding?.tvCancel?.setOnClickListener(this::onEnterClick)

        binding?.tvSaveInfo?.let {
            ViewClickUtils.throttleClickWithInterval(
                it,
                this::onSwitchClick, 1500
            )
        }
    }

    fun setDisposable(
        disposable: Disposable?
    ) {
        this.disposable = disposable
    }

    /**
     * Each dismiss ends the countdown, so no later tick updates the button of a closed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        disposable?.dispose()
        disposable = null
    }

    // 进入结算页面
    private fun onEnterClick(view: View?) {
        disposable?.dispose()
        dismiss()
        // Read before closeRoom so the settlement page still receives the id of the room being
        // left.
        val roomId = RoomController.getInstance().roomId
        RoomController.getInstance().closeRoom()

        // The finish is posted 200 ms ahead, so the settlement activity is started while this
        // activity is still alive.
        Handler(Looper.getMainLooper()).postDelayed(this::finishActivity, 200)

        // 跳转抢唱结算页面
        KrvGrabEndActivity.startActivity(activity, roomId)
    }

    private fun finishActivity() {
        activity.finish()
    }


    // 切换房间
    private fun onSwitchClick(view: View?) {
        // Taps are ignored until the countdown in showWithCountdown has run out or been skipped.
        if (!canSwitchRoom) {
            return
        }
        disposable?.dispose()
        dismiss()
        // 切换房间
        observeMatchingRoom()
    }


    private fun observeMatchingRoom() {
        // Each call adds a new observer bound to the activity, and each value it delivers goes to
        // handleMatchResult.
        viewModel.findMatchingRoom(15).observe(activity) {
            handleMatchResult(it)
        }
    }

    private fun handleMatchResult(data: QuickMatchRoomBean?) {
        // A null result, a matchingRoomId of 0, or the room the user is already in all count as no
        // room available.
        if (data == null || data.matchingRoomId == 0 || RoomController.getInstance().roomId == data.matchingRoomId) {
            ToastUtils.showShortFormatted("当前其他房满了，请稍后再试")
        } else {
            val roomId = data.matchingRoomId
            RoomStatistics.setEnterFrom(pageName)
            // Statistics params are reset to blank values before the join.
            RoomStatistics.buildParams("", "", 0, 0L, 0, "")
            // 切换房间
            RoomNavigator.joinRoom(activity, roomId, data.matchingRoomType, "")
        }
    }


    @SuppressLint("SetTextI18n")
    fun showWithCountdown() {
        // 初始化
        setCanSwitchRoom(false)
        disposable?.dispose()

        binding?.apply {
            val curTime = System.currentTimeMillis()
            // Integer division truncates; for example, if now minus position is 3400 ms, then 3400
            // / 1000 = 3 and leftTime = 15 - 3 = 12.
            val leftTime = 15 - (curTime - KtvSongPlayer.getInstance().position) / 1000

            // With fewer than 2 seconds left, or a position later than now (more than 15), the
            // button is enabled immediately.
            if (leftTime in 2..15) {
                tvSaveInfo.text = leftTime.toString() + "s"
                tvSaveInfo.setTextColor(AppUtils.getColor2(R.color.color_8F8F8F))
                tvSaveInfo.setBackgroundResource(R.drawable.rectangle_f2f2f2_r20)
                // interval emits 0, 1, 2, ... starting one second after subscribe, and the label
                // shows leftTime - it - 1.
                setDisposable(Observable.interval(1, 1, TimeUnit.SECONDS)
                    .observeOn(
                        AndroidSchedulers.mainThread()
                    )
                    .subscribe {
                        // 每次回调剩余秒数减一
                        if (leftTime - it - 1 <= 0) {
                            // Reached at tick leftTime - 1; for example, with leftTime 10, tick 9
                            // arrives about ten seconds in and turns the button into the switch
                            // button.
                            disposable?.dispose()
                            // The activity check keeps late ticks from touching the views of a
                            // finishing activity.
                            if (!ActivityUtils.isActivityInvalid(activity)) {
                                setCanSwitchRoom(true)
                                tvSaveInfo.text = "换房"
                                tvSaveInfo.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                                tvSaveInfo.setBackgroundResource(R.drawable.rectangle_primary_r20)
                            }
                        } else {
                            if (!ActivityUtils.isActivityInvalid(activity)) {
                                tvSaveInfo.text = "${leftTime - it - 1}s"
                            }
                        }
                    })
            } else {
                setCanSwitchRoom(true)
                tvSaveInfo.text = "换房"
                tvSaveInfo.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                tvSaveInfo.setBackgroundResource(R.drawable.rectangle_primary_r20)
            }
        }
        // Shown after the first label and the timer are set, so the dialog opens with the correct
        // button state.
        show()
    }

    /**
     * 设置是否可以切换房间
     */
    fun setCanSwitchRoom(can: Boolean) {
        this.canSwitchRoom = can
    }

}
