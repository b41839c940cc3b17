/*
 * Pairs an optional nickname and picture URL with a non-null list of cards.
 */
package com.jalvetor.mutter.ui.dynamic.bean

data class ConfessionInfo(val anonymityNickName:String?,
                          val anonymityHeadPicUrl:String?,
                          val userCardInfo : List<ConfessionCardInfo>)
