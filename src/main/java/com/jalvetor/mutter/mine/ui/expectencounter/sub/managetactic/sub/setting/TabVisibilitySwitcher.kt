/*
 * Shows one of three message panels and sets the other two to GONE, so they take no space.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting

import android.view.View

internal object TabVisibilitySwitcher {
    fun applyVisibility(target: View, hidden1: View, hidden2: View) {
        with(target) { visibility = View.VISIBLE }
        with(hidden1) { visibility = View.GONE }
        with(hidden2) { visibility = View.GONE }
    }
}
