/*
 * Wraps an Int result callback so values and failures are forwarded only when ImManager's config
 * info is present and needExec approves the entry's current user id with "YT:IM".
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

class GuardedIntegerCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<Int>?,
) : ResultCallback<Int> {
    override fun onSuccess(value: Int?) {
        // A null value is still forwarded once the check succeeds.
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onSuccess(value)
    }

    override fun onFailure(code: Int, msg: String?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onFailure(code, msg)
    }
}
