/*
 * Immutable pair of a goods count, kept as text, and an integer goods type.
 */
package com.jalvetor.mutter.ui.purchase.bean

data class RollTimesBean(
    val goodsNum:String,
    val goodsType:Int
)
