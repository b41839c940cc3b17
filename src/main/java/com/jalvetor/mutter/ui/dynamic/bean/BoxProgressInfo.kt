/*
 * Plain holder of five integer box fields, all zero until filled; no relation between them is
 * checked.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class BoxProgressInfo {
    /**
     * boxId : 0
     * boxNum : 0
     * finishAll : 0
     * open : 0
     * userNum : 0
     */
    var boxId: Int = 0
    var boxNum: Int = 0
    var finishAll: Int = 0
    var open: Int = 0
    var userNum: Int = 0
}
