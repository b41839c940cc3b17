/*
 * Event carrying a nullable content id, count, goods id and hash code.
 */
package com.jalvetor.mutter.ui.dynamic.event

class DynamicAddGiftNumEvent constructor(
    var contentId: Int?,
    var num: Long,
    var goodsId: Int,
    var hashCode: Int,
)
