/*
 * Drives noble info, subscription and payment requests. Each setter pushes its parameters into a
 * trigger LiveData, and switchMap turns each new value into a fresh repository flow exposed as
 * LiveData, so observers see only the latest request's result. The subscribe and pay chains share
 * loading: both set it false when a request starts, and their error callbacks set it back to true,
 * except for subscribe error 60039.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.ui.personalcenter.bean.BusinessParam
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean
import com.jalvetor.mutter.ui.register.bean.NobleInfo
import com.jalvetor.mutter.ui.register.bean.NobleOrder
import com.jalvetor.mutter.utils.JsonUtils

class NobleSubscribeViewModel : ViewModel() {

    // 用于触发各个请求的参数
    private val typeTrigger = MutableLiveData<Int>()
    /**
     * Holds nobleLevel, subscribeCount and couponId in that order.
     */
    private val infoTrigger = MutableLiveData<Triple<Int, Int, Int>>()
    /**
     * Holds the business params, payMentType and countryType.
     */
    private val payTrigger = MutableLiveData<Triple<BusinessParam, Int, Int>>()

    /**
     * Starts true; the nobleInfo chain never changes it.
     */
    val loading = MutableLiveData(true)

    private val repository = NobleSubscribeRepository()

    // 1. 贵族信息
    val nobleInfo: LiveData<NobleInfo?> = typeTrigger.switchMap { type ->
        repository.getNobleInfo(
            normal = type,
            onSuccess = { },
            onError = {}
        ).asLiveData()
    }

    // 2. 订阅贵族
    val nobleOrder: LiveData<NobleOrder?> = infoTrigger.switchMap {
        // Runs on each new infoTrigger value while nobleOrder is observed.
        loading.postValue(false)
        repository.subscribeNoble(
            type = it.first,
            days = it.second,
            layerNum = it.third,
            onSuccess = {
                loading.postValue(false)
            },
            onError = {
                if (it == 60039) {
                    // Error code 60039 leaves loading false; any other code sets it true.
                    loading.postValue(false)
                } else {
                    loading.postValue(true)
                }
            }
        ).asLiveData()
    }

    // 3. 支付订单
    val payOrder: LiveData<PayOrderPerBean> = payTrigger.switchMap {
        loading.postValue(false)
        // BusinessParam is serialized to a JSON string before it is sent as param.
        val params = JsonUtils.toJson(it.first)
        repository.createNobleOrder(
            param = params,
            gd = it.second,
            month = it.third,
            onSuccess = {
                loading.postValue(false)
            },
            onError = {
                loading.postValue(true)
            }
        ).asLiveData()
    }

    fun setPayParams(
        noble: Int,
        subscribeCount: Int,
        couponId: Int,
        payMentType: Int,
        countryType: Int,
    ) {
        // BusinessParam takes subscribeCount, couponId and noble, in an order different from this
        // method's parameters.
        val params = BusinessParam(subscribeCount, couponId, noble)
        // Assigning value instead of posting requires the main thread; setType and setInfoParams
        // have the same requirement.
        payTrigger.value = Triple(params, payMentType, countryType)
    }

    fun setType(type: Int) {
        typeTrigger.value = type
    }

    fun setInfoParams(nobleLevel: Int, subscribeCount: Int, couponId: Int) {
        // subscribeNoble receives nobleLevel as type, subscribeCount as days and couponId as
        // layerNum.
        infoTrigger.value = Triple(nobleLevel, subscribeCount, couponId)
    }
}
