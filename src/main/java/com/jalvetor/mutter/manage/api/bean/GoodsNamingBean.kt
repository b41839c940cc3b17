/*
 * Data holder with two nullable strings; equality compares both fields.
 */
package com.jalvetor.mutter.manage.api.bean

data class GoodsNamingBean(
        val userIcon : String?,
        val namingUser : String?,
)
