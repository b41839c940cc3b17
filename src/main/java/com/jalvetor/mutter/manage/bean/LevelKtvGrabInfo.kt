/*
 * Wraps a nullable list of LevelKtvGrabBean entries that defaults to null rather than an empty
 * list.
 */
package com.jalvetor.mutter.manage.bean

class LevelKtvGrabInfo {
    // k歌特权
    var carrySingLevels: List<LevelKtvGrabBean>? = null
}
