/*
 * Wraps one read-only string; equality is by reference, not value.
 */
package com.jalvetor.mutter.ui.room.bean

class TeamTypeItemBean(
    val info: String
)
