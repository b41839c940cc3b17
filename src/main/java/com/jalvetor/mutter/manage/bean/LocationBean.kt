package com.jalvetor.mutter.manage.bean

/**
 * 定位信息
 */
data class LocationBean(
    val city: String? = ""
)
