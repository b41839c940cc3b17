/*
 * Backs a paged order list whose items count down once per second, and sends accept or refuse
 * requests for single orders. refreshOrderList and moreOrderList fetch a page on the IO dispatcher
 * and post its data, or null on failure, to refreshOrders or moreOrders. A timer built with the
 * object decrements countDownToOrder on every order in list, which this class never fills itself,
 * and signals each tick through countdownTrigger.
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
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderListViewModel : ViewModel() {

    val refreshOrders = MutableLiveData<List<Order>>()
    val moreOrders = MutableLiveData<List<Order>>()
    val countdownTrigger = MutableLiveData<Int>()
    val list: MutableList<Order> = ArrayList()
    private val pageSize = 20
    var pageIndex = 0
        private set

    val refuseResult = MutableLiveData<BaseBean<Any>>()
    val acceptResult = MutableLiveData<BaseBean<Any>>()
    //倒计时
    private val timerDisposable: Disposable? = Observable.interval(0, 1, TimeUnit.SECONDS)
        .subscribe {
            // The interval fires at once and then every second, off the main thread, so results go
            // out with postValue; ticks are skipped while list is empty.
            if (list.size > 0) {
                for (i in 0 until list.size) {
                    // The size is checked again in case the list shrinks during the loop; counts
                    // stop at zero, so 1 becomes 0 and then stays 0.
                    if (i < list.size && list[i].countDownToOrder > 0) {
                        list[i].countDownToOrder = list[i].countDownToOrder - 1
                    }
                }
                countdownTrigger.postValue(1)
            }
        }

    override fun onCleared() {
        // Disposing here stops the ticks once the ViewModel is cleared.
        timerDisposable?.dispose()
    }

    fun refreshOrderList(keyWords: String?) {
        // Refresh always restarts at page 1, so the next moreOrderList requests page 2.
        pageIndex = 1
        val url = UrlUtils.getHostUrl("accompany_list_order")
        viewModelScope.launch(Dispatchers.IO) {
            val nullableResult = HttpManager.getInstance().mapApiService.fetchOrders(url, keyWords, pageIndex, pageSize)
                .onInValid {
                    exception.message?.let { msg -> ToastUtils.showShortFormatted(msg) }
                }.getOrNull()

            nullableResult?.let {
                refreshOrders.postValue(it.dataInfo)
            } ?: run {
                refreshOrders.postValue(null)
            }
        }
    }

    fun moreOrderList(keyWords: String?) {
        // The page is captured before launching, so the request uses the number that was current
        // at call time.
        pageIndex++
        val page = pageIndex
        val url = UrlUtils.getHostUrl("accompany_list_order")
        viewModelScope.launch(Dispatchers.IO) {
            val nullableResult = HttpManager.getInstance().mapApiService.fetchOrders(url, keyWords, page, pageSize)
                .onInValid {
                    exception.message?.let { msg -> ToastUtils.showShortFormatted(msg) }
                }.getOrNull()

            nullableResult?.let {
                moreOrders.postValue(it.dataInfo)
            } ?: run {
                // Failure rolls pageIndex back only if no later call moved it, e.g. a failed page
                // 3 returns it to 2 so page 3 is requested again.
                launch(Dispatchers.Main) { if (pageIndex == page) pageIndex = page - 1 }
                moreOrders.postValue(null)
            }
        }
    }

    //拒绝订单
    fun refuseOrder(order_uuid : String?,appaccompany_uuid :String?){

        val url = UrlUtils.getHostUrl("accompany_update_order")
        viewModelScope.launch(Dispatchers.IO) {
            val nullableResult = HttpManager.getInstance().mapApiService.postOrderRemark(url,order_uuid,appaccompany_uuid,"60",null)
                .onInValid {
                    exception.message?.let { msg -> ToastUtils.showShortFormatted(msg) }
                }.getOrNull()

            // Posts null when the request fails.
            refuseResult.postValue(nullableResult)
        }
    }

    //接受订单
    fun acceptOrder(order_uuid : String?,appaccompany_uuid :String?){
        val url = UrlUtils.getHostUrl("accompany_update_order")
        viewModelScope.launch(Dispatchers.IO) {
            val nullableResult = HttpManager.getInstance().mapApiService.postOrderRemark(url,order_uuid,appaccompany_uuid,"30",null)
                .onInValid {
                    exception.message?.let { msg -> ToastUtils.showShortFormatted(msg) }
                }.getOrNull()

            // Same as refuseOrder, but sends "30" as the status value.
            acceptResult.postValue(nullableResult)
        }
    }
}
