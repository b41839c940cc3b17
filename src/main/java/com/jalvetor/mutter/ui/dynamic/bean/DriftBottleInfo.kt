/*
 * Serializable record of a drift id, status, optional URL and Long duration.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class DriftBottleInfo : java.io.Serializable {
    var driftId = 0
    var status = 0
    var url: String? = null
    var duration: Long = 0
}
