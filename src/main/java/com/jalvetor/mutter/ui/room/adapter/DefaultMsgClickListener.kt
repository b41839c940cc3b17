/*
 * No-op handler for message item clicks; adapters use it until the screen assigns its own
 * listener.
 */
package com.jalvetor.mutter.ui.room.adapter

internal object DefaultMsgClickListener : (String?) -> Unit {
    override fun invoke(msg: String?) {
    }
}
