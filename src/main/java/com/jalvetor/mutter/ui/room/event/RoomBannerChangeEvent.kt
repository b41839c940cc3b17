/*
 * Stores the given ArrayList of banner items by reference; the property can be reassigned.
 */
package com.jalvetor.mutter.ui.room.event

import com.jalvetor.mutter.ui.room.bean.RoomBannerItem
import java.util.ArrayList

class RoomBannerChangeEvent(var list: ArrayList<RoomBannerItem>) {
}
