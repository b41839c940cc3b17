/*
 * Shows a centred prompt asking the user to go on mic and sing, with a give-up button that counts
 * down once per second. showForSong stores the message, picks the title from the song's kind and
 * starts an RxJava interval timer. Each tick updates the button label. When the count reaches
 * zero, the dialog sends the same "22" request as pressing give up and closes. Accepting sends
 * "23", and the dialog closes only when that request succeeds. Requests go through the
 * activity-scoped KtvSongViewModel, and their results are observed against the activity's
 * lifecycle.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.databinding.RoomKtvLeadSongDialogBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.KtvSingingManager
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo
import com.jalvetor.mutter.ui.room.viewmodel.KtvSongViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class KtvLeadSongDialog(private val activity: AppCompatActivity) : Dialog(activity, R.style.Dialog) {
    /**
     * Inflated without a parent; it is first touched by setContentView in initView.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<RoomKtvLeadSongDialogBinding>(
            LayoutInflater.from(context),
            R.layout.room_ktv_lead_song_dialog,
            null,
            false
        )
    }
    /**
     * Replaced on each showForSong. It is disposed when the count hits zero and in dismiss.
     */
    private var timerDisposable: Disposable? = null
    private var viewModel: KtvSongViewModel? = null
    private var messageInfo: KtvMessageInfo? = null
    /**
     * Seconds left on the give-up button. showForSong resets it before each showing.
     */
    private var countdown = 10L

    init {
        initView()
    }

    /**
     * Runs from init, so the window is set up and viewModel fetched before showForSong can be
     * called.
     */
    fun initView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        window?.run {
            val attr = attributes
            //设置位置
            attr.gravity = Gravity.CENTER
            attr.width = WindowManager.LayoutParams.WRAP_CONTENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = attr
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
        // Scoped to the activity, so this dialog shares the instance with anything else that asks
        // the same activity for it.
        viewModel = ViewModelProvider(activity).get(KtvSongViewModel::class.java)
    }

    override fun dismiss() {
        // The timer is always disposed. Once the activity is destroyed, this returns without
        // touching the dialog window.
        timerDisposable?.dispose()
        if (activity.isDestroyed) {
            return
        }
        super.dismiss()
    }

    @SuppressLint("SetTextI18n")
    fun showForSong(info: KtvMessageInfo?) {
        messageInfo = info
        show()
        // Subtracts the seconds already passed since the last order. For example, an order 4 s ago
        // leaves 6. Gaps of 0 s or more than 10 s leave the full 10.
        countdown = 10L
        val lastOrderTime = RoomController.getInstance().lastOrderTime
        val time = (System.currentTimeMillis() - lastOrderTime) / 1000
        if (time in 1..10) {
            countdown = 10 - time
        }
        when {
            // The chair-mike check wins over the no-accompaniment check. Only when both fail does
            // the title name the song.
            KtvSingingManager.getInstance().isChairMike(info?.songId) -> {
                binding.confirmTitleText.text = "请上麦准备主持 戴上耳机演唱，效果更佳哦～"
            }
            KtvSingingManager.getInstance().isNoAccompany(info?.songId) -> {
                binding.confirmTitleText.text = "请上麦准备清唱  戴上耳机演唱，效果更佳哦～"
            }
            else -> {
                binding.confirmTitleText.text = "请上麦演唱《${info?.songName}》 戴上耳机演唱，效果更佳哦～"
            }
        }
        binding.cancelText.text = "放弃（${countdown}）"

        // The first tick comes after one second, then every second, so a countdown of 10 gives
        // labels 9 down to 1 before the final tick. Ticks are observed on the main thread, so the
        // callback can set view text.
        timerDisposable = Observable.interval(1L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onCountdownTick(it) }

        ViewClickUtils.throttleClick(binding.cancelText) { view ->
            onCancelClick(view)
        }
        ViewClickUtils.throttleClick(binding.saveInfoText) { view ->
            onAcceptClick(view)
        }
    }

    /**
     * The tick value is ignored. Ticks after the context is destroyed change nothing.
     */
    private fun onCountdownTick(tick: Long?) {
        if (ActivityUtils.isContextDestroyed(context)) {
            return
        }
        countdown--
        if (countdown <= 0) {
            binding.cancelText.text = "放弃（0）"
            // Stops further ticks before the request and dismiss, so zero is handled once.
            timerDisposable?.dispose()

            sendRequest("22")
            dismiss()
        } else {
            binding.cancelText.text = "放弃（${countdown}）"
        }
    }

    private fun onCancelClick(view: View) {
        sendRequest("22")
        dismiss()
    }

    private fun onAcceptClick(view: View) {
        sendRequest("23")
    }

    private fun sendRequest(type: String) {
        // A missing message sends an empty song id. Each call adds a new observer tied to the
        // activity lifecycle, so a result can arrive after the dialog has closed.
        viewModel?.singSong(type, messageInfo?.songId ?: "")?.observe(activity, Observer { onRequestResult(type, it) })
    }

    /**
     * A success for "23" closes the dialog. A success for "22" needs nothing more, because its
     * callers already dismissed. A failure shows retMsg, or the formatted code when retMsg is
     * empty. A null result shows a fixed failure toast.
     */
    private fun onRequestResult(type: String, baseBean: BaseBean<*>?) {
        if (baseBean != null) {
            if (baseBean.requestSuccess()) {
                if ("23" == type) {
                    dismiss()
                }
            } else if (!TextUtils.isEmpty(baseBean.retMsg)) {
                ToastUtils.showShortFormatted(baseBean.retMsg)
            } else {
                ToastUtils.showShortFormatted(AppUtils.getString2(R.string.request_failed_s).format(baseBean.code))
            }
        }
        if (baseBean == null) {
            ToastUtils.showShortFormatted("失败")
        }
    }
}
