/*
 * Backs the diamond-to-coin screen. The balance list is fetched through goodsBalance when that
 * LiveData is observed. Conversion info is fetched each time loadConvertInfo sets convertTrigger.
 * diamondToCoin posts its outcome to goodsList or convertStatus. Network calls run on
 * Dispatchers.IO, and results reach observers through LiveData.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.ConvertInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 钻石兑换
 *
 */
class ToCoinViewModel : ViewModel() {


    private val convertUrl: String = UrlUtils.getHostUrl("goods_balance_convert")
    private val balanceUrl: String = UrlUtils.getHostUrl("goods_balance")

    /**
     * switchMap starts a new request for every value set here and drops the previous source; the
     * value itself is passed to fetchConvertInfo.
     */
    private val convertTrigger: MutableLiveData<Int> = MutableLiveData()

    /**
     * 是否允许兑换
     */
    val convertEnabled: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 货币列表
     */
    val goodsList: MutableLiveData<List<GoodsNumInfoPerBean>> = MutableLiveData()


    /**
     * 结果状态
     */
    val convertStatus: MutableLiveData<Int?> = MutableLiveData()

    /**
     * 兑换列表数据
     */
    val convertInfo: LiveData<ConvertInfo> = convertTrigger.switchMap {
        flow {
            HttpManager.instance.getMapApiService()
                .fetchConvertInfo(convertUrl, it)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }.onFailure {

                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


    /**
     * 货币列表
     */
    val goodsBalance: LiveData<List<GoodsNumInfoPerBean>> = flow {
        HttpManager.instance.getMapApiService()
            .fetchGoodsNumList(balanceUrl)
            .suspendOnSuccess {
                emit(data.dataInfo)
                // convertEnabled is posted true in both the success and onFailure branches, so it
                // only signals that the balance request has finished.
                convertEnabled.postValue(true)
            }.onFailure {
                convertEnabled.postValue(true)
            }

    }.flowOn(Dispatchers.IO).asLiveData()


    /**
     * 钻石兑换金币
     */
    fun diamondToCoin(goodsNum: Int, conversionRate: String?) {
        val conversionUrl = UrlUtils.getHostUrl("goods_balance_conversion")
        viewModelScope.launch(Dispatchers.IO) {
            // Resetting to null before the request means observers do not act on a previous result
            // while this one is pending.
            convertStatus.postValue(null)
            HttpManager.instance.getMapApiService().postCurrencyExchange(
                conversionUrl,
                goodsNum,
                101,
                conversionRate
            )
                .onSuccess {
                    goodsList.postValue(data.dataInfo)
                }
                .onInValid {
                    // An invalid result passes the exception's own code through, while errors and
                    // exceptions below share -9.
                    convertStatus.postValue(exception.code)
                }
                .onError {
                    convertStatus.postValue(-9)
                }
                .onException {
                    convertStatus.postValue(-9)
                }
        }
    }

    fun loadConvertInfo() {
        // This uses setValue, so it must be called on the main thread; 1 becomes the
        // fetchConvertInfo argument.
        convertTrigger.value = 1
    }


}
