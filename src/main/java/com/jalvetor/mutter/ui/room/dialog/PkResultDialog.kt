/*
 * Shows a room PK outcome as a dialog. bindPkInfo fills in the room title, score and up to three
 * contributor avatars, and picks victory, draw or defeat artwork from the score difference. show()
 * then plays a matching SVGA and a short bounce-in of the background, and the avatars, their
 * frames and the close button appear only once that bounce ends. A countdown on the close button
 * then dismisses the dialog by itself. The countdown's Disposable lives in one field that the
 * close button, the dismiss listener and setDisposable all share, and bindPkInfo must run before
 * show() or no SVGA plays and no avatars are revealed.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PkResultDialog(private val context: Context) : AnimatedBaseDialog(context) {

    /**
     * Set by bindPkInfo and read again when show() animates, so the result type and contributor
     * list come from the last bound value.
     */
    private var pkInfo: RoomPkInfo? = null
    private var fromUserAvatar: String? = null
    /**
     * Returns the constructor context, which is used both for image loading and for the
     * activity-destroyed check before views are touched after the animation.
     */
    fun getHostContext(): Context {
        return context
    }

    /**
     * Holds whatever timer is current: one passed in through setDisposable, or the countdown
     * started when the animation ends, which overwrites it.
     */
    private var disposable: Disposable? = null

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_room_pk_result, parent, false)
    }

    override fun initViews() {
        // Outside taps cannot close the dialog, so it ends only through the close button or the
        // automatic countdown.
        setCanceledOnTouchOutside(false)
        // Stops the countdown before dismissing so no later tick updates the button text or calls
        // dismiss again.
        ViewClickUtils.throttleClick(findViewById<TextView>(MutterR.id.closeBtn)) { view ->
            disposable?.dispose()
            dismiss()
        }
        // Any dismissal, including a back press or the countdown itself, stops the timer.
        setOnDismissListener { disposable?.dispose() }
    }

    /**
     * Binds text and images only; visibility of the contributor views is decided later by the
     * animation end handler.
     */
    @SuppressLint("SetTextI18n")
    fun bindPkInfo(pkInfo: RoomPkInfo) {
        this.pkInfo = pkInfo
        fromUserAvatar = pkInfo.fromUserAvatar

        // A null source room leaves the room title as it was in the layout.
        pkInfo.sourceRoomInfo?.let { roomInfo ->
            findViewById<TextView>(MutterR.id.roomName).text = roomInfo.roomTitle
        }
        findViewById<TextView>(MutterR.id.pkValue).text = "PK值：" + pkInfo.fromRoomScore

        // All avatar slots and frames start hidden so that slots without a contributor stay hidden
        // once the animation reveals the rest.
        findViewById<RoundImageView>(MutterR.id.mvpUser).visibility = View.GONE
        findViewById<ImageView>(MutterR.id.mvpCircle).visibility = View.GONE
        findViewById<RoundImageView>(MutterR.id.bestAssistsUser1).visibility = View.GONE
        findViewById<ImageView>(MutterR.id.bestAssistsCircle1).visibility = View.GONE
        findViewById<RoundImageView>(MutterR.id.bestAssistsUser2).visibility = View.GONE
        findViewById<ImageView>(MutterR.id.bestAssistsCircle2).visibility = View.GONE

        // The sign of this difference picks the artwork set; for example 120 against 80 gives 40,
        // so the victory background and frames are used, and 80 against 80 gives the draw set.
        val scoreDiff = pkInfo.fromRoomScore - pkInfo.toRoomScore
        when {
            scoreDiff > 0 -> { // 胜利
                findViewById<ImageView>(MutterR.id.bgIcon).setImageResource(R.mipmap.pk_victory_bg)
                findViewById<ImageView>(MutterR.id.mvpCircle).setImageResource(R.mipmap.pk_victory_mvp_icon)
                findViewById<ImageView>(MutterR.id.bestAssistsCircle1).setImageResource(R.mipmap.pk_victory_best_assists_icon)
                findViewById<ImageView>(MutterR.id.bestAssistsCircle2).setImageResource(R.mipmap.pk_victory_best_assists_icon)
            }
            scoreDiff == 0L -> { // 平局
                findViewById<ImageView>(MutterR.id.bgIcon).setImageResource(R.mipmap.pk_draw_bg)
                findViewById<ImageView>(MutterR.id.mvpCircle).setImageResource(R.mipmap.pk_draw_mvp_icon)
                findViewById<ImageView>(MutterR.id.bestAssistsCircle1).setImageResource(R.mipmap.pk_draw_best_assists_icon)
                findViewById<ImageView>(MutterR.id.bestAssistsCircle2).setImageResource(R.mipmap.pk_draw_best_assists_icon)
            }
            scoreDiff < 0 -> { // 失败
                findViewById<ImageView>(MutterR.id.bgIcon).setImageResource(R.mipmap.pk_defeat_bg)
                findViewById<ImageView>(MutterR.id.mvpCircle).setImageResource(R.mipmap.pk_defeat_mvp_icon)
                findViewById<ImageView>(MutterR.id.bestAssistsCircle1).setImageResource(R.mipmap.pk_defeat_best_assists_icon)
                findViewById<ImageView>(MutterR.id.bestAssistsCircle2).setImageResource(R.mipmap.pk_defeat_best_assists_icon)
            }
        }

        // Index 0 fills the MVP slot and indexes 1 and 2 fill the two assist slots, and entries
        // past the third are ignored; a list of two fills only MVP and the first assist.
        pkInfo.sourceContributeUsers?.takeIf { it.isNotEmpty() }?.let { users ->
            users.getOrNull(0)?.let { user ->
                ImageUtils.loadImageWithPlaceholder(
                    getHostContext(),
                    findViewById<RoundImageView>(MutterR.id.mvpUser),
                    UrlUtils.resolveImageUrl(user.avatar),
                    R.mipmap.ic_pic_default_oval
                )
            }
            users.getOrNull(1)?.let { user ->
                ImageUtils.loadImageWithPlaceholder(
                    getHostContext(),
                    findViewById<RoundImageView>(MutterR.id.bestAssistsUser1),
                    UrlUtils.resolveImageUrl(user.avatar),
                    R.mipmap.ic_pic_default_oval
                )
            }
            users.getOrNull(2)?.let { user ->
                ImageUtils.loadImageWithPlaceholder(
                    getHostContext(),
                    findViewById<RoundImageView>(MutterR.id.bestAssistsUser2),
                    UrlUtils.resolveImageUrl(user.avatar),
                    R.mipmap.ic_pic_default_oval
                )
            }
        }
    }

    /**
     * Lets a caller hand in a subscription that the close button and dismissal will dispose.
     */
    fun setDisposable(disposable: Disposable) {
        this.disposable = disposable
    }

    override fun show() {
        // The animation starts only after the dialog window is shown, so it finds its views
        // attached.
        super.show()
        playResultAnimation()
    }

    private fun playResultAnimation() {
        // Without bound info this block is skipped, but the background bounce and countdown below
        // still run.
        pkInfo?.let { pkInfo ->
            val scoreDiff = pkInfo.fromRoomScore - pkInfo.toRoomScore
            // Uses the same score-difference rule as bindPkInfo, so the SVGA always matches the
            // chosen background.
            val svgaPath = when {
                scoreDiff > 0 -> "roompk/roomPKVictory.svga"
                scoreDiff == 0L -> "roompk/roomPKDraw.svga"
                scoreDiff < 0 -> "roompk/roomPKDefeat.svga"
                else -> ""
            }

            SvgaUtils.playSvgaWithAvatarUrl(
                findViewById<SVGAImageView>(MutterR.id.pkResultSvga),
                pkInfo.fromUserAvatar,
                svgaPath
            )
        }

        // The background is made visible but fully transparent so the fade-in below starts from
        // nothing, and the close button is hidden until the animation finishes.
        findViewById<ImageView>(MutterR.id.bgIcon).visibility = View.VISIBLE
        findViewById<ImageView>(MutterR.id.bgIcon).alpha = 0f
        findViewById<TextView>(MutterR.id.closeBtn).visibility = View.INVISIBLE


        findViewById<ImageView>(MutterR.id.bgIcon).pivotX = 0f
        findViewById<ImageView>(MutterR.id.bgIcon).pivotY = 0.5f

        // 渐显
        val fadeInAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(MutterR.id.bgIcon), "alpha", 0f, 1f).apply {
            duration = 100
        }

        // 弹起
        val scaleUpAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(MutterR.id.bgIcon), "scaleY", 0.8f, 1.2f).apply {
            duration = 60
        }

        // 下降回弹
        val scaleDownAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(MutterR.id.bgIcon), "scaleY", 1.2f, 0.95f).apply {
            duration = 140
        }

        // 最终稳定
        val stabilizeAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(MutterR.id.bgIcon), "scaleY", 0.95f, 1f).apply {
            duration = 60
        }

        // 组合动画
        val animatorSet = AnimatorSet().apply {
            // Fade and the first scale step start together, then scaling chains 0.8 to 1.2 to 0.95
            // to 1.0 over 60, 140 and 60 ms, so the bounce lasts 260 ms while the fade completes
            // after 100 ms.
            playTogether(fadeInAnimator, scaleUpAnimator)
            playSequentially(scaleUpAnimator, scaleDownAnimator, stabilizeAnimator)
            // Everything waits 300 ms after show() before the background appears.
            startDelay = 300
        }


        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // If the dialog was dismissed or its activity destroyed during the roughly 560 ms
                // of delay and animation, nothing is revealed and no countdown starts.
                if (!ActivityUtils.isActivityDestroyed(getHostContext()) && isShowing){
                    findViewById<TextView>(MutterR.id.roomName).visibility = View.VISIBLE
                    findViewById<TextView>(MutterR.id.pkValue).visibility = View.VISIBLE


                    // Reveals only the slots that bindPkInfo had a contributor for, matching
                    // indexes 0, 1 and 2.
                    pkInfo?.sourceContributeUsers?.takeIf { it.isNotEmpty() }?.apply {
                        val users = this
                        if (users.getOrNull(0) != null){
                            findViewById<RoundImageView>(MutterR.id.mvpUser).visibility = View.VISIBLE
                            findViewById<ImageView>(MutterR.id.mvpCircle).visibility = View.VISIBLE
                        }
                        if (users.getOrNull(1) != null){
                            findViewById<RoundImageView>(MutterR.id.bestAssistsUser1).visibility = View.VISIBLE
                            findViewById<ImageView>(MutterR.id.bestAssistsCircle1).visibility = View.VISIBLE
                        }
                        if (users.getOrNull(2) != null){
                            findViewById<RoundImageView>(MutterR.id.bestAssistsUser2).visibility = View.VISIBLE
                            findViewById<ImageView>(MutterR.id.bestAssistsCircle2).visibility = View.VISIBLE
                        }
                    }

                    findViewById<TextView>(MutterR.id.closeBtn).visibility = View.VISIBLE

                    val countdown = 5
                    // The first tick comes after 10 ms and then every second, and takeUntil lets
                    // the matching tick through before completing. Ticks 0 to 5 show 5s down to
                    // 0s, and tick 6 at about 6010 ms dismisses.
                    disposable = Observable.interval(10L, 1000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil { along: Long -> along == countdown + 1L }
                        .subscribe { along: Long ->
                            if (along != countdown + 1L) {
                                val countdownText = "关闭(${countdown - along}s)"
                                findViewById<TextView>(MutterR.id.closeBtn).text = countdownText
                            } else {
                                // Dismissing triggers the dismiss listener, which disposes this
                                // same subscription.
                                dismiss()
                            }
                        }
                }
            }
        })


        animatorSet.start()
    }
}
