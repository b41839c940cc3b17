/*
 * Displays a two-sided PK contest panel inside the room: both users' avatars, names and scores, a
 * proportional score bar, a countdown, two vote buttons, win or draw markers and a "today's top"
 * reward strip. All data comes from the activity-scoped RoomPKViewModel as LiveData.
 * showWithAnimation clears the views and attaches one observer per stream, and hideWithAnimation
 * detaches them again. Clicks go through accept, which either folds the panel or forwards a red or
 * blue vote to the view model. EventBus events GroundPK, UpdatePK and ResetPk show or hide the
 * panel from outside.
 */
package com.jalvetor.mutter.ui.room.block

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manage.api.bean.RCPkStatusMessage
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.event.FoldPK
import com.jalvetor.mutter.ui.room.event.GroundPK
import com.jalvetor.mutter.ui.room.event.ResetPk
import com.jalvetor.mutter.ui.room.event.UpdatePK
import com.jalvetor.mutter.ui.room.model.RoomPKViewModel
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.utils.loadHeadImage
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements Consumer<View> so that accept can be handed to throttleClick as the single click
 * handler for every clickable view.
 */
class PkGroundBlock : BaseSlice<RoomActivity>(), Consumer<View> {

    /**
     * Assigned in initViews from ViewModelProvider(activity), so it is the same instance other
     * components of that activity get; every observer and click path reads it, so initViews must
     * run before any of them.
     */
    private lateinit var viewModel: RoomPKViewModel

    override fun getLayoutRes(): Int = R.layout.block_pk_ground

    /**
     * hashCode of the last user drawn on each side; avatar, name and click listener are rebound
     * only when this changes.
     */
    private var redHash = 0
    private var blueHash = 0

    /**
     * Cached from pkUsers; onCompleteChanged compares these to pick winner or draw, so they must
     * hold the latest scores before completion is handled.
     */
    private var redScore = 0
    private var blueScore = 0

    /**
     * Set once in showWithAnimation and never cleared here; it stops UpdatePK from reopening the
     * panel after the first show.
     */
    private var initialized = false

    /**
     * Cloned once from ground_block_root in initViews, then mutated and reapplied on every score
     * update. weightDivisor caps the imbalance of the score bar so the losing side keeps at least
     * 1/8 of the leader's weight.
     */
    private val groundSet = ConstraintSet()
    private val weightDivisor = 8

    // 观察者
    private val usersObserver = Observer<Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>?> { onUsersChanged(it) }
    /**
     * Each observer lives in a field so hideWithAnimation can remove exactly the instance that
     * showWithAnimation added.
     */
    private val voteStateObserver = Observer<Int> { onVoteStateChanged(it) }
    private val countdownObserver = Observer<Long> { onCountdownChanged(it) }
    private val redLeaveObserver = Observer<Boolean> { onRedLeaveChanged(it) }
    private val blueLeaveObserver = Observer<Boolean> { onBlueLeaveChanged(it) }
    private val completeObserver = Observer<Boolean> { onCompleteChanged(it) }
    private val pkStateObserver = Observer<Int> { onPkStateChanged(it) }
    private val rankKingObserver = Observer<RCPkStatusMessage.RankKingBean?> { onRankKingChanged(it) }

    /**
     * Shows the "left" label when blue is offline, then recomputes whether blue may be voted for.
     */
    private fun onBlueLeaveChanged(blueOnline: Boolean) = with(rootView) {
        findViewById<TextView>(R.id.tvBlueLeave).visibility = if (blueOnline) View.GONE else View.VISIBLE

        // The blue button stays disabled while the result is shown (pkResultVisible true).
        // Otherwise it is enabled in two cases. In type 2 it needs blue to be online. In type 1
        // it needs supportState to be 0. Other pkType values leave it disabled.
        findViewById<TextView>(R.id.tvVoteBlue).isEnabled = viewModel.pkResultVisible.value != true && ((viewModel.pkType.value == 2 && blueOnline) || (viewModel.supportState.value == 0 && viewModel.pkType.value == 1))
    }

    /**
     * Acts only on true; a false value leaves the views as they are, so resetViews is what clears
     * a previous result. The branch uses the cached scores, e.g. blue 12 and red 9 takes the
     * blue-wins branch, shows blue's win icon and the Lottie animation, and shrinks red's avatar
     * and leave label to 0.75.
     */
    private fun onCompleteChanged(complete: Boolean) = with(rootView) {
        if (complete) {
            when {
                blueScore == redScore -> {
                    findViewById<ImageView>(R.id.ivWinBlue).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivWinRed).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivEqualBlue).visibility = View.VISIBLE
                    findViewById<View>(R.id.vEqualBlue).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivEqualRed).visibility = View.VISIBLE
                    findViewById<View>(R.id.vEqualRed).visibility = View.VISIBLE
                }

