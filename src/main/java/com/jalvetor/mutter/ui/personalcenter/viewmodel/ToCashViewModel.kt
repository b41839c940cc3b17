/*
 * Backs a withdrawal screen by loading conversion info, the goods balance list and withdrawal
 * history, and by sending withdraw and cancel requests. Two read-only streams are built with
 * switchMap over private trigger LiveData, so each time a trigger is set a new IO-dispatched flow
 * is started for the request. The other calls run in viewModelScope on Dispatchers.IO and post
 * their outcomes to public MutableLiveData fields. cashResult and cancelResult are reset to null
 * before each request, so an observer can tell a pending call from a finished one.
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
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.ConvertInfo
import com.jalvetor.mutter.ui.personalcenter.bean.DiamondWithdrawListPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ToCashViewModel : ViewModel() {

    val convertInfo: LiveData<ConvertInfo?>
    val goodsNumInfo: LiveData<List<GoodsNumInfoPerBean?>?>
    /**
     * Holds the success flag, an error code and a message; the code is 0 both on success and when
     * the call threw.
     */
    val cashResult: MutableLiveData<Triple<Boolean, Int, String?>?> = MutableLiveData()
    val goodsNumList: MutableLiveData<List<GoodsNumInfoPerBean?>> = MutableLiveData()
    val diamondWithdrawList: MutableLiveData<List<DiamondWithdrawListPerBean?>?> = MutableLiveData()
    val cancelResult: MutableLiveData<Pair<Boolean, Int>?> = MutableLiveData()
    private val convertTrigger = MutableLiveData<Int>()
    private val balanceTrigger = MutableLiveData<Int>()
    private val convertKey = UrlUtils.getHostUrl("goods_balance_convert")
    private val balanceKey = UrlUtils.getHostUrl("goods_balance")

    init {
        // Only a successful response emits; the failure branch is empty, so a failed fetch leaves
        // the observed value as it was.
        convertInfo = convertTrigger.switchMap {
            flow {
                HttpManager.getInstance().mapApiService.fetchConvertInfo(convertKey, it)
                    .suspendOnSuccess {
                        emit(data.dataInfo)
                    }.onFailure {
                    }
            }.flowOn(Dispatchers.IO).asLiveData()
        }

        // Unlike convertInfo, a failure emits null, so observers are told the load failed instead
        // of keeping a stale list.
        goodsNumInfo = balanceTrigger.switchMap {
            flow {
                HttpManager.getInstance().mapApiService.fetchGoodsNumList(balanceKey)
                    .suspendOnSuccess {
                        emit(data.dataInfo)
                    }.suspendOnFailure {
                        emit(null)
                    }
            }.flowOn(Dispatchers.IO).asLiveData()
        }
    }

    /**
     * Uses setValue, so this must be called on the main thread. The value 2 is passed as the
     * argument to fetchConvertInfo.
     */
    fun triggerConvert() {
        convertTrigger.value = 2
    }

    /**
     * The value 1 is never read by the balance flow; setting the trigger only restarts the
     * request.
     */
    fun triggerBalance() {
        balanceTrigger.value = 1
    }

    fun cashCancel(withdrawId: Int) {
        val url = UrlUtils.getHostUrl("reject_extact")
        viewModelScope.launch(Dispatchers.IO) {
            // Clears the previous outcome first so a repeated cancel is seen as a new result.
            cancelResult.postValue(null)
            // On success the Pair carries the cancelled withdrawId; on failure it carries the error
            // code, or 0 when the call threw.
            HttpManager.getInstance().mapApiService.postUserWithdraw(url, withdrawId.toString())
                .onSuccess { cancelResult.postValue(Pair(true, withdrawId)) }
                .onInValid { cancelResult.postValue(Pair(false, exception.code)) }
                .onError { cancelResult.postValue(Pair(false, exception.code())) }
                .onException { cancelResult.postValue(Pair(false, 0)) }
        }
    }

    fun cashHistory() {
        val url = UrlUtils.getHostUrl("get_extract_info")
        viewModelScope.launch(Dispatchers.IO) {
            // Only success posts; any failure leaves diamondWithdrawList unchanged.
            HttpManager.getInstance().mapApiService.fetchDiamondWithdrawList(url, 1)
                .onSuccess {
                    diamondWithdrawList.postValue(data.dataInfo)
                }
        }
    }

    fun diamondToCash(
        aliAccount: String,
        userName: String,
        idNumber: String,
        amount: Int,
        tel: String,
        bankAccount: String,
        bankName: String?,
        code: String?,
        idCardFaceUrl: String?,
        idCardEmblemUrl: String?
    ) {
        val url = UrlUtils.getHostUrl("goods_balance_extract")
        viewModelScope.launch(Dispatchers.IO) {
            // Cleared before the request, as in cashCancel, so observers see each attempt
            // separately.
            cashResult.postValue(null)
            HttpManager.getInstance().mapApiService.postWithdraw(
                url,
                amount,
                "2",
                aliAccount,
                userName,
                idNumber,
                101,
                tel,
                bankAccount,
                bankName,
                code,
                idCardFaceUrl,
                idCardEmblemUrl
            ).onSuccess {
                // A successful withdrawal also refreshes goodsNumList from the response, so no
                // separate balance fetch is needed.
                goodsNumList.postValue(data.dataInfo)
                cashResult.postValue(Triple(true, 0, ""))
            }.onInValid {
                // An invalid result reads its code as a property and carries errorMessage, while
                // the error branch below calls code() and uses the exception message.
                cashResult.postValue(Triple(false, exception.code, exception.errorMessage))
            }.onError {
                cashResult.postValue(Triple(false, exception.code(), exception.message))
            }.onException {
                cashResult.postValue(Triple(false, 0, ""))
            }
        }
    }
}
