/*
 * Holds one confession entry made only of constructor properties, so each value is fixed when the
 * object is built.
 */
package com.jalvetor.mutter.ui.dynamic.bean

/**
 * Every field but localIsRead is a nullable val. localIsRead is a non-null var, and because data
 * class equality covers it, changing it changes equals and hashCode.
 */
data class ConfessionBean(val contentId:Int?,
                          val category:Int?,
                          val blessingValue:Int?,
                          val anonymityStatus:Int?,
                          val contentBgUrl:String?,
                          val createTime:String?,
                          val userId:Int?,
                          val userName:String?,
                          val avatar:String?,
                          val toUserId:Int?,
                          val toUserName:String?,
                          val toAvatar:String?,
                          var localIsRead: Boolean)
