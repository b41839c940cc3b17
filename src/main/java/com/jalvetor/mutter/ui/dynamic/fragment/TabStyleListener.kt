/*
 * Keeps tab labels coloured by selection state. On select or unselect, it inflates
 * custom_tab_layout_square into the tab if it has no custom view yet, then sets the colour of
 * tv_tab and copies the tab text into it.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.utils.AppUtils
import com.google.android.material.tabs.TabLayout

class TabStyleListener internal constructor() : TabLayout.OnTabSelectedListener {
    /**
     * Selected tabs use color_7F5CFF; the text is written only if tv_tab exists in the custom
     * view.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.customView == null) {
            tab.setCustomView(R.layout.custom_tab_layout_square)
        }
        tab.customView?.let {
            it.findViewById<TextView>(R.id.tv_tab)?.apply {
                this.setTextColor(AppUtils.getColor2(R.color.color_7F5CFF))
            }?.text = tab.text
        }
    }

    /**
     * Unselected tabs go back to color_6F6F6F.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tab.customView == null) {
            tab.setCustomView(R.layout.custom_tab_layout_square)
        }
        tab.customView?.let {
            it.findViewById<TextView>(R.id.tv_tab)?.apply {
                this.setTextColor(AppUtils.getColor2(R.color.color_6F6F6F))
            }?.text = tab.text
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
