/*
 * Immutable label record: name, condition text, id and background image.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class LabelDescription(
    val name: String,
    val condition: String,
    val id: Int,
    val bgImage: String,
)
