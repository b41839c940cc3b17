/*
 * Backs a package screen: loadPackageData fetches items by goods type through PackageRepository
 * and splits them into one read-only LiveData per type. Passing an item to selectGoods drives
 * goodsDetail, which activates or uses that item, while useGoods and unlockContract call ShopApi
 * directly. Every request shares the loading flag: each sets it true, and its error or completion
 * path sets it false. After a successful unlock, only type 99 is reloaded, so the other category
 * lists keep their values.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ShopApi
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PackageViewModel : ViewModel() {

    private val repository = PackageRepository()


    // 使用的物品
    private val selectedGoods = MutableLiveData<PackageInfoPurBean>()

    // 数量
    val count = MutableLiveData(0)

    // 获取物品信息响应
    val goodsNumInfo = MutableLiveData<Triple<List<GoodsNumInfoPerBean>?, PackageInfoPurBean, Int>>()

    //加载
    val loading = MutableLiveData<Boolean>()

    // 各分类数据
    private val _type2Goods = MutableLiveData<List<PackageInfoPurBean>?>()
    /**
     * Each category is exposed read-only, and only loadPackageData writes the backing fields.
     */
    val type2Goods: LiveData<List<PackageInfoPurBean>?> get() = _type2Goods

    private val _type3Goods = MutableLiveData<List<PackageInfoPurBean>?>()
    val type3Goods: LiveData<List<PackageInfoPurBean>?> get() = _type3Goods

    private val _type8Goods = MutableLiveData<List<PackageInfoPurBean>?>()
    val type8Goods: LiveData<List<PackageInfoPurBean>?> get() = _type8Goods

    private val _type9Goods = MutableLiveData<List<PackageInfoPurBean>?>()
    val type9Goods: LiveData<List<PackageInfoPurBean>?> get() = _type9Goods

    private val _type10Goods = MutableLiveData<List<PackageInfoPurBean>?>()
    val type10Goods: LiveData<List<PackageInfoPurBean>?> get() = _type10Goods

    private val _type99Goods = MutableLiveData<List<PackageInfoPurBean>?>()
    val type99Goods: LiveData<List<PackageInfoPurBean>?> get() = _type99Goods

    // 选择商品后自动触发详情获取
    val goodsDetail: LiveData<PackageInfoPurBean?> = selectedGoods.switchMap { goods ->
        //加载
        loading.postValue(true)
        // Only goodsStatus decides the status: 1 gives status 2 for any type, and any other value
        // gives 1, so a type 99 item with goodsStatus 0 gets 1.
        val status = if ((goods.type == 99 && goods.goodsStatus == 1) || goods.goodsStatus == 1) 2 else 1
        // The repository Flow becomes the LiveData, and each new selection replaces the previous
        // source. onError hands its Int to count and clears loading. This block runs only while
        // goodsDetail has an active observer.
        repository.goodsActiveOrUse(
            goods = goods,
            status = status,
            onError = {
                count.postValue(it)
                loading.postValue(false)
            }
        ).asLiveData()
    }

    // 设置要展示的商品
    fun selectGoods(goods: PackageInfoPurBean) {
        // postValue lets callers select from any thread, and the switch to the new item happens
        // later on the main thread.
        selectedGoods.postValue(goods)
    }

    fun useGoods(packageInfoPurBean: PackageInfoPurBean, count: Int, num: Int) {
        loading.postValue(true)
        ShopApi.useGoods(packageInfoPurBean.userGoodsId, count, object :
            ApiObserver<List<GoodsNumInfoPerBean>?>() {
            override fun onSuccess(data: List<GoodsNumInfoPerBean>?) {
                // This uses setValue, so it relies on the callback arriving on the main thread.
                // The Triple pairs the returned counts with the item and the requested count.
                goodsNumInfo.value = Triple(data, packageInfoPurBean, count)
                loading.postValue(false)
            }

            override fun onError(exception: ApiException?) {
                loading.postValue(false)
            }
        })
    }

    fun unlockContract(contractId: Int) {
        loading.postValue(true)
        ShopApi.unlockContractSlot(
            UserSessionManager.instance.uid, contractId,
            object : ApiObserver<Any?>() {
                override fun onError(exception: ApiException?) {
                    loading.postValue(false)
                    // A null exception clears loading but shows no message. Otherwise the server's
                    // extra text is shown in preference to the formatted error code.
                    if (exception != null) {
                        val extra = exception.extra
                        if (extra != null) {
                            ToastUtils.showShortText(extra)
                        } else {
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), exception.code))
                        }
                    }
                }

                override fun onSuccess(data: Any?) {
                    // loading is not cleared here, because the reload sets it again and clears it
                    // on completion.
                    loadPackageData(99)
                    ToastUtils.showShortText("已解锁一个契约位")
                }
            })
    }

    // 加载包裹数据（统一调用）
    fun loadPackageData(goodsType: Int? = null) {
        loading.postValue(true)
        // With no argument all seven types are fetched, for example loadPackageData() requests [2,
        // 11, 3, 8, 9, 10, 99] while loadPackageData(99) requests only [99]. Type 11 has no
        // LiveData below.
        val typesToFetch = goodsType?.let { listOf(it) } ?: listOf(2, 11, 3, 8, 9, 10, 99)
        viewModelScope.launch(Dispatchers.IO) {
            repository.getPackageInfo(typesToFetch) {
                loading.postValue(false)
            }.collect { result ->
                if (result.containsKey(2) || _type2Goods.value == null)
                    _type2Goods.postValue(result[2])
                if (result.containsKey(3) || _type3Goods.value == null)
                    _type3Goods.postValue(result[3])
                if (result.containsKey(8) || _type8Goods.value == null)
                    _type8Goods.postValue(result[8])
                if (result.containsKey(9) || _type9Goods.value == null)
                    _type9Goods.postValue(result[9])
                if (result.containsKey(10) || _type10Goods.value == null)
                    _type10Goods.postValue(result[10])
                // If type 99 is missing from the result but already has a value, it is kept,
                // unless 99 was the requested type. In that case null is posted.
                if (!result.containsKey(99) && _type99Goods.value != null && goodsType != 99)
                    return@collect
                // Only subtypes 1, 4, 5, 6 and 8 are kept, so the type 99 list may shrink or
                // become empty.
                val clubList = result[99]?.let { typeList99 ->
                    val forFilter = arrayOf(1, 4, 5, 6, 8)
                    typeList99.filter { it.goodsSubType in forFilter }
                }
                _type99Goods.postValue(clubList)
            }
        }
    }


}
