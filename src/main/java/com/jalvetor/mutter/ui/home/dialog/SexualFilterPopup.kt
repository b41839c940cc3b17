/*
 * Drop-down PopupWindow offering three numbered choices, 0, 1 and 2, where the initial type marks
 * its matching text as selected and recolours it. The layout binding receives this popup as its
 * callback, and selectType stores a choice and dismisses. Every dismissal, from selectType or a
 * touch outside, goes through onDismissed. onDismissed resets the activity window alpha and
 * reports the current type, so closing without choosing reports the initial type.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ScreenSexualDialogBinding

class SexualFilterPopup(
    private val activity: ComponentActivity,
    type: Int,
    typeStr: (Int) -> Unit
) : PopupWindow(activity) {

    companion object {
        private val TAG: String = SexualFilterPopup::class.java.simpleName

        fun create(activity: ComponentActivity, type: Int, typeStr: (Int) -> Unit): SexualFilterPopup {
            return SexualFilterPopup(activity, type, typeStr)
        }
    }

    /**
     * Readable by callers but changed only through selectType.
     */
    var type: Int = type
        private set

    private var onTypeSelected: (Int) -> Unit = typeStr
    private var binding: ScreenSexualDialogBinding? = null

    init {
        initView()
    }

    private fun initView() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        val binding: ScreenSexualDialogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.screen_sexual_dialog,
            null,
            false
        )

        this.binding = binding
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside-touchable together with the transparent background lets a tap outside the popup
        // dismiss it.
        isOutsideTouchable = true
        isFocusable = true
        setOnDismissListener { onDismissed() }

        binding.setCallback(this)
        // 根据type设置对应视图的选中状态
        when (type) {
            // A type outside 0..2 matches no branch, leaving every option unselected.
            0 -> {
                binding.leftText.setSelected(true)
                binding.leftText.setTextColor(Color.parseColor("#b933fd"))
            }
            1 -> {
                binding.centerText.setSelected(true)
                binding.centerText.setTextColor(Color.parseColor("#b933fd"))
            }
            2 -> {
                binding.rightText.setSelected(true)
                binding.rightText.setTextColor(Color.parseColor("#b933fd"))
            }
        }

        afterInit()
    }

    /**
     * Restores the activity window alpha to 1 before handing the stored type to onTypeSelected.
     */
    private fun onDismissed() {
        dismiss()
        activity.window.attributes = activity.window.attributes.apply { alpha = 1f }
        // 消失后处理类型选择
        onTypeSelected(type)
    }

    fun selectType(type: Int) {
        this.type = type
        dismiss()
    }

    private fun afterInit() {
    }
}
