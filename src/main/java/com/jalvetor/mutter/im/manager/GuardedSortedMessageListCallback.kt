/*
 * Applies the same config and needExec gate as the other wrappers, then forwards a message list
 * re-sorted by MessageSentTimeOrderComparator, which orders by descending sentTime.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.BaseMessageBean
import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

internal class GuardedSortedMessageListCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<List<BaseMessageBean>>?,
) : ResultCallback<List<BaseMessageBean>> {
    override fun onSuccess(value: List<BaseMessageBean>?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        // Messages with equal sentTime keep their relative order because sortedWith is stable; an
        // empty list comes back empty.
        val sorted = value?.sortedWith(MessageSentTimeOrderComparator<BaseMessageBean>())
        callback?.onSuccess(sorted)
    }
    override fun onFailure(code: Int, msg: String?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onFailure(code, msg)
    }
}