                blueScore > redScore -> {
                    findViewById<ImageView>(R.id.ivWinBlue).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivWinRed).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivEqualBlue).visibility = View.GONE
                    findViewById<View>(R.id.vEqualBlue).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivEqualRed).visibility = View.GONE
                    findViewById<View>(R.id.vEqualRed).visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.lottie).visibility = View.VISIBLE
                    findViewById<RoundImageView>(R.id.ivAvatarRed).animate().scaleX(0.75f).scaleY(0.75f).start()
                    findViewById<TextView>(R.id.tvRedLeave).animate().scaleX(0.75f).scaleY(0.75f).start()
                    findViewById<LottieAnimationView>(R.id.lottie).playAnimation()
                }

                blueScore < redScore -> {
                    findViewById<ImageView>(R.id.ivWinBlue).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivWinRed).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivEqualBlue).visibility = View.GONE
                    findViewById<View>(R.id.vEqualBlue).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivEqualRed).visibility = View.GONE
                    findViewById<View>(R.id.vEqualRed).visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.lottie).visibility = View.VISIBLE
                    findViewById<RoundImageView>(R.id.ivAvatarBlue).animate().scaleX(0.75f).scaleY(0.75f).start()
                    findViewById<TextView>(R.id.tvBlueLeave).animate().scaleX(0.75f).scaleY(0.75f).start()
                    findViewById<LottieAnimationView>(R.id.lottie).playAnimation()
                }
            }
            // Replaces the countdown text; any later non-negative countdown value would write over
            // it again.
            findViewById<TextView>(R.id.tvTime).setText(R.string.room_pk_complete)

            // Both buttons are disabled once a result exists, regardless of which side won.
            findViewById<TextView>(R.id.tvVoteBlue).isEnabled = false
            findViewById<TextView>(R.id.tvVoteRed).isEnabled = false
        }
    }

    /**
     * Negative values are ignored, so the last shown time stays; otherwise the value is formatted
     * as minutes and seconds and inserted into the deadline template.
     */
    private fun onCountdownChanged(countdown: Long) = with(rootView) {
        if (countdown >= 0) {
            findViewById<TextView>(R.id.tvTime).text = activity.getString(R.string.room_pk_deadline).format(DateUtils2.formatDate(countdown, DateUtils2.getMinuteSecondFormat()))
        }
    }

    /**
     * A null value makes the whole body skip and nothing is updated. The title is always set; the
     * name, star and avatar appear when either avatar or nickname is non-empty, otherwise the tips
     * text with rankDesc and the empty-avatar image are shown.
     */
    private fun onRankKingChanged(rankKing: RCPkStatusMessage.RankKingBean?) = rankKing?.run {
        rootView.run {
            findViewById<TextView>(R.id.tvTodayTopTitle).text = rankKing.rankKingText
            if (!rankKing.avatar.isNullOrEmpty() || !rankKing.nickName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvTodayTopTips).visibility = View.GONE
                findViewById<TextView>(R.id.tvTodayTopName).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivTodayTopStar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTodayTopName).text = rankKing.nickName
                ImageUtils.loadImageWithPlaceholder(activity, findViewById(R.id.ivTodayTopAvatar), UrlUtils.resolveImageUrl(rankKing.avatar), R.mipmap.ic_pic_default_oval)
            } else {
                findViewById<TextView>(R.id.tvTodayTopTips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTodayTopName).visibility = View.GONE
                findViewById<ImageView>(R.id.ivTodayTopStar).visibility = View.GONE
                findViewById<TextView>(R.id.tvTodayTopTips).text = rankKing.rankDesc
                findViewById<RoundImageView>(R.id.ivTodayTopAvatar).setImageResource(R.mipmap.icon_room_pk_top_avatar_empty)
            }
            val layout: FrameLayout
            // goodsType 8 uses the entry frame and every other value uses the headgear frame; the
            // chosen frame also becomes the anchor for the gift name below.
            if (goodsType == 8) {
                findViewById<FrameLayout>(R.id.layoutTodayTopEntry).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.layoutTodayTopHeadgear).visibility = View.GONE
                ImageUtils.loadProcessedImage(activity, findViewById(R.id.ivTodayTopEntry), goodsIcon)
                layout = findViewById(R.id.layoutTodayTopEntry)
            } else {
                findViewById<FrameLayout>(R.id.layoutTodayTopEntry).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layoutTodayTopHeadgear).visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(activity, findViewById(R.id.ivTodayTopHeadgear), goodsIcon)
                layout = findViewById(R.id.layoutTodayTopHeadgear)
            }

            // A fresh set is cloned from the current layout on each call, and the gift name is
            // tied to both start and end of whichever frame is visible, so it sits between that
            // frame's edges.
            val set = ConstraintSet()
            set.clone(findViewById<ConstraintLayout>(R.id.layoutToadyTop))
            set.clear(findViewById<TextView>(R.id.tvTodayTopGiftName).id, ConstraintSet.START)
            set.clear(findViewById<TextView>(R.id.tvTodayTopGiftName).id, ConstraintSet.END)
            set.connect(findViewById<TextView>(R.id.tvTodayTopGiftName).id, ConstraintSet.START, layout.id, ConstraintSet.START)
            set.connect(findViewById<TextView>(R.id.tvTodayTopGiftName).id, ConstraintSet.END, layout.id, ConstraintSet.END)
            set.applyTo(findViewById(R.id.layoutToadyTop))

            // Joins goodsName, goodsDays and the day unit 天 with no separator.
            findViewById<TextView>(R.id.tvTodayTopGiftName).text = "${rankKing.goodsName}${rankKing.goodsDays}天"
        }
    }

    /**
     * Same rule as the blue side, using redOnline for type 2.
     */
    private fun onRedLeaveChanged(redOnline: Boolean) = with(rootView) {
        findViewById<TextView>(R.id.tvRedLeave).visibility = if (redOnline) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tvVoteRed).isEnabled = viewModel.pkResultVisible.value != true && ((viewModel.pkType.value == 2 && redOnline) || (viewModel.supportState.value == 0 && viewModel.pkType.value == 1))
    }

    /**
     * Returns every view to its pre-result state. Scales are set back to 1 because the result
     * branch shrinks the loser through animate(), and that scale persists on the view otherwise.
     */
    private fun resetViews() = with(rootView) {
        findViewById<TextView>(R.id.tvBlueScore).text = "0"
        findViewById<TextView>(R.id.tvRedScore).text = "0"

        findViewById<TextView>(R.id.tvVoteBlue).isEnabled = true
        findViewById<TextView>(R.id.tvVoteRed).isEnabled = true

        findViewById<ImageView>(R.id.ivEqualBlue).visibility = View.GONE
        findViewById<View>(R.id.vEqualBlue).visibility = View.GONE
        findViewById<ImageView>(R.id.ivEqualRed).visibility = View.GONE
        findViewById<View>(R.id.vEqualRed).visibility = View.GONE

        findViewById<ImageView>(R.id.ivWinBlue).visibility = View.GONE
        findViewById<ImageView>(R.id.ivWinRed).visibility = View.GONE

        findViewById<TextView>(R.id.tvRedLeave).visibility = View.GONE
        findViewById<TextView>(R.id.tvBlueLeave).visibility = View.GONE

        findViewById<RoundImageView>(R.id.ivAvatarBlue).scaleX = 1f
        findViewById<RoundImageView>(R.id.ivAvatarBlue).scaleY = 1f

        findViewById<RoundImageView>(R.id.ivAvatarRed).scaleX = 1f
        findViewById<RoundImageView>(R.id.ivAvatarRed).scaleY = 1f

        findViewById<TextView>(R.id.tvBlueLeave).scaleX = 1f
        findViewById<TextView>(R.id.tvBlueLeave).scaleY = 1f

        findViewById<TextView>(R.id.tvRedLeave).scaleX = 1f
        findViewById<TextView>(R.id.tvRedLeave).scaleY = 1f

        rootView.findViewById<LottieAnimationView>(R.id.lottie).visibility = View.GONE
    }

    /**
     * The parameter carries the PK type: 1 uses the plain vote label, 2 the gift vote label, and
     * any other value leaves the button text unchanged.
     */
    private fun onPkStateChanged(pkType: Int?) = when (pkType) {
        1 -> {
            rootView.findViewById<TextView>(R.id.tvVoteRed).setText(R.string.room_pk_vote)
            rootView.findViewById<TextView>(R.id.tvVoteBlue).setText(R.string.room_pk_vote)
        }

        2 -> {
            rootView.findViewById<TextView>(R.id.tvVoteRed).setText(R.string.room_pk_vote_gift)
            rootView.findViewById<TextView>(R.id.tvVoteBlue).setText(R.string.room_pk_vote_gift)
        }

        else -> {}
    }

    /**
     * A null pair returns at once; first is always the red side and second the blue side.
     */
    private fun onUsersChanged(pair: Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>?) {
        pair ?: return
        rootView.run {
            val redUser = pair.first
            val redUserHash = redUser.hashCode()
            // Skipping unchanged users avoids reloading the avatar and rebinding the click
            // listener on every score tick.
            if (redHash != redUserHash) {
                findViewById<RoundImageView>(R.id.ivAvatarRed).loadHeadImage(UrlUtils.resolveImageUrl(redUser.avatar), R.mipmap.ic_pic_default_oval)
                findViewById<TextView>(R.id.tvNameRed).text = redUser.nickName
                redHash = redUserHash
                findViewById<RoundImageView>(R.id.ivAvatarRed).throttleClick { openRedProfile(redUser, it) }
            }
            // The score text and cached score are updated on every emission, even when the user is
            // unchanged.
            findViewById<TextView>(R.id.tvRedScore).text = redUser.score.toString()
            redScore = redUser.score

            val blueUser = pair.second
            val blueUserHash = blueUser.hashCode()
            if (blueHash != blueUserHash) {
                findViewById<RoundImageView>(R.id.ivAvatarBlue).loadHeadImage(UrlUtils.resolveImageUrl(blueUser.avatar), R.mipmap.ic_pic_default_oval)
                findViewById<TextView>(R.id.tvNameBlue).text = blueUser.nickName
                blueHash = blueUserHash
                findViewById<RoundImageView>(R.id.ivAvatarBlue).throttleClick { openBlueProfile(blueUser, it) }
            }
            findViewById<TextView>(R.id.tvBlueScore).text = blueUser.score.toString()
            blueScore = blueUser.score

            // Equal scores, including 0 and 0, give a 1:1 bar. When one side is below 1/8 of the
            // other, its weight is raised to that 1/8: red 40 and blue 3 gives 5:40. Otherwise the
            // raw scores are used, so 30 and 20 give 30:20.
            if (blueScore == redScore) {
                groundSet.setHorizontalWeight(R.id.vBlueScore, 1F)
                groundSet.setHorizontalWeight(R.id.vRedScore, 1F)
            } else if (blueScore < redScore / weightDivisor.toFloat()) {
                groundSet.setHorizontalWeight(R.id.vBlueScore, redScore / weightDivisor.toFloat())
                groundSet.setHorizontalWeight(R.id.vRedScore, redScore.toFloat())
            } else if (redScore < blueScore / weightDivisor.toFloat()) {
                groundSet.setHorizontalWeight(R.id.vBlueScore, blueScore.toFloat())
                groundSet.setHorizontalWeight(R.id.vRedScore, blueScore / weightDivisor.toFloat())
            } else {
                groundSet.setHorizontalWeight(R.id.vBlueScore, blueScore.toFloat())
                groundSet.setHorizontalWeight(R.id.vRedScore, redScore.toFloat())
            }
            // Applied to the root each time, since groundSet holds the whole layout's constraints
            // and not only the two weights.
            groundSet.applyTo(findViewById(R.id.ground_block_root))
        }
    }

    /**
     * Opens the personal center for the red user, passing the page type constant and the user id
     * as a string.
     */
    private fun openRedProfile(redUser: RCPkStatusMessage.User, view: View) {
        val bundle = Bundle()
        bundle.putInt("DATA_PAGE_TYPE", 11536)
        bundle.putString("DATA_USER_ID", redUser.userId.toString())
        router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
    }

    /**
     * Same as openRedProfile, for the blue user.
     */
    private fun openBlueProfile(blueUser: RCPkStatusMessage.User, view: View) {
        val bundle = Bundle()
        bundle.putInt("DATA_PAGE_TYPE", 11536)
        bundle.putString("DATA_USER_ID", blueUser.userId.toString())
        router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
    }

    /**
     * State 1 marks red as voted and 2 marks blue; either one disables both buttons so only one
     * side can be chosen. Any other value leaves the buttons untouched.
     */
    private fun onVoteStateChanged(state: Int?) = rootView.run {
        when (state) {
            1 -> {
                findViewById<TextView>(R.id.tvVoteRed).setText(R.string.room_pk_voted)
                findViewById<TextView>(R.id.tvVoteRed).isEnabled = false
                findViewById<TextView>(R.id.tvVoteBlue).isEnabled = false
            }

            2 -> {
                findViewById<TextView>(R.id.tvVoteBlue).setText(R.string.room_pk_voted)
                findViewById<TextView>(R.id.tvVoteRed).isEnabled = false
                findViewById<TextView>(R.id.tvVoteBlue).isEnabled = false
            }

            else -> {}
        }
    }

    /**
     * The view model must be set first, and groundSet must be cloned from the inflated layout
     * before any score update applies it.
     */
    override fun initViews() {
        viewModel = ViewModelProvider(activity)[RoomPKViewModel::class.java]

        groundSet.clone(rootView.findViewById<ConstraintLayout>(R.id.ground_block_root))

        // The root also routes to accept, but its id matches no branch there, so a tap on it
        // triggers no action.
        rootView.throttleClick(this::accept)
        rootView.findViewById<TextView>(R.id.tvGroundFold).throttleClick(this::accept)
        rootView.findViewById<TextView>(R.id.tvVoteRed).throttleClick(this::accept)
        rootView.findViewById<TextView>(R.id.tvVoteBlue).throttleClick(this::accept)

        // Registered last, after viewModel exists, because the subscriber methods call show(),
        // which reads the view model.
        register()
    }

    /**
     * 折叠
     */
    fun onFoldClick() {
        // FoldPK is posted only while no result is shown; the panel hides either way.
        if (viewModel.pkResultVisible.value != true) {
            EventBus.getDefault().post(FoldPK())
        }
        hide()
    }

    /**
     * Detaches all eight observers after the base hide, so a hidden panel no longer reacts to view
     * model changes.
     */
    override fun hideWithAnimation(withAnim: Boolean) {
        super.hideWithAnimation(withAnim)
        viewModel.pkUsers.removeObserver(usersObserver)
        viewModel.pkType.removeObserver(pkStateObserver)
        viewModel.remainingSeconds.removeObserver(countdownObserver)
        viewModel.redOnline.removeObserver(redLeaveObserver)
        viewModel.blueOnline.removeObserver(blueLeaveObserver)
        viewModel.supportState.removeObserver(voteStateObserver)
        viewModel.pkResultVisible.removeObserver(completeObserver)
        viewModel.rankKing.removeObserver(rankKingObserver)
    }

    /**
     * Views are reset before observing so that the current LiveData values, delivered to new
     * observers while the activity is active, are painted on a clean state. The order matters:
     * pkType comes before supportState so a "voted" label is not overwritten, pkUsers comes before
     * pkResultVisible so scores are cached before the winner is chosen, and online state comes
     * before vote and result so their disabling wins.
     */
    override fun showWithAnimation(withAnim: Boolean) {
        resetViews()
        viewModel.pkType.observe(activity, pkStateObserver)
        viewModel.pkUsers.observe(activity, usersObserver)
        viewModel.remainingSeconds.observe(activity, countdownObserver)
        viewModel.redOnline.observe(activity, redLeaveObserver)
        viewModel.blueOnline.observe(activity, blueLeaveObserver)
        viewModel.supportState.observe(activity, voteStateObserver)
        viewModel.pkResultVisible.observe(activity, completeObserver)
        viewModel.rankKing.observe(activity, rankKingObserver)
        initialized = true

        super.showWithAnimation(withAnim)
    }

    /**
     * Shows the panel only when it is currently hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroundPK) {
        if (!isShowing) show()
    }

    /**
     * Dispatches on the view id. Folding also reports the "packup_pk" event, and votes call
     * onGiftClick with true for red and false for blue.
     */
    override fun accept(view: View) {
        when (view.id) {
            R.id.tvGroundFold -> {
                onFoldClick()
                EventTracker.report(activity, "packup_pk", null, null)
            }

            R.id.tvVoteRed -> viewModel.onGiftClick(true)
            R.id.tvVoteBlue -> viewModel.onGiftClick(false)
        }
    }

    /**
     * Only shows the panel if it has never been shown; after the first show this event has no
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatePK) {
        if (!initialized) show()
    }

    /**
     * Hides the panel, which also detaches every observer through hideWithAnimation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResetPk) {
        hide()
    }
}
