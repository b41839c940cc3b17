/*
 * Loads a room protect relation for a target user and posts each result to relationLiveData; each
 * call cancels the previous load, so only the latest target's data arrives.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.follow.repository.FollowUserRepository
import com.jalvetor.mutter.ui.room.bean.resp.RadioRelation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RoomGuardListViewModel : ViewModel() {

    private val repository = FollowUserRepository()
    val relationLiveData = MutableLiveData<RadioRelation>()
    var relationType = -1
    private var lastToUserId = ""
    private var relationJob: Job? = null

    fun roomProtectRelation(type: Int, roomType: String, toUserId: String) {
        // Cancel first so that a slower earlier request cannot post over the new target's data.
        relationJob?.cancel()
        if (TextUtils.isEmpty(toUserId)) {
            relationLiveData.postValue(null)
            return
        }
        // Clear only when the target changes; repeating the same id keeps the old value on screen
        // while it refreshes.
        if (toUserId != lastToUserId) {
            relationLiveData.postValue(null)
        }
        lastToUserId = toUserId
        relationJob = viewModelScope.launch {
            repository.roomProtectRelation(type, roomType, toUserId).collectLatest {
                relationLiveData.postValue(it)
            }
        }
    }
}
