package com.jalvetor.mutter.ui.room.bean

/**
 * CP用户修改的操作
 */
class RelationSummonChangeEvent {
    /**
     * true 为亲密，false 为暧昧
     */
    var accompanyMicFlag:Boolean = false

    /**
     * 通灵开关标记 true 为开启，false为关闭
     */
    var relationCallFlag:Boolean = false
}
