/*
 * Inflates block_room_nine_red_space into the room activity; with an empty initViews, it adds only
 * layout.
 */
package com.jalvetor.mutter.ui.room.block

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.ui.room.activity.RoomActivity

class RoomNineRedSpaceBlock : BaseSlice<RoomActivity>() {
    override fun getLayoutRes(): Int = R.layout.block_room_nine_red_space

    override fun initViews() = Unit
}
