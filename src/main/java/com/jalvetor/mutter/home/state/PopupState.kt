package com.jalvetor.mutter.home.state

/**
 * 标记与计数。
 *
 * @property flag  标记
 * @property count 计数
 */
class PopupState {
    /**
     * A plain holder with no checks: flag starts false and count starts at zero, and nothing here
     * bounds count.
     */
    var flag : Boolean = false
    var count: Int = 0
}
