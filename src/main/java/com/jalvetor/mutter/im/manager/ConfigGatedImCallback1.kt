/*
 * Passes a Boolean result on to the wrapped callback only when the IM config, read fresh on each
 * call, says needExec for the entry's current user under "YT:IM".
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ResultCallback

class ConfigGatedImCallback1(
    private val entry: Map.Entry<String, ImApi>,
    private val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onSuccess(result: Boolean) {
        // A null config or a false needExec drops the result without a word, so the wrapped
        // callback is never called.
        if (ImManager.getImConfigInfo()?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
            // 获取到IM配置
            callback?.onSuccess(result)
        }
    }

    override fun onFailure(code: Int, message: String) {
        if (ImManager.getImConfigInfo()?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
            // 获取到IM配置
            callback?.onFailure(code, message)
        }
    }
}
