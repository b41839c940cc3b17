package com.jalvetor.mutter.ui.talk.grouptalk

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding

/**
 * Watches the chat input. A typed '@' opens the mention picker, and the send and extra buttons are
 * swapped by whether the input is empty.
 */
class MentionTextWatcher internal constructor(private val binding: FragmentHomeGruopTalkBinding, private val activity: GroupTalkActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val selectionEnd = binding.mEtInputContent.selectionEnd
        // Only a collapsed cursor past position 0 is checked, so selectionEnd - 1 is never
        // negative. Example: "hi@" with the cursor at 3 reads s[2] = '@'.
        if (selectionEnd == binding.mEtInputContent.selectionStart && selectionEnd > 0) {
            val charAt = s[selectionEnd - 1]
            // A single '@' typed right before the cursor opens the mention page
            if (count == 1 && charAt == '@') {
                activity.openAtUserPage()
            }
        }
    }

    /**
     * Reads mEtInputContent directly rather than s, so this watcher assumes it is attached to that
     * field. Exactly one of the two views is visible afterwards.
     */
    override fun afterTextChanged(s: Editable) {
        if (binding.mEtInputContent.text.isNotEmpty()) {
            binding.tvSend.visibility = View.VISIBLE
            binding.ivMoreMenu.visibility = View.GONE
        } else {
            binding.tvSend.visibility = View.GONE
            binding.ivMoreMenu.visibility = View.VISIBLE
        }
    }
}
