package com.jalvetor.mutter.ui.home.bean

/**
 * Both ids are mutable and start at 0 until assigned.
 */
class SoulMatchBean {
    var toUserId//       	integer   <int32> 目标用户id
            : Int = 0
    var userId//          integer   <int32> 用户id
            : Int = 0
}
