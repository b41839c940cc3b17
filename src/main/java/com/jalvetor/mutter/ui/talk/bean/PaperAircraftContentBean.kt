/*
 * Describes one Gson-parsed category with its name, color, type code and list of content strings.
 */
package com.jalvetor.mutter.ui.talk.bean

import com.google.gson.annotations.SerializedName

data class PaperAircraftContentBean(
    @SerializedName("classify")
    val classify: String? = "",
    @SerializedName("classifyColor")
    val classifyColor: String? = "",
    @SerializedName("classifyType")
    val classifyType: Int? = 0,
    @SerializedName("contentList")
    val contentList: List<String>? = listOf(),
    var isChecked : Boolean? = false,
)
