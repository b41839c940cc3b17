/*
 * Event carrying a single integer type, and equality compares only that value.
 */
package com.jalvetor.mutter.manage.event

data class MsgNumEvent(
    val type: Int
)
