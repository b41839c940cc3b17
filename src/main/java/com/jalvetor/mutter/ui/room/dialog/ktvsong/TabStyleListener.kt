/*
 * Styles the category tab strip by selection state. A selected tab gets white text, a rounded
 * background and bold type. An unselected tab gets faded text, no background and normal type. Both
 * callbacks create the custom view when missing and copy the tab title into it, so they work
 * whether or not a view was set earlier.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong

import android.graphics.Typeface
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.utils.AppUtils
import com.google.android.material.tabs.TabLayout

class TabStyleListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs made by setupWithViewPager have no custom view until one is set here; the layout
        // must contain tv_tab for the calls below.
        if (tab.customView == null) {
            tab.setCustomView(R.layout.custom_tab_layout_text_ktv_new)
        }
        val textView = tab.customView!!.findViewById<TextView>(R.id.tv_tab)
        textView.setTextColor(AppUtils.getColor2(R.color.color_ffffff)) // 选中颜色
        textView.text = tab.text
        textView.setBackgroundResource(R.drawable.rectangle_ffffff_7_r18) // 选中背景
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)) // 选中：BOLD
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tab.customView == null) {
            tab.setCustomView(R.layout.custom_tab_layout_text_ktv_new)
        }
        val textView = tab.customView!!.findViewById<TextView>(R.id.tv_tab)
        textView.setTextColor(AppUtils.getColor2(R.color.color_ffffff_80)) // 未选中颜色
        textView.text = tab.text
        textView.setBackgroundResource(0) // 无背景
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)) // 未选中：NORMAL
    }

    /**
     * Reselecting keeps the selected style, so nothing is done.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
