/*
 * Shows the send button only while the chat lobby input holds at least one character, by switching
 * tvSend's visibility on every text change.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jalvetor.mutter.databinding.HomeChatLobbyBinding

class ChatInputWatcher(private val binding: HomeChatLobbyBinding) : TextWatcher{
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // count() includes whitespace, so a single space already makes the send button appear.
        if (charSequence.count() > 0) {
            binding.tvSend.visibility=(View.VISIBLE)
        } else {
            binding.tvSend.visibility=(View.GONE)
        }
    }

    override fun afterTextChanged(editable: Editable) {}
}
