/*
 * Holds one optional Android Context, null by default and reassignable after construction.
 */
package com.jalvetor.mutter.ui.room.event

import android.content.Context

class RoomSendMessageHideEvent(var context: Context? = null)
