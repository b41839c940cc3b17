/*
 * Immutable goodsId, QR code URL and roomId; data class equality compares all three.
 */
package com.jalvetor.mutter.ui.room.bean

data class RoomQRCodeBean(
    val goodsId: Int,
    val qrCodeUrl: String,
    val roomId: Int
)
