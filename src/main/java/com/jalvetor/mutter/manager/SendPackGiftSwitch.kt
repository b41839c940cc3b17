/*
 * Keeps a per-user on/off switch for sending pack gifts. It is cached in memory and stored in
 * PrefStore under a key ending in the current uid, and defaults to on.
 */
package com.jalvetor.mutter.manager

import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.utils.PrefStore

object SendPackGiftSwitch {

    @JvmField
    val instance = this

    private var isGiftOpen = true

    var needReload = false


    init {
        isGiftOpen = PrefStore.getBooleanOr("SEND_PACK_GIFT_OPEN" + UserSessionManager.getInstance().uid,true)
    }

    fun isGiftOpen() : Boolean {
        // Setting needReload makes the next read reload the value from the current uid's key.
        if(needReload) {
            isGiftOpen = PrefStore.getBooleanOr("SEND_PACK_GIFT_OPEN" + UserSessionManager.getInstance().uid,true)
            needReload = false
        }
        return isGiftOpen
    }

    fun setGiftOpen(isOpen: Boolean) {
        isGiftOpen = isOpen
        PrefStore.putBoolean("SEND_PACK_GIFT_OPEN" + UserSessionManager.getInstance().uid,isOpen)
    }
}
