/*
 * Carries an opportunityId, its selectedIndex with an autoSelected flag, and the rewards list.
 */
package com.jalvetor.mutter.ui.present.bean

data class DirectBrushLuckySelectResult (

    var opportunityId: String?=null,

    var selectedIndex: Int=0,
    var autoSelected: Boolean=false,

    var rewards: List<DirectBrushLuckyReward>?=null,

)
