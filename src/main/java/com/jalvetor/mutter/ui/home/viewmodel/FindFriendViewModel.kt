/*
 * Drives the CP recommendation list and CP matching. postCpList and postMatchCp set trigger
 * LiveData on the main thread, and the switchMap LiveData returned by getCpList and getMatchCp
 * load the matching CpRepository flow for each posted value. A new post replaces the previous
 * request's source, so only the latest result reaches observers.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.rank.CpRepository
import com.jalvetor.mutter.ui.home.bean.CPBean

class FindFriendViewModel : ViewModel() {

    private val repository = CpRepository()

    /**
     * cp列表分页数据
     */
    private val pairLive =
        MutableLiveData<Pair<Int, Int>>()

    /**
     * cp 忽略/喜欢 操作
     */
    private val boolPairLive = MutableLiveData<Pair<Int, Boolean>>()

    /**
     * 开启cp列表操作
     */
    private val cpList = MutableLiveData<Pair<Int, String>>()

    /**
     * 匹配cp请求
     */
    private val matchCp = MutableLiveData<String>()


    /**
     * pair.first is the page and pair.second is the user id string, passed in that order to
     * getCPList.
     */
    private fun loadCpPage(pair: Pair<Int, String>) =
        repository.getCPList(pair.first, pair.second).asLiveData()

    /**
     * 获取cp推荐列表
     */
    fun getCpList(): LiveData<CPBean> =
        Transformations.switchMap(cpList) {
            loadCpPage(it)
        }
    @MainThread
    fun postCpList(page: Int, userIds: String){
        cpList.value = page to userIds
    }

    private fun loadMatchCp(sex: String) =
        repository.matchCP(sex).asLiveData()

    fun getMatchCp(): LiveData<Any> =
        Transformations.switchMap(matchCp) {
            loadMatchCp(it)
        }

    @MainThread
    fun postMatchCp(userIds: String) {
        matchCp.value = userIds
    }
}
