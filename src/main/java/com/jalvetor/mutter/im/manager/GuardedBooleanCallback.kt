/*
 * Forwards a Boolean success or failure to a nullable callback once ImManager's config info exists
 * and its needExec check passes for the user id read from entry.value at delivery time.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

internal class GuardedBooleanCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<Boolean>?,
) : ResultCallback<Boolean> {
    override fun onSuccess(value: Boolean?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onSuccess(value)
    }

    override fun onFailure(code: Int, msg: String?) {
        // A failed check discards the error code and message too, not only successes.
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onFailure(code, msg)
    }
}
