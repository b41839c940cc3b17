/*
 * Turns UI requests into repository loads through trigger LiveData. Each @MainThread setter writes
 * a MutableLiveData. The matching getter wraps that trigger in switchMap, which converts a fresh
 * repository Flow to LiveData on each new value and drops the previous source. A caller sees
 * results only by observing what a getter returned.
 */
package com.jalvetor.mutter.ui.soultag.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.soultag.repository.SoulTagsRepository
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean

class SoulTagsViewModel : ViewModel() {

    private var repository = SoulTagsRepository()

    private var soulTags = MutableLiveData<Boolean>()

    private var saveSelfTags = MutableLiveData<String>()

    private var userTags = MutableLiveData<String>()

    private var selfTagsResult = MutableLiveData<String>()

    private fun querySaveSelfTags(tagsId: String): LiveData<Any?> {
        return repository.saveSelfTags(tagsId).asLiveData()
    }

    private fun querySoulTags(refresh: Boolean): LiveData<List<SoulTagBean>?> {
        return repository.getAllTags().asLiveData()
    }

    private fun queryUserTags(userId: String): LiveData<List<SoulTagBean>?> {
        return repository.getUserTags(userId).asLiveData()
    }

    @MainThread
    fun refreshSoulTags() {
        // The value is always true. Setting it again still re-triggers, because every set is
        // dispatched to the switchMap.
        soulTags.value = true
    }

    @MainThread
    fun loadUserTags(userId: String) {
        userTags.value = userId
    }

    /**
     * Each call builds a new switchMap, so callers should observe one returned instance rather
     * than calling this repeatedly.
     */
    fun getSoulTags() = Transformations.switchMap(soulTags) { querySoulTags(it) }

    @MainThread
    fun saveSelfTags(tagsId: String) {
        saveSelfTags.value = tagsId
    }

    fun getSaveSelfTagsResult() = Transformations.switchMap(saveSelfTags) { querySaveSelfTags(it) }

    fun getUserTags() = Transformations.switchMap(userTags) { queryUserTags(it) }


}
