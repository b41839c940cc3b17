/*
 * An event holding a userId and a followSate, both mutable non-null Ints.
 */
package com.jalvetor.mutter.ui.home.event

class RefreshRoomRankEvent constructor(var userId: Int , var followSate : Int)
