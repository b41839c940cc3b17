/*
 * Keeps a text message row and its model in step: after each edit the counter shows the length out
 * of 200, and the text is copied into info.content, which the save check tests for emptiness.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting

import android.text.Editable
import android.text.TextWatcher

import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem02Binding
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo

class MsgTextWatcher(private val binding: MineExpectencounterManagetacticSettingtacticItem02Binding, private val info: DataInfo) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The 200 is only displayed; nothing here limits input.
        binding.textCount.text = s?.run { this@run.length.toString() + "/200" }
        info.run { this@run.content = "${s}" }
    }
}
