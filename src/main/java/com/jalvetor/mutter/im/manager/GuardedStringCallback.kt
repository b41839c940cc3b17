/*
 * Passes a String result or failure to the wrapped callback when ImManager's config info is
 * non-null and needExec approves the entry's current user id under "YT:IM"; otherwise the call
 * ends silently.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

class GuardedStringCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<String>?,
) : ResultCallback<String> {
    override fun onSuccess(value: String?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onSuccess(value)
    }

    override fun onFailure(code: Int, msg: String?) {
        // Each method repeats the lookup, so the decision is never cached between calls.
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onFailure(code, msg)
    }
}
