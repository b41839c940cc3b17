/*
 * Immutable card record. Every field is nullable, so readers must handle missing values.
 */
package com.jalvetor.mutter.ui.dynamic.bean

/**
 * Data class equality compares all six fields.
 */
data class ConfessionCardInfo(val category:Int?,
                              val goodsId:Int?,
                              val goodsNum:Int?,
                              val publishBgUrl:String?,
                              val goodsWorth:Int?,
                              val cardIcon:String?)
