/*
 * Event carrying only a room id, given at construction.
 */
package com.jalvetor.mutter.ui.dynamic.event

class DynamicDeleteRoomEvent constructor(var roomId: Int)
