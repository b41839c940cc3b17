/*
 * Same fields as MyGiftRank: immutable gift count plus user identity.
 */
package com.jalvetor.mutter.ui.home.bean

class PreGiftRank(
        val giftNum:Int,
        val headPic:String,
        val userId:Int,
        val userName:String
)
