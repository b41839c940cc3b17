package com.jalvetor.mutter.ui.talk.event

/**
 *  契约等级标识变更
* */
data class ContractLevelIconUpdateEvent(

    val userId: Int,
    val toUserId: Int,
    val  contractEquityImprint:String
)
