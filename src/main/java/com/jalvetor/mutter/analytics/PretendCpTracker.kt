/*
 * Records pretend-CP match, operate and click events through SensorsTracker, putting the nullable
 * arguments into EventParams as given except for the state conversion and click fallback below.
 */
package com.jalvetor.mutter.analytics

object PretendCpTracker {

    fun trackMatch(toUserId: String?, isSuccess: Boolean, failReason: String?) {
        SensorsTracker.track("User Pretend CP Match", EventParams().apply {
            put("target_id", toUserId)
            put("is_success", isSuccess)
            put("fail_reason", failReason)
        })
    }

    fun trackOperate(
        toUserId: String?,
        relationalKey: String?,
        nextState: Int?,
        enterFrom: String?,
        isSuccess: Boolean,
        failReason: String?
    ) {
        SensorsTracker.track("User Pretend CP Operate", EventParams().apply {
            put("target_id", toUserId)
            put("foreign_key", relationalKey)
            // nextState is turned into a text label by pretendCpStateName, so this event never
            // carries the raw number.
            put("pretend_cp_state", pretendCpStateName(nextState))
            put("enter_from", enterFrom)
            put("is_success", isSuccess)
            put("fail_reason", failReason)
        })
    }

    fun trackClick(pretendCpBeforeStatus: String?) {
        SensorsTracker.track("User Pretend CP Click", EventParams().apply {
            // A null before-status is sent as an empty string rather than null.
            put("pretend_cp_state", pretendCpBeforeStatus ?: "")
        })
    }

    private fun pretendCpStateName(state: Int?): String {
        // States 0 through 9 each have their own label. Null or any other value, such as 10 or -1,
        // falls through to the else label.
        return when (state) {
            0 -> "未开始"
            1 -> "邀请挑战"
            2 -> "同意挑战"
            3 -> "拒绝挑战"
            4 -> "邀请挑战过期"
            5 -> "退出挑战"
            6 -> "完成挑战"
            7 -> "免费CP-邀请达成CP"
            8 -> "免费CP-过期放弃"
            9 -> "免费CP-放弃"
            else -> "未知"
        }
    }
}
