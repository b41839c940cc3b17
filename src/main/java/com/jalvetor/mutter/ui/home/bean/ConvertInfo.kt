/*
 * Immutable conversion rule with type, minimum amount, Double rate and description text.
 */
package com.jalvetor.mutter.ui.home.bean

data class ConvertInfo(
    val covertType: Int,
    val minNum: Int,
    val convertRate: Double,
    val content: String
)
