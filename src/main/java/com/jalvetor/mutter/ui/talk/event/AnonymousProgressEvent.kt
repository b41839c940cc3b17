/*
 * Immutable event carrying a heart progress value between two virtual ids.
 */
package com.jalvetor.mutter.ui.talk.event

data class AnonymousProgressEvent(
    val heartProgressValue: Int,
    val virtualId: Int,
    val toVirtualId: Int)
