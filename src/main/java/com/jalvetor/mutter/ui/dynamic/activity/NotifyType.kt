/*
 * Notification categories with code, label and tab index; gift and thumbs-up have codes differing
 * from their index.
 */
package com.jalvetor.mutter.ui.dynamic.activity

enum class NotifyType (val code:Int, val label:String, val index:Int){
    NOTIFY_ALL(0,"全部",0),

    NOTIFY_COMMENT(1,"评论",1),

    NOTIFY_BARRAGE(2,"弹幕",2),

    NOTIFY_GIFT(5, "礼物" ,3),

    NOTIFY_THUMBS_UP(3, "点赞", 4),

    NOTIFY_AT_ME(4,"@我", 5),

    NOTIFY_FOLLOW(6, "新增关注", 6),

    NOTIFY_FAMILY(7, "家族", 7);



}
