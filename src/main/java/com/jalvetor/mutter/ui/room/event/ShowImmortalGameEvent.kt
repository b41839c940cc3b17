/*
 * Holds a nullable URL string and a nullable room id, and both are mutable.
 */
package com.jalvetor.mutter.ui.room.event

class ShowImmortalGameEvent(var url:String?,var roomId:Int?)
