package com.jalvetor.mutter.ui.room.bean

class KtvMessageDeleteSongInfo {

    var roomType: Int = 0      // 房间类型
    var songNum: Int = 0         // 点歌总数
    var nickName: String? = null   // 用户昵称
    /**
     * A separate count, so it need not match the size of delSongNames.
     */
    var delSongNum: Int = 0      // 被删除点歌数
    var delSongNames: List<String>? = null   // 删除歌曲名
    var showOmit: Boolean = false   // 是否截断  true 为显示 ...
    var roomId: Int = 0       // 房间id

}
