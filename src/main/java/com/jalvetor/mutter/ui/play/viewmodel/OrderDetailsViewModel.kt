/*
 * Loads one order, sends status changes for it, and counts its timers down once a second. Each
 * request runs as a coroutine on the IO dispatcher and posts its outcome to its own LiveData. The
 * countdown changes currentOrder in place, so the caller must set currentOrder before
 * startCountDown has any effect. The timer is disposed when it restarts and in onCleared.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.ui.play.bean.Order
import com.jalvetor.mutter.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class OrderDetailsViewModel : ViewModel() {

    val orderDetailResult = MutableLiveData<BaseBean<Order>>()

    /**
     * tick reads and changes this on the timer thread. While it is null, ticks do nothing, but the
     * interval keeps running.
     */
    var currentOrder: Order? = null

    // 距离下单时间
    val countDownToOrder = MutableLiveData<Int>()

    // 下单后距离开始时间
    val orderCountDown = MutableLiveData<Int>()
    private var timerDisposable: Disposable? = null

    // Runs once a second: counts both timers of the current order down, never below zero
    private fun tick(time: Long) {
        val nCurrentOrder = currentOrder ?: return
        nCurrentOrder.countDownToOrder--
        if (nCurrentOrder.countDownToOrder < 0) {
            nCurrentOrder.countDownToOrder = 0
        }
        // The posted 1 is only a change signal, and observers read the new count from
        // currentOrder. postValue is needed because tick runs off the main thread, and several
        // posts made before the main thread runs arrive as one.
        countDownToOrder.postValue(1)
        nCurrentOrder.orderCountDown--
        if (nCurrentOrder.orderCountDown < 0) {
            nCurrentOrder.orderCountDown = 0
        }
        orderCountDown.postValue(1)
    }

    val refuseResult = MutableLiveData<BaseBean<Any>>()
    val acceptResult = MutableLiveData<BaseBean<Any>>()
    val cancelResult = MutableLiveData<BaseBean<Any>>()
    val startResult = MutableLiveData<BaseBean<Any>>()
    val completeResult = MutableLiveData<BaseBean<Any>>()
    val confirmResult = MutableLiveData<BaseBean<Any>>()

    /**
     * Sends status code 60 with no remark, and cancelOrder sends the same code with a remark. The
     * URL is resolved on the caller's thread. The request runs on Dispatchers.IO and is cancelled
     * with viewModelScope. An error message is shown as a toast before the outcome is posted to
     * refuseResult.
     */
    fun refuseOrder(orderId:String?,uid: String?) {
        val url = UrlUtils.getHostUrl("accompany_update_order")
        viewModelScope.launch(Dispatchers.IO) {
            val api = HttpManager.instance.mapApiService
            refuseResult.postValue(
                api.postOrderRemark(url,orderId,uid,"60",null)
                    .onInValid { exception.message?.let { ToastUtils.showShortFormatted(it) } }
                    .getOrNull()
            )
        }
    }

    /**
     * Same flow as refuseOrder, with status code 30.
     */
    fun acceptOrder(orderId:String?,uid: String?) {
        val url = UrlUtils.getHostUrl("accompany_update_order")
        viewModelScope.launch(Dispatchers.IO) {
            val api = HttpManager.instance.mapApiService
            acceptResult.postValue(
                api.postOrderRemark(url,orderId,uid,"30",null)
                    .onInValid { exception.message?.let { ToastUtils.showShortFormatted(it) } }
                    .getOrNull()
            )
        }
    }

    fun cancelOrder(orderId:String?,uid: String?,remark: String){
        val url = UrlUtils.getHostUrl("accompany_update_order")
        viewModelScope.launch(Dispatchers.IO) {
            val api = HttpManager.instance.mapApiService
            cancelResult.postValue(
                api.postOrderRemark(url,orderId,uid,"60",remark)
                    .onInValid { exception.message?.let { ToastUtils.showShortFormatted(it) } }
                    .getOrNull()
            )
        }
    }

    /**
     * Same flow, with status code 40.
     */
    fun startOrder(orderId:String?,uid: String?) {
        val url = UrlUtils.getHostUrl("accompany_update_order")
        viewModelScope.launch(Dispatchers.IO) {
            val api = HttpManager.instance.mapApiService
            startResult.postValue(
                api.postOrderRemark(url,orderId,uid,"40",null)
                    .onInValid { exception.message?.let { ToastUtils.showShortFormatted(it) } }
                    .getOrNull()
            )
        }
    }

    /**
     * Same flow, with status code 50.
     */
    fun completeOrder(orderId:String?,uid: String?) {
        val url = UrlUtils.getHostUrl("accompany_update_order")
        viewModelScope.launch(Dispatchers.IO) {
            val api = HttpManager.instance.mapApiService
            completeResult.postValue(
                api.postOrderRemark(url,orderId,uid,"50",null)
                    .onInValid { exception.message?.let { ToastUtils.showShortFormatted(it) } }
                    .getOrNull()
            )
        }
    }

    /**
     * Sends the same request as completeOrder, code 50 with no remark, but reports through
     * confirmResult.
     */
    fun confirmOrder(orderId:String?,uid: String?) {
        val url = UrlUtils.getHostUrl("accompany_update_order")
        viewModelScope.launch(Dispatchers.IO) {
            val api = HttpManager.instance.mapApiService
            confirmResult.postValue(
                api.postOrderRemark(url,orderId,uid,"50",null)
                    .onInValid { exception.message?.let { ToastUtils.showShortFormatted(it) } }
                    .getOrNull()
            )
        }
    }

    /**
     * Fills orderDetailResult only. currentOrder is not set here, so the caller must copy the
     * order there before starting the countdown.
     */
    fun getOrder(orderId:String?) {
        val url = UrlUtils.getHostUrl("accompany_order_detail")
        viewModelScope.launch(Dispatchers.IO) {
            val api = HttpManager.instance.mapApiService
            orderDetailResult.postValue(
                api.fetchOrderDetail(url,orderId)
                    .onInValid { exception.message?.let { ToastUtils.showShortFormatted(it) } }
                    .getOrNull()
            )
        }
    }

    fun startCountDown() {
        timerDisposable?.dispose()
        // interval emits on RxJava's computation scheduler with no initial delay, so the first
        // decrement happens at once. Disposing the old timer first keeps only one running.
        timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribe { tick(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops ticks from changing currentOrder after the ViewModel is gone. viewModelScope
        // cancels the request coroutines itself.
        timerDisposable?.dispose()
    }
}
