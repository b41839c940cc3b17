/*
 * Holds a single mutable integer score, which defaults to zero.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvSupportValue {
    /**
     * 支持值
     */
    var score = 0
}
