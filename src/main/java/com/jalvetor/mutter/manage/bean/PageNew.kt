package com.jalvetor.mutter.manage.bean

/**
 * 皮肤页面的数据类
 */
data class PageNew(
    val backgroundColor: String,
    val backgroundLucency: Int,
    val borderColor: String,
    val children: List<Children>,
    var lucencyBorderColor: String?,
    var lucencyBackgroundColor: String?,
)
