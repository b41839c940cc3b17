/*
 * Shows the title view whenever the input field holds text and removes it otherwise; only
 * afterTextChanged does any work.
 */
package com.jalvetor.mutter.game

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jalvetor.mutter.databinding.ActivityGroupGameWorldBinding

/**
 * 输入框状态监听器
 */
 class InputContentTextWatcher : TextWatcher {

    private val binding : ActivityGroupGameWorldBinding

    constructor(binding : ActivityGroupGameWorldBinding) {
        this.binding = binding
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Reads binding.inputEditText rather than s, so the result follows that field whichever
        // view the watcher is attached to.
        if (binding.inputEditText.getText().length > 0) {
            binding.titleTextView.setVisibility(View.VISIBLE)
        } else {
            binding.titleTextView.setVisibility(View.GONE)
        }
    }

}
