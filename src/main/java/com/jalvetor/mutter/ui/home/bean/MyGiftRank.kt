/*
 * Immutable gift count plus user identity; every field is non-null and has no default.
 */
package com.jalvetor.mutter.ui.home.bean

class MyGiftRank(
        val giftNum:Int,
        val headPic:String,
        val userId:Int,
        val userName:String
)
