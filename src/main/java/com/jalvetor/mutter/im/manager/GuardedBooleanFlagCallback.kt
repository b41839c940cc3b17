/*
 * Gates a Boolean callback: each onSuccess or onFailure is passed on only if
 * ImManager.getImConfigInfo() is non-null and needExec accepts the entry's current user id with
 * "YT:IM".
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

class GuardedBooleanFlagCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<Boolean>?,
) : ResultCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        // The user id is fetched on every call, so a user change between request and reply affects
        // the check.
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
