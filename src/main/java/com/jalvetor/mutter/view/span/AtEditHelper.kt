/*
 * Sets up an EditText for @-mentions. install clears the text, installs an editable factory whose
 * selection watcher tracks DataBindingSpan spans, and sends key events to onDeleteKey.
 * buildMention wraps an AtUserSpan into a Spannable.
 */
package com.jalvetor.mutter.view.span

import android.text.Spannable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import com.iyao.eastat.KeyCodeDeleteHelper
import com.iyao.eastat.SpanFactory

object AtEditHelper {


    /**
     * 删除@标签
     */
    @JvmStatic
    private fun onDeleteKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN of DEL is handled, so one key press triggers once. Returning false lets
        // the normal delete run as well.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            KeyCodeDeleteHelper.onDelDown((view as EditText).text)
        }
        return false
    }

    /**
     * 安装@工具
     * [editText] 输入框
     */
    fun install(editText: EditText) {
        // Any text entered before install is discarded.
        editText.setText(null)
        //注册Span工厂
        editText.setEditableFactory(com.iyao.eastat.NoCopySpanEditableFactory(
            com.iyao.eastat.watcher.SelectionSpanWatcher(com.iyao.eastat.span.DataBindingSpan::class)
        ))
        //处理删除@标签
        editText.setOnKeyListener { v, keyCode, event ->
            onDeleteKey(v, keyCode, event)
        }
    }

    /**
     * 构造 [AtUserSpan]
     * [user] At用户信息
     */
    fun buildMention(user: AtUserSpan): Spannable =
        SpanFactory.newSpannable(user.toSpannable(), user)
}
