/*
 * Follows a user on request: setUser stores the uid, and the result LiveData switches to a new
 * repository follow call for each stored uid.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.follow.repository.FollowUserRepository

class RoomFollowPassiveViewModel: ViewModel() {

    private val repository = FollowUserRepository()
    private val userLiveData = MutableLiveData<String>()
    private val result = userLiveData.switchMap {
        repository.followUser(it).asLiveData()
    }

    fun setUser(uid: String) {
        // Main thread only; a new uid abandons the previous call's LiveData.
        userLiveData.value = uid
    }

    fun getResult(): LiveData<BaseBean<Any>> = result

}
