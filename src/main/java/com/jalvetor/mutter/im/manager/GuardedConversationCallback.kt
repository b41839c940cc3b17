/*
 * Delivers a single BaseConversation result, which may be null, to the wrapped callback after
 * confirming ImManager holds config info and needExec approves the entry's current user id for
 * "YT:IM".
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.BaseConversation
import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

class GuardedConversationCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<BaseConversation>?,
) : ResultCallback<BaseConversation> {
    override fun onSuccess(value: BaseConversation?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onSuccess(value)
    }
    override fun onFailure(code: Int, msg: String?) {
        // Errors pass through the same gate; when it fails, neither code nor message is reported.
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onFailure(code, msg)
    }
}
