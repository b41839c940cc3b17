/*
 * Mutable holder for a Long time and an Int userId, both zero by default.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class ConversationTimeInfo {
    var time: Long = 0
    var userId = 0
}
