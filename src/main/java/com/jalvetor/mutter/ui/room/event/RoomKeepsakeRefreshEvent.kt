/*
 * Empty class with no fields; only its type distinguishes an instance.
 */
package com.jalvetor.mutter.ui.room.event

class RoomKeepsakeRefreshEvent
