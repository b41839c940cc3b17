/*
 * Drives a bottom panel for starting or stopping a mic countdown in a room. The user picks a
 * duration of 30, 60 or 120 seconds, a CountDownMicEvent supplies the mic, and tvOk or tvCancelMic
 * sends a start or stop request through the activity-scoped CountDownViewModel. The duration and
 * the mic choice live in the view model, and showWithAnimation resets both each time the panel
 * opens. Request results come back through two LiveData observers: on success the panel hides, and
 * on failure the server's message is shown. A CountDownEvent opens the panel, and hiding it posts
 * a CountDownHideEvent.
 */
package com.jalvetor.mutter.ui.room.block

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.event.CountDownEvent
import com.jalvetor.mutter.ui.room.event.CountDownHideEvent
import com.jalvetor.mutter.ui.room.event.CountDownMicEvent
import com.jalvetor.mutter.ui.room.viewmodel.CountDownViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click Consumer, so all six throttled buttons share one dispatch in accept.
 */
class RoomCountDownBlock : BaseSlice<RoomActivity>(), Consumer<View?> {
    /**
     * Scoped to the host activity, so countDownMillis and micIndex are the same values any
     * other CountDownViewModel user on that activity sees.
     */
    private val viewModel: CountDownViewModel by lazy {
        ViewModelProvider(activity).get(CountDownViewModel::class.java)
    }

    /**
     * Sizes the two tap-to-dismiss areas, wires up clicks and then starts observing request
     * results. Mask00 gets a height of 73dp plus the status bar height.
     */
    override fun initViews() {
        register()

        (rootView.findViewById<View>(MutterR.id.Mask00).getLayoutParams() as ViewGroup.MarginLayoutParams).height =
            DisplayUtils.dp2px(73F) + StatusBarUtils.getStatusBarHeight()

        val params = rootView.findViewById<View>(MutterR.id.Mask0).getLayoutParams() as ViewGroup.MarginLayoutParams
        // Mask0's top margin depends on room type and always adds the status bar height. Types 5
        // and 17 use 337dp, types 18 to 20 use 347dp and all other types use 249dp. For example, a
        // type-19 room gets dp2px(347) plus the status bar height.
        when (RoomController.getInstance().roomType) {
            5, 17 -> params.topMargin =
                DisplayUtils.dp2px(337F) + StatusBarUtils.getStatusBarHeight()

            18, 19, 20 -> params.topMargin = DisplayUtils.dp2px(347F) + StatusBarUtils.getStatusBarHeight()
            else -> params.topMargin = DisplayUtils.dp2px(249F) + StatusBarUtils.getStatusBarHeight()
        }

        ViewClickUtils.throttleClick(
            rootView.findViewById(MutterR.id.Mask00)
        ) { onMask00Click(it) }
        ViewClickUtils.throttleClick(
            rootView.findViewById(MutterR.id.Mask0)
        ) { onMask0Click(it) }

        // The three duration tabs and the three action buttons all route to accept, which switches
        // on the view id.
        ViewClickUtils.throttleClick(
            rootView.findViewById<TextView?>(MutterR.id.tvTime0),
            Consumer<View?> { view: View? -> this.accept(view) })
        ViewClickUtils.throttleClick(
            rootView.findViewById<TextView?>(MutterR.id.tvTime1),
            Consumer<View?> { view: View? -> this.accept(view) })
        ViewClickUtils.throttleClick(
            rootView.findViewById<TextView?>(MutterR.id.tvTime2),
            Consumer<View?> { view: View? -> this.accept(view) })
        ViewClickUtils.throttleClick(
            rootView.findViewById<TextView?>(MutterR.id.tvCancel),
            Consumer<View?> { view: View? -> this.accept(view) })
        ViewClickUtils.throttleClick(
            rootView.findViewById<TextView?>(MutterR.id.tvCancelMic),
            Consumer<View?> { view: View? -> this.accept(view) })
        ViewClickUtils.throttleClick(
            rootView.findViewById<TextView?>(MutterR.id.tvOk),
            Consumer<View?> { view: View? -> this.accept(view) })

        // tvCancelMic is bold from setup onward; only its visibility changes later, in
        // showWithAnimation and the CountDownMicEvent handler.
        rootView.findViewById<TextView>(MutterR.id.tvCancelMic).setTypeface(null, Typeface.BOLD)

        // The observers are bound to the activity lifecycle, so LiveData delivers a result that
        // arrives while the activity is inactive once it becomes active again.
        viewModel.startResultLiveData().observe(
            activity
        ) { value: BaseBean<*>? ->
            this.onSelectMicResult(
                value
            )
        }
        viewModel.stopResultLiveData().observe(
            activity
        ) { value: BaseBean<*>? ->
            this.onCancelMicResult(
                value
            )
        }
    }

