/*
 * Saves the topic on the current room, when set, and posts it to getTopic().
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.manager.RoomController

fun MusicPlayerViewModel.updateTopicSuccess(topic: String) {
    RoomController.getInstance().room?.let {
        it.roomTopic = topic
    }
    getTopic().postValue(topic)
}
