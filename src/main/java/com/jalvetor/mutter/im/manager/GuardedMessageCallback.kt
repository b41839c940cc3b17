/*
 * Forwards one BaseMessageBean, or a failure, to an optional callback after re-checking
 * ImManager's config info and its needExec result for the entry's current user id and "YT:IM".
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.BaseMessageBean
import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

internal class GuardedMessageCallback(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<BaseMessageBean>?,
) : ResultCallback<BaseMessageBean> {
    override fun onSuccess(value: BaseMessageBean?) {
        // Config is looked up at delivery time rather than at construction, so config cleared in
        // between drops the reply.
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
