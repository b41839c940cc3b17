package com.jalvetor.mutter.ui.personalcenter.fragment

/**
 * Marks the own profile's content lists as stale after the user acted on own content elsewhere (square, works);
 * the profile pages take the mark with consume() when they come back.
 */
object MineRefreshHelper {
    @Volatile
    var needRefresh = false
        private set

    @JvmStatic
    fun markNeedRefresh() {
        needRefresh = true
    }

    /** Returns the mark and clears it. */
    @JvmStatic
    fun consume(): Boolean {
        val marked = needRefresh
        needRefresh = false
        return marked
    }
}
