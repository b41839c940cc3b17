/*
 * Pairs a send-rule type with the mutable list of goods types it covers.
 */
package com.jalvetor.mutter.ui.present.bean

data class SendNumConfig(
    val type: Int,
    val goodsTypes: MutableList<Int>
)
