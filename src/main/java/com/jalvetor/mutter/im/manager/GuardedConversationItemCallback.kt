/*
 * Hands a BaseConversation or a failure to the caller only after a fresh needExec check on
 * ImManager's config against the entry's current user id; missing config also suppresses delivery.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.BaseConversation
import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

internal class GuardedConversationItemCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<BaseConversation>?,
) : ResultCallback<BaseConversation> {
    override fun onSuccess(value: BaseConversation?) {
        // Returning early here means a suppressed reply never reaches the caller in any form.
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
