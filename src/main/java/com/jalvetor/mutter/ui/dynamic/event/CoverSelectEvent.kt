/*
 * Event holding an optional cover path, null until a caller sets it.
 */
package com.jalvetor.mutter.ui.dynamic.event

class CoverSelectEvent {
    var coverPath: String? = null
}
