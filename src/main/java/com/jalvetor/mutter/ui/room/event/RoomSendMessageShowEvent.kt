/*
 * Holds an optional Context and a required keyboard height, so leaving out the context needs a
 * named argument.
 */
package com.jalvetor.mutter.ui.room.event

import android.content.Context

class RoomSendMessageShowEvent(var context: Context? = null, var keyboardHeight: Int)
