/*
 * Presents room settings as a full-width dialog pinned to the bottom of the screen, hosting a
 * RoomSettingFragment through its child fragment manager. onCreateView inflates the layout and
 * calls setupViews, which makes a top strip dismiss the dialog and commits the child fragment into
 * fragment_container. onStart then styles the dialog window. Touching outside the dialog also
 * cancels it.
 */
package com.jalvetor.mutter.ui.room.dialog.roomsetting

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
import androidx.fragment.app.DialogFragment
import com.jalvetor.coolcp.R

class RoomSettingDialogFragment : DialogFragment() {
    private var settingFragment: RoomSettingFragment? = null

    private var onDismiss: () -> Unit = {}


    override fun getTheme(): Int {
        return R.style.Dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 点击空白处取消
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_fragment_room_setting, container, false)
        setupViews(root)
        return root
    }

    /**
     * Window styling happens in onStart because the dialog and its window exist by then; if either
     * is null, the window keeps its default layout.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_animation) //添加动画
            val wl = window.attributes
            wl.gravity = Gravity.BOTTOM
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽度
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高度
            // Assigning the edited params back is what makes the window apply the new gravity and
            // size.
            window.attributes = wl
            // A transparent window background lets the layout's own shape show, without the
            // default dialog frame behind it.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 内容延伸到状态栏下方

        }
    }

    /**
     * Touches on vWTop are consumed and ignored until ACTION_UP, so the strip never passes touches
     * to views beneath it.
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    fun setupViews(root: View) {
        // The dialog dismisses only on ACTION_UP, so it closes when the finger lifts. Returning
        // true consumes the touch so ACTION_UP arrives.
        root.findViewById<View>(R.id.vWTop).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                dismiss()
            }
            true
        }

        // A new child fragment is created each time the view is built; replace removes whatever
        // fragment_container already holds, so a recreated view does not stack two copies. commit
        // is asynchronous, so the fragment attaches after this method returns.
        settingFragment = RoomSettingFragment()
        settingFragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.fragment_container, it)
                .commit()
        }

    }

}
