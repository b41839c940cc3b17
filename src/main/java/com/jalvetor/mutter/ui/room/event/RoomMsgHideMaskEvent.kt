/*
 * Empty class with no fields, so instances carry nothing beyond their type.
 */
package com.jalvetor.mutter.ui.room.event

class RoomMsgHideMaskEvent
