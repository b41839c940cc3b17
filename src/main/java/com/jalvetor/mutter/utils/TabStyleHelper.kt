/*
 * Attaches a new TabStyleListener to an MTabLayout and does nothing when the layout is null.
 */
package com.jalvetor.mutter.utils

import com.jalvetor.mutter.view.tab.MTabLayout

object TabStyleHelper {

    fun bindTabStyle(layout: MTabLayout?) {
        layout?.addOnTabSelectedListener(TabStyleListener())
    }

}
