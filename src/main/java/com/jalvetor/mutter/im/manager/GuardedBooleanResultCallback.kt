/*
 * Passes Boolean results through to the caller's callback when the stored IM config's needExec
 * check approves the entry's current user under "YT:IM"; results that fail the check are silently
 * discarded.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

class GuardedBooleanResultCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<Boolean>?,
) : ResultCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onSuccess(result)
    }

    override fun onFailure(code: Int, msg: String?) {
        // A null callback makes both methods no-ops even when the check passes.
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onFailure(code, msg)
    }
}
