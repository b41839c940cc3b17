/*
 * Shows a compact PK panel with both sides' avatars, scores and countdown. Once the result is
 * visible, it switches the panel to an equal, blue-win or red-win layout. The three
 * RoomPKViewModel observers are attached in showWithAnimation and removed in hideWithAnimation, so
 * the views only update while the panel is shown. resetGroundFold runs before they attach, which
 * clears scores and any win layout left from an earlier round. A FoldPK event shows the panel,
 * ResetPk hides it, and tapping it posts GroundPK and hides it.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manage.api.bean.RCPkStatusMessage
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.event.FoldPK
import com.jalvetor.mutter.ui.room.event.GroundPK
import com.jalvetor.mutter.ui.room.event.ResetPk
import com.jalvetor.mutter.ui.room.model.RoomPKViewModel
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.utils.loadHeadImage
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PkGroundFoldBlock : BaseSlice<RoomActivity>(), Consumer<View> {
    private lateinit var viewModel: RoomPKViewModel

    /**
     * Hash codes of the users whose avatars were last loaded. Each update compares against them to
     * skip reloading an unchanged avatar. Nothing here resets them, so avatars persist across
     * shows.
     */
    private var redUserHash = 0
    private var blueUserHash = 0
    /**
     * Latest scores, kept so foldCompleteObserver can choose the result layout without reading the
     * text views.
     */
    private var redScore = 0
    private var blueScore = 0

    /**
     * Reused for every layout change: it clones one layout's constraints and applies them to
     * groundFoldRoot, moving the existing views rather than inflating new ones.
     */
    private val groundFoldSet = ConstraintSet()

    /**
     * A null pair is ignored, leaving the last users and scores on screen.
     */
    private val pkStatusObserver = Observer<Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>?> { pk ->
        pk?.run {
            val red = first
            val redHash = red.hashCode()
            // Reload the avatar only when the user has changed
            if (redUserHash != redHash) {
                rootView.findViewById<RoundImageView>(id.ivAvatarRed).loadHeadImage(UrlUtils.resolveImageUrl(red.avatar), R.mipmap.ic_pic_default_oval)
                redUserHash = redHash
            }
            // Scores are written on every update, even when the user hash is unchanged.
            rootView.findViewById<TextView>(id.tvRedScore).text = red.score.toString()
            redScore = red.score

            val blue = second
            val blueHash = blue.hashCode()
            if (blueUserHash != blueHash) {
                rootView.findViewById<RoundImageView>(id.ivAvatarBlue).loadHeadImage(UrlUtils.resolveImageUrl(blue.avatar), R.mipmap.ic_pic_default_oval)
                blueUserHash = blueHash
            }
            rootView.findViewById<TextView>(id.tvBlueScore).text = blue.score.toString()
            blueScore = blue.score
        }
    }

    private val timeObserver = Observer<Long> {
        // Negative remaining times are skipped, so the previous text stays.
        if (it >= 0) {
            rootView.findViewById<TextView>(id.tvTime).text = DateUtils2.formatDate(it, DateUtils2.getMinuteSecondFormat())
        }
    }

    /**
     * Only true changes the layout; false leaves it as is, and the next show restores the base
     * layout through resetGroundFold.
     */
    private val foldCompleteObserver = Observer<Boolean> {
        if (it) {
            // Example: red 120 and blue 80 fails the first two tests and takes the winred branch.
            // Equal scores reuse the base background and do not start the Lottie animation.
            if (blueScore == redScore) {
                groundFoldSet.clone(activity, R.layout.block_pk_ground_fold_equal)
                rootView.findViewById<TextView>(id.tvWin).setText(R.string.room_pk_equals)
                rootView.findViewById<ConstraintLayout>(id.groundFoldRoot).setBackgroundResource(R.mipmap.icon_ground_fold)
            } else if (blueScore > redScore) {
                groundFoldSet.clone(activity, R.layout.block_pk_ground_fold_winblue)
                rootView.findViewById<TextView>(id.tvWin).setText(R.string.room_pk_win)
                rootView.findViewById<ConstraintLayout>(id.groundFoldRoot).setBackgroundResource(R.drawable.rectangle_4bc8f7_r6)
                rootView.findViewById<LottieAnimationView>(id.lottie).run {
                    visibility = View.VISIBLE
                    playAnimation()
                }
            } else if (blueScore < redScore) {
                groundFoldSet.clone(activity, R.layout.block_pk_ground_fold_winred)
                rootView.findViewById<TextView>(id.tvWin).setText(R.string.room_pk_win)
                rootView.findViewById<ConstraintLayout>(id.groundFoldRoot).setBackgroundResource(R.drawable.rectangle_f15c99_r6)
                rootView.findViewById<LottieAnimationView>(id.lottie).run {
                    visibility = View.VISIBLE
                    playAnimation()
                }
            }
            // The three comparisons cover every pair of ints, so one result layout has always been
            // cloned before this apply.
            groundFoldSet.applyTo(rootView.findViewById(id.groundFoldRoot))
        }
    }

    override fun initViews() {
        // Scoped to the activity rather than to this block, so the same ViewModel is returned each
        // time the block is set up.
        viewModel = ViewModelProvider(activity).get(RoomPKViewModel::class.java)
        register()
        // A tap anywhere on the root is throttled and routed to accept.
        rootView.throttleClick(this::accept)
    }

    override fun hideWithAnimation(animated: Boolean) {
        super.hideWithAnimation(animated)
        viewModel.run {
            // The observers are removed by hand because their owner is the activity, which stays
            // active while this block is hidden.
            pkUsers.removeObserver(pkStatusObserver)
            remainingSeconds.removeObserver(timeObserver)
            pkResultVisible.removeObserver(foldCompleteObserver)
        }
    }

    override fun showWithAnimation(animated: Boolean) {
        // Reset comes before observing. LiveData delivers its current value to a newly attached
        // observer, so the latest users, time and result overwrite these defaults at once.
        resetGroundFold()

        viewModel.run {
            pkUsers.observe(activity, pkStatusObserver)
            remainingSeconds.observe(activity, timeObserver)
            pkResultVisible.observe(activity, foldCompleteObserver)
        }
        super.showWithAnimation(animated)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FoldPK) {
        // Only show the folded view while no result is displayed yet
        if (viewModel.pkResultVisible.value != true) {
            show()
        }
    }


    /**
     * Returns the panel to the base layout: zero scores, the default background and the Lottie
     * view hidden. Avatars and the stored hashes are left as they are.
     */
    private fun resetGroundFold() {
        rootView.findViewById<TextView>(id.tvBlueScore).text = "0"
        rootView.findViewById<TextView>(id.tvRedScore).text = "0"
        rootView.findViewById<ConstraintLayout>(id.groundFoldRoot).setBackgroundResource(R.mipmap.icon_ground_fold)
        groundFoldSet.clone(activity, R.layout.block_pk_ground_fold)
        // Hidden through the set, because applyTo also applies each view's visibility from the
        // set.
        groundFoldSet.setVisibility(R.id.lottie, View.GONE)
        groundFoldSet.applyTo(rootView.findViewById(id.groundFoldRoot))
    }

    override fun getLayoutRes(): Int = R.layout.block_pk_ground_fold

    /**
     * Only groundFoldRoot is handled. Tapping it posts GroundPK with a null argument, then hides
     * this block.
     */
    override fun accept(view: View) {
        when (view.id) {
            R.id.groundFoldRoot -> {
                EventBus.getDefault().post(GroundPK(null))
                hide()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResetPk) {
        hide()
    }
}
