/*
 * Describes one sign-in task; every field is nullable, so readers must handle absent values.
 */
package com.jalvetor.mutter.ui.home.bean

data class SignTask(
    val day: Int?,
    val desc: String?,
    val goodsInfos: List<GoodsInfo>?,
    val num: Int?,
    val sort: Int?,
    val taskId: Int?,
    val userFinish: Int?
)