    /**
     * CountDownHideEvent is posted after the base class has started hiding, telling other
     * subscribers that the panel closed.
     */
    override fun hideWithAnimation(notifyVisibilityChanged: Boolean) {
        super.hideWithAnimation(notifyVisibilityChanged)
        EventBus.getDefault().post(CountDownHideEvent())
    }

    /**
     * Resets the panel to its defaults before it appears: the 30-second tab selected, tvOk in its
     * outlined, normal-weight look, tvCancelMic hidden and no mic chosen. Doing this before super
     * means no choice from the previous opening is visible when the panel comes up.
     */
    override fun showWithAnimation(notifyVisibilityChanged: Boolean) {

        rootView.findViewById<TextView>(MutterR.id.tvTime0).setSelected(true)
        rootView.findViewById<TextView>(MutterR.id.tvTime0).setTypeface(null, Typeface.BOLD)
        rootView.findViewById<TextView>(MutterR.id.tvTime1).setSelected(false)
        rootView.findViewById<TextView>(MutterR.id.tvTime1).setTypeface(null, Typeface.NORMAL)
        rootView.findViewById<TextView>(MutterR.id.tvTime2).setSelected(false)
        rootView.findViewById<TextView>(MutterR.id.tvTime2).setTypeface(null, Typeface.NORMAL)
        rootView.findViewById<TextView>(MutterR.id.tvOk)
            .setBackgroundResource(R.drawable.stroke_rectangle_ffffff_20_ffffff_10_r30_w_0_5)
        rootView.findViewById<TextView>(MutterR.id.tvOk).setTypeface(null, Typeface.NORMAL)
        rootView.findViewById<TextView>(MutterR.id.tvCancelMic).setVisibility(View.GONE)
        // Matches the tvTime0 selection set above, so the stored duration and the highlighted tab
        // agree from the start.
        viewModel.countDownMillis = 30000
        // -100 marks that no mic has been chosen yet
        viewModel.micIndex = -100

        super.showWithAnimation(notifyVisibilityChanged)
    }

