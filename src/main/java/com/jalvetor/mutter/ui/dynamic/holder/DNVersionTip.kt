/*
 * Holds a static row, and bind sets nothing, so the inflated layout shows unchanged.
 */
package com.jalvetor.mutter.ui.dynamic.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DNVersionTip(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind() {
    }
}
