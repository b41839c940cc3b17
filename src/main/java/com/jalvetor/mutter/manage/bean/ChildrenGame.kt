/*
 * Immutable display record whose text, color, image, router and tag strings may be null, while
 * sizes, radian, lucency, weight and height are required.
 */
package com.jalvetor.mutter.manage.bean

data class ChildrenGame(
    val bold: Boolean,
    val buttonColor: String?,
    val color: String?,
    val fontBold: Int,
    val fontSize: Int,
    val lucency: Int,
    val name: String?,
    val radian: Int,
    val router: String?,
    val text: String?,
    val textColor: String?,
    val textSize: Int,
    val value: String?,
    val image: String?,
    val weight: Float,
    val height: Float,
    val tag: String?
)
