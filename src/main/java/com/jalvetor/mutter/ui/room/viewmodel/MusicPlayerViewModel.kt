package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.core.net.result.suspendOnException
import com.jalvetor.mutter.core.net.result.suspendOnInValid
import com.jalvetor.mutter.core.net.result.suspendOnSuccess
import com.jalvetor.mutter.manager.RoomController
import kotlinx.coroutines.launch

class MusicPlayerViewModel : ViewModel() {

    private val updateTopicLiveData = MutableLiveData<String>()
    val updateTopicResult: LiveData<String> get() = updateTopicLiveData

    fun updateTopic(url: String, topic: String) {
        viewModelScope.launch {
            // roomId and roomType are read from RoomController when the request is sent, not when
            // the screen opened.
            val result = HttpManager.getInstance().mapApiService.postRoomTopic(url, RoomController.getInstance().roomId, topic, RoomController.getInstance().roomType)
            result.suspendOnSuccess {
                // Posts the topic that was sent, not anything from the response. Failures and
                // invalid results post nothing, so observers see no change.
                updateTopicLiveData.postValue(topic)
            }
                .suspendOnException { }
                .suspendOnInValid { }
        }
    }
}
