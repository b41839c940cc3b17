/*
 * Immutable mentor background image, icon and title, all nullable, compared by value.
 */
package com.jalvetor.mutter.ui.pal.bean

data class PalMentorInfo(
    val bgImg: String?,
    val icon: String?,
    val mentorTitle: String?
)
