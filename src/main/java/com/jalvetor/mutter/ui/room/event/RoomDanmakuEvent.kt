/*
 * Mutable data class with nullable content and avatar strings, both defaulting to null, so it can
 * be built with no arguments.
 */
package com.jalvetor.mutter.ui.room.event

data class RoomDanmakuEvent(var content: String? = null,
                            var avatar: String? = null)
