/*
 * Wraps a nullable list of HornInfo entries, null until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class Horn {
    var list: List<HornInfo>? = null
}
