/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a FriendFragment inside it
 * as a child fragment. The dialog closes when the user taps its top area or anywhere outside it.
 * onCreateView inflates the layout and passes it to initViews, which sets up the dismiss touch and
 * commits the child fragment into fragment_container. onStart then sets the dialog window's
 * placement, animation, background and system UI flags.
 */
package com.jalvetor.mutter.ui.room.dialog.chat

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.home.fragment.FriendFragment
import java.util.LinkedHashMap

class RoomChatDialogFragment : androidx.fragment.app.DialogFragment() {
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var friendFragment: FriendFragment? = null

    override fun getTheme(): Int {
        return R.style.Dialog
    }

    /**
     * setCanceledOnTouchOutside(true) cancels the dialog on taps outside its window, while the
     * vWTop listener covers taps inside it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_room_chat, container, false)

        initViews(view)
        return view
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    fun initViews(view: View) {
        // 添加空白区域点击关闭弹窗
        view.findViewById<View>(R.id.vWTop).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                dismiss()
            }
            // Returning true consumes the touch so ACTION_UP arrives.
            true
        }

        // 加载好友列表Fragment
        friendFragment = FriendFragment.newInstance(300)
        // Using childFragmentManager ties FriendFragment's lifecycle to this dialog, and replace
        // swaps out any fragment already in the container instead of stacking another on top.
        friendFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, it)
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // Leaves without changing anything when there is no dialog or window.
        val window = dialog?.window ?: return
        window.setWindowAnimations(R.style.dialog_animation) // 设置弹窗动画
        val params = window.attributes
        // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height gives a sheet as wide as
        // the screen and only as tall as its content.
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        // A transparent window background leaves only the layout's own background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 布局延伸到状态栏下方
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties viewCache along with the view so its entries do not outlive it.
        clearViewCache()
    }
    fun clearViewCache() {
        viewCache.clear()
    }
}
