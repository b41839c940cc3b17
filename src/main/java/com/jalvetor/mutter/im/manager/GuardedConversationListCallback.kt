/*
 * Guards delivery of a conversation list: results and errors go to the non-null callback only
 * while ImManager's config info exists and needExec passes for the entry's current user id under
 * "YT:IM".
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.BaseConversation
import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

internal class GuardedConversationListCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<List<BaseConversation>>,
) : ResultCallback<List<BaseConversation>> {
    override fun onSuccess(value: List<BaseConversation>?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        // The list is passed on unchanged, including a null list, and in the order received.
        callback.onSuccess(value)
    }

    override fun onFailure(code: Int, msg: String?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback.onFailure(code, msg)
    }
}
