/*
 * Holds two integer relation flags, attentionType and protectType, both starting at 0.
 */
package com.jalvetor.mutter.ui.room.bean.resp

class RadioRelation{
    var attentionType: Int = 0
    var protectType: Int = 0
}
