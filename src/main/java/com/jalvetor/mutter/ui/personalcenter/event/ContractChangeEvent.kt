package com.jalvetor.mutter.ui.personalcenter.event

/**
 * 聊天变更event
 *
 */
class ContractChangeEvent
