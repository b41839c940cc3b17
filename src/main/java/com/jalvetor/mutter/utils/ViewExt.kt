/*
 * Extension shortcuts for Android views: lambda-based text watchers, visibility setters, toasts
 * and click handlers that drop rapid repeats. setDebouncedClick keeps one lastClickTime for the
 * whole process. A click on any view using it therefore blocks clicks on every such view for the
 * interval. The throttleClick variants delegate to ViewClickUtils instead.
 */
package com.jalvetor.mutter.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * 监听文本变化（onTextChanged）
 */
fun EditText.addTextChangedListener(textChanged: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
    // Each call adds a new watcher, so calling it twice on one field runs both lambdas on every
    // change.
    addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            textChanged(s, start, before, count)
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    })
}

/**
 * 设置为隐藏
 *
 */
fun View.setGone(){
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * 组件设置为不可见，占位
 *
 */
fun View.setInvisible(){
    visibility = View.INVISIBLE
}

/**
 * 组件设置为可见
 *
 */
fun View.setVisible(){
    visibility = View.VISIBLE
}


/**
 * 字符串toast
 *
 */
fun String.showToast() {
    ToastUtils.showShortFormatted(this)
}

/**
 * Hides with GONE, which frees the view's layout space, while setVisibleOrInvisible keeps that
 * space.
 */
fun View.setVisibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.INVISIBLE
}
fun EditText.addAfterTextChangedListener(afterTextChanged: (s: Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s)
        }
    })
}



// 默认点击间隔
private val DEFAULT_CLICK_INTERVAL = 500L

// 记录最后一次点击时间，所有 view 共用
private var lastClickTime: Long = 0

/**
 * 扩展函数：为 View 设置防抖点击事件监听器
 * 避免重复点击触发过快
 */
fun View.setDebouncedClick(
    clickInterval: Long? = DEFAULT_CLICK_INTERVAL,
    action: (View) -> Unit
) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // lastClickTime 0 means no click has run yet. With 500 ms, a click at t=1000 runs and
        // records the time, one at 1300 is dropped and one at 1500 runs. Because of the !!,
        // clickInterval must be non-null once a click has been recorded.
        if (lastClickTime == 0L || currentTime - lastClickTime >= clickInterval!!) {
            lastClickTime = currentTime
            action(it)
        }
    }
}

/**
 * 扩展函数：为多个 View 设置防抖点击事件
 * 多个按钮共享防抖
 */
fun setDebouncedClicks(
    vararg views: View?,
    clickInterval: Long? = DEFAULT_CLICK_INTERVAL,
    onClick: (View) -> Unit
) {
    // Null entries in views are skipped without error.
    for (view in views) {
        view?.setDebouncedClick(clickInterval) { clickedView ->
            onClick(clickedView)
        }
    }
}

/**
 * 字符串toast, called as a plain function: a null text shows nothing.
 */
@JvmName("showToastOf")
fun showToast(text: String?) {
    text?.showToast()
}

/**
 * Click listener that drops repeated clicks, through ViewClickUtils.throttleClick.
 */
fun View.throttleClick(clicker: (View) -> Unit) {
    ViewClickUtils.throttleClick(this) { clicker(it) }
}

/**
 * Click listener that drops clicks within intervalTime ms of the last, through
 * ViewClickUtils.throttleClickWithInterval.
 */
fun View.throttleClickWithInterval(action: () -> Unit, intervalTime: Int) {
    // The action is wrapped so the View that ViewClickUtils passes in is discarded.
    ViewClickUtils.throttleClickWithInterval(this, { action() }, intervalTime)
}

/**
 * Throttled click handed to a Consumer (a block that handles its clicks in accept).
 */
fun View.throttleClick(actListener: io.reactivex.functions.Consumer<View>) {
    ViewClickUtils.throttleClick(this, actListener)
}

fun View.throttleClickWithInterval(actListener: io.reactivex.functions.Consumer<View>, interval: Int) {
    ViewClickUtils.throttleClickWithInterval(this, actListener, interval)
}
