package com.jalvetor.mutter.ui.room.bean

/**
 * 工具栏列表[RoomToolbarListBean]
 */
class RoomToolbarListBean(
    val toolbarClassId: Int, // 工具栏分类ID
    val toolbarClassName: String, // 工具栏分类名称
    val toolbarPlayList: List<ToolbarPlay>,
)
