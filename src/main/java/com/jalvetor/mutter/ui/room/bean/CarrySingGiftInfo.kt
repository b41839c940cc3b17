/*
 * Mutable holder of four integer gift fields, each starting at zero.
 */
package com.jalvetor.mutter.ui.room.bean

class CarrySingGiftInfo {

    var sendId = 0
    var giftValue = 0
    var giftId = 0
    var giftType = 0
}
