package com.jalvetor.mutter.ui.personalcenter.event

/**
 * 聊天 - 用户信息
 *
 */
class ContractUserProfileEvent
