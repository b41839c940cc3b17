/*
 * Single immutable goods id, set once at construction and never changed.
 */
package com.jalvetor.mutter.ui.room.event

class DownZipDmEvent(val goodsId: Int) {
}
