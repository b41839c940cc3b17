/*
 * Mutable holder for one contract goods record; numbers default to zero, contractDisplay to null.
 */
package com.jalvetor.mutter.ui.cp.bean

class ConclusionApplyInfo {
    var contractGoodsId = 0
    var contractDisplay: String? = null
    var contractType = 0
    var contractTypeSubclass = 0
    var createTime: Long = 0
    var goodsId = 0
    var sortNum = 0
}
