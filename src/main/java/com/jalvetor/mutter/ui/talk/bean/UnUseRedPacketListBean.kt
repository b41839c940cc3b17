/*
 * Wraps the list of unopened red packets, which may be null.
 */
package com.jalvetor.mutter.ui.talk.bean

data class UnUseRedPacketListBean(
    val userUnOpenRedPackInfoList:List<UnUseRedPacketBean>?
)
