/*
 * Holds a box id, a nullable box name and a user count.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class BoxReceiveInfo {
    /**
     * boxId : 0
     * boxName : boxName
     * userNum : 0
     */
    var boxId: Int = 0
    var boxName: String? = null
    var userNum: Int = 0
}
