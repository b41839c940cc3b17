/*
 * Shows an incoming PK invitation with both users' avatars and names, plus a refuse button whose
 * label counts down from inviteCountdown. A ReceivedPkEvent shows it, attaching the observers;
 * hiding detaches them. Accepting or refusing reports the choice through viewModel.acceptPk and
 * hides the block. When the countdown reaches zero, or a RefusePK event arrives, the block hides
 * without calling acceptPk.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manage.api.bean.RCPkStatusMessage
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.event.ReceivedPkEvent
import com.jalvetor.mutter.ui.room.event.RefusePK
import com.jalvetor.mutter.ui.room.model.RoomPKViewModel
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.utils.loadHeadImage
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReceivedPkBlock : BaseSlice<RoomActivity>(), Consumer<View> {
    private lateinit var viewModel: RoomPKViewModel

    /**
     * Reloads both avatars and names on every update, with no check for an unchanged user.
     */
    private val pkStatusObserver = Observer<Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>> { pk ->
        pk.run {
            val red = first
            rootView.findViewById<RoundImageView>(id.ivAvatarRed).loadHeadImage(UrlUtils.resolveImageUrl(red.avatar), R.mipmap.ic_pic_default_oval)
            rootView.findViewById<TextView>(id.tvNameRed).text = red.nickName

            val blue = second
            rootView.findViewById<RoundImageView>(id.ivAvatarBlue).loadHeadImage(UrlUtils.resolveImageUrl(blue.avatar), R.mipmap.ic_pic_default_oval)
            rootView.findViewById<TextView>(id.tvNameBlue).text = blue.nickName
        }
    }

    private val timeObserver = Observer<Int> {
        // At zero or below, the label shows 0 and the block hides itself. Example: 5 writes the
        // formatted string with 5, and a later 0 or -1 writes 0 and hides.
        if (it <= 0) {
            rootView.findViewById<TextView>(id.tvRefuse).text = String.format(activity.getString(R.string.room_pk_accept_refuse), 0)
            // This also removes the observer, so later countdown ticks no longer reach the label.
            hideWithAnimation(true)
        } else {
            rootView.findViewById<TextView>(id.tvRefuse).text = String.format(activity.getString(R.string.room_pk_accept_refuse), it)
        }
    }

    override fun initViews() {
        // Root, accept and refuse all route through accept; a root tap matches no branch and does
        // nothing.
        rootView.throttleClick(this::accept)
        rootView.findViewById<TextView>(id.tvAccept).throttleClick(this::accept)
        rootView.findViewById<TextView>(id.tvRefuse).throttleClick(this::accept)
        viewModel = ViewModelProvider(activity).get(RoomPKViewModel::class.java)
        register()
    }

    override fun hideWithAnimation(animated: Boolean) {
        super.hideWithAnimation(animated)
        viewModel.run {
            pkUsers.removeObserver(pkStatusObserver)
            inviteCountdown.removeObserver(timeObserver)
        }
    }

    override fun getEnterAnimation(): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.fade_in)
    }

    override fun showWithAnimation(animated: Boolean) {
        viewModel.run {
            pkUsers.observe(activity, pkStatusObserver)
            inviteCountdown.observe(activity, timeObserver)
        }
        super.showWithAnimation(animated)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceivedPkEvent) {
        // Goes through showWithAnimation so the observers attach before the fade-in enter
        // animation runs.
        showWithAnimation(true)
    }

    override fun getLayoutRes(): Int = R.layout.block_received_pk

    override fun getExitAnimation() = AnimationUtils.loadAnimation(activity, R.anim.fade_out)

    override fun accept(view: View) {
        when (view.id) {
            // Accept hides first and then reports, while refuse reports first; both end hidden
            // with observers detached.
            R.id.tvAccept -> {
                hideWithAnimation(true)
                viewModel.acceptPk(true)
            }

            R.id.tvRefuse -> {
                viewModel.acceptPk(false)
                hideWithAnimation(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefusePK) {
        // A refusal from elsewhere closes the invitation without calling acceptPk.
        hide()
    }
}
