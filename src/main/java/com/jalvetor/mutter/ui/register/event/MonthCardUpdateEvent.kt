/*
 * Carries a list of integers as the payload of a month-card update event.
 */
package com.jalvetor.mutter.ui.register.event

data class MonthCardUpdateEvent(
    val monthCardList: List<Int>
)
