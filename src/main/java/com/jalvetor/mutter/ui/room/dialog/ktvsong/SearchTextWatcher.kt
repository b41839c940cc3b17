/*
 * Reacts to edits in the search box. The clear button shows only while there is text. When the
 * text becomes empty while search results are on screen, the tab strip and pager come back and the
 * results are hidden. It reads the views through the owning KtvChooseSongFragment's binding.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.jalvetor.mutter.databinding.DialogFragmentChooseSongBinding

class SearchTextWatcher(
    private val binding: DialogFragmentChooseSongBinding,
    private val fragment: KtvChooseSongFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // 无需实现
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // 无需实现
    }

    override fun afterTextChanged(s: Editable) {
        if (TextUtils.isEmpty(s.toString())) {
            binding.ivDeletaInputId.visibility = View.GONE
            // The pager is only hidden while results are shown, so clearing the box with the tabs
            // already visible changes nothing.
            if (fragment.binding.viewPager.visibility != View.VISIBLE) {
                fragment.binding.fragmentSearch.visibility = View.INVISIBLE
                fragment.binding.slidingTabLayout.visibility = View.VISIBLE
                fragment.binding.viewPager.visibility = View.VISIBLE
            }
        } else {
            binding.ivDeletaInputId.visibility = View.VISIBLE
        }
    }
}
