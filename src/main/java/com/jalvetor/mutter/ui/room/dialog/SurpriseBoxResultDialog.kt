/*
 * Plays a one-shot SVGA reward animation near the top of the screen, titled "+" plus the reward
 * amount, and closes itself when the animation finishes. setRewardAmount and setBoxType must be
 * called before show, which picks the asset from boxType. The window is transparent, not focusable
 * and not touch modal, so touches outside it reach what lies behind.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.SvgaUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.functions.Consumer

class SurpriseBoxResultDialog (activity: AppCompatActivity):
    AnimatedBaseDialog(activity, R.style.Dialog2) ,
    Consumer<View> {
    private val activity: AppCompatActivity = activity
    private var rewardAmount = 0 // 结果动画中显示的数量

    //0普通宝箱1 白银宝箱

    private var boxType = 0

    override fun initViews() {
        val lp = window?.attributes
        lp?.run {
            window?.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    android.R.color.transparent
                )
            )

            // Plain assignment replaces any flags already in attributes; FLAG_DIM_BEHIND with
            // dimAmount 0 leaves the background undimmed.
            flags =
                WindowManager.LayoutParams.FLAG_DIM_BEHIND or
                        /*该窗口不能获取焦点 */WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            /*让 window 不起作用，使得用户认为是 window 后面的 View 起作用 */
            flags = flags or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            dimAmount = 0f // 实际上就是设置 dim（非[alpha]）值

            gravity = Gravity.TOP
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            window?.decorView?.layoutParams = this
        }
        // 设置输入法显示模式
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The callback dismisses the dialog when the SVGA player reports onFinished, so the dialog
        // lasts as long as the animation plays.
        findViewById<SVGAImageView>(id.resultSvga)!!.setCallback(object : SVGACallback {
            override fun onFinished() {
                dismiss()
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onPause() {
            }
        })
    }

    override fun accept(view: View?) {
        when (view?.id) {
        }
    }

    fun setRewardAmount(rewardAmount:Int){
        this.rewardAmount = rewardAmount
    }

    override fun show() {
        super.show()
        // Box type 0 or 1 chooses the asset, e.g. rewardAmount 50 gives the title "+50"; any other
        // value shows the dialog without starting an animation, so onFinished never fires to
        // dismiss it.
        when (boxType) {
            0 -> {
                SvgaUtils.playSvgaWithTitle(findViewById(id.resultSvga), "roomsurprisebox/svga_surprise_box_result.svga", "+$rewardAmount")
            }
            1 -> {
                SvgaUtils.playSvgaWithTitle(findViewById(id.resultSvga), "roomsurprisebox/svga_surprise_box_sliver_result.svga", "+$rewardAmount")
            }
        }
    }

    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.surprise_box_result, container, false)
    }

    fun setBoxType(boxType: Int) {
        this.boxType = boxType
    }
}
