package com.jalvetor.mutter.ui.personalcenter.fragment

/**
 * Marks the own profile's dynamics for reloading (the same mark as MineRefreshHelper).
 */
object PersonalDynamicRefresher {
    @JvmStatic
    fun refresh() {
        MineRefreshHelper.markNeedRefresh()
    }
}
