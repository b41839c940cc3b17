package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.rank.FriendsPlayingRepository

class FriendsPlayingViewModel : ViewModel() {

    private val repository = FriendsPlayingRepository()

    /**
     * The initial value triggers the first fetch. The value itself is ignored, so setting any object
     * refreshes the list.
     */
    private val onlineFriendsLive = MutableLiveData<Any>(Unit)


    /**
     * 获取正在游玩的q友
     */
    fun observeOnlineFriends() = onlineFriendsLive.switchMap {
        repository.getOnlineFriends().asLiveData()
    }
}