    /**
     * Dispatches clicks from the six throttled views and ignores a null view. Each duration tab
     * writes its millisecond value to the view model and becomes the only selected, bold tab.
     */
    override fun accept(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.tvTime0 -> {
                // 30000 ms is 30 seconds.
                viewModel.countDownMillis = 30000
                rootView.findViewById<TextView>(MutterR.id.tvTime0).setSelected(true)
                rootView.findViewById<TextView>(MutterR.id.tvTime0).setTypeface(null, Typeface.BOLD)
                rootView.findViewById<TextView>(MutterR.id.tvTime1).setSelected(false)
                rootView.findViewById<TextView>(MutterR.id.tvTime1).setTypeface(null, Typeface.NORMAL)
                rootView.findViewById<TextView>(MutterR.id.tvTime2).setSelected(false)
                rootView.findViewById<TextView>(MutterR.id.tvTime2).setTypeface(null, Typeface.NORMAL)
            }

            R.id.tvTime1 -> {
                // 60000 ms is one minute.
                viewModel.countDownMillis = 60000
                rootView.findViewById<TextView>(MutterR.id.tvTime0).setSelected(false)
                rootView.findViewById<TextView>(MutterR.id.tvTime0).setTypeface(null, Typeface.NORMAL)
                rootView.findViewById<TextView>(MutterR.id.tvTime1).setSelected(true)
                rootView.findViewById<TextView>(MutterR.id.tvTime1).setTypeface(null, Typeface.BOLD)
                rootView.findViewById<TextView>(MutterR.id.tvTime2).setSelected(false)
                rootView.findViewById<TextView>(MutterR.id.tvTime2).setTypeface(null, Typeface.NORMAL)
            }

            R.id.tvTime2 -> {
                // 120000 ms is two minutes.
                viewModel.countDownMillis = 120000
                rootView.findViewById<TextView>(MutterR.id.tvTime0).setSelected(false)
                rootView.findViewById<TextView>(MutterR.id.tvTime0).setTypeface(null, Typeface.NORMAL)
                rootView.findViewById<TextView>(MutterR.id.tvTime1).setSelected(false)
                rootView.findViewById<TextView>(MutterR.id.tvTime1).setTypeface(null, Typeface.NORMAL)
                rootView.findViewById<TextView>(MutterR.id.tvTime2).setSelected(true)
                rootView.findViewById<TextView>(MutterR.id.tvTime2).setTypeface(null, Typeface.BOLD)
            }

            R.id.tvCancel -> hide()
            // Stops the countdown for the current room. The panel closes only when
            // stopResultLiveData reports success.
            R.id.tvCancelMic -> viewModel.stopMicCountDown(
                RoomController.getInstance().roomId,
                RoomController.getInstance().roomType
            )

            R.id.tvOk -> {
                // Until a CountDownMicEvent sets a mic, micIndex still holds the reset value, so a
                // toast asks the user to pick a mic and no request is sent.
                if (viewModel.micIndex == -100) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.select_mic))
                    return
                }
                // Sends the start request for the current room; the duration and mic come from the
                // view model's state. onSelectMicResult closes the panel on success.
                viewModel.startMicCountDown(
                    RoomController.getInstance().roomId,
                    RoomController.getInstance().roomType
                )
            }

        }
    }

    /**
     * Both masks only dismiss the panel; the clicked view is not used.
     */
    private fun onMask00Click(view: View?) {
        hide()
    }

    private fun onMask0Click(view: View?) {
        hide()
    }

    /**
     * Handles the start request's result. A null result is ignored and success hides the panel. On
     * failure, the server's retMsg is shown if it is non-empty; otherwise a generic text formatted
     * with the response code is shown.
     */
    private fun onSelectMicResult(bean: BaseBean<*>?) {
        if (bean == null) {
            return
        }
        if (bean.requestSuccess()) {
            hide()
        } else {
            if (!TextUtils.isEmpty(bean.retMsg)) {
                CustomToast.show(bean.retMsg)
            } else {
                ToastUtils.showShortText(
                    String.format(
                        AppUtils.getString2(R.string.request_failed_s),
                        bean.code
                    )
                )
            }
        }
    }

    /**
     * Handles the stop request's result with the same rules as onSelectMicResult.
     */
    private fun onCancelMicResult(bean: BaseBean<*>?) {
        if (bean == null) {
            return
        }
        if (bean.requestSuccess()) {
            hide()
        } else {
            if (!TextUtils.isEmpty(bean.retMsg)) {
                CustomToast.show(bean.retMsg)
            } else {
                ToastUtils.showShortText(
                    String.format(
                        AppUtils.getString2(R.string.request_failed_s),
                        bean.code
                    )
                )
            }
        }
    }

    /**
     * Only opens the panel; its defaults are set in showWithAnimation, not here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CountDownEvent) {
        show()
    }

    /**
     * Records the chosen mic and switches tvOk to its filled, bold look. tvCancelMic is shown only
     * when isHas is true. An event with a null id changes nothing, so micIndex keeps its previous
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CountDownMicEvent) {
        if (event.id != null) {
            viewModel.micIndex = event.id
            if (event.isHas) {
                rootView.findViewById<TextView>(MutterR.id.tvCancelMic).setVisibility(View.VISIBLE)
            } else {
                rootView.findViewById<TextView>(MutterR.id.tvCancelMic).setVisibility(View.GONE)
            }
            rootView.findViewById<TextView>(MutterR.id.tvOk)
                .setBackgroundResource(R.drawable.rectangle_7f5cff_r30)
            rootView.findViewById<TextView>(MutterR.id.tvOk).setTypeface(null, Typeface.BOLD)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.block_room_count_down
    }

    override fun getEnterAnimation(): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom)
    }

    override fun getExitAnimation(): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom)
    }
}
