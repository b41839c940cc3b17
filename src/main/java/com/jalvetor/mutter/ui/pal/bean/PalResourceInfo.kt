/*
 * One attached resource, with id, type, url, duration and index, where the numbers default to 0.
 */
package com.jalvetor.mutter.ui.pal.bean

class PalResourceInfo {
    var id:Int = 0
    var type = 0
    var url: String? = null
    var duration: Long = 0
    var index:Int = 0
}
