/*
 * Writes the two given values straight into the held AnonMatchConfigInfo, so every holder of that
 * instance sees the change.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import com.jalvetor.mutter.ui.home.bean.AnonMatchConfigInfo

/**
 * 更新 [AnonMatchConfigInfo] 的匹配性别与是否允许匹配。
 */
internal class MatchConfigUpdater(private val info: AnonMatchConfigInfo) : (Int, Int) -> Unit {
    override fun invoke(matchGender: Int, allowMatching: Int) {
        info.matchGender = matchGender
        info.allowMatching = allowMatching
    }
}
