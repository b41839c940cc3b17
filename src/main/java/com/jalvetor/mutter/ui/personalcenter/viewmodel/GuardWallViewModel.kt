/*
 * Guard-wall data reaches the screen through trigger-and-observe pairs. A @MainThread setter
 * writes a private MutableLiveData, and the matching observe method switchMaps that source to a
 * repository flow turned into LiveData. Each new trigger value drops the previous load and starts
 * a fresh one. expandGuardNew skips the triggers and runs a single network request on the IO
 * dispatcher.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.guard.repository.GuardWallRepository
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GuardWallViewModel : ViewModel() {

    private val repository: GuardWallRepository = GuardWallRepository()

    /**
     * Holds the position whose guard relation list is loaded; each new value reloads the list for
     * that position.
     */
    private val guardList = MutableLiveData<Int>()
    /**
     * The stored value is never read; setValue notifies observers even when the value is
     * unchanged, so repeated calls still reload.
     */
    private val expandGuard = MutableLiveData<Any>()
    private val guardCount = MutableLiveData<Any>()
    /**
     * Packs the three arguments of setDefaultGuard in order, to be unpacked unchanged for the
     * repository call.
     */
    private val defaultGuard = MutableLiveData<Triple<Int, Int, Int>>()

    @MainThread
    fun triggerExpandGuard() {
        expandGuard.value = true
    }

    /**
     * Requests the goods count for [position]; any failure other than an invalid
     * response is reported as error code -9.
     */
    fun expandGuardNew(position: Int): LiveData<BaseBean<GoodsNumInfoPerBean>> {
        val url = UrlUtils.getHostUrl("buy_relation_position")
        // The flow is cold and starts only when the returned LiveData gets an active observer.
        // flowOn moves the request to IO, while asLiveData delivers results on the main thread.
        return flow{
            HttpManager
                .getInstance()
                .getMapApiService()
                .fetchCurrencyGoodsNum(url, position)
                .suspendOnSuccess {
                    val bean: BaseBean<GoodsNumInfoPerBean> = ReturnInfo.success(data.dataInfo)
                    emit(bean)
                }
                .suspendOnInValid {
                    // Invalid responses keep the server's own code and message.
                    val bean: BaseBean<GoodsNumInfoPerBean> = ReturnInfo.error(exception.code, exception.retMsg)
                    emit(bean)
                }.suspendOnError {
                    val bean: BaseBean<GoodsNumInfoPerBean> = ReturnInfo.error(-9, "")
                    emit(bean)
                }
                .suspendOnException {
                    val bean: BaseBean<GoodsNumInfoPerBean> = ReturnInfo.error(-9, "")
                    emit(bean)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    @MainThread
    fun triggerGuardCount() {
        guardCount.value = true
    }

    @MainThread
    fun setGuardPosition(position: Int) {
        guardList.value = position
    }

    /**
     * Each call builds a separate switchMap chain, so observing two results makes one trigger run
     * two loads.
     */
    fun observeExpandGuard(): LiveData<Pair<Boolean, Any?>> {
        return Transformations.switchMap(expandGuard) {
            repository.expandGuard().asLiveData()
        }
    }

    fun observeGuardCount(): LiveData<ContractCountBean> {
        return Transformations.switchMap(guardCount) {
            repository.getGuardCount().asLiveData()
        }
    }

    fun observeGuardList(): LiveData<List<UserAgreeBean>?> {
        return Transformations.switchMap(guardList) {
            repository.getGuardRelationList(it).asLiveData()
        }
    }

    fun observeDefaultGuard(): LiveData<Boolean> {
        return Transformations.switchMap(defaultGuard) {
            // For example, setDefaultGuard(1, 2, 3) leads here to repository.setDefaultGuard(1, 2,
            // 3).
            repository.setDefaultGuard(it.first, it.second, it.third).asLiveData()
        }
    }

    @MainThread
    fun setDefaultGuard(value1: Int, value2: Int, value3: Int) {
        defaultGuard.value = Triple(value1, value2, value3)
    }
}
