/*
 * Bottom-sliding dialog for picking a gender filter among three mutually exclusive TextViews,
 * coded 0 for all, 1 for male and 2 for female. setGender shows an existing choice by selection
 * state only. setOnSelectListener installs the click handlers that report a new choice and close
 * the dialog. initViews installs none, so taps do nothing until setOnSelectListener is called.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.throttleClick

/**
 * 性别选择弹框
 */
class GenderSelectDialog(context: Context): AnimatedBaseDialog(context){
    override fun initViews() {
    }

    override fun createContentView(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_match_friend_setting, parent, false)
    }

    /**
     * Overrides both animations to slide in from and out to the bottom.
     */
    override fun createShowAnimation(): Animation =
        AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)

    override fun createDismissAnimation(): Animation =
        AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)

    /**
     * Tapping the option that is already selected does nothing, with no callback and no dismiss.
     * Otherwise the selection moves to the tapped view, result gets its code, and dismiss follows
     * the callback.
     */
    fun setOnSelectListener(result: (Int)-> Unit){
        findViewById<TextView>(id.allTv).throttleClick {
            if(!findViewById<TextView>(id.allTv).isSelected){
                findViewById<TextView>(id.allTv).isSelected = true
                findViewById<TextView>(id.femaleTv).isSelected = false
                findViewById<TextView>(id.maleTv).isSelected = false
                result.invoke(0)
                dismiss()
            }
        }

        findViewById<TextView>(id.maleTv).throttleClick {
            if(!findViewById<TextView>(id.maleTv).isSelected){
                findViewById<TextView>(id.allTv).isSelected = false
                findViewById<TextView>(id.maleTv).isSelected = true
                findViewById<TextView>(id.femaleTv).isSelected = false
                result.invoke(1)
                dismiss()
            }
        }

        findViewById<TextView>(id.femaleTv).throttleClick {
            if(!findViewById<TextView>(id.femaleTv).isSelected){
                findViewById<TextView>(id.allTv).isSelected = false
                findViewById<TextView>(id.femaleTv).isSelected = true
                findViewById<TextView>(id.maleTv).isSelected = false
                result.invoke(2)
                dismiss()
            }
        }
    }

    /**
     * Selects the view for code 0, 1 or 2 without calling any listener. Any other value, such as
     * -1, leaves none selected, so the next tap on any option goes through.
     */
    fun setGender(it: Int) {
        when(it){
            0->{
                findViewById<TextView>(id.allTv).isSelected = true
                findViewById<TextView>(id.femaleTv).isSelected = false
                findViewById<TextView>(id.maleTv).isSelected = false
            }
            1->{
                findViewById<TextView>(id.allTv).isSelected = false
                findViewById<TextView>(id.femaleTv).isSelected = false
                findViewById<TextView>(id.maleTv).isSelected = true
            }
            2->{
                findViewById<TextView>(id.allTv).isSelected = false
                findViewById<TextView>(id.femaleTv).isSelected = true
                findViewById<TextView>(id.maleTv).isSelected = false
            }
            else->{
                findViewById<TextView>(id.allTv).isSelected = false
                findViewById<TextView>(id.femaleTv).isSelected = false
                findViewById<TextView>(id.maleTv).isSelected = false
            }
        }
    }
}
