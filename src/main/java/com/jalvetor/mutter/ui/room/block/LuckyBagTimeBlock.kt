/*
 * Shows the room's lucky bag icon with its countdown and lets the user tap to open the bag. All
 * state comes from a RoomLuckyBagViewModel scoped to the activity. Its countdown and visibility
 * LiveData drive the text, the show and hide animations and a looping shrink animation, and its
 * luckyBagInfo supplies the bag to open. initViews must run first: it creates the view model and
 * observers and sets initialized, which setBagVisible checks before touching views. A tap passes a
 * 1.5 second guard, asks the view model to open the bag, and shows either a result dialog or a
 * toast.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomLuckyBagTimeBinding
import com.jalvetor.mutter.ui.home.bean.RoomLuckyBagInfo
import com.jalvetor.mutter.ui.room.dialog.LuckyBagSuccessDialog
import com.jalvetor.mutter.ui.room.viewmodel.RoomLuckyBagViewModel
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class LuckyBagTimeBlock : BaseDbDebrisFragment<BlockRoomLuckyBagTimeBinding>(), Consumer<View> {

    private var bagVisible = false
    private var initialized = false
    private lateinit var roomLuckyBagViewModel: RoomLuckyBagViewModel
    /**
     * Time in ms of the last accepted tap, used by the 1.5 second guard. The countdown observer
     * resets it to 0 while the bag is in state 1, so the next tap goes through at once.
     */
    private var lastClickTime: Long = 0

    private fun observeViewModel() {
        // Built with the activity as owner, so other components of the same activity get the same
        // instance.
        roomLuckyBagViewModel = ViewModelProvider(activity).get(RoomLuckyBagViewModel::class.java)
        roomLuckyBagViewModel.countdown.observe(activity) { remainingMs ->
            if (remainingMs < 1000) {
                binding.countdownText.visibility = View.GONE
            } else {
                binding.countdownText.visibility = View.VISIBLE
                binding.countdownText.text = DateUtils2.formatDate(remainingMs, DateUtils2.getMinuteSecondFormat())
            }

            roomLuckyBagViewModel.luckyBagInfo?.apply {
                if (luckBagState == 1) {
                    lastClickTime = 0
                }
            }
        }

        // A visible bag reloads its icon and shakes only in state 1. Other states stop the shake
        // but keep the block shown.
        roomLuckyBagViewModel.bagVisible.observe(activity) { isVisible ->
            if (isVisible) {
                roomLuckyBagViewModel.luckyBagInfo?.let {
                    ImageUtils.loadProcessedImage(activity,binding.luckyBagIcon, UrlUtils.resolveImageUrl(it.luckBagIcon))
                }
                showWithAnimation(false)
                if (roomLuckyBagViewModel.luckyBagInfo?.luckBagState == 1) {
                    startShakeAnimation(binding.luckyBagIcon)
                } else {
                    stopShakeAnimation(binding.luckyBagIcon)
                }
            } else {
                stopShakeAnimation(binding.luckyBagIcon)
                hideWithAnimation(false)
            }
        }


        // Taps pass two guards, a 100 ms throttle and a 1500 ms check on lastClickTime. Taps at 0,
        // 1200 and 1600 ms open the bag at 0 and 1600 only, unless the countdown observer has
        // reset lastClickTime in between.
        ViewClickUtils.throttleClickWithInterval(binding.clickArea,{
            roomLuckyBagViewModel.luckyBagInfo?.let {openBag->

                if (System.currentTimeMillis() - lastClickTime < 1500) {
                    return@throttleClickWithInterval
                }
                lastClickTime = System.currentTimeMillis()
                openLuckyBag(openBag)
            }
        }, 100)



        // Bag info returned by the query is posted on the default EventBus when it is not null.
        roomLuckyBagViewModel.queryLuckBag().observe(activity) {
            if (it != null) {
                EventBus.getDefault().post(it)
            }
        }


    }


    /**
     * Returns without doing anything if there is no activity or no bag id. Two reply cases record
     * the id in the view model, hide the block and show the dialog, and they differ only in the
     * flag passed. Any other reply shows the server message, or a fixed fallback toast when the
     * message is empty.
     */
    private fun openLuckyBag(info: RoomLuckyBagInfo) {
        val activity = activity ?: return
        val luckBagId = info.luckBagId ?: return
        roomLuckyBagViewModel.openRoomLuckyBag(luckBagId).observe(activity) { bean->
            if (bean.requestSuccess()) {
                roomLuckyBagViewModel.luckBagId = luckBagId
                hideWithAnimation(false)
                val successDialog = LuckyBagSuccessDialog(activity)
                // dataInfo must be null or a RoomLuckyBagOpenBean, or reading it throws.
                successDialog.showLuckyBag(true, info.luckBagLevel,bean.dataInfo)
            } else if (bean.code ==41128) {
                roomLuckyBagViewModel.luckBagId = luckBagId
                hideWithAnimation(false)
                val successDialog = LuckyBagSuccessDialog(activity)
                successDialog.showLuckyBag(false, info.luckBagLevel,bean.dataInfo)
            } else {
                if (!TextUtils.isEmpty(bean.retMsg)) {
                    ToastUtils.showShortText(bean.retMsg)
                } else {
                    ToastUtils.showShortText("领取失败")
                }
            }
        }
    }

    /**
     * The running shake animation, or null. startShakeAnimation checks it so a second set is not
     * started.
     */
    private var scaleAnimator: AnimatorSet? = null

    private fun startShakeAnimation(luckyIcon: ImageView?) {
        // Returns while an animation is running, so repeated visibility updates do not stack
        // animators.
        if (luckyIcon == null || (scaleAnimator != null && scaleAnimator!!.isRunning)) {
            return
        }
        // Resets to full size so each run shrinks from 1 to 0.8, even after an earlier run was
        // cancelled.
        luckyIcon.scaleX = 1.0f
        luckyIcon.scaleY = 1.0f

        // 在AnimatorSet初始化前获取ScaleX和ScaleY
        val scaleXAnimator = ObjectAnimator.ofFloat(luckyIcon, View.SCALE_X, 1f, 0.8f)
        val scaleYAnimator = ObjectAnimator.ofFloat(luckyIcon, View.SCALE_Y, 1f, 0.8f)

        // 使用前面获得的ScaleX和ScaleY Animator设置重复模式和次数
        scaleXAnimator.repeatMode = ValueAnimator.REVERSE
        scaleYAnimator.repeatMode = ValueAnimator.REVERSE
        // REVERSE with INFINITE repeat makes each cycle go 1 to 0.8 to 1, 500 ms each way, until
        // the animation is cancelled.
        scaleXAnimator.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator.repeatCount = ValueAnimator.INFINITE

        // 设置动画时长
        scaleXAnimator.duration = 500
        scaleYAnimator.duration = 500

        // 设置动画集同时播放
        scaleAnimator = AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
        }
        scaleAnimator!!.start()
    }

    /**
     * cancel leaves the scale at its current value, so both axes are set back to 1 afterwards.
     */
    private fun stopShakeAnimation(luckyIcon: ImageView?) {
        scaleAnimator?.let {
            it.cancel()
            scaleAnimator = null
        }
        luckyIcon?.scaleX = 1.0f
        luckyIcon?.scaleY = 1.0f
    }

    /**
     * initialized is set only after the observers exist, so setBagVisible does not touch the
     * container before then.
     */
    override fun initViews() {
        observeViewModel()
        initialized = true
    }

    /**
     * Stops the endless shake so it does not outlive the block.
     */
    override fun destroy() {
        super.destroy()
        stopShakeAnimation(binding.luckyBagIcon)
    }

    override fun getLayoutRes(): Int {
        return R.layout.block_room_lucky_bag_time
    }

    /**
     * Before initViews this only stores the flag. Afterwards it changes the container only when
     * the container's visibility differs from the requested one.
     */
    fun setBagVisible(visible: Boolean) {
        if (initialized) {
            if (visible) {
                if (binding.bagContainer.visibility != View.VISIBLE) {
                    binding.bagContainer.visibility = View.VISIBLE
                }
            } else {
                if (binding.bagContainer.visibility != View.GONE) {
                    binding.bagContainer.visibility = View.GONE
                }
            }
        }
        bagVisible = visible
    }

    override fun accept(t: View?) {


    }
}
