/*
 * Immutable tag pair with a non-null id and name.
 */
package com.jalvetor.mutter.ui.home.bean

data class MatchTag(
        val tagId: Int,
        val tagName: String
)
