/*
 * Bottom-anchored dialog that shows one user's avatar and name with a follow button, tied to a mic
 * seat index. showFollow stores the user and index, fills the views and shows the dialog; a
 * throttled tap sends the user's uid to RoomFollowViewModel. The result observer registered at
 * construction dismisses the dialog and either posts a RadioUpMicEvent carrying the stored index
 * or toasts the failure code.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.event.RadioUpMicEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomFollowViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import org.greenrobot.eventbus.EventBus

class RoomFollowDialog(private var activity: BaseActivity) : AnimatedBaseDialog(activity, R.style.Dialog) {

    /**
     * Scoped to the activity, so every holder of RoomFollowViewModel in the same activity shares
     * its result LiveData.
     */
    private val viewModel: RoomFollowViewModel by lazy {
        ViewModelProvider(activity).get(RoomFollowViewModel::class.java)
    }

    private var user: UserInfo? = null

    /**
     * Stays -2 until showFollow sets it; the success event carries whatever value it holds at that
     * moment.
     */
    var micIndex = -2
        private set

    init {
        // The observer is bound to the activity's lifecycle, not the dialog's, and a null result
        // is ignored.
        viewModel.getResult().observe(activity) { bean: BaseBean<*>? ->
            bean?.run {
                dismiss()
                if (this.requestSuccess()) {
                    EventBus.getDefault().post(RadioUpMicEvent(micIndex))
                } else {
                    // The failure toast fills the request_failed_s pattern with the response code.
                    ToastUtils.showShortFormatted(
                        String.format(
                            AppUtils.getString2(R.string.request_failed_s),
                            this.code
                        )
                    )
                }
            }
        }
    }

    override fun createContentView(parent: ViewGroup): View {
        val view = View.inflate(context, R.layout.dialog_room_radio_follow, null)
        // Full width and content height, pinned to the parent's bottom to match the
        // slide-in-from-bottom animation.
        view.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        return view
    }

    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById<TextView>(com.jalvetor.mutter.R.id.tvFollow)) {
            // Nothing is sent when no user has been set.
            user?.run { viewModel.setUser(this.uid.toString()) }
        }
    }

    fun showFollow(user: UserInfo, index: Int) {
        this.user = user
        this.micIndex = index
        // Views are filled before show(); updateUserInfo does nothing while user is null.
        updateUserInfo()
        show()
    }

    @SuppressLint("SetTextI18n")
    fun updateUserInfo() {
        user?.let {
            ImageUtils.loadImageSized(
                context,
                findViewById<RoundImageView>(com.jalvetor.mutter.R.id.ivUser),
                UrlUtils.resolveImageUrl(it.avatar),
                R.mipmap.ic_pic_default_oval
            )

            findViewById<TextView>(com.jalvetor.mutter.R.id.tvName).text = it.userName
        }
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

}
