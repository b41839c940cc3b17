/*
 * Data class pairing a user id with a count, where commandId defaults to zero.
 */
package com.jalvetor.mutter.manage.event

data class MsgNumMessage(val commandId: Int = 0, val userId: Int, val num: Int)
