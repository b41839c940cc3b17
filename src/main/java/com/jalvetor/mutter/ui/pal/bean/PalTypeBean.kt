/*
 * Holds one pal category option for a selectable list, where a row is either a category or a
 * header carrying headerTitle.
 */
package com.jalvetor.mutter.ui.pal.bean

data class PalTypeBean(val classify: String? = "",
                       val classifyType: Int = 0,
                       val classifyClickDrawable: Int = 0,
                       val classifyIconResource: Int = 0,
                       var isChecked : Boolean? = false,
                       var isHeader : Boolean? = false,
                       var headerTitle : String? = "")
