/*
 * Checks ImManager's config and needExec for the entry's current user id, then sorts a message
 * list newest first by sentTime before handing it to the optional callback; failures pass the same
 * check and go through unchanged.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.BaseMessageBean
import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

internal class GuardedMessageListCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<List<BaseMessageBean>>?
) : ResultCallback<List<BaseMessageBean>> {
    override fun onSuccess(value: List<BaseMessageBean>?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
       // sortedWith builds a new stable-sorted list, so the input is untouched; sentTimes 100,
       // 300, 200 arrive as 300, 200, 100, and a null list stays null.
       val list = value?.sortedWith(MessageSentTimeDescComparator<BaseMessageBean>())
        callback?.onSuccess(list)
    }

    override fun onFailure(code: Int, msg: String?) {
        val config = ImManager.getImConfigInfo() ?: return
        if (!config.needExec(entry.value.getCurrentUserId(), "YT:IM")) return
        callback?.onFailure(code, msg)
    }
}
