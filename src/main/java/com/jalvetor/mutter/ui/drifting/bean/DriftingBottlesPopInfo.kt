/*
 * Holds one mutable integer count that starts at zero until it is assigned.
 */
package com.jalvetor.mutter.ui.drifting.bean

class DriftingBottlesPopInfo {
    /**剩余次数*/
    var remainNum: Int = 0

}
