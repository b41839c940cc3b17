package com.jalvetor.mutter.ui.room.bean

/**
 *
 * @desciption 工具栏自定义栏位
 */
class ToolbarPlay(
    /**   主键 */
    val toolbarPlayId: Int,

    /** 从属于哪一级工具栏 外键 */
    val toolbarClassId: Int,

    /** 自定义栏位类型 */
    val toolbarPlayType: Long,

    val toolbarPlayKey: String,

    /** 标题 */
    val toolbarPlayName: String,

    /** 图标 */
    val toolbarPlayIcon: String,

    /** 是否为全屏 */
    val toolbarPlayIsAllScreen: Int,

    /** 是否开启 */
    val toolbarPlayState: Int,

    /**   排序 */
    val toolbarPlaySort: Int,

    /** 房间类型是否展示 */
    val roomTypeShow: String,

    /** 用户类型展示 */
    val userTypeShow: String,

    /** 创建时间 */
    val createTime: Long,

    /**   扩展信息 */
    val extend: String?,

    /** 外链地址 */
    val playUrl: String?
)
