package com.jalvetor.mutter.ui.personalcenter.event

/**
 * 滚屏消息
 *
 */
class ContractByScrollEvent
