/*
 * Holds a goods id, a hash code and a nullable url; only the url can be reassigned after
 * construction.
 */
package com.jalvetor.mutter.ui.room.event

class DownMp4EndEvent(val goodsId: Int, val hashCode: Int, var url : String?) {
}
