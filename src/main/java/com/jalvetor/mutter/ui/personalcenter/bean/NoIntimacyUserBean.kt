/*
 * User summary record whose five fields may each be null.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class NoIntimacyUserBean(
    val userId: Int?,
    val nickName: String?,
    val surfing: Int?,
    val intimacyScore: Long?,
    val headPic: String?
)
