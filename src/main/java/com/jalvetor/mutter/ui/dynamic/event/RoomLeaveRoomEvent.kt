/*
 * Event with no fields; only its type carries meaning to receivers.
 */
package com.jalvetor.mutter.ui.dynamic.event

class RoomLeaveRoomEvent
