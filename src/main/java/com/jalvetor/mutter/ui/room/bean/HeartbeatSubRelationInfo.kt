package com.jalvetor.mutter.ui.room.bean

class HeartbeatSubRelationInfo {
    // 1:小睡萌 2:小心动 3:真爱恋 4:峰巅绕
    var relationSubName: String? = null
    /**
     * Defaults to 0 when unset, which is not one of the codes listed above.
     */
    var relationSubType = 0
}
