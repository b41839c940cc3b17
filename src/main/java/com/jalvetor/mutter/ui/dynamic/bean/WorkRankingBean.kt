/*
 * Holds the user's rank number and a nullable, mutable list of ranking entries.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class WorkRankingBean {
    var userRankNum = 0
    var rankList:MutableList<WorkRankingInfo>? = null
}
