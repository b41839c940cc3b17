package com.jalvetor.mutter.manage.bean

/**
 * backgroundColor    背景色
 * backgroundLucency    背景的透明度
 * children    其他信息
 * lucencyBorderColor    组件边框背景颜色
 * lucencyBackgroundColor    组件背景色
 */
data class Page(
    val backgroundColor: String,
    val backgroundLucency: Int,
    val children: List<Children>,
    var lucencyBorderColor: String?,
    var lucencyBackgroundColor: String?,
)
