/*
 * Serves the home-screen rankings, where each ranking pairs a trigger LiveData with a getter. A
 * refresh method sets its trigger to true on the main thread. The getter's switchMap then builds a
 * new flow, turns it into LiveData and drops the previous source. Triggers start with no value, so
 * nothing loads until the matching refresh is called. Each later refresh reloads even though the
 * value set is the same.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.rank.RankRepository
import com.jalvetor.mutter.rank.WealthRankFlow
import com.jalvetor.mutter.ui.home.bean.LoversRankBean
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RankViewModel : ViewModel() {

    /*
    *********************** Observable ***********************
     */
    private val repository = RankRepository()

    /**
     * Trigger fields carry no data, and only their updates matter, so their type is Any.
     */
    private val wealthDayRanking = MutableLiveData<Any>()
    private val charmDayRanking = MutableLiveData<Any>()

    private val richerRanking = MutableLiveData<Any>()
    private val starRanking = MutableLiveData<Any>()

    // A new user ranks individuals by wealth
    private val newUserWealthRanking = MutableLiveData<Any>()


    fun getNewUserWealthRank(): LiveData<PersonRankBean> {
        // Each call returns a new switchMap LiveData, so observers should keep one instance;
        // calling the getter again does not share an earlier result.
        return Transformations.switchMap(newUserWealthRanking) {
            // Despite the new-user wealth name, this loads the repository's monthly person
            // ranking.
            repository.getMonthlyPersonRanking().asLiveData()
        }
    }

    fun getRicherRank(): LiveData<List<RicherStarRankBean>> {
        return Transformations.switchMap(richerRanking) {
            repository.getDailyRicherStarRanking().asLiveData()
        }
    }

    fun getStarRank(): LiveData<List<RicherStarRankBean>> {
        return Transformations.switchMap(starRanking) {
            repository.getWeeklyRicherStarRanking().asLiveData()
        }
    }

    /**
     * day lovers ranking
     */
    private val dailyLoversRanking = MutableLiveData<Any>()
    /**
     * The weekly lovers and weekly room triggers drive the repository's weekly queries, and the
     * daily triggers above drive getDailyLoversRank and getDailyRoomRank.
     */
    private val weeklyLoversRanking = MutableLiveData<Any>()
    /**
     * day room ranking
     */
    private val dailyRoomRanking = MutableLiveData<Any>()
    private val weeklyRoomRanking = MutableLiveData<Any>()


    fun getWeeklyLoversRank(): LiveData<LoversRankBean> {
        return Transformations.switchMap(weeklyLoversRanking) {
            repository.getWeeklyLoversRanking().asLiveData()
        }
    }

    fun getWeeklyRoomRank(): LiveData<RoomRankBean> {
        return Transformations.switchMap(weeklyRoomRanking) {
            repository.getWeeklyRoomRanking().asLiveData()
        }
    }

    /**
     * Assigning value must happen on the main thread. Setting true again still notifies the
     * switchMap, which starts a new fetch.
     */
    @MainThread
    fun refreshCharmDay() {
        charmDayRanking.value = true
    }

    @MainThread
    fun refreshDailyLovers() {
        dailyLoversRanking.value = true
    }

    @MainThread
    fun refreshDailyRoom() {
        dailyRoomRanking.value = true
    }

    @MainThread
    fun refreshWealthDay() {
        wealthDayRanking.value = true
    }

    @MainThread
    fun refreshNewUserWealth() {
        newUserWealthRanking.value = true
    }

    @MainThread
    fun refreshRicher() {
        richerRanking.value = true
    }

    @MainThread
    fun refreshStar() {
        starRanking.value = true
    }

    @MainThread
    fun refreshWeeklyLovers() {
        weeklyLoversRanking.value = true
    }

    @MainThread
    fun refreshWeeklyRoom() {
        weeklyRoomRanking.value = true
    }

    fun getCharmDayRank(): LiveData<PersonRankBean> {
        return Transformations.switchMap(charmDayRanking) {
            repository.getDailyCharmRanking().asLiveData()
        }
    }

    fun getDailyLoversRank(): LiveData<LoversRankBean> {
        return Transformations.switchMap(dailyLoversRanking) {
            repository.getDailyLoversRanking().asLiveData()
        }
    }

    fun getDailyRoomRank(): LiveData<RoomRankBean> {
        return Transformations.switchMap(dailyRoomRanking) {
            repository.getDailyRoomRanking().asLiveData()
        }
    }

    fun getWealthDayRank(): LiveData<PersonRankBean> {
        return Transformations.switchMap(wealthDayRanking) {
            // Unlike the other rankings, this flow is built in place around WealthRankFlow rather
            // than taken from the repository. It runs on Dispatchers.IO through flowOn.
            flow<PersonRankBean?> { with(WealthRankFlow()) { invoke() } }.flowOn(Dispatchers.IO).asLiveData()
        }
    }
}
