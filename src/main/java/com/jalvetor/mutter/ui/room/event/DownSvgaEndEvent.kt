/*
 * Immutable goods id and hash code; the hashCode property is separate from the inherited
 * hashCode() method.
 */
package com.jalvetor.mutter.ui.room.event

class DownSvgaEndEvent(val goodsId: Int,val hashCode: Int) {
}
