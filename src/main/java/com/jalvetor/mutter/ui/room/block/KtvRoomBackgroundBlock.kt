/*
 * Supplies the KTV room background layout as a slice, and sets up no views or listeners of its
 * own.
 */
package com.jalvetor.mutter.ui.room.block

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.DebrisActivity
import com.jalvetor.mutter.base.BaseSlice

class KtvRoomBackgroundBlock : BaseSlice<DebrisActivity>() {

    override fun getLayoutRes(): Int = R.layout.block_room_bg_ktv

    override fun initViews() {

    }
}
