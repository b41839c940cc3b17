/*
 * Immutable styled entry pairing a name and value with font, color and router strings.
 */
package com.jalvetor.mutter.manage.bean

data class Children(
    val bold: Boolean,
    val color: String,
    val fontSize: Int,
    val name: String,
    val router: String,
    val value: String
)
