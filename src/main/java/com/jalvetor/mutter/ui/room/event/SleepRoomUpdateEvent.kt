/*
 * Immutable data class pairing a nullable room topic with a nullable SleepMusicInfo.
 */
package com.jalvetor.mutter.ui.room.event

import com.jalvetor.mutter.ui.room.bean.SleepMusicInfo

data class SleepRoomUpdateEvent(val roomTopic:String?, val roomSleepPlayStatus: SleepMusicInfo?)
