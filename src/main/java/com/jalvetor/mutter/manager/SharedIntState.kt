package com.jalvetor.mutter.manager

/**
 * The radio-room guard badge type of the current user (0 for none), set by the radio mic block
 * when the guard relation is loaded and sent along with the user's messages and gifts.
 */
object SharedIntState {
    var value: Int = 0
}
