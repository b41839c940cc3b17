/*
 * Declares an abstract Dialog base that implements RoomView and has a static getItems helper.
 */
package com.jalvetor.mutter.ui.room.dialog.createroom

import android.app.Dialog
import com.jalvetor.mutter.contract.RoomView

abstract class RoomCreateStubDialog protected constructor() : Dialog(null), RoomView {

    companion object {
        @JvmStatic
        fun getItems(dialog: RoomCreateStubDialog): ArrayList<*> {
            throw NullPointerException()
        }
    }
}
