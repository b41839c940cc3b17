/*
 * Mutable set of ids and an in-room flag, all defaulting to zero or false.
 */
package com.jalvetor.mutter.ui.room.bean

class ShowGiftPanelInfo {
    var userId : Int =0
    var goodsId : Int =0
    var roomId : Int =0
    var isHasInRoom : Boolean =false
    var goodsSendTypeId : Int =0
}
