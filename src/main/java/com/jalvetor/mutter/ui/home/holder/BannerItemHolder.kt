/*
 * Declares an empty RecyclerView view holder whose only constructor is protected and takes no
 * arguments.
 */
package com.jalvetor.mutter.ui.home.holder

import androidx.recyclerview.widget.RecyclerView

class BannerItemHolder protected constructor() : RecyclerView.ViewHolder(null!!) {
}
