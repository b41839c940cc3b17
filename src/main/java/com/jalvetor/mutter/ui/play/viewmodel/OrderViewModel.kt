/*
 * Loads accompany details for a skill and level, and submits skill orders, publishing each result
 * to a LiveData that the UI observes. Each request runs in viewModelScope on Dispatchers.IO, so it
 * is cancelled when the ViewModel is cleared. Results are published with postValue because the
 * code runs off the main thread. A failed request posts null, so observers must treat null as a
 * failure.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.ui.play.bean.PlaceOrderBean
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderViewModel : ViewModel() {
    private val goodsNumInfoSource = MutableLiveData<GoodsNumInfoPerBean?>()
    /**
     * Returns the backing instance itself, typed as mutable rather than as read-only LiveData.
     */
    val goodsNumInfo: MutableLiveData<GoodsNumInfoPerBean?> get() = goodsNumInfoSource

    private val accompanySource = MutableLiveData<Accompany?>()
    val accompany: MutableLiveData<Accompany?> get() = accompanySource

    /**
     * Observers get null both when the call fails and when a successful response has no dataInfo.
     */
    fun loadAccompanyDetail(skillId: Int, level: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager
                .instance
                .mapApiService
                .fetchAccompanyBySkill(
                    UrlUtils.getHostUrl("get_accompany_detail"),
                    skillId,
                    level
                )
                .onSuccess { accompanySource.postValue(data?.dataInfo) }
                .onFailure { accompanySource.postValue(null) }
        }
    }

    /**
     * Each PlaceOrderBean field is passed as a separate argument, in the order that postSkillOrder
     * expects.
     */
    fun placeOrder(orderBean: PlaceOrderBean) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.instance.mapApiService.postSkillOrder(
                UrlUtils.getHostUrl("accompany_book_order"),
                orderBean.userId,
                orderBean.skillId,
                orderBean.billType,
                orderBean.orderNum,
                orderBean.serviceType,
                orderBean.remark,
                orderBean.startTime

            ).onSuccess { goodsNumInfoSource.postValue(data?.dataInfo) }
                .onInValid {
                    // Error code 60003 is reported to observers as a bean with num -101
                    if (exception.code == 60003) {
                        // This result is distinct from null, which the other invalid codes, errors
                        // and exceptions post, so observers can test for num == -101.
                        val goodsNumInfoPerBean = GoodsNumInfoPerBean()
                        goodsNumInfoPerBean.num = -101
                        goodsNumInfoSource.postValue(goodsNumInfoPerBean)
                    } else {
                        goodsNumInfoSource.postValue(null)
                        // Only invalid results show a toast, and only when there is a message; the
                        // error and exception branches post null without one.
                        exception.message?.let { msg -> ToastUtils.showShortFormatted(msg) }
                    }
                }.onError { goodsNumInfoSource.postValue(null) }
                .onException { goodsNumInfoSource.postValue(null) }
        }
    }
}
