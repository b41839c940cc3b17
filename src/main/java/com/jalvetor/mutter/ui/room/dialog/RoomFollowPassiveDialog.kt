/*
 * A bottom sheet offering to follow one user in the room. `showUser` stores the user, fills the
 * avatar and name, and shows the dialog. Tapping follow passes the user's uid to the
 * activity-scoped view model's `setUser`. The dialog then closes when `getResult` emits any
 * non-null response, whether it reports success or failure. Until `showUser` has run, the follow
 * button does nothing.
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
import com.jalvetor.coolcp.R as CoolcpR
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.viewmodel.RoomFollowPassiveViewModel
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

/**
 * 关注弹窗
 */
class RoomFollowPassiveDialog(private val activity: BaseActivity):AnimatedBaseDialog(activity, CoolcpR.style.Dialog) {

    /**
     * `ViewModelProvider(activity)` returns the activity's instance, so this dialog shares the
     * view model and its result LiveData with anything else in the same activity.
     */
    private val viewModelLazy by lazy { ViewModelProvider(activity).get(RoomFollowPassiveViewModel::class.java) }

    /**
     * This is set by `showUser`; while it is null, a follow tap sends nothing.
     */
    private var user: UserInfo? = null
    private var position = -2

    /**
     * The observer is bound to the activity's lifecycle rather than the dialog's. LiveData hands a
     * new active observer its latest value, so a result from an earlier follow can reach this
     * dialog right after construction.
     */
    init {
        getViewModel().getResult().observe(activity){data->
            onFollowResponse(data)
        }
    }

    /**
     * Both outcomes dismiss the dialog, so any non-null response closes it. A null response leaves
     * it open.
     */
    private fun onFollowResponse(data: BaseBean<*>?){
        data?.let {
            if(it.requestSuccess()){
                dismiss()
            }else{
                dismiss()
            }
        }
    }

    /**
     * The uid is sent as a string. The dialog stays open until the result observer fires.
     */
    private fun onFollowClick(view: View?){
        user?.let {
            getViewModel().setUser(it.uid.toString())
        }
    }

    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvFollow)) {
            onFollowClick(it)
        }
    }

    private fun getViewModel() = viewModelLazy

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(
            context,
            CoolcpR.anim.slide_out_bottom
        )
    }

    @SuppressLint("SetTextI18n")
    fun refreshView() {
        user?.let {
            ImageUtils.loadImageSized(
                context, findViewById<RoundImageView>(R.id.ivUser), UrlUtils.resolveImageUrl(it.avatar),
                CoolcpR.mipmap.ic_pic_default_oval
            )
            findViewById<TextView>(R.id.tvName).setText(it.userName)

        }
    }

    /**
     * The views are filled before `show()`, so the dialog never appears with the previous user's
     * details.
     */
    fun showUser(user: UserInfo, position: Int) {
        this.user = user
        this.position = position
        refreshView()
        show()
    }

    override fun createContentView(group: ViewGroup?): View? {
        // Inflating with a null parent yields no layout params, so full-width, content-height,
        // bottom-aligned params are set here to place the sheet at the bottom.
        val root: View = View.inflate(context, CoolcpR.layout.dialog_room_radio_follow_passive, null)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        root.layoutParams = layoutParams
        return root
    }

    /**
     * The slide in from the bottom matches the bottom alignment set in `createContentView`.
     */
    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(
            context,
            CoolcpR.anim.slide_in_bottom
        )
    }

}
