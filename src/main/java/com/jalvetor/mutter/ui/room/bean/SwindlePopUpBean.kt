package com.jalvetor.mutter.ui.room.bean

/**
 *
 * @desciption 奸商信息
 */
data class SwindlePopUpBean(
    val checkPopUp: Boolean,
    val popUpMessage: String
)
