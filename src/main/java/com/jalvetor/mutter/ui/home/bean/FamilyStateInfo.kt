/*
 * Pairs a clan id with an Int status code, both defaulting to zero.
 */
package com.jalvetor.mutter.ui.home.bean

class FamilyStateInfo {
    var clanId: Int = 0
    /**
     * 状态
     */
    var status: Int = 0
}
