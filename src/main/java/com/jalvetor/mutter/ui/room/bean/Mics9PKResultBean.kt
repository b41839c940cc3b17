package com.jalvetor.mutter.ui.room.bean

/**
 * 九宫格pk结果bean
 * @property readMap ArrayList<PKResultBean>
 * @property blueMap ArrayList<PKResultBean>
 * @property rankMap ArrayList<PKResultBean>
 * @property win Int
 * @property redScore Long
 * @property blueScore Long
 */
class Mics9PKResultBean(
    val readMap: ArrayList<PKResultBean>,
    val blueMap: ArrayList<PKResultBean>,
    // 排名
    val rankMap: ArrayList<PKResultBean>,
    // 0 平局  1 红方 2 蓝方
    val win: Int = 0,
    val redScore: Long, // 红方总分数
    val blueScore: Long // 蓝方总分数
)
