/*
 * Relays a Boolean result to the wrapped callback, but first re-reads ImManager's config info and
 * checks needExec for the entry's current user id under "YT:IM".
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

class GuardedBooleanAckCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<Boolean>?,
) : ResultCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        // With no config info, or a failed check, the result is dropped and the wrapped callback
        // hears nothing.
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onSuccess(result)
    }
    override fun onFailure(code: Int, msg: String?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onFailure(code, msg)
    }
}
