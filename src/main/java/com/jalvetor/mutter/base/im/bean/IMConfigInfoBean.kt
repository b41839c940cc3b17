/*
 * Holds IM setup from a config payload: the main IM, per-IM tokens and app IDs, statistics upload
 * settings, and a per-IM table keyed by message type. The query methods look up that table for a
 * given IM type and message type and report whether the entry marks the message to be sent,
 * executed or both, with needWriteAndExec combining the other two.
 */
package com.jalvetor.mutter.base.im.bean

//  {"mainIM":"tencent","ronghubAppId":"","tencentAppId":<TENCENT_APP_ID>,"token":{"ronghub":"","tencent":""},
//  "config":{"ronghub":{"<msgType>":"exec",
//                          "<msgType>":"write_exec",
//           * write 代表发IM
//           * exec  代表执行逻辑/做对应的事情
//...}


data class IMConfigInfoBean(
        var mainIM: String?,
        var config: IMConfigBean?,
        var token: IMTokenBean?,
        var tencentAppId: Long?,
        var ronghubAppId: String?,
        //是否需要开启上传埋点数据开关
        val upLoadStatisticsData: Boolean?,//"upLoadStatisticsData": true,
        //埋点上传时间间隔
        val upLoadIntervalTime: Int?//"upLoadIntervalTime": 2
) {

    /**
     * Action markers and IM keys; the imType argument of each query method is compared against
     * TENCENT and RONG_CLOUD.
     */
    companion object {
        const val EXEC = "exec"
        const val WRITE = "write"
        const val WRITE_EXEC = "write_exec"
        const val TENCENT = "tencent"
        const val RONG_CLOUD = "ronghub"

    }

    /**
     * Returns false when imType matches neither key, when config or that IM's table is null, or
     * when msgType has no entry; otherwise the result is whether the entry contains EXEC.
     */
    fun needExec(imType: String, msgType: String): Boolean {
        when (imType) {
            RONG_CLOUD -> {
                val ronghub = config?.ronghub ?: return false
                val execTypeList = ronghub[msgType] ?: return false
                return execTypeList.contains(EXEC)
            }
            TENCENT -> {
                val tencent = config?.tencent ?: return false
                val execTypeList = tencent[msgType] ?: return false
                return execTypeList.contains(EXEC)
            }
            else -> return false
        }
    }

    /**
     * Same lookup and false fallbacks as needExec, but tests the entry for WRITE.
     */
    fun needWrite(imType: String, msgType: String): Boolean {
        when (imType) {
            RONG_CLOUD -> {
                val ronghub = config?.ronghub ?: return false
                val execTypeList = ronghub[msgType] ?: return false
                return execTypeList.contains(WRITE)
            }
            TENCENT -> {
                val tencent = config?.tencent ?: return false
                val execTypeList = tencent[msgType] ?: return false
                return execTypeList.contains(WRITE)
            }
            else -> return false
        }
    }

    /**
     * True only when both checks pass, so any missing config or unknown type gives false.
     */
    fun needWriteAndExec(imType: String, msgType: String): Boolean {
        return needWrite(imType, msgType) && needExec(imType, msgType)
    }
}
