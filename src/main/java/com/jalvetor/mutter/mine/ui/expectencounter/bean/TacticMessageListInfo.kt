/*
 * Splits message beans into older and today lists; either may be null.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.bean

class TacticMessageListInfo {
    var oldList: List<TacticMessageBean>? = null
    var todayList: List<TacticMessageBean>? = null
}
