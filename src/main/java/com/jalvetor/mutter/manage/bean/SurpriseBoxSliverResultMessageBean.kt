/*
 * Carries only a gift count and a user id, both as non-null integers.
 */
package com.jalvetor.mutter.manage.bean

class SurpriseBoxSliverResultMessageBean(
    val giftNum: Int,
    val userId: Int
)
