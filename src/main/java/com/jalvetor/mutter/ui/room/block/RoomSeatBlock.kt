/*
 * Runs a draggable button and a timed slide-in banner for beast event data on the room screen.
 * initViews reads the current BeastInfo from BeastManager, installs the touch handler and draws
 * the view without animation. Later BeastInfo events replace the data and redraw through
 * updateView. The touch handler moves the button vertically within limits and treats a short,
 * nearly still press as a click that opens the event url. When status is 2 and the flag asks for
 * it, updateView starts a 5.4 s slide across the screen and a mount SVGA clip; destroy stops both
 * and drops pending handler callbacks.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.manager.BeastManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.bean.BeastInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGAImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import kotlin.math.abs

class RoomSeatBlock : BaseSlice<RoomActivity>() {

    /**
     * Raw touch coordinates of the last accepted move, used as the origin for the next move delta.
     */
    private var lastRawX = 0
    private var lastRawY = 0
    /**
     * Top of the button at its first press, captured once so that the drag range stays anchored to
     * the starting position across all later drags.
     */
    private var baseTop = 0 // 初始top位置
    var startRawY = 0 // 按下时Y坐标，用于判断是否点击
    /**
     * Drags may not raise the top above 50dp, nor lower it more than 40dp below baseTop.
     */
    private val minY = DisplayUtils.dp2px(50f) // 最小top（上限）
    private val dragBottomOffset = DisplayUtils.dp2px(40f)
    /**
     * Largest vertical travel in pixels, from press to release, that still counts as a click.
     */
    private val clickSlop = 150

    // 点击判断
    var downTime = 0L
    var upTime = 0L

    private var beastInfo: BeastInfo? = null
    private val mountFileName = "mount.svga"
    /**
     * Start time of the last mount clip, used to ignore repeat plays within 1200 ms.
     */
    private var lastPlayTime = 0L  // 上次执行的时间
    /**
     * Created on the first clip play, used only to stop the clip after 12 s, and cleared in
     * destroy.
     */
    private var handler: Handler? = null

    override fun getLayoutRes(): Int {
        return com.jalvetor.coolcp.R.layout.block_room_beast
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initBeastGoTouch() {
        val ivBeastGo = rootView.findViewById<ImageView>(R.id.ivBeastGo)
        ivBeastGo.setOnTouchListener(object : View.OnTouchListener {
            // Returning true consumes every event, so a tap on the button is recognised only by
            // the ACTION_UP check below.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                v ?: return true
                event ?: return true
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downTime = System.currentTimeMillis()
                        if (baseTop == 0) {
                            baseTop = v.top
                        }
                        lastRawX = event.rawX.toInt()
                        lastRawY = event.rawY.toInt()
                        startRawY = lastRawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - lastRawX
                        val dy = event.rawY - lastRawY

                        // dy is applied to the current top. With baseTop 600 px and 50dp at 150
                        // px, any newTop from 150 up to 600 + 40dp is accepted. Outside that range
                        // the move is ignored and lastRawX/lastRawY keep the last accepted point.
                        val newTop = (v.top + dy)
                        val newBottom = (v.bottom + dy)
                        // 限制上下范围
                        if (newTop < minY || newTop > (baseTop + dragBottomOffset)) {
                            return true
                        }
                        v.layout(
                            v.left,
                            newTop.toInt(),
                            v.right,
                            newBottom.toInt()
                        )

                        lastRawX = event.rawX.toInt()
                        lastRawY = event.rawY.toInt()
                    }

                    MotionEvent.ACTION_UP -> {
                        upTime = System.currentTimeMillis()
                        // Travel is measured from the press point, not the last move, so dragging
                        // away and back still counts as small if released quickly. Both checks
                        // must hold: under 150 px of travel and under 150 ms between press and
                        // release.
                        val dy = abs(event.rawY - startRawY)
                        // 点击判断：Y移动小 & 时间短
                        if (dy < clickSlop && (upTime - downTime) < 150) {
                            // 点击 -> 打开活动网页
                            openBeastUrl()
                        }
                    }
                }
                return true
            }
        })
    }


    /**
     * fetchBeastStatus is started, but beastInfo is read at once from whatever BeastManager
     * already holds; newer data is applied when onEvent receives it.
     */
    override fun initViews() {
        register()
        BeastManager.getInstance().fetchBeastStatus()
        beastInfo = BeastManager.getInstance().beastInfo

        initBeastGoTouch()

        updateView(false)
    }

    /**
     * Built on the first enter animation and reused afterwards, so its positions and targets are
     * fixed from that first call.
     */
    private var animatorSet: AnimatorSet? = null

    override fun destroy() {
        super.destroy()
        rootView.findViewById<SVGAImageView>(R.id.beastMountSVGA).stopAnimation(true)
        animatorSet?.cancel()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }


    fun openBeastUrl() {
        // Does nothing without info or with an empty url.
        if (beastInfo != null && !TextUtils.isEmpty(beastInfo?.url)) {
            beastInfo?.url?.let { WebLuckDrawActivity.startWithScreen(activity, it, 1, true) }
        }
    }

    /**
     * The banner is hidden at the start of every redraw; only playEnterAnimation makes it visible
     * again, and its end listener hides it. The button is visible for status 0 and 2 and hidden
     * for 1. Any other status leaves its visibility unchanged, and it is hidden when there is no
     * info.
     */
    fun updateView(isPlayMyAnimEffect: Boolean) {
        rootView.findViewById<ConstraintLayout>(R.id.clBeast).visibility = View.INVISIBLE

        if (beastInfo != null) {
            ImageUtils.loadImageWithPlaceholder(
                activity, rootView.findViewById<ImageView>(R.id.ivBeastGo), UrlUtils.resolveImageUrl(beastInfo?.activityIcon), com.jalvetor.coolcp.R.mipmap.ic_main_default
            )
            ImageUtils.loadImageWithPlaceholder(
                activity, rootView.findViewById<ImageView>(R.id.ivBeastBg), UrlUtils.resolveImageUrl(beastInfo?.backPic), com.jalvetor.coolcp.R.mipmap.ic_main_default
            )
            rootView.findViewById<TextView>(R.id.tvBeast).text = beastInfo?.activityDesc

            val status = beastInfo?.status
            if (status == 0) {
                // 显示走起按钮
                rootView.findViewById<ImageView>(R.id.ivBeastGo).visibility = View.VISIBLE
            } else if (status == 1) {
                // 隐藏走起按钮
                rootView.findViewById<ImageView>(R.id.ivBeastGo).visibility = View.INVISIBLE
            } else if (status == 2) {
                // Only status 2 can trigger the slide and the mount clip, and only when the caller
                // passes true.
                if (isPlayMyAnimEffect) {
                    playEnterAnimation()
                    playMountSvga()
                }
                // 显示走起按钮
                rootView.findViewById<ImageView>(R.id.ivBeastGo).visibility = View.VISIBLE
            }
        } else {
            rootView.findViewById<ImageView>(R.id.ivBeastGo).visibility = View.INVISIBLE
        }
    }

    // 播放坐骑动画
    private fun playMountSvga() {
        // Each guard returns silently: a play within 1200 ms of the last one, no resource,
        // lowVersion 1 on devices older than Android 8.0, or no file.
        if (System.currentTimeMillis() - lastPlayTime < 1200) {
            return
        }

        if (beastInfo == null || TextUtils.isEmpty(beastInfo?.resource)) {
            return
        }

        if (beastInfo?.lowVersion == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // The path is the resource name plus mount.svga, resolved under AppDirs.getGoodsDir();
        // only an existing file is played.
        val svgaPath = GoodsResourceManager.getInstance()
            .getResourceName(beastInfo?.resource) + File.separator + mountFileName
        if (TextUtils.isEmpty(svgaPath)) {
            return
        }

        val svgaFile = File(AppDirs.getGoodsDir(), svgaPath)
        if (!svgaFile.exists()) {
            return
        }

        // The time is stored only after all checks pass, so a skipped attempt does not delay the
        // next one.
        lastPlayTime = System.currentTimeMillis()

        // Any clip still running is stopped before the new one starts.
        rootView.findViewById<SVGAImageView>(R.id.beastMountSVGA).stopAnimation(true)
        SvgaUtils.playSvgaFile(rootView.findViewById<SVGAImageView>(R.id.beastMountSVGA), svgaFile)


        if (handler == null) {
            handler = Handler()
        }
        // Earlier pending stops are dropped, so only the latest play schedules a stop, 12000 ms
        // after it starts.
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed({
            if (ActivityUtils.isActivityDestroyed(activity)) return@postDelayed
            rootView.findViewById<SVGAImageView>(R.id.beastMountSVGA)?.stopAnimation(true)
        }, 12000)
    }

    // 播放进场动画
    private fun playEnterAnimation() {

        // The click action on the banner is bound again on each enter animation.
        ViewClickUtils.throttleClick(
            rootView.findViewById<ConstraintLayout>(R.id.clBeast)
        ) {
            openBeastUrl()
        }

        // The chain runs 400 ms held transparent, then a 300 ms linear slide from 360dp to 0, then
        // a 4600 ms drift to -14dp, then 100 ms out to -360dp, 5400 ms in all.
        if (animatorSet == null) {
            val startX = DisplayUtils.dp2px(360f) // 从屏幕最右侧开始
            val stayX = -DisplayUtils.dp2px(14f) // 到达屏幕，停留的位置
            val endX = -DisplayUtils.dp2px(360f) // 继续向左移动到此位置消失
            // 初始状态：保持透明400毫秒
            val alphaHide = ObjectAnimator.ofFloat(
                rootView.findViewById<ConstraintLayout>(R.id.clBeast),
                "alpha",
                0f,
                0f
            ).setDuration(400)

            // 进入动画：从右向左滑动
            val slideInLeft = ObjectAnimator.ofFloat(
                rootView.findViewById<ConstraintLayout>(R.id.clBeast),
                "translationX",
                startX.toFloat(),
                0f
            ).setDuration(300)
            slideInLeft.interpolator = LinearInterpolator() // 线性插值

            val fadeIn = ObjectAnimator.ofFloat(
                rootView.findViewById<ConstraintLayout>(R.id.clBeast),
                "alpha",
                0f,
                1f
            ).setDuration(300)

            // 停留动画：4.6秒内缓慢左移到停留位置
            val pauseAnimator =
                ObjectAnimator.ofFloat(
                    rootView.findViewById<ConstraintLayout>(R.id.clBeast),
                    "translationX",
                    0f,
                    stayX.toFloat()
                )
                    .setDuration(4600)

            // 离开动画：继续向左移动到屏幕外消失
            val slideOutLeft =
                ObjectAnimator.ofFloat(
                    rootView.findViewById<ConstraintLayout>(R.id.clBeast),
                    "translationX",
                    stayX.toFloat(),
                    endX.toFloat()
                )
                    .setDuration(100)

            // 组合进入动画
            animatorSet = AnimatorSet()
            animatorSet?.playTogether(slideInLeft, fadeIn)

            // 组合整个序列
            animatorSet?.playSequentially(
                alphaHide,
                slideInLeft,
                pauseAnimator,
                slideOutLeft
            )

            // Hiding on end keeps the banner invisible between plays, matching the state
            // updateView sets.
            animatorSet?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // 动画结束后将View设置为不可见
                    rootView.findViewById<ConstraintLayout>(R.id.clBeast).visibility = View.INVISIBLE
                }
            })
        }

        // 设置View可见并开始动画
        rootView.findViewById<ConstraintLayout>(R.id.clBeast).visibility = View.VISIBLE
        animatorSet?.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: BeastInfo?) {
        // Null data clears beastInfo without redrawing, so the current view stays as it is until
        // the next non-null event.
        beastInfo = data
        data?.let {
            updateView(it.isPlayMyAnimSvga)
        }
    }

}
