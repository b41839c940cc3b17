package com.jalvetor.mutter.ui.dynamic.bean

/**
 * beforeIndex stays null until assigned, so readers must check it.
 */
class RoomStrategy {
    // beforeIndex list
    // 客户端需要将上一批的的房间List 按照服务端组装
    var beforeIndex: MutableList<Int>? = null
}
