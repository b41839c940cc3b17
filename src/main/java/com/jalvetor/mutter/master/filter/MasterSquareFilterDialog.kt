/*
 * Shows a dialog for picking one of three filter choices: -1 for all, 1 or 2. It restores the last
 * confirmed choice from PrefStore and, on confirm, saves the choice, passes it to onConfirm and
 * dismisses. createContentView must run before initContent, because it sets binding. Each tap only
 * updates selectedType and the highlight; nothing is saved until confirm.
 */
package com.jalvetor.mutter.master.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.databinding.DialogMasterSquareFilterBinding
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ViewClickUtils

class MasterSquareFilterDialog(
    context: Context,
    private val onConfirm: (type: Int) -> Unit
) : AnimatedDialog(context) {
    private var binding: DialogMasterSquareFilterBinding? = null
    /**
     * -1 means "all". It is also the default when nothing has been saved.
     */
    private var selectedType = -1

    override fun createContentView(parent: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(parent.context)
        binding = DialogMasterSquareFilterBinding.inflate(layoutInflater, parent, false)
        return binding!!.root
    }

    override fun initContent() {
        // A stored value other than 1 or 2 highlights tvAll, but selectedType keeps the stored
        // number until the user taps an option.
        selectedType = PrefStore.getIntOr(PrefStore.masterSquareFilterKey(), -1)
        updateSelection(
            when(selectedType) {
                1 -> binding?.tvTypeOne
                2 -> binding?.tvTypeTwo
                else -> binding?.tvAll
            }
        )
        // Setting any listener makes the content area clickable, so taps inside it are taken here
        // and not passed to the views behind it.
        binding?.contentLayout?.setOnClickListener{ _ ->
            // 点击内容区域不做处理
        }
        binding?.tvAll?.let { tvAll ->
            ViewClickUtils.throttleClick(tvAll) { _ ->
                selectedType = -1
                updateSelection(binding?.tvAll)
            }
        }
        binding?.tvTypeOne?.let { tvTypeOne ->
            ViewClickUtils.throttleClick(tvTypeOne) { _ ->
                selectedType = 1
                updateSelection(binding?.tvTypeOne)
            }
        }
        binding?.tvTypeTwo?.let { tvTypeTwo ->
            ViewClickUtils.throttleClick(tvTypeTwo) { _ ->
                selectedType = 2
                updateSelection(binding?.tvTypeTwo)
            }
        }
        binding?.tvConfirm?.let { tvConfirm ->
            ViewClickUtils.throttleClick(tvConfirm) { _ ->
                PrefStore.putInt(PrefStore.masterSquareFilterKey(), selectedType)
                onConfirm.invoke(selectedType)
                dismiss()
            }
        }
    }

    /**
     * Every option is first reset to the unselected look and then only the given view is
     * highlighted. A null view leaves all three unselected.
     */
    private fun updateSelection(view: TextView?) {
        binding?.also { b ->
            b.tvAll.setBackgroundResource(R.drawable.rectangle_f7f7f7_r20)
            b.tvTypeOne.setBackgroundResource(R.drawable.rectangle_f7f7f7_r20)
            b.tvTypeTwo.setBackgroundResource(R.drawable.rectangle_f7f7f7_r20)
            b.tvAll.setTextColor(AppUtils.getColor2(R.color.color_4B4B4B))
            b.tvTypeOne.setTextColor(AppUtils.getColor2(R.color.color_4B4B4B))
            b.tvTypeTwo.setTextColor(AppUtils.getColor2(R.color.color_4B4B4B))
            view?.setBackgroundResource(R.drawable.bg_msater_square_filter_select)
            view?.setTextColor(AppUtils.getColor2(R.color.color_7F5CFF))
        }
    }
}
