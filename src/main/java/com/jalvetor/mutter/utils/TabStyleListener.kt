/*
 * Restyles Material tabs when the selection changes. A selected tab gets bold color_000000 text,
 * and an unselected tab gets normal color_000000_40 text, both at 13 dp. Both callbacks inflate
 * item_tab_default as the tab's custom view when it has none, then copy the tab's own text into
 * its tv_tab_default label. Tabs therefore take this look only through these callbacks, and
 * reselecting a tab leaves it unchanged.
 */
package com.jalvetor.mutter.utils

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.google.android.material.tabs.TabLayout

class TabStyleListener: TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            // Inflating only when customView is null keeps a single custom view per tab across
            // repeated callbacks.
            if (it.customView == null) {
                it.setCustomView(R.layout.item_tab_default)
            }
            it.customView?.apply {
                val title = findViewById<TextView>(R.id.tv_tab_default)
                title.setTextColor(AppUtils.getColor2(R.color.color_000000))
                // A dp unit ignores the user's font scale setting, unlike sp.
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
                title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // The custom view replaces the default label, so the tab's text is copied in on
                // every call to keep it current.
                title.text = it.text
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.let {
            if (it.customView == null) {
                it.setCustomView(R.layout.item_tab_default)
            }
            it.customView?.apply {
                val title = findViewById<TextView>(R.id.tv_tab_default)
                title.setTextColor(AppUtils.getColor2(R.color.color_000000_40))
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
                title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                title.text = it.text
            }
        }
    }

    /**
     * Reselecting keeps the selected style that was already applied.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
