/*
 * Turns family apply requests into a stream of results: submitApply stores the clan id and request
 * type, and familyState switches to a fresh repository call for each stored value.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.follow.repository.ClanMemberRepository
import com.jalvetor.mutter.ui.room.bean.RoomFamilyApplyResponse

class RoomFamilyViewModel : ViewModel() {
    private val applyRequest = MutableLiveData<RoomFamilyApplyResponse>()
    private val repository = ClanMemberRepository()
    private var familyState =
        applyRequest.switchMap { response ->
            repository
                .requestClanMember(response.clanId, response.requestType).asLiveData()
        }

    fun submitApply(clanId: Int, requestType: Int) {
        // setValue requires the main thread, and each new value drops the previous repository
        // source.
        applyRequest.value = RoomFamilyApplyResponse(clanId, requestType)
    }

    fun getFamilyState() = familyState
}
