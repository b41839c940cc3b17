/*
 * Turns posted user ids into follow and cancel-follow requests: each post sets a trigger LiveData,
 * and a switchMap over it starts the matching FollowRepository flow and exposes it as LiveData.
 * The post methods must run on the main thread because they assign value directly.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.rank.FollowRepository

class CollectRoomViewModel : ViewModel() {

    private val repository = FollowRepository()

    /**
     * 取消关注
     */
    private val cancelFollowTriple = MutableLiveData<Triple<Int, Int, Int>>()

    /**
     * 关注
     */
    private val followTriple = MutableLiveData<Triple<Int, Int, Int>>()

    /**
     * 关注人员id
     */
    private val followUserId = MutableLiveData<Int>()

    /**
     * 取消关注人员id
     */
    private val cancelFollowUserId = MutableLiveData<Int>()


    @MainThread
    fun postCancelFollow(sex: Int) {
        cancelFollowUserId.value = sex
    }

    @MainThread
    fun postFollowUser(sex: Int) {
        followUserId.value = sex
    }


    /**
     * Only the latest posted id's flow is observed, because a newer post drops the earlier source.
     * Each call builds a new LiveData.
     */
    fun getCancelFollowResult(): LiveData<Pair<Boolean, Int?>?> =
        Transformations.switchMap(cancelFollowUserId) {
            repository.cancelFollowUser(it).asLiveData()
        }

    fun getFollowResult(): LiveData<Pair<Boolean, Int?>?> =
        Transformations.switchMap(followUserId) {
            repository.followUser(it).asLiveData()
        }

}
