/*
 * Each uid passed to setUser starts a follow request through the repository, and getResult exposes
 * its response; the request only runs while that LiveData is observed.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.follow.repository.FollowUserRepository

class RoomFollowViewModel: ViewModel() {

    private val repository = FollowUserRepository()
    private val userLiveData = MutableLiveData<String>()
    private val result = userLiveData.switchMap {
        repository.followUser(it).asLiveData()
    }

    fun setUser(uid: String) {
        // Must run on the main thread; a new uid replaces the earlier request's source.
        userLiveData.value = uid
    }

    fun getResult(): LiveData<BaseBean<Any>> = result

}
