/*
 * Pairs a command id with a nullable card page of layout and styling settings.
 */
package com.jalvetor.mutter.manage.bean

data class GameCardBean(
    val commandId: Int,
    val page: GamCardReceiveMessageBean?
)
